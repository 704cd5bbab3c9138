/*
 * Stand-in for the Vimeo extractor library (vimeoextractor). It takes the video id (the last
 * numeric part of the address), fetches that video's player configuration on a background thread
 * and hands the streams and thumbnails found there to the listener, on that thread. A failure (no
 * id, no answer, no JSON) goes to onFailure.
 */
package vimeoextractor;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VimeoExtractor {

    private static final VimeoExtractor INSTANCE = new VimeoExtractor();
    private static final Pattern VIDEO_ID = Pattern.compile("/(\\d+)(?:[/?#]|$)");

    public static VimeoExtractor getInstance() {
        return INSTANCE;
    }

    /** password is for private videos; the app passes none. */
    public void fetchVideoWithURL(String videoURL, String password, OnVimeoExtractionListener listener) {
        new Thread(() -> {
            try {
                Matcher id = VIDEO_ID.matcher(videoURL == null ? "" : videoURL);
                String last = null;
                while (id.find()) {
                    last = id.group(1);
                }
                if (last == null) {
                    throw new IllegalArgumentException("No video id in " + videoURL);
                }
                listener.onSuccess(new VimeoVideo(new JSONObject(
                        get("https://player.vimeo.com/video/" + last + "/config"))));
            } catch (Exception e) {
                listener.onFailure(e);
            }
        }, "VimeoExtractor").start();
    }

    private static String get(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
