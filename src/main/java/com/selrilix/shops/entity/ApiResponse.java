/*
 * Generic response envelope pairing a success flag with a typed payload and a message; a fresh
 * instance reports false, with null data and message until the setters run.
 */
package com.selrilix.shops.entity;

public class ApiResponse<T> {

    private boolean success;
    private T data;
    private String message;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
