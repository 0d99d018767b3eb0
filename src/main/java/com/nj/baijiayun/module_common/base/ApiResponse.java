/*
 * Models the server's JSON envelope shared by every response type, and turns a failed call into
 * the exception that observers pass to their failure callbacks. Each subclass fixes T to the body
 * type that Gson fills from data.
 */
package com.nj.baijiayun.module_common.base;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import retrofit2.HttpException;

/**
 * The server's envelope {status, msg, data}: status 200 is a success.
 */
public class ApiResponse<T> {
    public static final int SUCCESS = 200;

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    @SerializedName("data")
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // Any other status is a failure, including 0, which is what status holds when the JSON has
        // no status field.
        return status == SUCCESS;
    }

    /**
     * A transport error as the observers report it: an HTTP error carries the server's message from
     * its envelope when the body holds one.
     */
    static Exception toException(Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).response() != null) {
            try {
                // The error body is parsed as a raw envelope, so data is ignored; a body without
                // msg, or one that fails to parse, falls through to the original error.
                ApiResponse body = new Gson().fromJson(((HttpException) e).response().errorBody().string(), ApiResponse.class);
                if (body != null && body.message != null) return new Exception(body.message, e);
            } catch (Exception ignored) {
                // not an envelope: the HTTP message below
            }
        }
        // A Throwable that is not an Exception, such as an Error, is wrapped, so callers always
        // receive an Exception.
        return e instanceof Exception ? (Exception) e : new Exception(e);
    }
}
