/*
 * Holds one debug-log entry: its source, a type label, an optional throwable, the request URL and
 * auth token, and a message. All of them are fixed at construction and read only through getters.
 */
package com.obroro.reach.api;

import java.util.Date;

/**
 * What is reported to the debug log: where a problem came from, what it was and when.
 */
public class DebugInfo {
    private String from;
    private String type;
    private Throwable throwable;
    private String url;
    private String authToken;
    private String message;
    /**
     * Stamped when the object is built rather than when it is logged, and no setter changes it
     * afterwards.
     */
    private Date time = new Date();

    public DebugInfo(String from, String type, Throwable throwable, String url, String authToken, String message) {
        this.from = from;
        this.type = type;
        this.throwable = throwable;
        this.url = url;
        this.authToken = authToken;
        this.message = message;
    }

    public String getFrom() {
        return from;
    }

    public String getType() {
        return type;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getMessage() {
        return message;
    }

    public Date getTime() {
        return time;
    }
}
