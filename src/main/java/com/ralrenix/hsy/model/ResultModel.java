/*
 * Reply with code, message and status but, unlike BaseModel, no data payload.
 */
package com.ralrenix.hsy.model;

/**
 * 简单的回执对象。
 */
public class ResultModel {
    public int code;
    public String message;
    public int status;
}
