/*
 * Immutable holder of the scene-config answer; only the scene list is exposed, and toString prints
 * every field for logs.
 */
package com.sfsub.jsbridge.model;

import java.util.List;

/**
 * The answer of the share-config server: status 0 and the scene entries, or a non-zero status and msg.
 */
public final class SceneConfigInfo {
    private final int status;
    private final String msg;
    /**
     * Null when the server sends "data":null, as the adapter test checks, so callers must test it
     * before use.
     */
    private final List<Data> data;

    public SceneConfigInfo(int status, String msg, List<Data> data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public final List<Data> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SceneConfigInfo(status=" + status + ", msg=" + msg + ", data=" + data + ")";
    }

    /** One scene entry: the scene it is shown in, its title and the path of its share index. */
    public static final class Data {
        private String scene;
        private String title;
        private String index;

        @Override
        public String toString() {
            return "Data(scene=" + scene + ", title=" + title + ", index=" + index + ")";
        }
    }
}
