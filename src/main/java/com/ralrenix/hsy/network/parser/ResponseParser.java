package com.ralrenix.hsy.network.parser;

import com.alibaba.fastjson.JSON;

import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * xUtils parser for BaseModel responses: the JSON text becomes the callback's full type
 * (for example BaseModel&lt;UserInfoModel&gt;), so data is parsed into its generic type.
 */
public class ResponseParser implements org.xutils.http.app.ResponseParser<String> {

    @Override
    public void beforeRequest(UriRequest request) {
    }

    @Override
    public void afterRequest(UriRequest request) {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) {
        return JSON.parseObject(result, resultType);
    }
}
