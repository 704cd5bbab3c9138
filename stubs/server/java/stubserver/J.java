/*
 * Part of the stand-in for the app's JSON API (see StubServer): small Gson builders and readers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;

final class J {
    private J() { }

    /** An object from key, value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray a(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(el(x));
        return a;
    }

    static JsonArray a(Object... items) {
        return a(java.util.Arrays.asList(items));
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) return a((Collection<?>) v);
        return new JsonPrimitive(v.toString());
    }

    /** A string field of o, "" when missing or null. */
    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    /** The v1 success envelope: {"status":{"code":1},"data":data}. */
    static JsonObject ok(Object data) {
        return o("status", o("code", 1, "message", "success"), "data", data);
    }

    /** The v2 success envelope: {"status":"1", ...pairs}. */
    static JsonObject ok2(Object... kv) {
        JsonObject o = o(kv);
        o.addProperty("status", "1");
        return o;
    }

    /** The error envelope that the app's post helpers read: status 0 and error.invalidData[0].what/why. */
    static JsonObject fail(String what, String why) {
        return o("status", "0", "error", o("message", why, "invalidData", a(o("what", what, "why", why))));
    }

    /** v1 failure: status.code 0 with the same invalidData block. */
    static JsonObject fail1(String what, String why) {
        return o("status", o("code", 0, "message", why), "error", o("message", why, "invalidData", a(o("what", what, "why", why))));
    }
}
