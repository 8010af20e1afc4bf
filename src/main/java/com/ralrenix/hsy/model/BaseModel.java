/*
 * Generic response envelope. The HttpResponse annotation makes xUtils build it through
 * ResponseParser, and the payload is typed by T next to the code, status, message, token and
 * randomKey fields.
 */
package com.ralrenix.hsy.model;

import com.ralrenix.hsy.network.parser.ResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = ResponseParser.class)
public class BaseModel<T> implements Serializable{

    public int code;
    public String token;
    /**
     * Serializable is declared on the envelope only, so T must be serializable too for the whole
     * object to serialize.
     */
    public T data;
    public String message;
    public int status;
    public String randomKey;

    @Override
    public String toString() {
        return "BaseModel{" +
                "code=" + code +
                ", token='" + token + '\'' +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", status=" + status +
                ", randomKey='" + randomKey + '\'' +
                '}';
    }
}
