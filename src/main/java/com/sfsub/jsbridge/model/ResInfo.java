/*
 * Immutable holder of a parsed share index, filled only through its constructor; only lastTime and
 * data are exposed, and toString prints every field for logs.
 */
package com.sfsub.jsbridge.model;

import java.util.List;

/**
 * A share index: status, msg, the time it last changed and its resource entries.
 */
public final class ResInfo {
    private final int status;
    private final String msg;
    /**
     * Stays 0 when the source text has no lasttime key, as the adapter test checks.
     */
    private final long lastTime;
    /**
     * Taken as given by the constructor, null included, so callers should check it before
     * iterating.
     */
    private final List<Data> data;

    public ResInfo(int status, String msg, long lastTime, List<Data> data) {
        this.status = status;
        this.msg = msg;
        this.lastTime = lastTime;
        this.data = data;
    }

    public final long getLastTime() {
        return lastTime;
    }

    public final List<Data> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResInfo(status=" + status + ", msg=" + msg + ", lastTime=" + lastTime + ", data=" + data + ")";
    }

    /** One resource of a share index: its name and where it is served. */
    public static final class Data {
        private String name;
        private String url;

        @Override
        public String toString() {
            return "Data(name=" + name + ", url=" + url + ")";
        }
    }
}
