/*
 * Part of the stand-in for the app's JSON API (see StubServer): the data behind every answer.
 * Seeded from stubs/server/seed.json (tables of JSON objects); every write the app makes (sign-up,
 * actions, connections, messages, posts, likes, comments, polls, feedback, invites...) goes into
 * these tables and shows up in later reads. Seed dates are day offsets from today, so upcoming and
 * past events stay upcoming and past.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private int seq = 1000;
    private final Random random = new Random();
    /** Pictures the app uploaded, by the path they are served at. */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    public static Store load(String path) {
        try {
            return new Store(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), "UTF-8")).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + path, e);
        }
    }

    public Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            if (!t.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : t.getValue().getAsJsonArray()) rows.add(dates(e.getAsJsonObject()));
            tables.put(t.getKey(), rows);
        }
    }

    /** Seed day offsets: "start"/"days" give startDate/endDate; "ago" (days) gives created. */
    private JsonObject dates(JsonObject o) {
        if (o.has("start")) {
            int start = o.get("start").getAsInt(), days = o.has("days") ? o.get("days").getAsInt() : 1;
            o.addProperty("startDate", date(start));
            o.addProperty("endDate", date(start + days - 1));
        }
        if (o.has("ago")) o.addProperty("created", dateTime(-o.get("ago").getAsInt()));
        for (String k : new String[]{"goldStart", "goldEnd", "checkInDate"})
            if (o.has(k) && o.get(k).getAsJsonPrimitive().isNumber()) o.addProperty(k, date(o.get(k).getAsInt()));
        for (String k : new String[]{"startsOn", "endsOn"})
            if (o.has(k) && o.get(k).getAsJsonPrimitive().isNumber()) o.addProperty(k, dateTime(o.get(k).getAsInt()));
        for (String k : new String[]{"editions"})
            for (JsonElement e : J.arr(o, k)) dates(e.getAsJsonObject());
        return o;
    }

    // ---- tables -------------------------------------------------------------------------------

    public synchronized List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return all(table).stream().filter(p).collect(Collectors.toList());
    }

    public synchronized List<JsonObject> where(String table, String key, String value) {
        return where(table, o -> J.s(o, key).equals(value));
    }

    public synchronized JsonObject get(String table, String id) {
        if (id == null) return null;
        for (JsonObject o : all(table)) if (J.s(o, "id").equals(id)) return o;
        return null;
    }

    /** Adds a row; gives it an id and a created time unless it has them. */
    public synchronized JsonObject add(String table, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", String.valueOf(++seq));
        if (!o.has("created")) o.addProperty("created", dateTime(0));
        all(table).add(o);
        return o;
    }

    public synchronized boolean remove(String table, Predicate<JsonObject> p) {
        return all(table).removeIf(p);
    }

    public synchronized int count(String table, Predicate<JsonObject> p) {
        return (int) all(table).stream().filter(p).count();
    }

    public String newId() { synchronized (this) { return String.valueOf(++seq); } }

    public String otp() { return String.valueOf(1000 + random.nextInt(9000)); }

    public String token() { return Long.toHexString(random.nextLong() & Long.MAX_VALUE); }

    // ---- dates --------------------------------------------------------------------------------

    public static String date(int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offsetDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    public static String dateTime(int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offsetDays);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    public static String today() { return date(0); }

    // ---- people -------------------------------------------------------------------------------

    public JsonObject user(String id) { return get("users", id); }

    /** The user signed in on the device: the last one who sent their key or whose own actions the app read. */
    public String signedIn = "";

    public JsonObject signedIn(JsonObject u) {
        if (u != null) signedIn = J.s(u, "id");
        return u;
    }

    /** The signed-in user from a "user" field: "encode_<id>_<key>" (key checked) or a plain id. */
    public JsonObject caller(String param) {
        if (param == null || param.isEmpty()) return null;
        if (param.startsWith("encode_")) {
            String[] p = param.split("_", 3);
            JsonObject u = user(p.length > 1 ? p[1] : "");
            return u != null && p.length > 2 && p[2].equals(J.s(u, "encodeKey")) ? u : null;
        }
        return user(param);
    }

    public JsonObject userByEmail(String email) {
        for (JsonObject u : all("users")) if (J.s(u, "email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    public String cityName(String id) { return J.s(get("cities", id), "name"); }

    public String countryName(String id) { return J.s(get("countries", id), "name"); }

    public String title(JsonObject u) {
        String d = J.s(u, "designation"), c = J.s(u, "company");
        return !d.isEmpty() && !c.isEmpty() ? d + " at " + c : d.isEmpty() ? c : d;
    }

    public boolean gold(JsonObject u) {
        return J.s(u, "goldEnd").compareTo(today()) >= 0;
    }

    /** The connection row between two users, either direction, or null. */
    public JsonObject connection(String a, String b) {
        for (JsonObject c : all("connections"))
            if ((J.s(c, "sender").equals(a) && J.s(c, "receiver").equals(b)) || (J.s(c, "sender").equals(b) && J.s(c, "receiver").equals(a)))
                return c;
        return null;
    }

    /** How viewer sees other: "confirmed", "pending" (viewer asked), "approve" (other asked) or "". */
    public String connectStatus(JsonObject viewer, String other) {
        if (viewer == null) return "";
        JsonObject c = connection(J.s(viewer, "id"), other);
        if (c == null || J.s(c, "status").startsWith("-")) return "";
        if (J.s(c, "status").equals("1")) return "confirmed";
        return J.s(c, "sender").equals(J.s(viewer, "id")) ? "pending" : "approve";
    }

    public List<String> friends(String userId) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : all("connections"))
            if (J.s(c, "status").equals("1")) {
                if (J.s(c, "sender").equals(userId)) out.add(J.s(c, "receiver"));
                else if (J.s(c, "receiver").equals(userId)) out.add(J.s(c, "sender"));
            }
        return out;
    }

    // ---- events -------------------------------------------------------------------------------

    public JsonObject event(String id) { return get("events", id); }

    /** The event's edition with this id, else its current one (the first not yet over), else the last. */
    public JsonObject edition(JsonObject ev, String editionId) {
        JsonArray eds = J.arr(ev, "editions");
        JsonObject pick = null;
        for (JsonElement e : eds) {
            JsonObject ed = e.getAsJsonObject();
            if (J.s(ed, "id").equals(editionId)) return ed;
            if (pick == null && J.s(ed, "endDate").compareTo(today()) >= 0) pick = ed;
        }
        return pick != null ? pick : eds.size() > 0 ? eds.get(eds.size() - 1).getAsJsonObject() : new JsonObject();
    }

    public String eventOfEdition(String editionId) {
        for (JsonObject ev : all("events"))
            for (JsonElement e : J.arr(ev, "editions"))
                if (J.s(e.getAsJsonObject(), "id").equals(editionId)) return J.s(ev, "id");
        return "";
    }

    /** The user's current action on an event: interested, going, bookmark, visited, or "". */
    public String action(String userId, String eventId) {
        for (JsonObject a : all("actions"))
            if (J.s(a, "user").equals(userId) && J.s(a, "event").equals(eventId)) return J.s(a, "action");
        return "";
    }

    public JsonObject actionRow(String userId, String eventId) {
        for (JsonObject a : all("actions"))
            if (J.s(a, "user").equals(userId) && J.s(a, "event").equals(eventId)) return a;
        return null;
    }

    public synchronized JsonObject setAction(String userId, String eventId, String editionId, String action) {
        JsonObject a = actionRow(userId, eventId);
        if (a == null) a = add("actions", J.o("user", userId, "event", eventId));
        if (action == null) { final JsonObject row = a; remove("actions", x -> x == row); return null; }
        a.addProperty("action", action);
        if (editionId != null && !editionId.isEmpty()) a.addProperty("edition", editionId);
        return a;
    }

    public List<JsonObject> visitors(String eventId) {
        return where("actions", a -> J.s(a, "event").equals(eventId) && !J.s(a, "action").equals("bookmark"));
    }

    public boolean follows(String userId, String entity) {
        return count("follows", f -> J.s(f, "user").equals(userId) && J.s(f, "entity").equals(entity)) > 0;
    }

    public int followers(String entity) {
        return count("follows", f -> J.s(f, "entity").equals(entity));
    }

    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** One page (1-based) of a list. */
    public static <T> List<T> page(List<T> list, int page, int max) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * max);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + max)));
    }

    public static <T> List<T> slice(List<T> list, int offset, int max) {
        int from = Math.max(0, offset);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + max)));
    }

    public static Comparator<JsonObject> by(String key) {
        return Comparator.comparing(o -> J.s(o, key));
    }

    public static boolean inList(String csv, String value) {
        if (csv == null || csv.trim().isEmpty()) return true;
        for (String s : csv.split(",")) if (s.trim().equalsIgnoreCase(value)) return true;
        return false;
    }

    static String nowStamp() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
