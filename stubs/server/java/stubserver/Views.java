/*
 * Part of the stand-in for the app's JSON API (see StubServer): how users, events, venues and
 * companies from the Store look in answers, with the counts and the viewer's own state computed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Views {
    final Store st;

    Views(Store st) { this.st = st; }

    String pic(JsonObject u) {
        String p = J.s(u, "picture");
        return p.isEmpty() ? "https://images.example/user/images/" + J.s(u, "id") + ".jpg" : p;
    }

    JsonObject location(String city, String country) {
        return J.o("cityId", city, "cityName", st.cityName(city), "countryId", country, "countryName", st.countryName(country));
    }

    /** A user as the lists show one, with every name the callers read. */
    JsonObject user(JsonObject u, JsonObject viewer) {
        String id = J.s(u, "id"), city = J.s(u, "city"), country = J.s(u, "country");
        JsonObject c = viewer == null ? null : st.connection(J.s(viewer, "id"), id);
        String status = st.connectStatus(viewer, id);
        return J.o("id", id, "userId", id, "user_id", id, "name", J.s(u, "name"), "user_name", J.s(u, "name"),
                "title", st.title(u), "designation", J.s(u, "designation"), "company", J.s(u, "company"), "userCompany", J.s(u, "company"),
                "profilePicture", pic(u), "profile_picture", pic(u), "location", location(city, country),
                "city", st.cityName(city), "country", st.countryName(country), "cityName", st.cityName(city), "countryName", st.countryName(country),
                "city_name", st.cityName(city), "country_name", st.countryName(country),
                "membership", st.gold(u) ? "1" : "0", "connectStatus", status, "connectionId", c == null ? "" : J.s(c, "id"), "connectId", c == null ? "" : J.s(c, "id"),
                "connect_id", c == null ? "" : J.s(c, "id"), "profileScore", String.valueOf(profileScore(u)));
    }

    int profileScore(JsonObject u) {
        int s = 0;
        for (String k : new String[]{"name", "email", "company", "designation", "city", "about", "picture", "phone"})
            if (!J.s(u, k).isEmpty()) s += 15;
        return Math.min(100, s);
    }

    String eventStatus(JsonObject ev) {
        String s = J.s(ev, "status");
        return s.isEmpty() ? "Active" : s;
    }

    JsonObject venue(JsonObject ev) { return st.get("venues", J.s(ev, "venue")); }

    String geo(JsonObject o) { return J.s(o, "lat") + "," + J.s(o, "lng"); }

    /** The organiser's rsvp settings of the event: "0" lets visitors act, "1"/"2" restrict; seed "settings" overrides the open default. */
    JsonObject settings(JsonObject ev) {
        JsonObject s = J.o("rsvpInt", "0", "rsvpFol", "0", "rsvpSpo", "0", "rsvpSpk", "0", "rsvpExh", "0");
        if (ev != null && ev.has("settings")) for (String k : ev.getAsJsonObject("settings").keySet()) s.add(k, ev.getAsJsonObject("settings").get(k));
        return s;
    }

    /** An event as the lists (v1/event/search and friends) show one. */
    JsonObject event(JsonObject ev, JsonObject viewer, int visitors) {
        JsonObject ed = st.edition(ev, null), v = venue(ev), org = st.get("companies", J.s(ev, "organizer"));
        String id = J.s(ev, "id"), city = J.s(v, "city"), country = J.s(v, "country");
        List<JsonObject> people = st.visitors(id);
        JsonArray vis = new JsonArray();
        for (JsonObject a : Store.slice(people, 0, visitors)) {
            JsonObject u = st.user(J.s(a, "user"));
            if (u != null) vis.add(J.o("id", J.s(u, "id"), "name", J.s(u, "name"), "profilePicture", pic(u)));
        }
        JsonArray cats = new JsonArray();
        for (JsonElement c : J.arr(ev, "category")) {
            JsonObject cat = st.get("categories", c.getAsString());
            if (cat != null) cats.add(J.o("id", J.s(cat, "id"), "name", J.s(cat, "name"), "icon", J.s(cat, "icon")));
        }
        String logo = "https://images.example/event/logo/" + id + ".png";
        return J.o("id", id, "name", J.s(ev, "name"), "shortName", J.s(ev, "shortName"), "functionality", J.s(ev, "functionality"),
                "logo", logo, "wrapper", "https://images.example/event/wrapper/" + id + ".jpg",
                "wrapper2By1", "https://images.example/event/wrapper/" + id + "-2.jpg", "smallWrapper", "https://images.example/event/small/" + id + ".jpg",
                "startDate", J.s(ed, "startDate"), "endDate", J.s(ed, "endDate"), "status", eventStatus(ev),
                "promotionType", J.s(ev, "promotionType"), "url", "https://eventhub.example/" + J.s(ev, "shortName"),
                "type", J.s(ev, "type"), "eventType", J.s(ev, "type"), "verified", "1", "verifiedby", J.s(org, "name"), "badgeEnabled", J.s(ev, "badgeEnabled"),
                "userAction", viewer == null ? "" : st.action(J.s(viewer, "id"), id), "edition", J.s(ed, "id"),
                "location", J.o("geoCordinates", geo(v), "geoCoordinate", geo(v), "cityId", city, "cityName", st.cityName(city),
                        "countryId", country, "countryName", st.countryName(country), "venueId", J.s(v, "id"), "venueName", J.s(v, "name")),
                "organizer", J.o("id", J.s(org, "id"), "name", J.s(org, "name"), "promotionType", J.s(ev, "promotionType")),
                "stats", J.o("rating", rating(id), "attends", String.valueOf(people.size()), "follows", String.valueOf(countAction(id, "interested")),
                        "going", String.valueOf(countAction(id, "going")), "visitors", String.valueOf(people.size())),
                "settings", J.a(settings(ev)), "visitors", vis, "category", cats);
    }

    int countAction(String eventId, String action) {
        return st.count("actions", a -> J.s(a, "event").equals(eventId) && J.s(a, "action").equals(action));
    }

    /** Average of the event's feedback ratings, one decimal, "0" when none. */
    String rating(String eventId) {
        double sum = 0;
        int n = 0;
        for (JsonObject f : st.where("feedback", "event", eventId))
            if (!J.s(f, "rating").isEmpty()) { sum += J.d(f, "rating"); n++; }
        return n == 0 ? "0" : String.valueOf(Math.round(sum / n * 10) / 10.0);
    }

    /** A venue as venue lists and pages show one; its distance in miles, as the app reads it. */
    JsonObject venueItem(JsonObject v, double lat, double lng) {
        String id = J.s(v, "id"), city = J.s(v, "city"), country = J.s(v, "country");
        int total = st.count("events", e -> J.s(e, "venue").equals(id));
        int upcoming = st.count("events", e -> J.s(e, "venue").equals(id) && J.s(st.edition(e, null), "endDate").compareTo(Store.today()) >= 0);
        String dist = lat == 0 && lng == 0 ? "" : String.format(java.util.Locale.ENGLISH, "%.3f", Store.distanceKm(lat, lng, J.d(v, "lat"), J.d(v, "lng")) / 1.609344);
        return J.o("id", id, "name", J.s(v, "name"), "address", J.s(v, "address"), "logo", "https://images.example/venue/" + id + ".jpg",
                "imageUrl", "https://images.example/venue/" + id + ".jpg", "geoCoordinate", geo(v), "lat", J.s(v, "lat"), "lng", J.s(v, "lng"),
                "location", J.o("cityId", city, "cityName", st.cityName(city), "countryId", country, "countryName", st.countryName(country), "geoCoordinate", geo(v), "address", J.s(v, "address")),
                "stats", J.o("distance", dist, "venueFollower", String.valueOf(st.followers("venue_" + id)), "totalEvents", String.valueOf(total), "upcomingEvents", String.valueOf(upcoming), "rating", "0"),
                "totalEvents", String.valueOf(total), "upcomingEvents", String.valueOf(upcoming), "followers", String.valueOf(st.followers("venue_" + id)));
    }

    /** A company (organiser or exhibitor) as follow lists show one. */
    JsonObject company(JsonObject c) {
        String id = J.s(c, "id");
        return J.o("id", id, "name", J.s(c, "name"), "location", location(J.s(c, "city"), J.s(c, "country")),
                "totalEvents", String.valueOf(st.count("events", e -> J.s(e, "organizer").equals(id))), "imageUrl", "https://images.example/company/" + id + ".png",
                "website", J.s(c, "website"), "followers", String.valueOf(st.followers("company_" + id)));
    }

    /** Events (upcoming first) where the user has an action, as profile lists show them. */
    List<JsonObject> eventsOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.where("actions", "user", userId)) {
            JsonObject ev = st.event(J.s(a, "event"));
            if (ev != null) out.add(ev);
        }
        return out;
    }
}
