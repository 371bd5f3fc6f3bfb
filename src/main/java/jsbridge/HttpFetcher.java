/*
 * Performs one blocking HTTP request with HttpURLConnection and returns the whole response body as
 * UTF-8 text inside a DataHolder. fetch sets the timeouts, headers and cache control, writes a
 * body if one is given, checks the status, then reads the stream. The outer finally always
 * disconnects, even when a step throws. fetch$default fills in defaults for the optional
 * parameters and then delegates to fetch.
 */
package jsbridge;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class HttpFetcher {
    public static final HttpFetcher INSTANCE = new HttpFetcher();

    public static final class DataHolder {
        public final String body;

        public DataHolder(String body) {
            this.body = body;
        }
    }

    /**
     * Requests url and gives the response text.
     *
     * @param headers request headers, may be null
     * @param body    null sends a GET; a text sends a POST with that UTF-8 body
     * @param noCache true asks for a fresh answer: no cached response is used
     * @throws IOException on a network error or a non-2xx status
     */
    public final DataHolder fetch(String url, Map<String, String> headers, String body, boolean noCache) throws IOException {
        Intrinsics.checkNotNullParameter(url, "url");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows 15 seconds each for connecting and for waiting on data; a timeout surfaces as
            // an IOException from the calls below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // setUseCaches(false) skips the local response cache, and the header asks caches along
            // the way not to serve a stored copy.
            if (noCache) {
                connection.setUseCaches(false);
                connection.setRequestProperty("Cache-Control", "no-cache");
            }
            if (body != null) {
                // The method and setDoOutput(true) must be set before getOutputStream opens the
                // request; setDoOutput is what permits writing a body.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                } finally {
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }

            // Sends the request if it has not gone out yet, then blocks until the status line
            // arrives.
            int code = connection.getResponseCode();
            // Any status outside 200 to 299, e.g. 404 or 500, ends the call here with an
            // IOException naming the code and url; the body is not read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                return new DataHolder(TextStreamsKt.readText(new InputStreamReader(in, StandardCharsets.UTF_8)));
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Each bit of mask marks an omitted argument: 2 for headers, 4 for body, 8 for noCache. For
     * example, mask 14 turns any call into a GET with no headers that may use caches.
     */
    public static DataHolder fetch$default(HttpFetcher $this, String url, Map headers, String body, boolean noCache, int mask) throws IOException {
        if ((mask & 2) != 0) {
            headers = null;
        }

        if ((mask & 4) != 0) {
            body = null;
        }

        if ((mask & 8) != 0) {
            noCache = false;
        }

        return $this.fetch(url, headers, body, noCache);
    }
}
