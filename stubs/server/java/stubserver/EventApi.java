/*
 * Part of the stand-in for the app's JSON API (see StubServer): events.
 * v1/event/search, detail (and its infoType stats, visitorSpread, feedbackCustomQuestionResponse),
 * visitors, exhibitors, exhibitorCities, exhibitorCountries, speakers, comments, editions,
 * settings, event_questions; v1/agenda/search; v1/feedback/search; v1/booking, booking/search, bookingtype,
 * listing; get/event (visitor spread); user/sendStallMail, user/visitorAnswer.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class EventApi {
    private final Store st;
    private final Views v;

    EventApi(Store st) { this.st = st; this.v = new Views(st); }

    void register(Map<String, StubServer.Handler> r) {
        r.put("v1/event/search", this::search);
        r.put("v1/event/detail", this::detail);
        r.put("v1/event/visitors", this::visitors);
        r.put("v1/event/exhibitors", this::exhibitors);
        r.put("v1/event/exhibitorCities", q -> exhibitorPlaces(q, "city"));
        r.put("v1/event/exhibitorCountries", q -> exhibitorPlaces(q, "country"));
        r.put("v1/event/speakers", this::speakers);
        r.put("v1/event/comments", this::comments);
        r.put("v1/event/editions", this::editions);
        r.put("v1/event/settings", q -> J.ok(J.a(v.settings(st.event(q.p("id"))))));
        r.put("v1/event/event_questions", q -> J.ok(st.all("questions").isEmpty() ? J.o() : st.all("questions").get(0)));
        r.put("v1/agenda/search", this::agenda);
        r.put("v1/feedback/search", this::feedbackSearch);
        r.put("v1/booking", this::book);
        r.put("v1/booking/search", this::bookings);
        r.put("v1/booking/bookingtype", q -> J.ok(J.a(st.where("bookingTypes", b -> q.p("group").isEmpty() || J.s(b, "itemGroup").equalsIgnoreCase(q.p("group"))))));
        r.put("v1/booking/listing", this::dealHotels);
        r.put("get/event", this::designations);
        r.put("user/sendStallMail", q -> stall(q, "stall"));
        r.put("user/visitorAnswer", q -> stall(q, "answer"));
    }

    // ---- search -------------------------------------------------------------------------------

    /** Filters: id lists of country (WW = all), city (1 = online), category, venue; q; type; date ranges; location+radius; user's events. */
    private Object search(StubServer.Req q) {
        JsonObject viewer = st.user(q.p("user"));
        // city 1 is how the app asks for online events (venue country WW), alone or among other cities
        boolean online = !q.p("city").trim().isEmpty() && Store.inList(q.p("city"), "1");
        String country = q.p("country").equals("WW") ? "" : q.p("country"), kw = q.p("q").toLowerCase().trim();
        String[] date = q.p("date").split(",", -1);
        String from = date.length > 0 && !date[0].equals("null") ? date[0] : "", to = date.length > 1 && !date[1].equals("null") ? date[1] : "";
        String startTo = part(q.p("startDate"), 1), endFrom = part(q.p("endDate"), 0);
        if (from.isEmpty() && to.isEmpty() && q.p("startDate").isEmpty()) from = Store.today();
        double lat = q.d("location", 0, 0), lng = q.d("location", 1, 0), radius = q.d("radius", 0, 0);
        List<String> mine = new ArrayList<>();
        if (!q.p("userId").isEmpty()) for (JsonObject a : st.where("actions", "user", q.p("userId"))) mine.add(J.s(a, "event"));
        String type = q.p("type").equals("0") ? "" : q.p("type").replace("1", "Tradeshow").replace("2", "Conference");
        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Double> dist = new LinkedHashMap<>();
        for (JsonObject e : st.all("events")) {
            JsonObject ed = st.edition(e, null), venue = v.venue(e);
            String id = J.s(e, "id");
            boolean atCity = Store.inList(q.p("city"), J.s(venue, "city")) || (online && J.s(venue, "country").equals("WW"));
            if (!Store.inList(country, J.s(venue, "country")) || !atCity) continue;
            if (!q.p("venue").isEmpty() && !J.s(e, "venue").equals(q.p("venue"))) continue;
            if (!q.p("category").isEmpty() && !shares(J.arr(e, "category"), q.p("category"))) continue;
            if (!type.isEmpty() && !Store.inList(type, J.s(e, "type"))) continue;
            if (!kw.isEmpty() && !(J.s(e, "name") + " " + J.s(e, "shortName") + " " + J.s(e, "description")).toLowerCase().contains(kw)) continue;
            if (!q.p("userId").isEmpty() && !mine.contains(id)) continue;
            if (!q.p("exclude").isEmpty() && Store.inList(q.p("exclude"), id)) continue;
            if (!from.isEmpty() && J.s(ed, "endDate").compareTo(from) < 0) continue;
            if (!to.isEmpty() && J.s(ed, "startDate").compareTo(to) > 0) continue;
            if (!startTo.isEmpty() && J.s(ed, "startDate").compareTo(startTo) > 0) continue;
            if (!endFrom.isEmpty() && J.s(ed, "endDate").compareTo(endFrom) < 0) continue;
            if (q.p("trendingNew").equals("true") && v.countAction(id, "interested") + v.countAction(id, "going") == 0 && J.s(e, "promotionType").isEmpty()) continue;
            if (!q.p("promotionType").isEmpty() && J.s(e, "promotionType").isEmpty()) continue;
            if (lat != 0 || lng != 0) {
                double d = Store.distanceKm(lat, lng, J.d(venue, "lat"), J.d(venue, "lng")) / 1.609344; // miles, as the app sends radius and reads distance
                if (radius > 0 && d > radius) continue;
                dist.put(e, d);
            }
            hits.add(e);
        }
        String sort = q.p("sortBy");
        Comparator<JsonObject> cmp = Comparator.comparing(e -> J.s(st.edition(e, null), "startDate"));
        if (sort.equals("distance")) cmp = Comparator.comparing(e -> dist.getOrDefault(e, 0.0));
        else if (sort.equals("promotionType") || sort.equals("popularity") || q.p("trendingNew").equals("true"))
            cmp = Comparator.comparing((JsonObject e) -> st.visitors(J.s(e, "id")).size() + (J.s(e, "promotionType").isEmpty() ? 0 : 1000)).reversed();
        if (q.p("sortType").equals("desc") && !sort.equals("promotionType")) cmp = cmp.reversed();
        hits.sort(cmp);
        boolean zero = hits.isEmpty() && q.p("zeroResult").equals("ON");
        int max = q.i("max", 30), withVisitors = q.p("include").contains("visitors") ? 5 : 0;
        JsonArray out = new JsonArray();
        for (JsonObject e : Store.page(hits, q.i("page", 1), max)) {
            JsonObject item = v.event(e, viewer, withVisitors);
            if (dist.containsKey(e)) item.addProperty("distance", String.format(java.util.Locale.ENGLISH, "%.2f", dist.get(e)));
            out.add(item);
        }
        return J.ok(J.o("events", out, "stats", J.o("total", hits.size(), "zeroResultData", zero ? "1" : "0")));
    }

    /** One end of a range written "(a,b]" or "[a,null)"; "" for null or missing. */
    private static String part(String range, int i) {
        String[] p = range.replaceAll("[\\[\\]()]", "").split(",", -1);
        return i < p.length && !p[i].trim().equals("null") ? p[i].trim() : "";
    }

    private static boolean shares(JsonArray ids, String csv) {
        for (JsonElement e : ids) if (Store.inList(csv, e.getAsString())) return true;
        return false;
    }

    // ---- detail -------------------------------------------------------------------------------

    private Object detail(StubServer.Req q) {
        JsonObject e = st.event(q.p("id"));
        if (e == null) return J.fail1("id", "No such event");
        String id = J.s(e, "id"), info = q.p("infoType");
        if (info.equals("stats")) return stats(e);
        if (info.equals("visitorSpread")) return spread(e, q.p("include"));
        if (info.equals("feedbackCustomQuestionResponse")) return questionAnswers(e);
        JsonObject viewer = st.user(q.p("user")), ed = st.edition(e, q.p("edition")), venue = v.venue(e), org = st.get("companies", J.s(e, "organizer"));
        JsonObject item = v.event(e, viewer, 0);
        String uid = J.s(viewer, "id");
        JsonObject act = viewer == null ? null : st.actionRow(uid, id);
        List<JsonObject> people = st.visitors(id), exh = st.where("exhibitors", "event", id);
        List<JsonObject> reviews = st.where("feedback", f -> J.s(f, "event").equals(id) && !J.s(f, "message").isEmpty());
        String promotion = J.s(e, "promotionType").isEmpty() ? "0" : J.s(e, "promotionType");
        JsonObject basic = J.o("id", id, "name", J.s(e, "name"), "shortName", J.s(e, "shortName"), "website", J.s(e, "website"), "logo", J.s(item, "logo"),
                "wrapper", J.s(item, "wrapper"), "wrapper_two_by_one", J.s(item, "wrapper2By1"), "punchLine", J.s(e, "punchLine"), "url", J.s(item, "url"),
                "eventHost", J.s(e, "website"), "description", J.s(e, "description"), "status", v.eventStatus(e), "eventEdition", J.s(ed, "id"),
                "frequency", J.s(e, "frequency"), "functionality", J.s(e, "functionality"), "verifiedBy", J.s(org, "name"), "verified", "1",
                "created", J.s(e, "created"), "type", J.s(e, "type"), "pricing", J.s(e, "pricing"), "startDate", J.s(ed, "startDate"), "endDate", J.s(ed, "endDate"),
                "promotionType", promotion, "badgeEnabled", J.s(e, "badgeEnabled"), "editionNumber", String.valueOf(J.arr(e, "editions").size()));
        JsonObject location = J.o("venueId", J.s(venue, "id"), "venueName", J.s(venue, "name"), "venueAddress", J.s(venue, "address"),
                "cityId", J.s(venue, "city"), "cityName", st.cityName(J.s(venue, "city")), "countryId", J.s(venue, "country"),
                "countryName", st.countryName(J.s(venue, "country")), "geoCoordinate", v.geo(venue));
        JsonObject organizer = J.o("id", J.s(org, "id"), "name", J.s(org, "name"), "address", J.s(org, "address"), "cityName", st.cityName(J.s(org, "city")),
                "countryName", st.countryName(J.s(org, "country")), "promotionType", promotion, "logo", "https://images.example/company/" + J.s(org, "id") + ".png");
        boolean pre = viewer != null && st.count("feedback", f -> J.s(f, "user").equals(uid) && J.s(f, "event").equals(id) && J.s(f, "type").equals("pre_event")) > 0;
        boolean post = viewer != null && st.count("feedback", f -> J.s(f, "user").equals(uid) && J.s(f, "event").equals(id) && J.s(f, "type").equals("post_event")) > 0;
        JsonObject stats = J.o("followers", String.valueOf(v.countAction(id, "interested")), "going", String.valueOf(v.countAction(id, "going")),
                "exhibitors", String.valueOf(exh.size()), "speakers", String.valueOf(J.arr(e, "speakers").size()), "reviews", String.valueOf(reviews.size()),
                "visitors", String.valueOf(people.size()), "rating", v.rating(id), "userCheckInStatus", act == null || J.s(act, "checkIn").isEmpty() ? "0" : J.s(act, "checkIn"),
                "atLocation", act == null ? "0" : J.s(act, "atLocation"), "userAction", act == null ? "" : J.s(act, "action"),
                "userRegistrationId", act == null ? "" : J.s(act, "registrationId"), "userPreStatus", pre ? "1" : "0", "userPostStatus", post ? "1" : "0",
                "exhibitor", J.o("total_count", String.valueOf(exh.size())), "visitor", J.o("total_count", String.valueOf(people.size())));
        JsonArray visitors = new JsonArray();
        for (JsonObject a : Store.slice(people, 0, 10)) {
            JsonObject u = st.user(J.s(a, "user"));
            if (u != null) visitors.add(v.user(u, viewer));
        }
        JsonArray exhibitors = new JsonArray();
        for (JsonObject x : Store.slice(exh, 0, 10)) exhibitors.add(exhibitor(x, null));
        JsonArray speakers = new JsonArray();
        for (JsonElement s : J.arr(e, "speakers")) speakers.add(speaker(st.user(s.getAsString()), viewer));
        JsonArray cats = item.getAsJsonArray("category");
        for (JsonElement c : cats) {
            JsonObject cat = st.get("categories", J.s(c.getAsJsonObject(), "id"));
            c.getAsJsonObject().addProperty("isGroup", J.s(cat, "isGroup"));
            c.getAsJsonObject().addProperty("shortName", J.s(cat, "shortName"));
        }
        JsonArray past = new JsonArray();
        for (JsonElement x : J.arr(e, "editions")) {
            JsonObject p = x.getAsJsonObject();
            if (J.s(p, "endDate").compareTo(Store.today()) < 0)
                past.add(J.o("eventEdition", J.s(p, "id"), "startDate", J.s(p, "startDate"), "endDate", J.s(p, "endDate"),
                        "exhibitorsTotal", String.valueOf(st.count("exhibitors", y -> J.s(y, "edition").equals(J.s(p, "id")))),
                        "visitorsTotal", String.valueOf(st.count("actions", y -> J.s(y, "edition").equals(J.s(p, "id"))))));
        }
        JsonArray parallel = new JsonArray(), concurrent = new JsonArray();
        for (JsonObject o : st.all("events")) {
            if (o == e) continue;
            JsonObject oe = st.edition(o, null), ov = v.venue(o);
            boolean overlap = J.s(oe, "startDate").compareTo(J.s(ed, "endDate")) <= 0 && J.s(oe, "endDate").compareTo(J.s(ed, "startDate")) >= 0;
            JsonObject brief = J.o("id", J.s(o, "id"), "name", J.s(o, "name"), "startDate", J.s(oe, "startDate"), "endDate", J.s(oe, "endDate"),
                    "location", J.o("cityName", st.cityName(J.s(ov, "city")), "countryName", st.countryName(J.s(ov, "country"))));
            if (overlap && J.s(ov, "city").equals(J.s(venue, "city"))) parallel.add(brief);
            else if (overlap && shares(J.arr(o, "category"), String.join(",", strings(J.arr(e, "category"))))) concurrent.add(brief);
        }
        JsonArray hotels = new JsonArray();
        for (JsonObject h : PlaceApi.nearHotels(st, J.d(venue, "lat"), J.d(venue, "lng"), 50, 5))
            hotels.add(J.o("name", J.s(h, "name"), "distance", J.s(h, "distance"), "url", "https://www.booking.com/hotel/" + J.s(h, "id") + ".html",
                    "photo60", "https://images.example/hotel/" + J.s(h, "id") + ".jpg", "minRate", J.s(h, "rate"),
                    "location", J.o("geoCoordinate", v.geo(h), "cityName", st.cityName(J.s(h, "city")), "currencyCode", J.s(h, "currency"), "countryId", J.s(venue, "country"))));
        String rank = String.valueOf(1 + st.count("events", o -> st.visitors(J.s(o, "id")).size() > people.size()));
        JsonArray industry = new JsonArray();
        for (JsonElement c : cats) industry.add(J.o("name", J.s(c.getAsJsonObject(), "name"), "industryGlobalRank", rank));
        JsonArray floor = new JsonArray();
        for (JsonElement f : J.arr(e, "floorPlan")) floor.add(J.o("title", J.s(f.getAsJsonObject(), "title"), "url", "https://images.example/event/floor/" + id + "-" + J.s(f.getAsJsonObject(), "id") + ".png"));
        JsonArray media = new JsonArray();
        for (int i = 1; i <= J.d(e, "photos"); i++) media.add("https://images.example/event/photo/" + id + "-" + i + ".jpg");
        // The first entry carries the ticket link; the price rows follow it.
        JsonArray pricing = new JsonArray();
        if (J.arr(e, "pricingDetail").size() > 0) pricing.add(J.o("ticketurl", J.s(e, "website") + "/tickets"));
        for (JsonElement p : J.arr(e, "pricingDetail")) pricing.add(p.getAsJsonObject().deepCopy());
        JsonObject data = J.o("basic", basic, "location", location, "organizer", organizer, "stats", stats, "settings", J.a(v.settings(e)),
                "timing", timing(e, ed, venue), "schedule", schedule(e), "category", cats, "visitors", visitors,
                "exhibitors", J.o("data", exhibitors, "profile", J.s(org, "about")), "floorPlan", floor,
                "reputation", J.o("event", J.o("aggregate", v.rating(id), "rating_count", String.valueOf(st.count("feedback", f -> J.s(f, "event").equals(id) && !J.s(f, "rating").isEmpty()))),
                        "company", J.o("aggregate", "0", "rating_count", "0", "total_event", String.valueOf(st.count("events", o -> J.s(o, "organizer").equals(J.s(org, "id"))))),
                        "venue", J.o("aggregate", "0", "rating_count", "0", "total_event", String.valueOf(st.count("events", o -> J.s(o, "venue").equals(J.s(venue, "id")))))),
                "speakers", speakers, "ranking", J.o("data", J.o("globalRank", rank, "CountryRank", J.o("name", st.countryName(J.s(venue, "country")), "rank", rank), "industryRank", industry)),
                "parallelEvents", parallel, "pastEditions", past, "concurrentEvents", concurrent, "hotels", hotels,
                "eventHighlights", J.arr(e, "highlights"), "media", media, "pricingDetail", pricing);
        return J.ok(data);
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    /** Opening hours of the edition, from the seed's hours per visitor type. */
    private JsonArray timing(JsonObject e, JsonObject ed, JsonObject venue) {
        JsonArray out = new JsonArray();
        for (JsonElement x : J.arr(e, "timing")) {
            JsonObject t = x.getAsJsonObject();
            out.add(J.o("days", J.s(ed, "startDate") + "," + J.s(ed, "endDate"), "type", J.s(t, "type"), "Start_time", J.s(t, "start"), "end_time", J.s(t, "end"),
                    "timezone", J.s(t, "tz"), "timezonecountry", st.countryName(J.s(venue, "country"))));
        }
        return out;
    }

    private JsonArray schedule(JsonObject e) {
        JsonArray out = new JsonArray();
        JsonObject ed = st.edition(e, null);
        for (JsonElement x : J.arr(e, "sessions")) {
            JsonObject s = x.getAsJsonObject();
            String day = Store.date(dayOffset(J.s(ed, "startDate")) + (int) J.d(s, "day"));
            JsonArray delegates = new JsonArray();
            for (JsonElement d : J.arr(s, "speakers")) {
                JsonObject u = st.user(d.getAsString());
                if (u != null) delegates.add(J.o("id", J.s(u, "id"), "name", J.s(u, "name"), "title", st.title(u), "city", st.cityName(J.s(u, "city")),
                        "country", st.countryName(J.s(u, "country")), "image", v.pic(u)));
            }
            JsonArray rec = new JsonArray();
            if (s.has("video")) rec.add(J.o("recording_url", "https://media.example/video/" + J.s(s, "id") + ".m3u8", "thumbnail", "https://images.example/video/" + J.s(s, "id") + ".jpg"));
            out.add(J.o("id", J.s(s, "id"), "days", day, "type", J.s(s, "type"), "color", "#3f51b5", "title", J.s(s, "title"), "description", J.s(s, "description"),
                    "Start_time", J.s(s, "start"), "end_time", J.s(s, "end"), "hall", J.s(s, "hall"), "startTime", day + " " + J.s(s, "start"), "endTime", day + " " + J.s(s, "end"),
                    "recordingUrl", rec, "attachment", J.o("will_happen", "1", "hostedby", "", "webcasturl", ""), "delegate", delegates));
        }
        return out;
    }

    static int dayOffset(String date) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
            return (int) Math.round((f.parse(date).getTime() - f.parse(Store.today()).getTime()) / 86400000.0);
        } catch (Exception ex) { return 0; }
    }

    private Object stats(JsonObject e) {
        String id = J.s(e, "id"), country = J.s(v.venue(e), "country");
        int local = 0, intl = 0;
        for (JsonObject a : st.visitors(id)) {
            if (J.s(st.user(J.s(a, "user")), "country").equals(country)) local++; else intl++;
        }
        return J.ok(J.o("following", v.countAction(id, "interested"), "going", v.countAction(id, "going"), "Local", local, "International", intl));
    }

    /** Where the event's visitors come from: by city and country, or by company. */
    private Object spread(JsonObject e, String include) {
        Map<String, Integer> city = new LinkedHashMap<>(), country = new LinkedHashMap<>(), company = new LinkedHashMap<>();
        for (JsonObject a : st.visitors(J.s(e, "id"))) {
            JsonObject u = st.user(J.s(a, "user"));
            if (u == null) continue;
            city.merge(J.s(u, "city"), 1, Integer::sum);
            country.merge(J.s(u, "country"), 1, Integer::sum);
            if (!J.s(u, "company").isEmpty()) company.merge(J.s(u, "company"), 1, Integer::sum);
        }
        JsonObject data = new JsonObject();
        if (include.contains("byCity")) {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> c : city.entrySet()) {
                JsonObject ci = st.get("cities", c.getKey());
                a.add(J.o("id", c.getKey(), "name", J.s(ci, "name"), "countryId", J.s(ci, "country"), "countryName", st.countryName(J.s(ci, "country")), "visitorCount", String.valueOf(c.getValue())));
            }
            data.add("byCity", a);
        }
        if (include.contains("byCountry")) {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> c : country.entrySet()) a.add(J.o("id", c.getKey(), "name", st.countryName(c.getKey()), "visitorCount", String.valueOf(c.getValue())));
            data.add("byCountry", a);
        }
        if (include.contains("byCompany")) {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> c : company.entrySet()) a.add(J.o("company", c.getKey(), "visitorCount", String.valueOf(c.getValue())));
            data.add("byCompany", a);
        }
        if (include.contains("byDesignation")) data.add("byDesignation", designationList(e));
        return J.ok(data);
    }

    private JsonArray designationList(JsonObject e) {
        Map<String, Integer> d = new java.util.TreeMap<>();
        for (JsonObject a : st.visitors(J.s(e, "id"))) {
            String des = J.s(st.user(J.s(a, "user")), "designation");
            if (!des.isEmpty()) d.merge(des, 1, Integer::sum);
        }
        JsonArray a = new JsonArray();
        int i = 0;
        for (Map.Entry<String, Integer> x : d.entrySet()) a.add(J.o("id", String.valueOf(++i), "designation", x.getKey(), "total_count", String.valueOf(x.getValue())));
        return a;
    }

    private Object designations(StubServer.Req q) {
        JsonObject e = st.event(q.p("id"));
        return J.o("status", J.o("code", 1), "user_by_designation", e == null ? new JsonArray() : designationList(e));
    }

    /** Per feedback question: how many reviewers picked it, split by their star rating. */
    private Object questionAnswers(JsonObject e) {
        JsonArray out = new JsonArray();
        JsonObject catalogue = st.all("questions").isEmpty() ? J.o() : st.all("questions").get(0);
        JsonObject visited = catalogue.getAsJsonObject("Visited");
        if (visited == null) return J.ok(out);
        String[][] groups = {{"event", "eventAnswer"}, {"venue", "venueAnswer"}, {"organizer", "organizerAnswer"}};
        for (String[] g : groups) {
            // The event's questions come in lists (all, tradeshow, conference): every one of them is averaged.
            JsonArray qs = new JsonArray();
            if (g[0].equals("event")) for (Map.Entry<String, JsonElement> l : visited.getAsJsonObject("event").entrySet()) qs.addAll(l.getValue().getAsJsonArray());
            else qs = J.arr(visited, g[0]);
            for (JsonElement x : qs) {
                JsonObject qu = x.getAsJsonObject();
                JsonObject rating = new JsonObject(), count = new JsonObject();
                for (int star = 1; star <= 5; star++) {
                    final int s = star;
                    rating.addProperty(String.valueOf(star), String.valueOf(star));
                    count.addProperty(String.valueOf(star), String.valueOf(st.count("feedback", f -> J.s(f, "event").equals(J.s(e, "id"))
                            && J.s(f, g[1]).equals(J.s(qu, "id")) && (int) Math.round(J.d(f, "rating")) == s)));
                }
                out.add(J.o("displayName", g[0], "question", J.s(qu, "question"), "sequence", J.s(qu, "sequence"), "descriptiveName", J.s(qu, "question"),
                        "questionType", g[0], "rating", rating, "count", count));
            }
        }
        return J.ok(out);
    }

    // ---- people at the event ------------------------------------------------------------------

    private Object visitors(StubServer.Req q) {
        JsonObject e = st.event(q.p("id"));
        if (e == null) return J.fail1("id", "No such event");
        JsonObject viewer = st.user(q.p("user"));
        String vid = J.s(viewer, "id");
        List<JsonObject> rows = new ArrayList<>();
        int pending = 0, confirmed = 0;
        for (JsonObject a : st.visitors(J.s(e, "id"))) {
            JsonObject u = st.user(J.s(a, "user"));
            if (u == null || J.s(u, "id").equals(vid)) continue;
            String status = st.connectStatus(viewer, J.s(u, "id"));
            if (status.equals("confirmed")) confirmed++;
            if (status.equals("pending") || status.equals("approve")) pending++;
            if (q.p("listConnectionOnly").equals("1") && status.isEmpty()) continue;
            if (q.p("excludeConnections").equals("1") && status.equals("confirmed")) continue;
            if (q.p("confirm").equals("1") && !J.s(a, "action").equals("going")) continue;
            if (!q.p("edition").isEmpty() && !q.p("listConnectionOnly").equals("1") && !J.s(a, "edition").equals(q.p("edition"))) continue;
            if (!Store.inList(q.p("city"), J.s(u, "city")) || !Store.inList(q.p("country"), J.s(u, "country"))) continue;
            if (!q.p("visitorCompany").isEmpty() && !J.s(u, "company").equalsIgnoreCase(q.p("visitorCompany"))) continue;
            if (!q.p("designationId").isEmpty() && !Store.inList(q.p("designationId"), J.s(u, "designation"))) continue;
            JsonObject row = v.user(u, viewer);
            row.addProperty("registrationId", J.s(a, "registrationId"));
            row.addProperty("edition", J.s(a, "edition"));
            row.addProperty("userAction", J.s(a, "action"));
            row.addProperty("checkIn", J.s(a, "checkIn").isEmpty() ? "0" : J.s(a, "checkIn"));
            row.addProperty("atLocation", J.s(a, "atLocation").isEmpty() ? "0" : J.s(a, "atLocation"));
            rows.add(row);
        }
        int max = q.i("max", 30);
        JsonObject out = J.ok(J.a(Store.page(rows, q.i("page", 1), max)));
        out.add("summary", J.o("total", String.valueOf(confirmed + pending), "pending", String.valueOf(pending), "confirmed", String.valueOf(confirmed)));
        out.add("stats", J.o("total", rows.size(), "next_page", q.i("page", 1) * max < rows.size() ? String.valueOf(q.i("page", 1) + 1) : ""));
        return out;
    }

    private JsonObject speaker(JsonObject u, JsonObject viewer) {
        return J.o("id", J.s(u, "id"), "name", J.s(u, "name"), "title", st.title(u), "profilePicture", v.pic(u),
                "isFollowing", viewer != null && st.follows(J.s(viewer, "id"), "speaker_" + J.s(u, "id")) ? "1" : "0",
                "location", J.o("cityName", st.cityName(J.s(u, "city")), "countryName", st.countryName(J.s(u, "country"))));
    }

    private Object speakers(StubServer.Req q) {
        JsonObject e = st.event(q.p("id"));
        if (e == null) return J.fail1("id", "No such event");
        JsonObject viewer = st.user(q.p("user"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement s : J.arr(e, "speakers")) if (st.user(s.getAsString()) != null) list.add(speaker(st.user(s.getAsString()), viewer));
        return J.ok(J.o("speakers", J.a(Store.page(list, q.i("page", 1), q.i("max", 30))), "total", list.size()));
    }

    private JsonObject exhibitor(JsonObject x, JsonObject viewer) {
        JsonObject c = st.get("companies", J.s(x, "company"));
        JsonArray products = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement p : J.arr(x, "products")) {
            JsonObject pr = st.get("products", p.getAsString());
            products.add(J.o("id", p.getAsString(), "name", J.s(pr, "name")));
            names.add(J.s(pr, "name"));
        }
        return J.o("id", J.s(x, "id"), "name", J.s(c, "name"), "logo", "https://images.example/company/" + J.s(c, "id") + ".png", "website", J.s(c, "website"),
                "boothNo", J.s(x, "booth"), "editionId", J.s(x, "edition"), "products", String.join(", ", names), "product", products,
                "company", J.o("id", J.s(c, "id"), "name", J.s(c, "name"), "companyFollowersCount", String.valueOf(st.followers("company_" + J.s(c, "id"))), "verifiedStatus", "1"),
                "location", J.o("address", J.s(c, "address"), "cityName", st.cityName(J.s(c, "city")), "countryName", st.countryName(J.s(c, "country"))));
    }

    private Object exhibitors(StubServer.Req q) {
        String id = q.p("id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : st.where("exhibitors", "event", id)) {
            JsonObject c = st.get("companies", J.s(x, "company"));
            if (!Store.inList(q.p("edition"), J.s(x, "edition")) || !Store.inList(q.p("city"), J.s(c, "city")) || !Store.inList(q.p("country"), J.s(c, "country"))) continue;
            if (!q.p("products").isEmpty() && !shares(J.arr(x, "products"), q.p("products"))) continue;
            rows.add(x);
        }
        Comparator<JsonObject> cmp = Comparator.comparing(x -> J.s(st.get("companies", J.s(x, "company")), "name"));
        if (q.p("sortBy").contains("follow")) cmp = Comparator.comparing((JsonObject x) -> st.followers("company_" + J.s(x, "company"))).reversed();
        if (q.p("sortBy").startsWith("boothNo")) cmp = Comparator.comparing(x -> J.s(x, "booth"));
        if (q.p("sortBy").endsWith("desc")) cmp = cmp.reversed();
        rows.sort(cmp);
        JsonArray out = new JsonArray();
        for (JsonObject x : Store.page(rows, q.i("page", 1), q.i("max", 30))) out.add(exhibitor(x, null));
        return J.ok(out);
    }

    private Object exhibitorPlaces(StubServer.Req q, String kind) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject x : st.where("exhibitors", "event", q.p("id")))
            counts.merge(J.s(st.get("companies", J.s(x, "company")), kind), 1, Integer::sum);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> c : counts.entrySet())
            rows.add(J.o("id", c.getKey(), "name", kind.equals("city") ? st.cityName(c.getKey()) : st.countryName(c.getKey()), "exhibitorCount", String.valueOf(c.getValue())));
        rows.sort(Comparator.comparing((JsonObject o) -> Integer.parseInt(J.s(o, "exhibitorCount"))).reversed());
        return J.ok(J.a(Store.slice(rows, q.i("offset", 0), q.i("max", 30))));
    }

    // ---- reviews ------------------------------------------------------------------------------

    JsonObject feedbackItem(JsonObject f, boolean plainMedia) {
        JsonObject u = st.user(J.s(f, "user")), e = st.event(J.s(f, "event")), ed = st.edition(e, J.s(f, "edition"));
        JsonArray media = new JsonArray();
        int i = 0;
        for (JsonElement m : J.arr(f, "media")) media.add(plainMedia ? m : J.o("id", String.valueOf(++i), "url", m.getAsString()));
        JsonObject act = st.actionRow(J.s(f, "user"), J.s(f, "event"));
        return J.o("feedbackId", J.s(f, "id"), "id", J.s(f, "id"), "feedback", J.s(f, "message"), "rating", J.s(f, "rating"), "editionId", J.s(f, "edition"),
                "feedbackDate", J.s(f, "created"), "bookingStatus", "", "checkIn", act == null ? "0" : J.s(act, "checkIn"), "attendStatus", J.s(f, "visited"),
                "eventAnswer", J.s(f, "eventAnswer"), "eventDisplayName", questionText(J.s(f, "eventAnswer")),
                "venueAnswer", J.s(f, "venueAnswer"), "venueDisplayName", questionText(J.s(f, "venueAnswer")),
                "organizerAnswer", J.s(f, "organizerAnswer"), "organizerDisplayName", questionText(J.s(f, "organizerAnswer")),
                "media", media, "user", J.o("id", J.s(u, "id"), "name", J.s(u, "name"), "profilePicture", v.pic(u), "title", st.title(u),
                        "membership", st.gold(u) ? "1" : "0", "location", J.o("cityName", st.cityName(J.s(u, "city")), "countryName", st.countryName(J.s(u, "country")))),
                "event", J.o("id", J.s(e, "id"), "name", J.s(e, "name"), "startDate", J.s(ed, "startDate"), "endDate", J.s(ed, "endDate"), "url", "https://eventhub.example/" + J.s(e, "shortName")),
                "stats", J.o("likes", st.count("feedbackResponses", r -> J.s(r, "feedback").equals(J.s(f, "id")) && J.s(r, "type").equals("like")),
                        "comments", st.count("feedbackResponses", r -> J.s(r, "feedback").equals(J.s(f, "id")) && J.s(r, "type").equals("comment"))));
    }

    private String questionText(String id) {
        if (id.isEmpty() || st.all("questions").isEmpty()) return "";
        String[] hit = {""};
        walk(st.all("questions").get(0), id, hit);
        return hit[0];
    }

    private static void walk(JsonElement e, String id, String[] hit) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) walk(x, id, hit);
        else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (J.s(o, "id").equals(id) && o.has("question")) hit[0] = J.s(o, "question");
            else for (Map.Entry<String, JsonElement> x : o.entrySet()) walk(x.getValue(), id, hit);
        }
    }

    private Object comments(StubServer.Req q) {
        String id = q.p("id");
        List<JsonObject> all = st.where("feedback", f -> J.s(f, "event").equals(id) && J.s(f, "type").equals("post_event"));
        List<JsonObject> list = new ArrayList<>();
        JsonObject ratings = new JsonObject();
        int[] stars = new int[6];
        double sum = 0;
        int rated = 0;
        for (JsonObject f : all) {
            if (!J.s(f, "rating").isEmpty()) { int r = (int) Math.round(J.d(f, "rating")); stars[Math.max(1, Math.min(5, r))]++; sum += J.d(f, "rating"); rated++; }
            if (!J.s(f, "message").isEmpty() || !q.p("commentsOnly").equals("1")) list.add(f);
        }
        for (int s = 1; s <= 5; s++) ratings.addProperty(String.valueOf(s), stars[s]);
        if (q.p("sortBy").equals("popularity")) list.sort(Comparator.comparing((JsonObject f) -> st.count("feedbackResponses", r -> J.s(r, "feedback").equals(J.s(f, "id")) && J.s(r, "type").equals("like"))).reversed());
        int max = q.i("max", 10);
        JsonArray items = new JsonArray();
        for (JsonObject f : Store.page(list, q.i("page", 1), max)) items.add(feedbackItem(f, false));
        return J.ok(J.o("feedback", items, "stats", J.o("total_ratings", String.valueOf(rated), "ratingWithReviews", String.valueOf(st.count("feedback", f -> J.s(f, "event").equals(id) && !J.s(f, "message").isEmpty())),
                "averageRating", rated == 0 ? "0" : String.valueOf(Math.round(sum / rated * 10) / 10.0), "ratings", ratings), "nextPage", q.i("page", 1) * max < list.size()));
    }

    private Object feedbackSearch(StubServer.Req q) {
        List<JsonObject> list = st.where("feedback", f -> J.s(f, "type").equals("post_event")
                && (q.p("user").isEmpty() || J.s(f, "user").equals(q.p("user"))) && (q.p("event").isEmpty() || J.s(f, "event").equals(q.p("event")))
                && (q.p("edition").isEmpty() || J.s(f, "edition").equals(q.p("edition"))) && (q.p("feedbackId").isEmpty() || J.s(f, "id").equals(q.p("feedbackId"))));
        java.util.Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (JsonObject f : Store.slice(list, q.i("offset", 0), q.i("max", 30))) out.add(feedbackItem(f, !q.p("feedbackId").isEmpty()));
        JsonObject res = J.ok(out);
        res.add("stats", J.o("total", String.valueOf(list.size())));
        return res;
    }

    private Object editions(StubServer.Req q) {
        JsonObject e = st.event(q.p("id"));
        if (e == null) return J.fail1("id", "No such event");
        JsonObject venue = v.venue(e);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement x : J.arr(e, "editions")) {
            JsonObject ed = x.getAsJsonObject();
            rows.add(J.o("id", J.s(ed, "id"), "startDate", J.s(ed, "startDate"), "endDate", J.s(ed, "endDate"),
                    "exhibitorCount", String.valueOf(st.count("exhibitors", y -> J.s(y, "edition").equals(J.s(ed, "id")))),
                    "venueInfo", J.o("id", J.s(venue, "id"), "name", J.s(venue, "name"), "location", J.o("cityName", st.cityName(J.s(venue, "city")), "countryName", st.countryName(J.s(venue, "country"))))));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> J.s(o, "startDate")).reversed());
        return J.ok(J.a(Store.slice(rows, q.i("offset", 0), q.i("max", 30))));
    }

    // ---- sessions, bookings, stall --------------------------------------------------------------

    /** Recorded sessions (recStatus=1), newest first, of one event or all, each recording as an HLS attachment and as a recording link. */
    private Object agenda(StubServer.Req q) {
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonObject e : st.all("events")) {
            if (!q.p("event").isEmpty() && !J.s(e, "id").equals(q.p("event"))) continue;
            for (JsonElement x : J.arr(e, "sessions")) if (x.getAsJsonObject().has("video") || !q.p("recStatus").equals("1")) rows.add(new JsonObject[]{e, x.getAsJsonObject()});
        }
        rows.sort(Comparator.comparing((JsonObject[] r) -> J.s(st.edition(r[0], null), "startDate")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject[] r : Store.page(rows, q.i("page", 1), q.i("max", 50))) {
            JsonObject e = r[0], s = r[1], ed = st.edition(e, null), venue = v.venue(e);
            String vid = J.s(s, "video");
            out.add(J.o("id", J.s(s, "id"), "title", J.s(s, "title"), "description", J.s(s, "description"),
                    "agendaEventDetail", J.o("id", J.s(e, "id"), "name", J.s(e, "name"), "cityId", J.s(venue, "city"), "cityName", st.cityName(J.s(venue, "city")),
                            "countryId", J.s(venue, "country"), "countryName", st.countryName(J.s(venue, "country")), "url", "https://eventhub.example/" + J.s(e, "shortName"),
                            "eventType", J.s(e, "type"), "status", v.eventStatus(e), "startDate", J.s(ed, "startDate"), "endDate", J.s(ed, "endDate")),
                    "recordingHls", J.o("id", vid.isEmpty() ? 0 : Integer.parseInt(vid), "attachment", vid.isEmpty() ? new JsonArray() : J.a(J.o("id", vid,
                            "hlsUrl", "https://media.example/video/" + vid + ".m3u8", "thumbnail", "https://images.example/video/" + vid + ".jpg", "title", J.s(s, "title"), "created", J.s(ed, "startDate") + " 10:00:00"))),
                    "recordingUrl", vid.isEmpty() ? new JsonArray() : J.a(J.o("recording_url", "https://media.example/video/" + J.s(s, "id") + ".m3u8", "thumbnail", "https://images.example/video/" + J.s(s, "id") + ".jpg"))));
        }
        return J.ok(out);
    }

    /** v1/booking (POST): records the visitor's travel or stay choice (itemGroup, bookingType = the type's itemType), replacing the earlier one of that group. */
    private Object book(StubServer.Req q) {
        JsonObject type = null;
        for (JsonObject t : st.all("bookingTypes"))
            if (J.s(t, "itemGroup").equalsIgnoreCase(q.p("itemGroup")) && J.s(t, "itemType").equals(q.p("bookingType"))) type = t;
        if (type == null || q.p("visitor_id").isEmpty()) return J.fail1("bookingType", "Unknown booking type");
        String group = J.s(type, "itemGroup");
        st.remove("bookings", b -> J.s(b, "visitor").equals(q.p("visitor_id")) && J.s(b, "edition").equals(q.p("edition_id")) && J.s(b, "group").equals(group));
        JsonObject b = st.add("bookings", J.o("event", q.p("event_id"), "edition", q.p("edition_id"), "visitor", q.p("visitor_id"), "type", J.s(type, "id"), "group", group));
        return J.ok(J.o("id", J.s(b, "id"), "displayTypeName", J.s(type, "displayName")));
    }

    /** v1/booking/search: the visitor's travel and stay choices for an edition. */
    private Object bookings(StubServer.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject b : st.where("bookings", b -> J.s(b, "visitor").equals(q.p("visitor_id")) && (q.p("edition_id").isEmpty() || J.s(b, "edition").equals(q.p("edition_id"))))) {
            JsonObject t = st.get("bookingTypes", J.s(b, "type"));
            out.add(J.o("id", J.s(b, "id"), "itemGroup", J.s(t, "itemGroup"), "displayTypeName", J.s(t, "displayName"), "bookingType", J.s(t, "itemType"), "itemType", J.s(t, "itemType")));
        }
        return J.ok(out);
    }

    /** Hotels with delegate deals near the event: the nearest hotels within the radius (km, 50 unless asked) that have a deal. */
    private Object dealHotels(StubServer.Req q) {
        JsonObject e = st.event(q.p("event"));
        if (e == null) return J.fail1("event", "No such event");
        JsonObject venue = v.venue(e);
        JsonArray out = new JsonArray();
        for (JsonObject h : PlaceApi.nearHotels(st, J.d(venue, "lat"), J.d(venue, "lng"), q.d("radius", 0, 50), q.i("max", 10)))
            if (J.d(h, "deals") > 0)
                out.add(J.o("id", J.s(h, "id"), "name", J.s(h, "name"), "url", "https://www.booking.com/hotel/" + J.s(h, "id") + ".html", "dealsCount", J.s(h, "deals"),
                        "photoUrl", "https://images.example/hotel/" + J.s(h, "id") + ".jpg", "distance", J.s(h, "distance"),
                        "location", J.o("cityName", st.cityName(J.s(h, "city")), "countryName", st.countryName(J.s(v.venue(e), "country")))));
        return J.ok(J.o("hotels", out));
    }

    private Object stall(StubServer.Req q, String kind) {
        if (st.event(q.p("event_id")) == null) return J.fail("event_id", "No such event");
        st.add(kind.equals("stall") ? "stallRequests" : "visitorAnswers", J.o("event", q.p("event_id"), "visitor", q.p("visitor_id"),
                "message", q.p("message").isEmpty() ? q.p("answer[148]") : q.p("message"), "area", q.p("requiredArea").isEmpty() ? q.p("answer[491]") : q.p("requiredArea")));
        return J.ok2();
    }
}
