/*
 * Fetches text from a URL in one blocking call, adding the bundle's values as query parameters.
 * Because it blocks on the network, it belongs off Android's main thread.
 */
package network;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class AnalyticsHelper {

    /** GETs url with params added as query parameters and returns the body as text. */
    public static String requestString(String url, Bundle params) throws IOException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            // Each value goes through String.valueOf, so a null becomes "null" and any other
            // object its toString.
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        // There is an 8-second limit on connecting and on each read. A timeout surfaces as an
        // IOException.
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        // HttpURLConnection throws here for a status of 400 or above, so error bodies are never
        // returned.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8, whatever charset the response names.
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }
}
