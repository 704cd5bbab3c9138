/*
 * Part of the stand-in for the app's JSON API (see StubServer): feeds, polls and replays.
 * v1/feed/globalfeed, v1/feed/search, v1/event/feeds (post, edit, delete), v1/event/feedResponse,
 * v1/event/feedbackResponse, v1/agenda/videoresponse (+ /comment), v1/poll/create, mapping, answer.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class FeedApi {
    private final Store st;
    private final Views v;

    FeedApi(Store st) { this.st = st; this.v = new Views(st); }

    void register(Map<String, StubServer.Handler> r) {
        r.put("v1/feed/globalfeed", this::global);
        r.put("v1/feed/search", this::search);
        r.put("v1/event/feeds", this::post);
        r.put("v1/event/feedResponse", q -> responses(q, "feedResponses", "feed", q.p("feedId")));
        r.put("v1/event/feedbackResponse", q -> responses(q, "feedbackResponses", "feedback", q.p("feedbackId")));
        r.put("v1/agenda/videoresponse", this::video);
        r.put("v1/agenda/videoresponse/comment", q -> J.ok(J.a(videoComments(x -> J.s(x, "parent").equals(q.p("commentId"))))));
        r.put("v1/poll/create", this::pollCreate);
        r.put("v1/poll/mapping", this::pollMapping);
        r.put("v1/poll/answer", this::pollAnswer);
    }

    private JsonObject eventBrief(JsonObject e) {
        if (e == null) return J.o();
        JsonObject ed = st.edition(e, null), venue = v.venue(e), city = st.get("cities", J.s(venue, "city"));
        return J.o("id", J.s(e, "id"), "edition", J.s(ed, "id"), "name", J.s(e, "name"), "type", J.s(e, "type"), "status", v.eventStatus(e),
                "url", "https://eventhub.example/" + J.s(e, "shortName"), "startDate", J.s(ed, "startDate"), "endDate", J.s(ed, "endDate"),
                "location", J.o("cityName", J.s(city, "name"), "countryName", st.countryName(J.s(venue, "country")),
                        "venue", J.o("id", J.s(venue, "id"), "name", J.s(venue, "name"), "geoCoordinates", v.geo(venue), "mapImage", "https://images.example/venue/map/" + J.s(venue, "id") + ".png"),
                        "city", J.o("id", J.s(city, "id"), "name", J.s(city, "name"), "geoCoordinates", v.geo(city)),
                        "country", J.o("id", J.s(venue, "country"), "name", st.countryName(J.s(venue, "country")))));
    }

    private JsonObject userBrief(JsonObject u) {
        return J.o("id", J.s(u, "id"), "name", J.s(u, "name"), "title", st.title(u), "profilePicture", v.pic(u), "membership", st.gold(u) ? "1" : "0",
                "location", J.o("city", J.o("name", st.cityName(J.s(u, "city"))), "country", J.o("name", st.countryName(J.s(u, "country")))));
    }

    private int responses(String table, String key, String id, String type) {
        return st.count(table, r -> J.s(r, key).equals(id) && J.s(r, "type").equals(type));
    }

    static long epoch(String created) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created).getTime() / 1000; } catch (Exception e) { return 0; }
    }

    // ---- global feed --------------------------------------------------------------------------

    /** Posts, check-ins, reviews and polls, newest first, ten a page; the cursor is "<epoch>.<id>" of the last item. */
    private Object global(StubServer.Req q) {
        String types = q.p("type");
        List<JsonObject> items = new ArrayList<>();
        if (Store.inList(types, "feed"))
            for (JsonObject f : st.where("feeds", f -> !J.s(f, "published").equals("-1"))) {
                items.add(J.o("id", J.s(f, "id"), "type", "feed", "comments", J.s(f, "comment"), "created", J.s(f, "created"), "_event", J.s(f, "event"), "_user", J.s(f, "user"),
                        "media", J.arr(f, "media"), "stats", J.o("likes", String.valueOf(responses("feedResponses", "feed", J.s(f, "id"), "like")),
                                "comments", String.valueOf(responses("feedResponses", "feed", J.s(f, "id"), "comment")))));
            }
        if (Store.inList(types, "checkin"))
            for (JsonObject a : st.where("actions", a -> J.s(a, "checkIn").equals("1")))
                items.add(J.o("id", "c" + J.s(a, "id"), "type", "checkin", "created", J.s(a, "checkInDate") + " 09:00:00", "checkInTime", J.s(a, "checkInDate") + " 09:00:00",
                        "_event", J.s(a, "event"), "_user", J.s(a, "user")));
        if (Store.inList(types, "feedback"))
            for (JsonObject f : st.where("feedback", f -> J.s(f, "type").equals("post_event") && !J.s(f, "rating").isEmpty()))
                items.add(J.o("id", J.s(f, "id"), "type", "feedback", "rating", J.s(f, "rating"), "comments", J.s(f, "message"), "created", J.s(f, "created"),
                        "_event", J.s(f, "event"), "_user", J.s(f, "user"), "media", J.arr(f, "media"),
                        "stats", J.o("likes", String.valueOf(responses("feedbackResponses", "feedback", J.s(f, "id"), "like")),
                                "comments", String.valueOf(responses("feedbackResponses", "feedback", J.s(f, "id"), "comment")))));
        if (Store.inList(types, "poll"))
            for (JsonObject p : st.all("polls")) {
                JsonArray questions = new JsonArray();
                for (JsonObject m : st.where("pollMappings", "poll", J.s(p, "id"))) {
                    JsonObject stats = new JsonObject();
                    for (JsonElement o : J.arr(m, "options"))
                        stats.addProperty(o.getAsString(), String.valueOf(st.count("pollAnswers", a -> J.s(a, "mapping").equals(J.s(m, "id")) && J.s(a, "answer").equals(o.getAsString()))));
                    questions.add(J.o("questionName", J.s(m, "question"), "pollMappingId", J.s(m, "id"), "questionOption", J.arr(m, "options"),
                            "totalResponse", String.valueOf(st.count("pollAnswers", a -> J.s(a, "mapping").equals(J.s(m, "id")))), "stats", stats));
                }
                if (questions.size() == 0) continue;
                items.add(J.o("id", J.s(p, "id"), "type", "poll", "created", J.s(p, "created"), "_event", J.s(p, "event"), "_user", J.s(p, "user"),
                        "poll", J.o("startsOn", J.s(p, "startsOn"), "endsOn", J.s(p, "endsOn")), "question", questions));
            }
        items.removeIf(i -> !q.p("event").isEmpty() && !J.s(i, "_event").equals(q.p("event")));
        items.removeIf(i -> !q.p("user").isEmpty() && !J.s(i, "_user").equals(q.p("user")));
        items.removeIf(i -> { JsonObject e = st.event(J.s(i, "_event")); return !q.p("category").isEmpty() && (e == null || !shares(J.arr(e, "category"), q.p("category"))); });
        items.sort(Comparator.comparing((JsonObject i) -> cursor(i)).reversed());
        String since = q.p("since_timestamp");
        if (!since.isEmpty()) items.removeIf(i -> cursor(i).compareTo(pad(since)) >= 0);
        List<JsonObject> page = Store.slice(items, 0, 10);
        JsonArray out = new JsonArray();
        for (JsonObject i : page) {
            JsonObject e = st.event(J.s(i, "_event")), u = st.user(J.s(i, "_user"));
            JsonObject row = i.deepCopy();
            row.remove("_event");
            row.remove("_user");
            row.addProperty("group_timestamp", J.s(i, "created"));
            row.add("event", eventBrief(e));
            row.add("user", userBrief(u));
            row.addProperty("userAction", e == null || u == null ? "" : st.action(J.s(u, "id"), J.s(e, "id")));
            out.add(row);
        }
        JsonObject res = J.ok(out);
        if (items.size() > page.size()) res.addProperty("next_since_timestamp", epoch(J.s(page.get(page.size() - 1), "created")) + "." + J.s(page.get(page.size() - 1), "id"));
        return res;
    }

    /** A sortable key for an item: zero-padded epoch seconds and id. */
    private static String cursor(JsonObject i) {
        return pad(epoch(J.s(i, "created")) + "." + J.s(i, "id"));
    }

    private static String pad(String c) {
        String[] p = c.split("\\.", 2);
        String id = p.length > 1 ? p[1] : "";
        return String.format("%012d", Long.parseLong(p[0].replaceAll("\\D", "").isEmpty() ? "0" : p[0].replaceAll("\\D", ""))) + "." + String.format("%10s", id);
    }

    private static boolean shares(JsonArray ids, String csv) {
        for (JsonElement e : ids) if (Store.inList(csv, e.getAsString())) return true;
        return false;
    }

    /** v1/feed/search: an event's or a user's posts, or one post by feedId. */
    private Object search(StubServer.Req q) {
        List<JsonObject> list = st.where("feeds", f -> !J.s(f, "published").equals("-1")
                && (q.p("feedId").isEmpty() || J.s(f, "id").equals(q.p("feedId")))
                && (q.p("event").isEmpty() || J.s(f, "event").equals(q.p("event")))
                && (q.p("user").isEmpty() || !q.p("feedId").isEmpty() || J.s(f, "user").equals(q.p("user"))));
        java.util.Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (JsonObject f : Store.slice(list, q.i("offset", 0), q.i("max", 10))) {
            JsonObject e = st.event(J.s(f, "event")), ed = st.edition(e, null), venue = v.venue(e), u = st.user(J.s(f, "user"));
            out.add(J.o("feedId", J.s(f, "id"), "feed", J.s(f, "comment"), "feedDate", J.s(f, "created"), "media", J.arr(f, "media"), "user", userBrief(u),
                    "event", e == null ? null : J.o("id", J.s(e, "id"), "name", J.s(e, "name"), "startDate", J.s(ed, "startDate"), "endDate", J.s(ed, "endDate"),
                            "url", "https://eventhub.example/" + J.s(e, "shortName"), "location", J.o("cityName", st.cityName(J.s(venue, "city")), "countryName", st.countryName(J.s(venue, "country"))))));
        }
        JsonObject res = J.ok(out);
        res.add("stats", J.o("total", String.valueOf(list.size())));
        return res;
    }

    /** A new post, an edit (id), or a delete (published=-1); media[i] data URIs are kept and served as pictures. */
    private Object post(StubServer.Req q) {
        JsonObject u = st.user(q.p("user"));
        if (u == null) return J.fail1("user_id", "Please sign in to continue");
        if (q.p("published").equals("-1")) {
            JsonObject f = st.get("feeds", q.p("id"));
            if (f == null || !J.s(f, "user").equals(J.s(u, "id"))) return J.fail1("id", "No such post");
            f.addProperty("published", "-1");
            return J.ok(J.o("id", J.s(f, "id")));
        }
        if (st.event(q.p("event")) == null) return J.fail1("event_id", "No such event");
        JsonObject f = q.p("id").isEmpty() ? null : st.get("feeds", q.p("id"));
        if (f == null) f = st.add("feeds", J.o("event", q.p("event"), "user", J.s(u, "id"), "media", new JsonArray()));
        if (q.f.containsKey("comment")) f.addProperty("comment", q.p("comment"));
        JsonArray media = J.arr(f, "media");
        for (Map.Entry<String, String> m : q.f.entrySet()) {
            if (!m.getKey().startsWith("media[")) continue;
            String path = "/feed/upload/" + J.s(f, "id") + "-" + st.newId() + ".png";
            try { st.uploads.put(path, Base64.getMimeDecoder().decode(m.getValue().replaceFirst("^data:[^,]*,", ""))); } catch (IllegalArgumentException e) { continue; }
            media.add("https://images.example" + path);
        }
        f.add("media", media);
        return J.ok(J.o("id", J.s(f, "id")));
    }

    // ---- likes, comments, views ---------------------------------------------------------------

    /** GET: likes and comments (include) or counts (infoType=stats); POST: like, dislike, comment, spam, view by "user". */
    private Object responses(StubServer.Req q, String table, String key, String target) {
        if (q.method.equals("POST")) {
            JsonObject u = st.user(q.p("user"));
            if (u == null) return J.fail1("user_id", "Please sign in to continue");
            String type = q.p("type"), uid = J.s(u, "id");
            if (!type.equals("comment") && !type.equals("view"))
                st.remove(table, r -> J.s(r, key).equals(target) && J.s(r, "user").equals(uid) && !J.s(r, "type").equals("comment") && !J.s(r, "type").equals("view"));
            JsonObject row = !q.p("id").isEmpty() && type.equals("comment") ? st.get(table, q.p("id")) : null;
            if (row == null) row = st.add(table, J.o(key, target, "user", uid, "type", type));
            if (type.equals("comment")) row.addProperty("comment", q.p("comment"));
            return J.ok(J.o("id", J.s(row, "id")));
        }
        if (q.p("infoType").equals("stats"))
            return J.ok(J.o("message", J.a(J.o("likes", String.valueOf(responses(table, key, target, "like")), "comments", String.valueOf(responses(table, key, target, "comment")),
                    "views", String.valueOf(responses(table, key, target, "view"))))));
        JsonArray likes = new JsonArray(), comments = new JsonArray();
        for (JsonObject r : st.where(table, r -> J.s(r, key).equals(target))) {
            JsonObject u = st.user(J.s(r, "user"));
            JsonObject row = J.o("id", J.s(r, "id"), key + "Id", target, "userId", J.s(u, "id"), "userName", J.s(u, "name"), "profilePicture", v.pic(u),
                    "title", st.title(u), "created", J.s(r, "created"), "comment", J.s(r, "comment"));
            if (J.s(r, "type").equals("like")) likes.add(row);
            else if (J.s(r, "type").equals("comment")) comments.add(row);
        }
        return J.ok(J.o("likes", likes, "comments", comments));
    }

    private List<JsonObject> videoComments(java.util.function.Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.where("videoResponses", r -> J.s(r, "type").equals("comment") && which.test(r))) {
            JsonObject u = st.user(J.s(r, "user"));
            out.add(J.o("id", J.s(r, "id"), "userId", J.s(u, "id"), "userName", J.s(u, "name"), "profilePicture", v.pic(u), "comment", J.s(r, "text"),
                    "totalLikes", st.count("videoResponses", x -> J.s(x, "comment").equals(J.s(r, "id")) && J.s(x, "type").equals("like")),
                    "totalComments", st.count("videoResponses", x -> J.s(x, "parent").equals(J.s(r, "id"))), "created", J.s(r, "created"), "modified", J.s(r, "created")));
        }
        return out;
    }

    /** Replays: POST like/unlike/view/comment on a video (videoId) or like/dislike/comment on a comment (commentId). */
    private Object video(StubServer.Req q) {
        if (q.method.equals("POST")) {
            JsonObject u = st.user(q.p("user"));
            if (u == null) return J.fail1("user_id", "Please sign in to continue");
            String uid = J.s(u, "id"), type = q.p("type"), video = q.f.containsKey("commentId") ? "" : q.p("videoId"), comment = q.f.containsKey("commentId") ? q.p("commentId") : "";
            if (!type.equals("comment") && !type.equals("view"))
                st.remove("videoResponses", r -> J.s(r, "user").equals(uid) && J.s(r, "video").equals(video) && J.s(r, "comment").equals(comment) && !J.s(r, "type").equals("comment") && !J.s(r, "type").equals("view"));
            if (type.equals("unlike")) return J.ok(J.o());
            JsonObject row = type.equals("comment")
                    ? st.add("videoResponses", J.o("user", uid, "video", video.isEmpty() ? J.s(st.get("videoResponses", comment), "video") : video, "parent", comment, "type", "comment", "text", q.p("comment")))
                    : st.add("videoResponses", J.o("user", uid, "video", video, "comment", comment, "type", type));
            return J.ok(J.o("id", J.s(row, "id")));
        }
        String vid = q.p("videoId");
        if (q.p("infoType").equals("stats"))
            return J.ok(J.o(vid, J.o("views", st.count("videoResponses", r -> J.s(r, "video").equals(vid) && J.s(r, "type").equals("view")),
                    "comment", st.count("videoResponses", r -> J.s(r, "video").equals(vid) && J.s(r, "type").equals("comment")),
                    "likes", st.count("videoResponses", r -> J.s(r, "video").equals(vid) && J.s(r, "comment").isEmpty() && J.s(r, "type").equals("like")))));
        return J.ok(J.a(videoComments(r -> J.s(r, "video").equals(vid) && J.s(r, "parent").isEmpty())));
    }

    // ---- polls --------------------------------------------------------------------------------

    private Object pollCreate(StubServer.Req q) {
        JsonObject u = st.user(q.p("changesMadeBy"));
        if (u == null || st.event(q.p("entityId")) == null) return J.o("status", J.o("code", 0, "message", J.a("Poll could not be created")));
        JsonObject p = st.add("polls", J.o("event", q.p("entityId"), "user", J.s(u, "id"), "name", q.p("name"), "startsOn", q.p("startTime"), "endsOn", q.p("endTime"),
                "published", q.p("published")));
        return J.o("status", J.o("code", 1, "message", J.a("Poll created with id " + J.s(p, "id"))));
    }

    private Object pollMapping(StubServer.Req q) {
        JsonObject p = st.get("polls", q.p("pollId"));
        if (p == null) return J.o("status", J.o("code", 0, "message", J.a("No such poll")));
        JsonArray options;
        try { options = JsonParser.parseString(q.p("questionOption")).getAsJsonArray(); } catch (Exception e) { options = new JsonArray(); }
        if (options.size() < 2) return J.o("status", J.o("code", 0, "message", J.a("A poll needs at least two options")));
        JsonObject m = st.add("pollMappings", J.o("poll", J.s(p, "id"), "question", q.p("question"), "type", q.p("questionType"), "position", q.p("questionPosition"), "options", options));
        return J.o("status", J.o("code", 1, "message", J.a("Question mapped with id " + J.s(m, "id"))));
    }

    private Object pollAnswer(StubServer.Req q) {
        JsonObject m = st.get("pollMappings", q.p("pollMappingId"));
        JsonObject u = st.user(q.p("changesMadeBy"));
        if (m == null || u == null) return J.fail1("pollMappingId", "No such poll");
        JsonObject p = st.get("polls", J.s(m, "poll"));
        if (J.s(p, "endsOn").compareTo(Store.nowStamp()) < 0) return J.fail1("poll", "This poll has ended");
        if (!J.arr(m, "options").contains(J.el(q.p("answer")))) return J.fail1("answer", "Not an option of this poll");
        st.remove("pollAnswers", a -> J.s(a, "mapping").equals(J.s(m, "id")) && J.s(a, "user").equals(J.s(u, "id")));
        st.add("pollAnswers", J.o("mapping", J.s(m, "id"), "feed", J.s(p, "id"), "user", J.s(u, "id"), "answer", q.p("answer")));
        return J.ok(J.o("pollMappingId", J.s(m, "id")));
    }
}
