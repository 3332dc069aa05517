/*
 * Generic Gson envelope for API replies: an errors map, a message, a numeric status and a typed
 * list of results. The element type T comes from the caller's parse call.
 */
package com.dralerex.truckloads.jobs.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class Response<T> {
    @SerializedName("errors")
    private Map<String, Object> errors;
    @SerializedName("message")
    private String message;
    /**
     * Public, unlike the other fields, so callers read results directly because it has no getter.
     */
    @SerializedName("results")
    public List<T> results;
    @SerializedName("status")
    private int status;

    public Map<String, Object> getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
