/*
 * Stand-in for the Vimeo extractor library's VimeoVideo (vimeoextractor): a video's progressive
 * streams by quality ("360p", …) and its thumbnails by width ("960", …), read from the player's
 * configuration; see VimeoExtractor.
 */
package vimeoextractor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VimeoVideo {

    private final Map<String, String> streams = new HashMap<>();
    private final Map<String, String> thumbs = new HashMap<>();

    VimeoVideo(JSONObject config) {
        JSONObject files = config.optJSONObject("request") == null ? null
                : config.optJSONObject("request").optJSONObject("files");
        JSONArray progressive = files == null ? null : files.optJSONArray("progressive");
        for (int i = 0; progressive != null && i < progressive.length(); i++) {
            JSONObject stream = progressive.optJSONObject(i);
            if (stream != null && stream.has("quality") && stream.has("url")) {
                streams.put(stream.optString("quality"), stream.optString("url"));
            }
        }
        JSONObject video = config.optJSONObject("video");
        JSONObject thumbsJson = video == null ? null : video.optJSONObject("thumbs");
        if (thumbsJson != null) {
            for (Iterator<String> keys = thumbsJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                thumbs.put(key, thumbsJson.optString(key));
            }
        }
    }

    public boolean hasStreams() {
        return !streams.isEmpty();
    }

    public Map<String, String> getStreams() {
        return streams;
    }

    public boolean hasThumbs() {
        return !thumbs.isEmpty();
    }

    public Map<String, String> getThumbs() {
        return thumbs;
    }
}
