/*
 * Stand-in for the RichLinkPreview library (io.github.ponnamkarthik.richlinkpreview). It fetches
 * the page on a background thread and reads its Open Graph tags (og:title, og:description,
 * og:image, og:site_name, og:url), falling back to the <title>, the description meta tag, the
 * page's own address and its icon link. The listener hears on the main thread. A field the page
 * does not give is empty.
 */
package io.github.ponnamkarthik.richlinkpreview;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichPreview {

    private static final int MAX_BYTES = 1 << 20;
    private static final Pattern TAG = Pattern.compile("<(meta|link)\\s([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern CHARSET = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);

    private final ResponseListener listener;

    public RichPreview(ResponseListener listener) {
        this.listener = listener;
    }

    public void getPreview(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                MetaData data = read(url);
                main.post(() -> listener.onData(data));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }, "RichPreview").start();
    }

    private static MetaData read(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android)");
        String html;
        URL page;
        try {
            if (connection.getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            page = connection.getURL();
            Charset charset = StandardCharsets.UTF_8;
            String type = connection.getContentType();
            Matcher m = type == null ? null : CHARSET.matcher(type);
            if (m != null && m.find() && Charset.isSupported(m.group(1))) {
                charset = Charset.forName(m.group(1));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; body.size() < MAX_BYTES && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            html = new String(body.toByteArray(), charset);
        } finally {
            connection.disconnect();
        }

        Map<String, String> meta = new HashMap<>();
        String icon = "";
        Matcher tag = TAG.matcher(html);
        while (tag.find()) {
            Map<String, String> attrs = new HashMap<>();
            Matcher a = ATTR.matcher(tag.group(2));
            while (a.find()) {
                attrs.put(a.group(1).toLowerCase(Locale.ROOT), a.group(3) != null ? a.group(3) : a.group(4));
            }
            if (tag.group(1).equalsIgnoreCase("meta")) {
                String key = attrs.containsKey("property") ? attrs.get("property") : attrs.get("name");
                if (key != null && attrs.get("content") != null) {
                    meta.putIfAbsent(key.toLowerCase(Locale.ROOT), text(attrs.get("content")));
                }
            } else if (icon.isEmpty() && attrs.get("href") != null && attrs.get("rel") != null
                    && attrs.get("rel").toLowerCase(Locale.ROOT).contains("icon")) {
                icon = new URL(page, attrs.get("href")).toString();
            }
        }

        MetaData data = new MetaData();
        Matcher title = TITLE.matcher(html);
        data.title = first(meta.get("og:title"), title.find() ? text(title.group(1)) : "");
        data.description = first(meta.get("og:description"), meta.get("description"));
        data.sitename = first(meta.get("og:site_name"), "");
        data.url = first(meta.get("og:url"), page.toString());
        String image = first(meta.get("og:image"), "");
        data.imageurl = image.isEmpty() ? "" : new URL(page, image).toString();
        data.favicon = icon;
        return data;
    }

    private static String first(String value, String fallback) {
        return value != null && !value.isEmpty() ? value : (fallback == null ? "" : fallback);
    }

    private static String text(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
