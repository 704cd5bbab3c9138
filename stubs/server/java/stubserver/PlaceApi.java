/*
 * Part of the stand-in for the app's JSON API (see StubServer): places, categories and the rest.
 * v1/category/search, v1/products/search, v1/city/search, v1/country/search, v1/venue/search,
 * v1/venue/detail, v1/hotel/recommend, v1/exhibitor/followerDetail,
 * v1/appAdvertisement/AppAdvertisementDetails, v1/others/notFound, v1/others/errorReport,
 * autosuggest, v2/getLocation, app/app_alerts.json, json/app_version_detail.json, and the
 * hotel-availability site's 2.3/json/hotelAvailability and 2.3/json/hotels.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class PlaceApi {
    private final Store st;
    private final Views v;

    PlaceApi(Store st) { this.st = st; this.v = new Views(st); }

    void register(Map<String, StubServer.Handler> r) {
        r.put("v1/category/search", this::categories);
        r.put("v1/products/search", this::products);
        r.put("v1/city/search", this::cities);
        r.put("v1/country/search", this::countries);
        r.put("v1/venue/search", this::venues);
        r.put("v1/venue/detail", this::venue);
        r.put("v1/hotel/recommend", this::recommend);
        r.put("v1/exhibitor/followerDetail", this::followers);
        r.put("v1/appAdvertisement/AppAdvertisementDetails", q -> J.a(st.where("ads", a -> J.s(a, "group_name").equalsIgnoreCase(q.p("group_name")))));
        r.put("v1/others/notFound", this::notFound);
        r.put("v1/others/errorReport", this::errorReport);
        r.put("autosuggest", this::autosuggest);
        r.put("v2/getLocation", q -> here());
        r.put("app/app_alerts.json", q -> st.all("appAlerts").isEmpty() ? J.o() : st.all("appAlerts").get(0));
        r.put("json/app_version_detail.json", q -> J.a(st.all("appVersions")));
        r.put("2.3/json/hotelAvailability", this::availability);
        r.put("2.3/json/hotels", this::hotelInfo);
    }

    // ---- categories and products ----------------------------------------------------------------

    private Object categories(StubServer.Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.all("categories")) {
            if (!q.p("id").isEmpty() && !Store.inList(q.p("id"), J.s(c, "id"))) continue;
            if (q.p("isGroup").equals("1") && !J.s(c, "isGroup").equals("1")) continue;
            String id = J.s(c, "id");
            List<JsonObject> fans = st.where("interests", i -> J.s(i, "kind").equals("industry") && J.s(i, "value").equals(id) && !J.s(i, "confirmed").equals("-1"));
            JsonArray users = new JsonArray();
            for (JsonObject i : Store.slice(fans, 0, 10)) {
                JsonObject u = st.user(J.s(i, "user"));
                if (u != null) users.add(J.o("id", J.s(u, "id"), "name", J.s(u, "name"), "profilePicture", v.pic(u)));
            }
            rows.add(J.o("id", id, "name", J.s(c, "name"), "shortName", J.s(c, "shortName"), "isGroup", J.s(c, "isGroup"), "icon", J.s(c, "icon"),
                    "userCount", String.valueOf(fans.size()), "count", String.valueOf(st.count("events", e -> J.arr(e, "category").contains(J.el(id)))),
                    "logo", "https://c1.eventhub.example/industry/" + id + "-logo.jpg", "userDetail", users));
        }
        if (q.p("sortBy").equals("name")) rows.sort(Comparator.comparing(c -> J.s(c, "name")));
        return J.ok(J.a(rows));
    }

    /** Products; for an event, those its exhibitors show, with how many show each. */
    private Object products(StubServer.Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.all("products")) {
            String id = J.s(p, "id");
            int n = q.p("event").isEmpty() ? 0 : st.count("exhibitors", x -> J.s(x, "event").equals(q.p("event")) && J.arr(x, "products").contains(J.el(id)));
            if (!q.p("event").isEmpty() && n == 0) continue;
            rows.add(J.o("id", id, "name", J.s(p, "name"), "isGroup", "0", "category", J.s(p, "category"), "exhibitorCount", String.valueOf(n)));
        }
        if (q.p("sortBy").startsWith("exhibitorCount")) rows.sort(Comparator.comparing((JsonObject o) -> Integer.parseInt(J.s(o, "exhibitorCount"))).reversed());
        return J.ok(J.a(Store.slice(rows, q.i("offset", 0), q.i("max", 1000))));
    }

    // ---- places -------------------------------------------------------------------------------

    private boolean hasEvent(String key, String id) {
        for (JsonObject e : st.all("events")) if (J.s(v.venue(e), key).equals(id)) return true;
        return false;
    }

    /** Cities of a country, or by keyword (q): the keyword search also offers matching countries (index "country"). */
    private Object cities(StubServer.Req q) {
        String kw = q.p("q").toLowerCase().trim();
        List<JsonObject> rows = new ArrayList<>();
        if (!kw.isEmpty())
            for (JsonObject c : st.all("countries"))
                if (J.s(c, "name").toLowerCase().contains(kw)) rows.add(J.o("index", "country", "id", J.s(c, "id"), "name", J.s(c, "name")));
        for (JsonObject c : st.all("cities")) {
            if (!q.p("country").isEmpty() && !Store.inList(q.p("country"), J.s(c, "country"))) continue;
            if (!kw.isEmpty() && !J.s(c, "name").toLowerCase().contains(kw)) continue;
            if (q.p("have").startsWith("event") && !hasEvent("city", J.s(c, "id"))) continue;
            rows.add(J.o("index", "city", "id", J.s(c, "id"), "name", J.s(c, "name"), "state", J.s(c, "state"), "countryId", J.s(c, "country"),
                    "countryName", st.countryName(J.s(c, "country")), "geoCoordinate", v.geo(c)));
        }
        if (q.p("sortBy").equals("name")) rows.sort(Comparator.comparing(c -> J.s(c, "name")));
        return J.ok(J.a(Store.slice(rows, 0, q.i("max", 1000))));
    }

    private Object countries(StubServer.Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.all("countries"))
            if (!q.p("have").equals("event") || hasEvent("country", J.s(c, "id")))
                rows.add(J.o("id", J.s(c, "id"), "name", J.s(c, "name"), "text", J.s(c, "name"), "currency", J.s(c, "currency"), "phone_code", J.s(c, "phoneCode")));
        rows.sort(Comparator.comparing(c -> J.s(c, "name")));
        return J.ok(J.a(rows));
    }

    /** Venues near a point (location=lat,lng, radius in miles) or by keyword, nearest first. */
    private Object venues(StubServer.Req q) {
        double lat = q.d("location", 0, 0), lng = q.d("location", 1, 0), radius = q.d("radius", 0, 0);
        String kw = q.p("q").toLowerCase().trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject venue : st.all("venues")) {
            if (!kw.isEmpty() && !J.s(venue, "name").toLowerCase().contains(kw)) continue;
            JsonObject item = v.venueItem(venue, lat, lng);
            if (radius > 0 && (lat != 0 || lng != 0) && Double.parseDouble(J.s(item.getAsJsonObject("stats"), "distance")) > radius) continue;
            item.addProperty("cityName", st.cityName(J.s(venue, "city")));
            item.addProperty("countryName", st.countryName(J.s(venue, "country")));
            item.addProperty("distance", J.s(item.getAsJsonObject("stats"), "distance"));
            rows.add(item);
        }
        if (lat != 0 || lng != 0) rows.sort(Comparator.comparing(o -> Double.parseDouble(J.s(o, "distance"))));
        return J.ok(J.a(Store.page(rows, q.i("page", 1), q.i("max", 20))));
    }

    private Object venue(StubServer.Req q) {
        JsonObject venue = st.get("venues", q.p("id"));
        if (venue == null) return J.fail1("id", "No such venue");
        String id = J.s(venue, "id");
        JsonObject item = v.venueItem(venue, 0, 0), stats = item.getAsJsonObject("stats");
        JsonArray byScore = new JsonArray();
        int rated = 0;
        double sum = 0;
        for (int s = 1; s <= 5; s++) {
            final int star = s;
            int n = st.count("feedback", f -> J.s(st.event(J.s(f, "event")), "venue").equals(id) && (int) Math.round(J.d(f, "rating")) == star);
            byScore.add(J.o("rating", s, "rating_count", String.valueOf(n)));
            rated += n;
            sum += n * s;
        }
        stats.addProperty("totalRatingCount", rated);
        stats.addProperty("rating", rated == 0 ? "0" : String.valueOf(Math.round(sum / rated * 10) / 10.0));
        stats.add("ratingbyscore", byScore);
        int cityRank = 1 + st.count("venues", o -> J.s(o, "city").equals(J.s(venue, "city")) && st.count("events", e -> J.s(e, "venue").equals(J.s(o, "id"))) > Integer.parseInt(J.s(item, "totalEvents")));
        JsonArray cats = new JsonArray();
        for (JsonObject e : st.where("events", "venue", id))
            for (JsonElement c : J.arr(e, "category")) {
                JsonObject cat = st.get("categories", c.getAsString());
                JsonObject brief = J.o("id", J.s(cat, "id"), "name", J.s(cat, "name"));
                if (cat != null && !cats.contains(brief)) cats.add(brief);
            }
        // A category rank is named after the venue's first category, so a venue without events has none.
        stats.add("ranking", J.o("aggregate", J.o("city", cityRank, "category", cats.size() == 0 ? null : cityRank)));
        return J.ok(J.o("basic", J.o("id", id, "name", J.s(venue, "name"), "logo", J.s(item, "logo"), "address", J.s(venue, "address")),
                "location", item.get("location"), "stats", stats, "category", cats));
    }

    // ---- hotels -------------------------------------------------------------------------------

    /** Hotels nearest to a point within radiusKm, with distance (km) filled in. */
    static List<JsonObject> nearHotels(Store st, double lat, double lng, double radiusKm, int max) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : st.all("hotels")) {
            JsonObject c = h.deepCopy();
            double km = Store.distanceKm(lat, lng, J.d(h, "lat"), J.d(h, "lng"));
            c.addProperty("distance", String.format(java.util.Locale.ENGLISH, "%.2f", km));
            if (km <= radiusKm) rows.add(c);
        }
        rows.sort(Comparator.comparing(h -> Double.parseDouble(J.s(h, "distance"))));
        return Store.slice(rows, 0, max);
    }

    private Object recommend(StubServer.Req q) {
        JsonObject e = st.event(q.p("event"));
        if (e == null) return new JsonArray();
        JsonObject venue = v.venue(e);
        JsonArray out = new JsonArray();
        for (JsonObject h : nearHotels(st, J.d(venue, "lat"), J.d(venue, "lng"), q.d("radius", 0, 50), q.i("max", 10)))
            out.add(J.o("hotelId", J.s(h, "id"), "hotelName", J.s(h, "name"), "address", J.s(h, "address"), "url", "https://www.booking.com/hotel/" + J.s(h, "id") + ".html",
                    "photoUrl", "https://images.example/hotel/" + J.s(h, "id") + ".jpg", "minrate", J.s(h, "rate"), "currencycode", J.s(h, "currency"),
                    "distance", J.s(h, "distance"), "latitude", J.s(h, "lat"), "longitude", J.s(h, "lng"), "dealsCount", J.s(h, "deals")));
        return out;
    }

    /** Rooms for the dates and persons: price = nightly rate x nights x rooms (two persons a room), in the asked currency. */
    private Object availability(StubServer.Req q) {
        int nights = Math.max(1, EventApi.dayOffset(q.p("checkout")) - EventApi.dayOffset(q.p("checkin")));
        int persons = Math.max(1, q.p("room1").split(",").length), rooms = (persons + 1) / 2;
        List<JsonObject> rows;
        if (!q.p("hotel_ids").isEmpty()) rows = st.where("hotels", h -> Store.inList(q.p("hotel_ids"), J.s(h, "id")));
        else {
            rows = nearHotels(st, q.d("latitude", 0, 0), q.d("longitude", 0, 0), q.d("radius", 0, 50), 1000);
        }
        rows.removeIf(h -> J.d(h, "capacity") > 0 && persons > J.d(h, "capacity"));
        String cur = q.p("currency");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : rows) {
            double price = J.d(h, "rate") * nights * rooms * rate(J.s(h, "currency"), cur);
            out.add(J.o("hotel_id", J.s(h, "id"), "hotel_name", J.s(h, "name"), "address", J.s(h, "address"), "price", String.format(java.util.Locale.ENGLISH, "%.2f", price),
                    "hotel_currency_code", cur.isEmpty() ? J.s(h, "currency") : cur, "distance", J.s(h, "distance"), "review_score", J.s(h, "stars")));
        }
        Comparator<JsonObject> cmp = Comparator.comparing(h -> Double.parseDouble(J.s(h, "price")));
        if (q.p("order_by").equals("distance")) cmp = Comparator.comparing(h -> J.d(h, "distance"));
        else if (q.p("order_by").equals("review_score") || q.p("order_by").equals("popularity")) cmp = Comparator.comparing((JsonObject h) -> J.d(h, "review_score")).reversed();
        if (q.p("order_dir").equals("desc")) cmp = cmp.reversed();
        out.sort(cmp);
        return J.o("result", J.a(Store.slice(out, q.i("offset", 0), q.i("rows", 100))));
    }

    private double rate(String from, String to) {
        if (to.isEmpty() || to.equals(from)) return 1;
        JsonObject f = null, t = null;
        for (JsonObject c : st.all("countries")) {
            if (J.s(c, "currency").equals(from)) f = c;
            if (J.s(c, "currency").equals(to)) t = c;
        }
        return f == null || t == null ? 1 : J.d(f, "usdRate") / J.d(t, "usdRate");
    }

    private Object hotelInfo(StubServer.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject h : st.where("hotels", h -> Store.inList(q.p("hotel_ids"), J.s(h, "id"))))
            out.add(J.o("hotel_id", J.s(h, "id"), "hotel_data", J.o("name", J.s(h, "name"), "url", "https://www.booking.com/hotel/" + J.s(h, "id") + ".html",
                    "location", J.o("latitude", J.s(h, "lat"), "longitude", J.s(h, "lng"), "address", J.s(h, "address")),
                    "hotel_photos", J.a(J.o("url_original", "https://images.example/hotel/" + J.s(h, "id") + ".jpg")))));
        return J.o("result", out);
    }

    // ---- the rest -----------------------------------------------------------------------------

    /** People who follow an exhibitor's company. */
    private Object followers(StubServer.Req q) {
        JsonObject x = st.get("exhibitors", q.p("id"));
        JsonArray out = new JsonArray();
        if (x != null)
            for (JsonObject f : st.where("follows", "entity", "company_" + J.s(x, "company"))) {
                JsonObject u = st.user(J.s(f, "user"));
                if (u != null) out.add(v.user(u, null));
            }
        for (JsonObject a : st.where("exhibitorActions", "exhibitor", q.p("id"))) {
            JsonObject u = st.user(J.s(a, "user"));
            if (u != null && !out.toString().contains("\"id\":\"" + J.s(u, "id") + "\"")) out.add(v.user(u, null));
        }
        return J.ok(out);
    }

    /** The caller's location: the run's city and country (system properties stub.location.city/country) or the seed's "here". */
    private Object here() {
        JsonObject h = st.all("here").isEmpty() ? J.o() : st.all("here").get(0);
        JsonObject city = st.get("cities", System.getProperty("stub.location.city", J.s(h, "city")));
        JsonObject country = st.get("countries", System.getProperty("stub.location.country", city != null ? J.s(city, "country") : J.s(h, "country")));
        return J.o("city", J.o("id", J.s(city, "id"), "text", J.s(city, "name")),
                "country", J.o("id", J.s(country, "id"), "text", J.s(country, "name"), "phone_code", J.s(country, "phoneCode"), "currency", J.s(country, "currency")),
                "lat", J.s(city, "lat"), "long", J.s(city, "lng"));
    }

    /** autosuggest: for=country&iso= gives the country (with currency); for=citycountrysearch&id= a keyword gives cities and
     * countries; for=event&q= gives matching events and ready-made lists (events in a city, events of a category). */
    private Object autosuggest(StubServer.Req q) {
        if (q.p("for").equals("event")) {
            String kw = q.p("q").trim().toLowerCase();
            JsonArray out = new JsonArray();
            if (kw.isEmpty()) return J.o("data", out);
            for (JsonObject e : st.all("events")) {
                JsonObject venue = v.venue(e);
                if (J.s(e, "name").toLowerCase().contains(kw) && (q.p("country").isEmpty() || J.s(venue, "country").equals(q.p("country"))))
                    out.add(J.o("name", J.s(e, "name"), "id", J.s(e, "id"), "category", J.arr(e, "category").size() > 0 ? J.arr(e, "category").get(0).getAsString() : "",
                            "city", J.s(venue, "city"), "country", J.s(venue, "country"), "type", "event", "entity_type", J.s(e, "type")));
            }
            for (JsonObject c : st.all("cities"))
                if (J.s(c, "name").toLowerCase().startsWith(kw))
                    out.add(J.o("name", "Events in " + J.s(c, "name") + ", " + st.countryName(J.s(c, "country")), "id", "", "category", "", "city", J.s(c, "id"),
                            "country", J.s(c, "country"), "type", "listing", "entity_type", ""));
            for (JsonObject c : st.all("categories"))
                if (J.s(c, "name").toLowerCase().contains(kw))
                    out.add(J.o("name", J.s(c, "name") + " events", "id", "", "category", J.s(c, "id"), "city", "", "country", q.p("country"), "type", "listing", "entity_type", ""));
            return J.o("data", out);
        }
        if (q.p("for").equals("country")) {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("countries", c -> q.p("iso").isEmpty() || J.s(c, "id").equalsIgnoreCase(q.p("iso"))))
                out.add(J.o("id", J.s(c, "id"), "text", J.s(c, "name"), "currency", J.s(c, "currency"), "phone_code", J.s(c, "phoneCode")));
            return out;
        }
        String kw = q.p("id").trim().toLowerCase();
        JsonArray search = new JsonArray();
        for (JsonObject c : st.all("cities"))
            if (!kw.isEmpty() && J.s(c, "name").toLowerCase().startsWith(kw))
                search.add(J.o("type", "city", "text", J.s(c, "name"), "city_id", J.s(c, "id"), "id", J.s(c, "country"), "country_name", st.countryName(J.s(c, "country"))));
        for (JsonObject c : st.all("countries"))
            if (!kw.isEmpty() && J.s(c, "name").toLowerCase().startsWith(kw))
                search.add(J.o("type", "country", "text", J.s(c, "name"), "city_id", "", "id", J.s(c, "id"), "country_name", J.s(c, "name")));
        return J.o("search", search);
    }

    /** Resolves a site link: an event's short name, or a listing such as /events-in-<city or country>[/<category>]. */
    private Object notFound(StubServer.Req q) {
        String path = q.p("url").replaceFirst("^[a-z]+://[^/]+", "").replaceFirst("[?#].*$", "").replaceAll("^/+|/+$", "");
        String[] parts = path.split("/");
        for (JsonObject e : st.all("events"))
            if (J.s(e, "shortName").equalsIgnoreCase(parts[0]))
                // An event's page, or its visitors page (/<event>/visitors): the event with action "visitors", as the app's own visitor links are.
                return J.o("status", "200", "entity", J.o("entity_type", "event", "action", parts.length > 1 && parts[1].equals("visitors") ? "visitors" : null,
                        "id", J.s(e, "id"), "edition", J.s(st.edition(e, null), "id")));
        String place = parts[0].replaceFirst("^(events|tradeshows|conferences)-in-", "").replace('-', ' ');
        JsonObject entity = J.o("entity_type", "listing", "event_type", parts[0].startsWith("tradeshows") ? "1" : parts[0].startsWith("conferences") ? "2" : "");
        boolean found = false;
        for (JsonObject c : st.all("cities"))
            if (J.s(c, "name").equalsIgnoreCase(place)) {
                JsonObject co = st.get("countries", J.s(c, "country"));
                entity = J.o("entity_type", "listing", "event_type", J.s(entity, "event_type"), "city", J.s(c, "id"), "city_name", J.s(c, "name"), "country", J.s(co, "id"), "country_shortname", J.s(co, "name"));
                found = true;
            }
        for (JsonObject co : st.all("countries"))
            if (!found && J.s(co, "name").equalsIgnoreCase(place)) {
                entity = J.o("entity_type", "listing", "event_type", J.s(entity, "event_type"), "country", J.s(co, "id"), "country_shortname", J.s(co, "name"));
                found = true;
            }
        if (parts.length > 1)
            for (JsonObject c : st.all("categories"))
                if (J.s(c, "shortName").equalsIgnoreCase(parts[1])) {
                    entity.addProperty("industry", J.s(c, "id"));
                    entity.addProperty("industry_name", J.s(c, "name"));
                    found = true;
                }
        return found ? J.o("status", "200", "entity", entity) : J.o("status", "404", "entity", J.o());
    }

    private Object errorReport(StubServer.Req q) {
        if (q.p("entityId").isEmpty() || q.p("errorList").isEmpty()) return J.fail1("errorList", "Please choose what is wrong");
        JsonObject r = st.add("errorReports", J.o("entity", q.p("entity"), "entityId", q.p("entityId"), "errorList", q.p("errorList"), "email", q.p("email"), "description", q.p("description")));
        return J.ok(J.o("id", J.s(r, "id")));
    }
}
