/*
 * Part of the stand-in for the app's JSON API (see StubServer): accounts and people.
 * index.php/v2/auth (sign-up, sign-in, OTP, password, Gmail/li/fb, IndustrySelect, photo upload and
 * every action= the app posts), v2/profile, v2/get, v2/user/subscription, v2/send_mail,
 * v1/user/me, actions, search, profileView, userqrcode, visitorqrcode, userbarcode, search?type=user,
 * v1/notification/getNotification, and LinkedIn's sign-in (www.linkedin.com oauth/v2 authorization,
 * accessToken) and profile calls (api.linkedin.com v2/me, emailAddress).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * Answers the account and people routes out of the one Store it shares with the other handlers, so
 * what a handler writes here (users, connections, messages, invites, follows) is what later reads
 * and other routes return. Handlers read request fields through q.p and return a Gson object or
 * array, or an HTML string for LinkedIn's sign-in page.
 */
class AccountApi {
    private final Store st;
    private final Views v;

    /**
     * Views is built over the same Store, so the user, event and venue cards it renders reflect
     * this class's writes at once.
     */
    AccountApi(Store st) { this.st = st; this.v = new Views(st); }

    /**
     * Keys are route paths as StubServer looks them up, with LinkedIn's hosts under a linkedin/
     * prefix. The three code routes share code() and differ only in the payload prefix and in
     * whether the id comes back as badgeId, which userqrcode leaves null.
     */
    void register(Map<String, StubServer.Handler> r) {
        r.put("v2/auth", this::auth);
        r.put("v2/profile", this::profile);
        r.put("v2/get", this::get);
        r.put("v2/user/subscription", this::subscription);
        // The mail is only recorded in the mails collection, and the reply is success whatever
        // user_ids holds.
        r.put("v2/send_mail", q -> { st.add("mails", J.o("to", q.p("user_ids"), "subject", q.p("subject"), "body", q.p("message"))); return J.o("success", true); });
        r.put("v1/user/me", this::me);
        r.put("v1/user/actions", this::actions);
        r.put("v1/user/search", this::search);
        r.put("search", this::recommended);
        r.put("v1/user/profileView", this::profileViews);
        r.put("v1/user/userqrcode", q -> code("user:" + q.p("id"), null));
        r.put("v1/user/visitorqrcode", q -> code("badge:" + q.p("id"), q.p("id")));
        r.put("v1/user/userbarcode", q -> code("bar:" + q.p("id"), q.p("id")));
        r.put("v1/notification/getNotification", this::notifications);
        r.put("linkedin/oauth/v2/authorization", this::linkedInAuthorize);
        r.put("linkedin/oauth/v2/accessToken", this::linkedInToken);
        r.put("linkedin/v2/me", q -> linkedIn(q, false));
        r.put("linkedin/v2/emailAddress", q -> linkedIn(q, true));
    }

    // ---- sign-up, sign-in, OTP, password ------------------------------------------------------

    private Object auth(StubServer.Req q) {
        // LoginType comes from q.q, not q.p, and takes precedence over everything else: any
        // non-empty value makes the request a sign-in, even if it also carries an image or an
        // action.
        String type = q.q.getOrDefault("LoginType", "");
        if (!type.isEmpty()) return login(q, type);
        JsonObject me = st.signedIn(st.caller(q.p("user")));
        // The business-card test must come before the plain image test, or every upload would be
        // taken as a profile picture; both upload paths do their own signed-in check because me
        // may be null here.
        if (q.files.containsKey("image") && q.p("action").equals("businessCard")) return card(q, me);
        if (q.files.containsKey("image")) return photo(q, me);
        if (me == null) return J.fail("user_id", "Please sign in to continue");
        return action(q, me);
    }

    /** The account's answer after a successful sign-in: encodeuser plus userData. */
    JsonObject session(JsonObject u) {
        // The Login, NewPassword, Gmail, li and fb sign-ins, the signup action and the photo
        // upload all end here, so their userData carries the resolved city and country names next
        // to their ids, and encodeuser is the encodeKey that other routes here compare with
        // ctoken.
        st.signedIn(u);
        String city = J.s(u, "city"), country = J.s(u, "country");
        return J.ok2("encodeuser", J.s(u, "encodeKey"), "userData", J.o("id", J.s(u, "id"), "name", J.s(u, "name"), "email", J.s(u, "email"),
                "city", city, "country", country, "cityName", st.cityName(city), "countryName", st.countryName(country),
                "userCompany", J.s(u, "company"), "designation", J.s(u, "designation"), "about", J.s(u, "about"),
                "profilepicture", v.pic(u), "phone", J.s(u, "phone")));
    }

    private JsonObject newUser(String email, String name) {
        // A new account gets a fresh encodeKey and showme and introduceme set to "1", so once it
        // is no longer pending it shows up in search and recommended, which skip showme "0".
        return st.add("users", J.o("name", name, "email", email, "encodeKey", st.token(), "showme", "1", "introduceme", "1"));
    }

    private void sendOtp(JsonObject u) {
        // A new code replaces any earlier one on the account, so only the latest mailed code
        // passes OTP and NewPassword; the mail row also carries the code as its own field.
        String otp = st.otp();
        u.addProperty("otp", otp);
        st.add("mails", J.o("to", J.s(u, "email"), "subject", "Verification code", "body", "Your verification code is " + otp, "otp", otp));
    }

    private Object login(StubServer.Req q, String type) {
        String user = q.p("user"), email = "", secret = "";
        if (user.startsWith("emp_") && user.contains("_ps_")) {
            email = user.substring(4, user.indexOf("_ps_"));
            secret = user.substring(user.indexOf("_ps_") + 4);
        } else if (user.startsWith("em_")) email = user.substring(3);
        JsonObject u = email.isEmpty() ? null : st.userByEmail(email);
        switch (type) {
            // An existing email never gets a second account; the answer only tells whether it has
            // a password yet. A new account is marked pending, which keeps it out of search and
            // recommended until NewPassword, Gmail, li or fb clears the flag.
            case "SignUp":
                if (!email.contains("@")) return J.fail("Email", "Please enter a valid email");
                if (u != null && u.has("password")) return J.ok2("userData", J.o("userExists", 1, "hasPassword", true));
                if (u != null) return J.ok2("userData", J.o("userExists", 1, "hasPassword", false));
                u = newUser(email, q.p("name"));
                u.addProperty("pending", true);
                sendOtp(u);
                return J.ok2("userData", J.o("userExists", 0, "mail_send", "otp"));
            case "requestOTP":
                if (u == null) return J.fail("Email", "No account with this email");
                sendOtp(u);
                return J.ok2("userData", J.o("mail_send", "otp"));
            case "password":
                // Forgot password: the app tells the user that a reset link was mailed.
                if (u == null) return J.fail("Email", "No account with this email");
                // Each request issues a new token, replacing the one stored by an earlier request.
                u.addProperty("resetToken", st.token());
                String link = "https://eventhub.example/reset-password?token=" + J.s(u, "resetToken");
                st.add("mails", J.o("to", J.s(u, "email"), "subject", "Reset your password", "body", "Reset your password here: " + link, "link", link));
                return J.ok2("userData", J.o("mail_send", "link"));
            case "OTP":
                if (u == null) return J.fail("Email", "No account with this email");
                // The code is checked but left on the account, so the NewPassword call can present
                // the same code again; NewPassword is what removes it.
                if (!secret.equals(J.s(u, "otp"))) return J.fail("Password", "Wrong verification code");
                return J.ok2("userData", J.o("id", J.s(u, "id"), "verified", 1));
            case "NewPassword":
                if (u == null) return J.fail("Email", "No account with this email");
                if (!secret.equals(J.s(u, "otp"))) return J.fail("Password", "Wrong verification code");
                // Five characters is the minimum: "abcd" fails, "abcde" passes.
                if (q.p("newpassword").length() < 5) return J.fail("newpassword", "Password should have more than 4 characters");
                u.addProperty("password", q.p("newpassword"));
                // Removing the code makes it single-use for setting a password, and removing
                // pending completes the sign-up.
                u.remove("otp");
                u.remove("pending");
                return session(u);
            case "Login":
                if (u == null) return J.fail("Email", "No account with this email");
                // Accounts created through SignUp without NewPassword, or through Gmail, li or fb,
                // have no password and so cannot sign in this way.
                if (!u.has("password") || !secret.equals(J.s(u, "password"))) return J.fail("Password", "Invalid password");
                return session(u);
            case "Gmail":
                // The email is taken from the user field as given; an unknown email creates the
                // account on the spot and a known one is signed in.
                if (!email.contains("@")) return J.fail("Email", "No email from the Google account");
                if (u == null) u = newUser(email, q.p("name"));
                u.remove("pending");
                return session(u);
            case "li":
            case "fb":
                JsonObject meta;
                // Malformed JSON and JSON that is not an object both end here, since
                // getAsJsonObject throws for arrays and primitives.
                try { meta = JsonParser.parseString(q.p("metadata")).getAsJsonObject(); } catch (Exception e) { return J.fail("metadata", "Could not read the account"); }
                // emailAddress wins over email; the name falls back to first plus last name,
                // trimmed, so firstName "Ana" with no lastName gives "Ana".
                String mail = !J.s(meta, "emailAddress").isEmpty() ? J.s(meta, "emailAddress") : J.s(meta, "email");
                String name = !J.s(meta, "name").isEmpty() ? J.s(meta, "name") : (J.s(meta, "firstName") + " " + J.s(meta, "lastName")).trim();
                if (!mail.contains("@")) return J.fail("Email", "The account gave no email");
                // The account is matched by the metadata's email, not by the user field, so a
                // social sign-in joins an existing email account.
                u = st.userByEmail(mail);
                if (u == null) u = newUser(mail, name);
                u.remove("pending");
                // The provider's id is kept under linkedinId or facebookId; the removeLinkedIn and
                // removeFacebook flags in action() delete them again.
                u.addProperty(type.equals("li") ? "linkedinId" : "facebookId", J.s(meta, "id"));
                // LinkedIn's account gives pictureUrl, Facebook's gives picture.data.url.
                String picture = !J.s(meta, "pictureUrl").isEmpty() ? J.s(meta, "pictureUrl") : meta.has("picture") && meta.get("picture").isJsonObject() ? J.s(meta.getAsJsonObject("picture").getAsJsonObject("data"), "url") : "";
                // A provider picture only fills an empty picture, so an uploaded photo is not
                // replaced by a later social sign-in.
                if (!picture.isEmpty() && J.s(u, "picture").isEmpty()) u.addProperty("picture", picture);
                return session(u);
            default:
                return J.fail("LoginType", "Unknown sign-in type");
        }
    }

    /** CameraPicture's multipart upload: the picture is kept and served at the user's new picture URL. */
    private Object photo(StubServer.Req q, JsonObject me) {
        if (me == null) return J.fail("user_id", "Please sign in to continue");
        // The new id in the file name gives each upload its own path, so an earlier upload is not
        // overwritten in st.uploads while picture points at the new one.
        String path = "/user/upload/" + J.s(me, "id") + "-" + st.newId() + ".jpg";
        st.uploads.put(path, q.files.get("image"));
        me.addProperty("picture", "https://images.example" + path);
        // Answering with session() hands the app the updated userData with the new picture URL.
        return session(me);
    }

    /** A scanned business card: kept as a contact of the caller (status 10, unpublished) with the card picture. */
    private Object card(StubServer.Req q, JsonObject me) {
        if (me == null) return J.fail("user_id", "Please sign in to continue");
        String path = "/user/bcard/" + J.s(me, "id") + "-" + st.newId() + ".jpg";
        st.uploads.put(path, q.files.get("image"));
        // The bcard URL is what contacts() keeps when contactType is bcard; status "10" and
        // published "-1" are the values contactSync() gives a contact whose email is not a
        // member's.
        st.add("contacts", J.o("owner", J.s(me, "id"), "name", "Business card", "status", "10", "published", "-1", "source", "bcard", "bcard", "https://images.example" + path));
        return J.ok2();
    }

    // ---- v2/auth actions ----------------------------------------------------------------------

    private Object action(StubServer.Req q, JsonObject me) {
        // uid, act and ev are read once for every branch; an action the switch does not know falls
        // to the default failure.
        String uid = J.s(me, "id"), act = q.p("action"), ev = q.p("event_id");
        // These two flags are tested by form key before the action switch, so their presence alone
        // unlinks the account whatever action is named.
        if (q.f.containsKey("removeLinkedIn")) { me.remove("linkedinId"); return J.ok2(); }
        if (q.f.containsKey("removeFacebook")) { me.remove("facebookId"); return J.ok2(); }
        switch (act) {
            case "interest":
            case "going":
            case "bookmark": {
                // Interest is stored as the action "interested", while going and bookmark keep
                // their own names; without an eventEditionId the row is tied to the edition
                // st.edition(event, null) gives.
                JsonObject event = st.event(ev);
                if (event == null) return J.fail("event_id", "No such event");
                String edition = q.p("eventEditionId");
                if (edition.isEmpty()) edition = J.s(st.edition(event, null), "id");
                JsonObject row = st.setAction(uid, ev, edition, act.equals("interest") ? "interested" : act);
                // A registration id is issued once and then kept, so repeating interest or going
                // returns the same visitor_id; bookmark rows get none of their own.
                if (!row.has("registrationId") && !act.equals("bookmark")) row.addProperty("registrationId", st.newId());
                return J.ok2("visitor_id", J.s(row, "registrationId"));
            }
            case "updateAttend": {
                JsonObject row = st.actionRow(uid, ev);
                // Cancelling with published "-1" clears the action before the registration check,
                // so it answers success even for someone who was never registered.
                if (q.p("published").equals("-1")) { st.setAction(uid, ev, null, null); return J.ok2(); }
                if (row == null) return J.fail("event_id", "You are not registered for this event");
                // A check-in stores the posted value and today's date; profile() later reports the
                // last action with checkIn "1" as lastCheckin.
                if (q.f.containsKey("checkIn")) { row.addProperty("checkIn", q.p("checkIn")); row.addProperty("checkInDate", Store.today()); }
                if (q.f.containsKey("atLocation")) row.addProperty("atLocation", q.p("atLocation"));
                return J.ok2("visitor_id", J.s(row, "registrationId"));
            }
            case "connect": {
                String other = q.p("receiver");
                // Connecting to oneself or to an unknown id fails before any row is touched.
                if (st.user(other) == null || other.equals(uid)) return J.fail("receiver", "No such user");
                JsonObject c = st.connection(uid, other);
                // Three outcomes: a pending request from the other person to the caller is
                // accepted (status "1"); no row, or a rejected or blocked one (status starting
                // with "-"), is replaced by a new pending request and the receiver is notified; a
                // pending request from the caller or an existing connection is left as it is. All
                // three answer with that row's id.
                if (c != null && J.s(c, "status").equals("0") && J.s(c, "receiver").equals(uid)) c.addProperty("status", "1");
                else if (c == null || J.s(c, "status").startsWith("-")) {
                    final JsonObject old = c;
                    // The lambda needs the final copy old; the row is removed by identity, so
                    // exactly that row goes before the new pending one is added.
                    if (old != null) st.remove("connections", x -> x == old);
                    c = st.add("connections", J.o("sender", uid, "receiver", other, "status", "0", "event", ev, "meetingTime", q.p("meetingTime"), "message", q.p("message")));
                    notify(other, J.s(me, "name") + " wants to connect with you", J.o("activity", "pending", "id", uid));
                }
                return J.ok2("connection_id", J.s(c, "id"));
            }
            case "accept":
            case "connect_response": {
                JsonObject c = st.get("connections", q.p("connection_id"));
                // connection_id may be the row's id or, failing that, the other user's id, which
                // st.connection resolves for the pair.
                if (c == null) c = st.connection(uid, q.p("connection_id"));
                if (c == null) return J.fail("connection_id", "No such request");
                // An empty status means accept ("1"); other values, such as a rejection, are
                // stored as sent, and only "1" notifies the other side.
                c.addProperty("status", q.p("status").isEmpty() ? "1" : q.p("status"));
                if (J.s(c, "status").equals("1")) notify(J.s(c, "sender").equals(uid) ? J.s(c, "receiver") : J.s(c, "sender"), J.s(me, "name") + " accepted your request", J.o("activity", "profile", "id", uid));
                return J.ok2();
            }
            case "conversation": {
                // One connection id, or a comma list of them for a broadcast.
                List<JsonObject> to = new ArrayList<>();
                // Every id is resolved before any message is written, so one unknown or rejected
                // connection fails the whole broadcast with nothing sent.
                for (String id : q.p("connection_id").split(",")) {
                    JsonObject c = st.get("connections", id.trim());
                    if (c == null) c = st.connection(uid, id.trim());
                    if (c == null || J.s(c, "status").startsWith("-")) return J.fail("connection_id", "You are not connected");
                    to.add(c);
                }
                for (JsonObject c : to) {
                    String other = J.s(c, "sender").equals(uid) ? J.s(c, "receiver") : J.s(c, "sender");
                    // Each message starts unseen; thread() marks it seen once the receiver reads
                    // it, and contact() counts the unseen ones.
                    st.add("messages", J.o("connection", J.s(c, "id"), "sender", uid, "receiver", other, "message", q.p("message"), "seen", false));
                    notify(other, J.s(me, "name") + ": " + q.p("message"), J.o("activity", "chat", "id", uid));
                }
                return J.ok2();
            }
            case "inMail": {
                // This failure has its own shape, status "0" with an error object, unlike the
                // J.fail answers of the other actions.
                if (st.user(q.p("receiver")) == null) return J.o("status", "0", "error", J.o("message", "No such user"));
                st.add("inmails", J.o("sender", uid, "receiver", q.p("receiver"), "subject", q.p("subject"), "message", q.p("message")));
                notify(q.p("receiver"), J.s(me, "name") + " sent you an X-mail: " + q.p("subject"), J.o("activity", "profile", "id", uid));
                return J.ok2();
            }
            case "invite": {
                // An invite to an event is kept against its current edition, where the invite list and the journey read it.
                JsonObject invited = st.event(q.p("entity_id"));
                // An entity id that names no event is stored unchanged.
                String entity = invited != null ? J.s(st.edition(invited, null), "id") : q.p("entity_id");
                // Invitees come from invitee_id, or from invitee_emails when that is empty; blank
                // entries in the comma list are skipped, and only invitees st.user finds get a
                // notification.
                for (String to : (q.p("invitee_id").isEmpty() ? q.p("invitee_emails") : q.p("invitee_id")).split(","))
                    if (!to.trim().isEmpty()) {
                        st.add("invites", J.o("sender", uid, "invitee", to.trim(), "entity", entity, "type", q.p("invite_type"), "status", "0"));
                        if (st.user(to.trim()) != null) notify(to.trim(), J.s(me, "name") + " invited you to an event", J.o("activity", "event", "id", st.eventOfEdition(entity)));
                    }
                return J.ok2();
            }
            case "speaker":
                // Following a speaker writes entity "speaker_<id>", which profile() reads for
                // followStatus and the follower count and followed() lists under following.
                return follow(uid, "speaker_" + q.p("speaker_id"), "1");
            case "venue_follow":
            case "company_follow":
                // Status "0" or "-1" unfollows; any other value, empty included, follows.
                return follow(uid, q.p("entity"), q.p("status"));
            case "userInterest":
                // An empty confirm counts as "1".
                return interest(uid, q.p("interest"), q.p("interestValue"), q.p("confirm").isEmpty() ? "1" : q.p("confirm"));
            case "signup":
                // Each pair maps a form key to the user field it sets; only keys present in the
                // form are written, and since userCompany comes after company it wins when both
                // are sent.
                for (String[] k : new String[][]{{"showme", "showme"}, {"introduceme", "introduceme"}, {"name", "name"}, {"designation", "designation"},
                        {"company", "company"}, {"userCompany", "company"}, {"city", "city"}, {"country", "country"}, {"about", "about"}, {"phone", "phone"}, {"phoneCode", "phoneCode"}})
                    if (q.f.containsKey(k[0])) me.addProperty(k[1], q.p(k[0]));
                return session(me);
            case "mobileVerify":
                me.addProperty("phone", q.p("phone"));
                me.addProperty("phoneCode", q.p("phoneCode"));
                // This "1" is what profile() reports as phoneVerified 1.
                me.addProperty("phoneVerified", "1");
                return J.ok2();
            case "facebookId":
                me.addProperty("facebookId", q.p("facebookId"));
                return J.ok2();
            case "linkedIn":
                me.addProperty("linkedinId", q.p("linkedinId"));
                return J.ok2();
            case "exhibitorconnect":
                // The row with the same user, exhibitor and status is dropped first, so each
                // triple has at most one row, holding the latest meeting value; actions() reads
                // status "2" as a bookmark and "1" as a meeting.
                st.remove("exhibitorActions", x -> J.s(x, "user").equals(uid) && J.s(x, "exhibitor").equals(q.p("exhibitor")) && J.s(x, "status").equals(q.p("status")));
                st.add("exhibitorActions", J.o("user", uid, "exhibitor", q.p("exhibitor"), "status", q.p("status"), "meeting", q.p("meeting")));
                return J.ok2();
            case "enquiry":
                st.add("enquiries", J.o("user", uid, "entity", q.p("entity_id"), "type", q.p("entity_type")));
                return J.ok2();
            case "feedback":
                return feedback(q, uid);
            case "referral":
                // Rows are counted per sender_id in the referralCount of profile().
                st.add("referrals", J.o("user", uid, "sender", q.p("sender_id"), "type", q.p("type"), "entity", q.p("id")));
                return J.ok2();
            case "pass":
                if (st.user(q.p("receiver")) == null) return J.fail("receiver", "No such user");
                // Passed people are left out of opportunities() and recommended() for this user.
                st.add("passes", J.o("user", uid, "receiver", q.p("receiver")));
                return J.ok2();
            case "contactSync":
                return contactSync(uid, q.p("contacts"), q.p("source"));
            default:
                return J.fail("action", "Unknown action " + act);
        }
    }

    /** Phone-book or scanned contacts (JSON array of name, phone, second_phone, email, company, title, event_id) kept as status-10 contacts, once each; published 1 when the e-mail is a member's, else -1 (not on the app yet). */
    private Object contactSync(String uid, String json, String source) {
        JsonArray list;
        // A body that is not a JSON array fails the whole sync before any contact is stored.
        try { list = JsonParser.parseString(json).getAsJsonArray(); } catch (Exception e) { return J.fail("contacts", "Could not read the contacts"); }
        for (JsonElement x : list) {
            JsonObject c = x.getAsJsonObject();
            String email = J.s(c, "email"), phone = J.s(c, "phone");
            // A contact with neither email nor phone is skipped silently.
            if (email.isEmpty() && phone.isEmpty()) continue;
            // Duplicates are judged against the owner's stored contacts, by email ignoring case or
            // by exact phone; because each new contact is added at once, a repeat within the same
            // batch is skipped too.
            if (st.count("contacts", o -> J.s(o, "owner").equals(uid) && ((!email.isEmpty() && J.s(o, "email").equalsIgnoreCase(email)) || (!phone.isEmpty() && J.s(o, "phone").equals(phone)))) > 0) continue;
            st.add("contacts", J.o("owner", uid, "name", J.s(c, "name"), "email", email, "phone", phone, "secondPhone", J.s(c, "second_phone"), "company", J.s(c, "company"),
                    "title", J.s(c, "title"), "event", J.s(c, "event_id"), "status", "10", "published", !email.isEmpty() && st.userByEmail(email) != null ? "1" : "-1", "source", source));
        }
        return J.ok2();
    }

    private Object follow(String uid, String entity, String status) {
        // Removing first keeps at most one row per user and entity, so following twice leaves one
        // row.
        st.remove("follows", f -> J.s(f, "user").equals(uid) && J.s(f, "entity").equals(entity));
        if (!status.equals("0") && !status.equals("-1")) st.add("follows", J.o("user", uid, "entity", entity));
        return J.ok2();
    }

    /** Adds (confirm 1 or 0) or removes (confirm -1) interests; the value is a JSON array or a comma list of ids. */
    private Object interest(String uid, String kind, String value, String confirm) {
        List<String> ids = new ArrayList<>();
        // value "[\"3\",\"7\"]" gives ids 3 and 7; "3, 7" or "3" are not a JSON array, so parsing
        // or getAsJsonArray throws and the comma split below gives 3 and 7, or 3.
        try {
            for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) ids.add(e.getAsString());
        } catch (Exception e) {
            for (String s : value.split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        }
        for (String id : ids) {
            // Each id replaces its earlier row, so posting confirm "0" after "1" changes the value
            // rather than adding a second row.
            st.remove("interests", i -> J.s(i, "user").equals(uid) && J.s(i, "kind").equals(kind) && J.s(i, "value").equals(id));
            if (!confirm.equals("-1")) st.add("interests", J.o("user", uid, "kind", kind, "value", id, "confirmed", confirm));
        }
        return J.ok2();
    }

    private Object feedback(StubServer.Req q, String uid) {
        String ev = q.p("event_id"), ed = q.p("edition_id");
        JsonObject f = null;
        // When several rows match the user, event and feedback_type, the last one st.where returns
        // is updated; otherwise a new row is made with the posted edition_id.
        for (JsonObject x : st.where("feedback", x -> J.s(x, "user").equals(uid) && J.s(x, "event").equals(ev) && J.s(x, "type").equals(q.p("feedback_type"))))
            f = x;
        if (f == null) f = st.add("feedback", J.o("user", uid, "event", ev, "edition", ed, "type", q.p("feedback_type")));
        // Only fields present in the form are written, so a later post can add a rating without
        // wiping the earlier message.
        for (String k : new String[]{"rating", "message", "visited", "comeback"}) if (q.f.containsKey(k)) f.addProperty(k, q.p(k));
        // The key comes from type: type "venue" stores venueAnswer, an empty type stores
        // notVisitedAnswer; myEvent() reads eventAnswer, venueAnswer, organizerAnswer and
        // notVisitedAnswer.
        if (q.f.containsKey("question")) f.addProperty(q.p("type").isEmpty() ? "notVisitedAnswer" : q.p("type") + "Answer", q.p("question"));
        JsonArray media = J.arr(f, "media");
        // Every form key starting with "media[" adds its value to the stored list, so media from
        // earlier posts stays and new ones are appended.
        for (Map.Entry<String, String> e : q.f.entrySet()) if (e.getKey().startsWith("media[")) media.add(e.getValue());
        f.add("media", media);
        return J.ok2("feedback_id", J.s(f, "id"));
    }

    void notify(String userId, String text, JsonObject target) {
        // The target goes into body as a JSON string, for example {"activity":"chat","id":"12"};
        // notifications() returns title and body as stored.
        st.add("notifications", J.o("user", userId, "title", text, "body", target.toString()));
    }

    // ---- profiles ----------------------------------------------------------------------------

    private Object profile(StubServer.Req q) {
        // Anyone may read a profile; user_id or a matching ctoken only decides who the viewer is.
        JsonObject u = st.user(q.p("id"));
        if (u == null) return J.fail1("id", "No such user");
        JsonObject viewer = st.user(q.p("user_id"));
        // With no user_id, a ctoken equal to the profile's own encodeKey makes the owner the
        // viewer, which suppresses the view record and gives connectStatus "no action".
        if (viewer == null && J.s(u, "encodeKey").equals(q.p("ctoken"))) viewer = st.signedIn(u);
        // Only page 1 records a view, and never a self view, so paging through the lists does not
        // count extra views.
        if (viewer != null && viewer != u && q.i("page", 1) == 1)
            st.add("profileViews", J.o("viewer", J.s(viewer, "id"), "viewed", J.s(u, "id")));
        String id = J.s(u, "id"), city = J.s(u, "city"), country = J.s(u, "country");
        JsonObject c = viewer == null ? null : st.connection(J.s(viewer, "id"), id);
        // For a self view the status is empty; "confirmed" is renamed "connected" in basicInfo.
        String status = viewer == u ? "" : st.connectStatus(viewer, id);
        List<String> friends = st.friends(id);
        List<JsonObject> events = v.eventsOf(id);
        // Events are sorted by their current edition's start date as strings, newest first; the
        // visitor list is then paged 10 at a time with the same page number as the connections.
        events.sort(Comparator.comparing((JsonObject e) -> J.s(st.edition(e, null), "startDate")).reversed());
        JsonArray visitor = new JsonArray(), speaker = new JsonArray();
        for (JsonObject e : Store.page(events, q.i("page", 1), 10)) visitor.add(profileEvent(e));
        // Speaker events are every event whose speakers array holds this id, and they are not
        // paged.
        for (JsonObject e : st.where("events", e -> J.arr(e, "speakers").contains(J.el(id)))) speaker.add(profileEvent(e));
        JsonArray conns = new JsonArray();
        for (String f : Store.page(friends, q.i("page", 1), 10)) {
            JsonObject fu = st.user(f);
            conns.add(J.o("id", f, "name", J.s(fu, "name"), "title", st.title(fu), "city", st.cityName(J.s(fu, "city")),
                    "country", st.countryName(J.s(fu, "country")), "profile_picture", v.pic(fu), "membership", st.gold(fu) ? "1" : "0"));
        }
        JsonArray subs = new JsonArray();
        // A subscription row appears once goldEnd has been set, active or expired by st.gold; id
        // "15" is the one service subscription() accepts.
        if (!J.s(u, "goldEnd").isEmpty())
            subs.add(J.o("id", "15", "status", st.gold(u) ? "active" : "expired", "startDate", J.s(u, "goldStart"), "endDate", J.s(u, "goldEnd")));
        // Upcoming counts events whose current edition ends today or later, comparing yyyy-MM-dd
        // strings, which order like the dates they hold.
        int upcoming = (int) events.stream().filter(e -> J.s(st.edition(e, null), "endDate").compareTo(Store.today()) >= 0).count();
        JsonObject checkIn = null;
        // lastCheckin comes from the last action row with checkIn "1".
        for (JsonObject a : st.where("actions", "user", id)) if (J.s(a, "checkIn").equals("1")) checkIn = a;
        JsonObject basic = J.o("id", id, "name", J.s(u, "name"), "email", J.s(u, "email"), "phone", J.s(u, "phone"), "alternatePhone", new JsonArray(),
                "city", city, "country", country, "cityName", st.cityName(city), "countryName", st.countryName(country),
                "userCompany", J.s(u, "company"), "designation", J.s(u, "designation"), "about", J.s(u, "about"),
                "profilepicture", v.pic(u), "profileurl", "https://eventhub.example/profile/" + id,
                "facebookid", J.s(u, "facebookId"), "linkedinid", J.s(u, "linkedinId"), "emailValid", !J.s(u, "email").isEmpty(),
                "emailVerified", J.s(u, "pending").isEmpty() ? 1 : 0, "phoneVerified", J.s(u, "phoneVerified").equals("1") ? 1 : 0,
                "profileScore", v.profileScore(u), "profileComplete", String.valueOf(v.profileScore(u)),
                "showProfile", J.s(u, "showme"), "autointroduce", J.s(u, "introduceme"),
                "followStatus", viewer != null && st.follows(J.s(viewer, "id"), "speaker_" + id) ? "1" : "0",
                "connectStatus", status.equals("confirmed") ? "connected" : status.isEmpty() ? "no action" : status,
                "connectId", c == null ? "" : J.s(c, "id"), "lastCheckin", checkIn == null ? "" : J.s(checkIn, "checkInDate"));
        // Counts are full totals, not paged sizes; referralCount adds invites and referrals sent
        // by this user, and profileViewCount counts every recorded view, repeats included.
        JsonObject stats = J.o("connections", String.valueOf(friends.size()), "connect_count", String.valueOf(friends.size()),
                "allEvents", String.valueOf(events.size()), "event_count", String.valueOf(events.size()), "upcoming_events", upcoming,
                "follower", String.valueOf(st.followers("speaker_" + id)), "matchOfTheDayMail", "0",
                "referralCount", st.count("invites", i -> J.s(i, "sender").equals(id)) + st.count("referrals", i -> J.s(i, "sender").equals(id)),
                "inMailSent", st.count("inmails", i -> J.s(i, "sender").equals(id)),
                "goldUserCount", (int) friends.stream().filter(f -> st.gold(st.user(f))).count(),
                "profileViewCount", st.count("profileViews", p -> J.s(p, "viewed").equals(id)));
        return J.ok(J.o("profileData", J.o("basicInfo", basic, "stats", stats, "subscription", subs,
                "events", J.o("visitor", visitor, "speaker", speaker), "connections", conns)));
    }

    private JsonObject profileEvent(JsonObject e) {
        // Dates and place come from the event's current edition and venue, not from an edition the
        // user chose.
        JsonObject ed = st.edition(e, null), venue = v.venue(e);
        String s = J.s(e, "status");
        // eventType is "1" for type Tradeshow and "2" for anything else; status keeps only the
        // first character of the event's status, or "" when it has none.
        return J.o("id", J.s(e, "id"), "name", J.s(e, "name"), "edition", J.s(ed, "id"), "start_date", J.s(ed, "startDate"), "end_date", J.s(ed, "endDate"),
                "city", st.cityName(J.s(venue, "city")), "country", st.countryName(J.s(venue, "country")),
                "eventType", J.s(e, "type").equals("Tradeshow") ? "1" : "2", "eventStatus", v.eventStatus(e), "status", s.isEmpty() ? "" : s.substring(0, 1));
    }

    // ---- v2/get: connections, messages, requests, my events, opportunities ----------------------

    private Object get(StubServer.Req q) {
        JsonObject u = st.user(q.p("id"));
        // Without a matching ctoken the answer is data.status false, not a failure object.
        if (u == null || !J.s(u, "encodeKey").equals(q.p("ctoken"))) return J.o("data", J.o("status", false));
        String id = J.s(st.signedIn(u), "id");
        int page = q.i("page", 1), max = q.i("max_result", 20);
        // Modes are tested in this order and the first match answers: event=all, opportunity=1,
        // connect=message; otherwise the connection lists below.
        if (q.p("event").equals("all")) return J.o("data", J.o("status", true, "events", J.o("all", myEvents(u, page, max))));
        if (q.p("opportunity").equals("1")) return J.o("data", J.o("status", true, "opportunity", opportunities(u, page, max)));
        if (q.p("connect").equals("message")) return J.o("data", J.o("status", true, "connections", J.o("message", thread(u, q.p("connection_id"), page, max))));
        JsonArray friends = new JsonArray(), chats = new JsonArray(), senders = new JsonArray();
        List<JsonObject> mine = st.where("connections", c -> J.s(c, "sender").equals(id) || J.s(c, "receiver").equals(id));
        List<JsonObject> confirmed = new ArrayList<>(), asked = new ArrayList<>(), talks = new ArrayList<>();
        // Confirmed holds status "1", asked holds requests waiting on the caller, and talks any
        // live connection with a message or an opening note; a pending request the caller sent
        // appears only in talks, and only if it has a note.
        for (JsonObject c : mine) {
            if (J.s(c, "status").equals("1")) confirmed.add(c);
            else if (J.s(c, "status").equals("0") && J.s(c, "receiver").equals(id)) asked.add(c);
            if (!J.s(c, "status").startsWith("-") && (lastMessage(c) != null || !J.s(c, "message").isEmpty())) talks.add(c);
        }
        // Recency is the last message's created time, or the connection's own when there is no
        // message, compared as strings, newest first.
        Comparator<JsonObject> recent = Comparator.comparing((JsonObject c) -> lastMessage(c) == null ? J.s(c, "created") : J.s(lastMessage(c), "created")).reversed();
        confirmed.sort(recent);
        talks.sort(recent);
        // The same page and max_result apply to all three lists, while the counts give each list's
        // full size; messageFriends has no count.
        for (JsonObject c : Store.page(confirmed, page, max)) friends.add(contact(c, id));
        for (JsonObject c : Store.page(talks, page, max)) chats.add(contact(c, id));
        for (JsonObject c : Store.page(asked, page, max)) senders.add(contact(c, id));
        return J.o("data", J.o("status", true, "connections", J.o("friends", J.o("detail", friends, "count", confirmed.size()),
                "messageFriends", J.o("detail", chats), "pending", J.o("sender", J.o("detail", senders, "count", asked.size())))));
    }

    /** One conversation (by connection id or the other user's id), newest first; the caller's unread messages become read. */
    private JsonObject thread(JsonObject u, String connection, int page, int max) {
        String id = J.s(u, "id");
        JsonObject c = st.get("connections", connection);
        // The value is taken as a row id only if the caller is a party to that row; otherwise it
        // is read as the other user's id.
        if (c == null || (!J.s(c, "sender").equals(id) && !J.s(c, "receiver").equals(id))) c = st.connection(id, connection);
        if (c == null) return J.o("detail", new JsonArray());
        JsonObject row = contact(c, id);
        List<JsonObject> msgs = st.where("messages", "connection", J.s(c, "id"));
        // Reversing gives newest first; the opening note is then appended as the oldest entry,
        // with id "c" plus the connection id and seen true.
        java.util.Collections.reverse(msgs);
        JsonArray detail = new JsonArray();
        if (!J.s(c, "message").isEmpty())
            msgs.add(J.o("id", "c" + J.s(c, "id"), "message", J.s(c, "message"), "created", J.s(c, "created"), "sender", J.s(c, "sender"), "seen", true));
        for (JsonObject m : Store.page(msgs, page, max)) {
            // Seen is written into the reply before it is set, so newly read messages show "0" on
            // this read and "1" on the next; only messages on the returned page and addressed to
            // the caller become seen.
            detail.add(J.o("id", J.s(m, "id"), "message", J.s(m, "message"), "sent_on", J.s(m, "created"), "seen", J.s(m, "seen").equals("true") ? "1" : "0", "sendBy", J.s(m, "sender")));
            if (J.s(m, "receiver").equals(id)) m.addProperty("seen", true);
        }
        row.add("detail", detail);
        return row;
    }

    private JsonObject lastMessage(JsonObject c) {
        List<JsonObject> m = st.where("messages", "connection", J.s(c, "id"));
        // The last row st.where returns for the connection, or null when it has none.
        return m.isEmpty() ? null : m.get(m.size() - 1);
    }

    private JsonObject contact(JsonObject c, String me) {
        // The row describes the other party; with no message yet, sender, text and date fall back
        // to the connection's opening note.
        String otherId = J.s(c, "sender").equals(me) ? J.s(c, "receiver") : J.s(c, "sender");
        JsonObject o = st.user(otherId), last = lastMessage(c);
        // Only messages addressed to me count, so one's own sent messages never raise the unseen
        // number.
        int unseen = st.count("messages", m -> J.s(m, "connection").equals(J.s(c, "id")) && J.s(m, "receiver").equals(me) && !J.s(m, "seen").equals("true"));
        return J.o("id", otherId, "name", J.s(o, "name"), "connect_id", J.s(c, "id"), "connectStatus", J.s(c, "status"),
                "sendBy", last == null ? J.s(c, "sender") : J.s(last, "sender"), "last_message", last == null ? J.s(c, "message") : J.s(last, "message"),
                "last_message_date", last == null ? J.s(c, "created") : J.s(last, "created"), "unseen_message", String.valueOf(unseen),
                "profile_picture", v.pic(o), "title", st.title(o), "designation", J.s(o, "designation"),
                "city", st.cityName(J.s(o, "city")), "country", st.countryName(J.s(o, "country")), "membership", st.gold(o) ? "1" : "0",
                "meetingTime", J.s(c, "meetingTime"));
    }

    private JsonObject myEvents(JsonObject u, int page, int max) {
        String id = J.s(u, "id");
        List<JsonObject> up = new ArrayList<>(), past = new ArrayList<>();
        // Each action row goes to upcoming when the edition it names, or the current one when it
        // names none, ends today or later; rows whose event is gone are dropped.
        for (JsonObject a : st.where("actions", "user", id)) {
            JsonObject e = st.event(J.s(a, "event"));
            if (e == null) continue;
            (J.s(st.edition(e, J.s(a, "edition")), "endDate").compareTo(Store.today()) >= 0 ? up : past).add(a);
        }
        JsonArray upcoming = new JsonArray(), expired = new JsonArray();
        // Both lists are paged with the same page and max.
        for (JsonObject a : Store.page(up, page, max)) upcoming.add(myEvent(u, a));
        for (JsonObject a : Store.page(past, page, max)) expired.add(myEvent(u, a));
        return J.o("upcoming", J.o("detail", upcoming), "expired", J.o("detail", expired));
    }

    private JsonObject myEvent(JsonObject u, JsonObject a) {
        JsonObject e = st.event(J.s(a, "event")), ed = st.edition(e, J.s(a, "edition")), venue = v.venue(e);
        String eid = J.s(e, "id"), uid = J.s(u, "id");
        JsonArray vis = new JsonArray();
        // At most the first five visitors are shown, and those with no user row are skipped, while
        // visitorsCount below counts every visitor.
        for (JsonObject x : Store.slice(st.visitors(eid), 0, 5)) {
            JsonObject p = st.user(J.s(x, "user"));
            if (p != null) vis.add(J.o("id", J.s(p, "id"), "name", J.s(p, "name"), "title", st.title(p), "profilePicture", v.pic(p),
                    "location", v.location(J.s(p, "city"), J.s(p, "country"))));
        }
        JsonObject fb = J.o();
        // The last non pre_event feedback row of the user for this event fills feedback; a
        // pre_event row only sets preFeedback.
        for (JsonObject f : st.where("feedback", f -> J.s(f, "user").equals(uid) && J.s(f, "event").equals(eid))) {
            if (J.s(f, "type").equals("pre_event")) continue;
            fb = J.o("rating", J.s(f, "rating"), "comeback", J.s(f, "comeback"), "eventAnswer", J.s(f, "eventAnswer"), "venueAnswer", J.s(f, "venueAnswer"),
                    "organizerAnswer", J.s(f, "organizerAnswer"), "eventAnswerNotvisited", J.s(f, "notVisitedAnswer"), "message", J.s(f, "message"),
                    "attend_status", J.s(f, "visited"), "media", media(J.arr(f, "media")));
        }
        boolean pre = st.count("feedback", f -> J.s(f, "user").equals(uid) && J.s(f, "event").equals(eid) && J.s(f, "type").equals("pre_event")) > 0;
        String action = J.s(a, "action");
        // flag is 2 for a bookmark and 1 otherwise; connectionsCount counts friends with any
        // action on the event; badge_detail is empty without a registration id, else one entry
        // whose URLs are built from it.
        return J.o("id", eid, "flag", action.equals("bookmark") ? 2 : 1, "status", v.eventStatus(e), "userAction", action,
                "visitorsCount", String.valueOf(st.visitors(eid).size()), "visitorId", J.s(a, "registrationId"),
                "connectionsCount", String.valueOf(st.friends(uid).stream().filter(f -> !st.action(f, eid).isEmpty()).count()),
                "name", J.s(e, "name"), "start_date", J.s(ed, "startDate"), "end_date", J.s(ed, "endDate"), "showme", J.s(u, "showme"),
                "autoIntroduce", J.s(u, "introduceme"), "city", st.cityName(J.s(venue, "city")), "country", st.countryName(J.s(venue, "country")),
                "url", "https://eventhub.example/" + J.s(e, "shortName"), "visitors", vis, "eventType", J.s(e, "type"), "edition", J.s(ed, "id"),
                "feedback", fb, "preFeedback", pre ? J.o("preStatus", "1") : J.o(),
                "badge_detail", J.s(a, "registrationId").isEmpty() ? new JsonArray() : J.a(J.o("badge_id", J.s(a, "registrationId"),
                        "qr_code", "https://images.example/badge/qr/" + J.s(a, "registrationId") + ".png", "bar_code", "https://images.example/badge/bar/" + J.s(a, "registrationId") + ".png",
                        "badge_url", "https://eventhub.example/badge/" + J.s(a, "registrationId"))));
    }

    private JsonArray media(JsonArray urls) {
        JsonArray out = new JsonArray();
        int i = 0;
        // Ids are numbered from 1 in list order: two URLs get ids "1" and "2".
        for (JsonElement e : urls) out.add(J.o("id", String.valueOf(++i), "url", e.getAsString()));
        return out;
    }

    /** People at the same events as the user, not yet connected, with the shared events. */
    private JsonArray opportunities(JsonObject u, int page, int max) {
        String id = J.s(u, "id");
        // The LinkedHashMap keeps people in the order first met, so pages stay stable between
        // calls; each person gets one entry per shared event, so someone at two of the user's
        // events has opportunity 2.
        Map<String, List<JsonObject>> shared = new java.util.LinkedHashMap<>();
        // The user, anyone already in any connection state with them and anyone they have passed
        // are skipped.
        for (JsonObject a : st.where("actions", "user", id))
            for (JsonObject b : st.visitors(J.s(a, "event")))
                if (!J.s(b, "user").equals(id) && st.connectStatus(u, J.s(b, "user")).isEmpty()
                        && st.count("passes", x -> J.s(x, "user").equals(id) && J.s(x, "receiver").equals(J.s(b, "user"))) == 0)
                    shared.computeIfAbsent(J.s(b, "user"), k -> new ArrayList<>()).add(st.event(J.s(a, "event")));
        JsonArray out = new JsonArray();
        // Paging counts people, not events.
        for (String other : Store.page(new ArrayList<>(shared.keySet()), page, max)) {
            JsonObject o = st.user(other);
            JsonArray evs = new JsonArray();
            for (JsonObject e : shared.get(other)) {
                JsonObject ed = st.edition(e, null), venue = v.venue(e);
                evs.add(J.o("id", J.s(e, "id"), "name", J.s(e, "name"), "startDate", J.s(ed, "startDate"), "endDate", J.s(ed, "endDate"),
                        "location", v.location(J.s(venue, "city"), J.s(venue, "country"))));
            }
            JsonObject card = v.user(o, u);
            card.addProperty("opportunity", shared.get(other).size());
            // userAction is the other person's action on the first shared event.
            card.addProperty("userAction", st.action(other, J.s(shared.get(other).get(0), "id")));
            // "follow": not connected yet, so the row offers Connect ("connect" would open the chat).
            card.addProperty("relationType", "follow");
            card.add("event", evs);
            out.add(card);
        }
        return out;
    }

    // ---- v1/user/me --------------------------------------------------------------------------

    private Object me(StubServer.Req q) {
        // The user is looked up by id alone; the include parameter decides which parts are built.
        JsonObject u = st.user(q.p("id"));
        if (u == null) return J.fail1("id", "No such user");
        // include is matched by substring, so "contacts,stats" builds both and any text containing
        // "invite" builds the invite part.
        String id = J.s(u, "id"), include = q.p("include");
        JsonObject data = new JsonObject();
        if (include.contains("contacts")) data.add("contacts", contacts(u, q));
        if (include.contains("stats")) {
            List<String> friends = st.friends(id);
            // pending counts requests waiting on this user; totalContacts and connections both
            // equal the number of confirmed friends.
            data.add("stats", J.o("pending", String.valueOf(st.count("connections", c -> J.s(c, "receiver").equals(id) && J.s(c, "status").equals("0"))),
                    "totalContacts", String.valueOf(friends.size()), "connections", String.valueOf(friends.size())));
        }
        if (include.contains("interests")) {
            JsonObject in = new JsonObject();
            for (String kind : new String[]{"industry", "product", "opportunity"}) {
                JsonArray list = new JsonArray();
                for (JsonObject i : st.where("interests", i -> J.s(i, "user").equals(id) && J.s(i, "kind").equals(kind) && Store.inList(q.p("interestConfirmed"), J.s(i, "confirmed")))) {
                    // product reads products, industry reads categories and opportunity reads
                    // opportunities; a value with no named row comes back as its raw id.
                    JsonObject named = st.get(kind.equals("product") ? "products" : kind.equals("industry") ? "categories" : "opportunities", J.s(i, "value"));
                    list.add(J.o("id", J.s(i, "id"), "value", J.s(i, "value"), "confirmed", J.s(i, "confirmed"), "interestValue", named == null ? J.s(i, "value") : J.s(named, "name")));
                }
                in.add(kind, list);
            }
            data.add("interests", in);
        }
        if (include.contains("invite")) {
            String entity = q.p("entityId");
            JsonArray list = new JsonArray();
            int confirm = 0;
            // Invites match only when entityId equals the entity the invite action stored, which
            // for an event is its current edition's id.
            List<JsonObject> sent = st.where("invites", i -> J.s(i, "sender").equals(id) && J.s(i, "entity").equals(entity));
            for (JsonObject i : sent) {
                JsonObject o = st.user(J.s(i, "invitee"));
                String ev = st.eventOfEdition(entity);
                // An invitee counts as joined when they have any action on the event behind the
                // edition.
                boolean joined = o != null && !st.action(J.s(o, "id"), ev).isEmpty();
                if (joined) confirm++;
                if (o != null) list.add(J.o("userId", J.s(o, "id"), "userName", J.s(o, "name"), "cityId", J.s(o, "city"), "cityName", st.cityName(J.s(o, "city")),
                        "countryId", J.s(o, "country"), "countryName", st.countryName(J.s(o, "country")), "profilePicture", v.pic(o),
                        "inviteStatus", joined ? "1" : "0", "membership", st.gold(o) ? "1" : "0"));
            }
            // Every sent invite counts in TotalInvite and pending, but only invitees st.user finds
            // are listed: three invites, one to someone st.user cannot find and one joined, give
            // TotalInvite 3, confirm 1, pending 2 and two list rows.
            data.add("summary", J.o("TotalInvite", sent.size(), "confirm", confirm, "pending", sent.size() - confirm));
            data.add("invite", list);
        }
        return J.ok(data);
    }

    /** Connections (status 1), blocked people (-2) and phone-book contacts (10) of the user. */
    private JsonObject contacts(JsonObject u, StubServer.Req q) {
        String id = J.s(u, "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.all("connections")) {
            if (!J.s(c, "sender").equals(id) && !J.s(c, "receiver").equals(id)) continue;
            String status = J.s(c, "status");
            if (!Store.inList(q.p("status"), status)) continue;
            // Only status "1" and "-2" connections pass, after the status filter, so pending and
            // rejected ones never appear here.
            if (!status.equals("1") && !status.equals("-2")) continue;
            JsonObject o = st.user(J.s(c, "sender").equals(id) ? J.s(c, "receiver") : J.s(c, "sender"));
            JsonObject row = v.user(o, u);
            JsonObject ev = st.event(J.s(c, "event"));
            row.addProperty("event", ev == null ? "" : J.s(ev, "name"));
            row.addProperty("eventId", J.s(c, "event"));
            row.addProperty("status", status);
            row.addProperty("connectionId", J.s(c, "id"));
            row.addProperty("hasEmail", !J.s(o, "email").isEmpty());
            row.addProperty("hasPhone", !J.s(o, "phone").isEmpty());
            row.addProperty("email", J.s(o, "email"));
            row.addProperty("phone", J.s(o, "phone"));
            row.addProperty("published", "1");
            row.addProperty("source", "app");
            row.addProperty("connected", J.s(c, "created"));
            rows.add(row);
        }
        // Stored contacts (phone book and cards) are filtered by status and published, and carry
        // no connection id and membership "0".
        for (JsonObject c : st.where("contacts", "owner", id)) {
            if (!Store.inList(q.p("status"), J.s(c, "status")) || !Store.inList(q.p("published"), J.s(c, "published"))) continue;
            rows.add(J.o("id", J.s(c, "id"), "name", J.s(c, "name"), "event", "", "title", J.s(c, "title"), "status", J.s(c, "status"),
                    "profilePicture", "", "connectionId", "", "location", v.location(J.s(c, "city"), J.s(c, "country")),
                    "hasEmail", !J.s(c, "email").isEmpty(), "hasPhone", !J.s(c, "phone").isEmpty(), "email", J.s(c, "email"), "phone", J.s(c, "phone"),
                    "published", J.s(c, "published"), "source", J.s(c, "source"), "bcard", J.s(c, "bcard"), "membership", "0", "connected", J.s(c, "created")));
        }
        String qs = q.p("q").toLowerCase();
        // contactType bcard keeps only rows with a card picture; then every row must contain q in
        // its name, ignoring case, and pass the city, country and event filters.
        if (q.p("contactType").equals("bcard")) rows.removeIf(r -> J.s(r, "bcard").isEmpty());
        rows.removeIf(r -> !J.s(r, "name").toLowerCase().contains(qs)
                || !Store.inList(q.p("city"), J.s(r.getAsJsonObject("location"), "cityId"))
                || !Store.inList(q.p("country"), J.s(r.getAsJsonObject("location"), "countryId"))
                || !Store.inList(q.p("event"), J.s(r, "eventId")));
        String sort = q.p("sortBy");
        // An empty sortBy or one starting with "name" sorts by name ascending; any other sorts by
        // connected date, newest first, and a "desc" suffix reverses either, so "namedesc" runs Z
        // to A and "connected_desc" oldest first.
        Comparator<JsonObject> cmp = sort.startsWith("name") || sort.isEmpty() ? Comparator.comparing(r -> J.s(r, "name").toLowerCase()) : Comparator.comparing((JsonObject r) -> J.s(r, "connected")).reversed();
        if (sort.endsWith("desc")) cmp = cmp.reversed();
        rows.sort(cmp);
        // total is the count after filtering, before offset and max (defaults 0 and 50) cut the
        // page.
        return J.o("data", J.a(Store.slice(rows, q.i("offset", 0), q.i("max", 50))), "total", rows.size());
    }

    // ---- v1/user/actions ---------------------------------------------------------------------

    private Object actions(StubServer.Req q) {
        // The user is found by id with no ctoken check and passed through st.signedIn.
        JsonObject u = st.signedIn(st.user(q.p("id")));
        if (u == null) return J.fail1("id", "No such user");
        String id = J.s(u, "id");
        // include is a comma list; "all" is replaced by the four follow kinds, and the set drops
        // duplicates.
        Set<String> inc = new LinkedHashSet<>(java.util.Arrays.asList(q.p("include").split(",")));
        if (inc.remove("all")) inc.addAll(java.util.Arrays.asList("events", "venues", "following", "organizers"));
        boolean detail = q.p("detail").equals("1");
        int offset = q.i("offset", 0), max = q.i("max", 1000);
        JsonObject data = new JsonObject(), stats = new JsonObject();
        // Each kind builds one map, added under its own name at the bottom; branches that continue
        // (polls, follow lists in detail mode, unknown kinds) add their own result or nothing.
        for (String k : inc) {
            JsonObject map = new JsonObject();
            switch (k) {
                case "eventActions":
                    // One entry per action row keyed by event, so a later row for the same event
                    // overwrites the value.
                    for (JsonObject a : st.where("actions", "user", id)) map.addProperty(J.s(a, "event"), J.s(a, "action"));
                    break;
                case "editionActions":
                    for (JsonObject a : st.where("actions", "user", id)) if (!J.s(a, "edition").isEmpty()) map.addProperty(J.s(a, "edition"), J.s(a, "action"));
                    break;
                case "eventFeeds":
                    for (JsonObject a : st.where("feedResponses", "user", id))
                        if (!J.s(a, "type").equals("comment") && !J.s(a, "type").equals("view"))
                            map.addProperty(J.s(a, "feed"), J.s(a, "type").equals("spam") ? "spam" : J.s(a, "type") + "d");
                    break;
                case "getFeedbackLikes":
                    for (JsonObject a : st.where("feedbackResponses", "user", id))
                        if (J.s(a, "type").endsWith("like")) map.addProperty(J.s(a, "feedback"), J.s(a, "type").equals("like") ? "1" : "-1");
                    break;
                case "videoLikes":
                    for (JsonObject a : st.where("videoResponses", "user", id))
                        if (J.s(a, "comment").isEmpty() && J.s(a, "type").equals("like")) map.addProperty(J.s(a, "video"), "like");
                    // The same map is added as video here and again as videoLikes after the break.
                    data.add("video", map);
                    break;
                case "commentLikes":
                    for (JsonObject a : st.where("videoResponses", "user", id)) if (!J.s(a, "comment").isEmpty() && J.s(a, "type").endsWith("like")) map.addProperty(J.s(a, "comment"), J.s(a, "type"));
                    break;
                case "connects":
                    for (JsonObject c : st.all("connections")) {
                        if (!J.s(c, "sender").equals(id) && !J.s(c, "receiver").equals(id)) continue;
                        String other = J.s(c, "sender").equals(id) ? J.s(c, "receiver") : J.s(c, "sender");
                        String s = J.s(c, "status");
                        // "-2" reads as spam and "-1" as rejected; other statuses are described by
                        // st.connectStatus.
                        map.addProperty(other, s.equals("-2") ? "spam" : s.equals("-1") ? "rejected" : st.connectStatus(u, other));
                    }
                    break;
                case "exhibitorBookmark":
                case "exhibitorMeetings":
                    // Status "2" rows are bookmarks and give "1"; status "1" rows are meetings and
                    // give the stored meeting value.
                    String status = k.equals("exhibitorBookmark") ? "2" : "1";
                    for (JsonObject a : st.where("exhibitorActions", x -> J.s(x, "user").equals(id) && J.s(x, "status").equals(status)))
                        map.addProperty(J.s(a, "exhibitor"), status.equals("1") ? J.s(a, "meeting") : "1");
                    break;
                case "polls": {
                    JsonArray polls = new JsonArray();
                    Map<String, JsonArray> byFeed = new java.util.LinkedHashMap<>();
                    // Answers are grouped by feed in first-seen order, each group becoming one
                    // poll with its mapping and answer pairs.
                    for (JsonObject a : st.where("pollAnswers", "user", id))
                        byFeed.computeIfAbsent(J.s(a, "feed"), f -> new JsonArray()).add(J.o("pollMappingId", J.s(a, "mapping"), "answer", J.s(a, "answer")));
                    for (Map.Entry<String, JsonArray> e : byFeed.entrySet()) polls.add(J.o("id", e.getKey(), "question", e.getValue()));
                    data.add("polls", polls);
                    continue;
                }
                case "events":
                case "venues":
                case "organizers":
                case "following": {
                    List<JsonObject> list = followed(u, k);
                    // The count is set in both modes; with detail "1" the list itself is returned,
                    // sliced by offset and max (default 1000), else a map of ids to "1".
                    stats.addProperty(k, String.valueOf(list.size()));
                    if (detail) { data.add(k, J.a(Store.slice(list, offset, max))); continue; }
                    // Event items are keyed by their event id, the others by id.
                    for (JsonObject o : list) map.addProperty(J.s(o, k.equals("events") ? "event" : "id"), "1");
                    break;
                }
                default:
                    continue;
            }
            data.add(k, map);
        }
        JsonObject out = J.ok(data);
        out.add("stats", stats);
        return out;
    }

    /** What the user follows: events (interest, going, bookmark), venues, organisers, people. */
    private List<JsonObject> followed(JsonObject u, String kind) {
        String id = J.s(u, "id");
        List<JsonObject> out = new ArrayList<>();
        if (kind.equals("events")) {
            for (JsonObject a : st.where("actions", "user", id)) {
                JsonObject e = st.event(J.s(a, "event"));
                if (e == null) continue;
                // Each action row gives one item for the edition it names; following is the number
                // of users interested in the event.
                JsonObject item = v.event(e, u, 0), ed = st.edition(e, J.s(a, "edition"));
                item.addProperty("event", J.s(e, "id"));
                item.addProperty("edition", J.s(ed, "id"));
                item.addProperty("imageUrl", J.s(item, "logo"));
                item.addProperty("following", String.valueOf(v.countAction(J.s(e, "id"), "interested")));
                out.add(item);
            }
            return out;
        }
        // The entity prefix picks the kind; following takes user_ rows and also speaker_ rows,
        // which the speaker action writes.
        String prefix = kind.equals("venues") ? "venue_" : kind.equals("organizers") ? "company_" : "user_";
        for (JsonObject f : st.where("follows", "user", id)) {
            String entity = J.s(f, "entity");
            if (!entity.startsWith(prefix) && !(kind.equals("following") && entity.startsWith("speaker_"))) continue;
            // The id is everything after the first underscore, so "company_42" gives "42"; follows
            // whose target is gone are skipped.
            String oid = entity.substring(entity.indexOf('_') + 1);
            if (kind.equals("venues") && st.get("venues", oid) != null) out.add(v.venueItem(st.get("venues", oid), 0, 0));
            else if (kind.equals("organizers") && st.get("companies", oid) != null) out.add(v.company(st.get("companies", oid)));
            else if (kind.equals("following") && st.user(oid) != null) {
                JsonObject p = v.user(st.user(oid), u);
                p.addProperty("imageUrl", v.pic(st.user(oid)));
                p.addProperty("followers", String.valueOf(st.followers(entity)));
                out.add(p);
            }
        }
        return out;
    }

    // ---- people search -----------------------------------------------------------------------

    /** v1/user/search: people with an upcoming event, filtered by category, place, keyword, distance; not the user signed in on the device (the request names nobody). */
    private Object search(StubServer.Req q) {
        String qs = q.p("q").toLowerCase();
        double lat = q.d("lat", 0, 0), lng = q.d("long", 0, 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : st.all("users")) {
            // Pending and hidden users, and the id st.signedIn holds, are left out.
            if (u.has("pending") || J.s(u, "showme").equals("0") || J.s(u, "id").equals(st.signedIn)) continue;
            JsonObject ev = null;
            // The first event in v.eventsOf order whose current edition ends today or later is the
            // one used; a person without one is not listed.
            for (JsonObject e : v.eventsOf(J.s(u, "id")))
                if (J.s(st.edition(e, null), "endDate").compareTo(Store.today()) >= 0) { ev = e; break; }
            if (ev == null) continue;
            JsonObject venue = v.venue(ev);
            // q is matched against name plus title, ignoring case.
            if (!qs.isEmpty() && !(J.s(u, "name") + " " + st.title(u)).toLowerCase().contains(qs)) continue;
            if (!Store.inList(q.p("city"), J.s(u, "city")) || !Store.inList(q.p("country"), J.s(u, "country"))) continue;
            if (!q.p("category").isEmpty() && !shares(J.arr(ev, "category"), q.p("category"))) continue;
            // The distance filter applies only when lat or long is non-zero, with a radius of 200
            // km by default.
            if ((lat != 0 || lng != 0) && Store.distanceKm(lat, lng, J.d(venue, "lat"), J.d(venue, "lng")) > q.i("radius", 200)) continue;
            JsonObject row = v.user(u, null), ed = st.edition(ev, null);
            row.add("event", J.o("id", J.s(ev, "id"), "name", J.s(ev, "name"), "startDate", J.s(ed, "startDate"), "endDate", J.s(ed, "endDate")));
            rows.add(row);
        }
        // offset and max default to 0 and 50, and no total is returned.
        return J.ok(J.a(Store.slice(rows, q.i("offset", 0), q.i("max", 50))));
    }

    private static boolean shares(JsonArray ids, String csv) {
        // True when any id in the array is in the comma list.
        for (JsonElement e : ids) if (Store.inList(csv, e.getAsString())) return true;
        return false;
    }

    /** index.php/search?type=user: a flat array of people who share the caller's interests, with their next event. */
    private Object recommended(StubServer.Req q) {
        JsonObject me = st.user(q.p("user_id"));
        // A wrong ctoken drops the caller, so the list is built as for nobody signed in and no one
        // is excluded for connections or passes.
        if (me != null && !J.s(me, "encodeKey").equals(q.p("ctoken"))) me = null;
        st.signedIn(me);
        JsonArray out = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : st.all("users")) {
            if (u == me || u.has("pending") || J.s(u, "showme").equals("0")) continue;
            if (me != null && !st.connectStatus(me, J.s(u, "id")).isEmpty()) continue;
            final String other = J.s(u, "id"), mine = J.s(me, "id");
            if (me != null && st.count("passes", x -> J.s(x, "user").equals(mine) && J.s(x, "receiver").equals(other)) > 0) continue;
            rows.add(u);
        }
        // Paging uses page and max_result, defaults 1 and 20, over the people who passed the
        // filters.
        for (JsonObject u : Store.page(rows, q.i("page", 1), q.i("max_result", 20))) {
            JsonObject ev = null;
            // Without an industry the loop runs to the end, so ev is the person's last event in
            // v.eventsOf order; with one it stops at the first event in a listed category, else
            // also ends on the last; a person with no events leaves ev null and userAction "".
            for (JsonObject e : v.eventsOf(J.s(u, "id"))) { ev = e; if (!q.p("industry").isEmpty() && shares(J.arr(e, "category"), q.p("industry"))) break; }
            JsonObject ed = st.edition(ev, null), venue = v.venue(ev);
            List<String> friends = st.friends(J.s(u, "id"));
            out.add(J.o("user_id", J.s(u, "id"), "user_name", J.s(u, "name"), "designation", J.s(u, "designation"), "userCompany", J.s(u, "company"),
                    "city_name", st.cityName(J.s(u, "city")), "country_name", st.countryName(J.s(u, "country")), "profilePicture", v.pic(u),
                    "event_id", J.s(ev, "id"), "event_name", J.s(ev, "name"), "venue_name", J.s(venue, "name"),
                    "event_city", st.cityName(J.s(venue, "city")), "event_country", st.countryName(J.s(venue, "country")),
                    "startDate", J.s(ed, "startDate"), "endDate", J.s(ed, "endDate"), "connection_count", String.valueOf(friends.size()),
                    "event_count", String.valueOf(v.eventsOf(J.s(u, "id")).size()), "userAction", ev == null ? "" : st.action(J.s(u, "id"), J.s(ev, "id")),
                    "membership", st.gold(u) ? "1" : "0"));
        }
        return out;
    }

    private Object profileViews(StubServer.Req q) {
        JsonObject u = st.user(q.p("id"));
        if (u == null || !J.s(u, "encodeKey").equals(q.p("ctoken"))) return J.fail1("ctoken", "Please sign in again");
        List<JsonObject> views = st.where("profileViews", "viewed", J.s(u, "id"));
        if (q.p("byDesignation").equals("1")) {
            // The TreeMap sorts designations alphabetically, numbered from 1; each view counts, so
            // a viewer who came twice adds 2.
            Map<String, Integer> counts = new java.util.TreeMap<>();
            for (JsonObject p : views) counts.merge(J.s(st.user(J.s(p, "viewer")), "designation"), 1, Integer::sum);
            JsonArray list = new JsonArray();
            int i = 0;
            for (Map.Entry<String, Integer> e : counts.entrySet()) list.add(J.o("id", String.valueOf(++i), "designation", e.getKey(), "total_count", String.valueOf(e.getValue())));
            // userCount is the number of views, not of distinct viewers.
            return J.ok(J.o("user_by_designation", list, "stats", J.o("userCount", views.size())));
        }
        JsonArray list = new JsonArray();
        // Walking backwards lists views newest first, one row per view.
        for (int i = views.size() - 1; i >= 0; i--) {
            JsonObject p = st.user(J.s(views.get(i), "viewer"));
            JsonObject row = v.user(p, u);
            row.addProperty("timestamp", J.s(views.get(i), "created"));
            list.add(row);
        }
        return J.ok(J.o("profiles", list, "stats", J.o("userCount", views.size())));
    }

    /** A code picture (base64 PNG): a 21x21 module pattern drawn from the SHA-256 of the payload. */
    private Object code(String payload, String badgeId) {
        try {
            // Two digests are joined, the second of the payload with "#" appended, and read as hex
            // digits.
            String h = StubServer.sha256(payload) + StubServer.sha256(payload + "#");
            BufferedImage img = new BufferedImage(21 * 8, 21 * 8, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 21; y++)
                for (int x = 0; x < 21; x++) {
                    // The 441 cells reuse the digits cyclically by cell index, each taking one bit
                    // chosen by (y + x) % 4: cell (0, 0) takes bit 0 of digit 0, cell (x 2, y 1)
                    // bit 3 of digit 23. The picture depends only on the payload, so an id always
                    // gives the same image.
                    int bit = (Character.digit(h.charAt((y * 21 + x) % h.length()), 16) >> ((y + x) % 4)) & 1;
                    // Each cell is an 8 by 8 pixel square, making a 168 by 168 image.
                    for (int dy = 0; dy < 8; dy++) for (int dx = 0; dx < 8; dx++) img.setRGB(x * 8 + dx, y * 8 + dy, bit == 1 ? Color.BLACK.getRGB() : Color.WHITE.getRGB());
                }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return J.o("base64", Base64.getEncoder().encodeToString(out.toByteArray()), "badgeId", badgeId);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private Object notifications(StubServer.Req q) {
        // Notifications are matched by the user parameter with no token, and returned newest
        // first, 20 per page.
        List<JsonObject> mine = st.where("notifications", "user", q.p("user"));
        java.util.Collections.reverse(mine);
        JsonArray out = new JsonArray();
        for (JsonObject n : Store.page(mine, q.i("page", 1), 20))
            out.add(J.o("id", J.s(n, "id"), "title", J.s(n, "title"), "body", J.s(n, "body"), "media", J.s(n, "media"), "created", J.s(n, "created")));
        return out;
    }

    private Object subscription(StubServer.Req q) {
        JsonObject u = st.user(q.p("user"));
        // The caller must match both user and ctoken, and only service "15" is sold.
        if (u == null || !J.s(u, "encodeKey").equals(q.p("ctoken"))) return J.fail("user", "Please sign in again");
        if (!q.p("service").equals("15")) return J.fail("service", "Unknown service");
        // An active subscription keeps its start and is extended by 90 days past its end: 30 days
        // left gives Store.date(120); a lapsed or first one starts today and gets Store.date(90).
        String start = st.gold(u) ? J.s(u, "goldStart") : Store.today();
        u.addProperty("goldStart", start);
        u.addProperty("goldEnd", Store.date((st.gold(u) ? daysUntil(J.s(u, "goldEnd")) : 0) + 90));
        return J.ok2("startDate", J.s(u, "goldStart"), "endDate", J.s(u, "goldEnd"));
    }

    private static int daysUntil(String date) {
        try {
            long ms = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() - new java.text.SimpleDateFormat("yyyy-MM-dd").parse(Store.today()).getTime();
            // Whole days, truncated toward zero; a past date gives a negative count and an
            // unreadable one 0.
            return (int) (ms / 86400000L);
        } catch (Exception e) { return 0; }
    }

    /** LinkedIn's sign-in page: signs in the run's account (-Dlinkedin.account.email / .name) and sends the browser back to redirect_uri with a code. */
    private Object linkedInAuthorize(StubServer.Req q) {
        // Without -Dlinkedin.account.email the page only says so; the name falls back to the
        // email.
        String email = System.getProperty("linkedin.account.email", ""), name = System.getProperty("linkedin.account.name", email);
        if (email.isEmpty() || q.p("redirect_uri").isEmpty()) return "<html><body><p>No LinkedIn account is set for this run.</p></body></html>";
        // The first word of the name becomes first and the rest last: "Ana Maria Lee" gives "Ana"
        // and "Maria Lee", and one word gives an empty last name.
        JsonObject grant = st.add("linkedinTokens", J.o("code", st.token(), "email", email, "first", name.replaceFirst(" .*", ""), "last", name.replaceFirst("^[^ ]* ?", "")));
        // The stored id gets an "li" prefix and serves as the member id that the profile calls
        // return.
        grant.addProperty("id", "li" + J.s(grant, "id"));
        // code is appended with "&" when redirect_uri already has a query and "?" otherwise, and
        // state is echoed as received.
        String back = q.p("redirect_uri") + (q.p("redirect_uri").contains("?") ? "&" : "?") + "code=" + J.s(grant, "code") + "&state=" + q.p("state");
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + back + "\"></head><body><a href=\"" + back + "\">Continue</a></body></html>";
    }

    /** Exchanges a code from the sign-in page for an access token (once). */
    private Object linkedInToken(StubServer.Req q) {
        for (JsonObject t : st.all("linkedinTokens"))
            if (!q.p("code").isEmpty() && J.s(t, "code").equals(q.p("code"))) {
                // Removing the code makes it good for one exchange; a second one falls through to
                // invalid_grant.
                t.remove("code");
                t.addProperty("token", st.token() + st.token());
                // expires_in is in seconds: 5184000 is 60 days.
                return J.o("access_token", J.s(t, "token"), "expires_in", 5184000);
            }
        return J.o("error", "invalid_grant", "error_description", "Unknown or used code");
    }

    /** LinkedIn's profile API: the account behind the bearer token. */
    private Object linkedIn(StubServer.Req q, boolean email) {
        // The bearer token is matched against those linkedInToken issued; a missing or unknown one
        // answers status 401 in the body.
        String token = q.headers.getOrDefault("authorization", "").replaceFirst("^Bearer ", "");
        JsonObject acct = null;
        for (JsonObject t : st.all("linkedinTokens")) if (!token.isEmpty() && J.s(t, "token").equals(token)) acct = t;
        if (acct == null) return J.o("status", 401, "message", "Invalid access token");
        // The email route answers in LinkedIn's elements and handle~ shape; the profile route
        // gives localized en_US names and a picture URL built from the id.
        if (email) return J.o("elements", J.a(J.o("handle", "urn:li:emailAddress:" + J.s(acct, "id"), "handle~", J.o("emailAddress", J.s(acct, "email")))));
        return J.o("id", J.s(acct, "id"), "firstName", J.o("localized", J.o("en_US", J.s(acct, "first"))), "lastName", J.o("localized", J.o("en_US", J.s(acct, "last"))),
                "profilePicture", J.o("displayImage~", J.o("elements", J.a(J.o("identifiers", J.a(J.o("identifier", "https://images.example/user/li/" + J.s(acct, "id") + ".jpg")))))));
    }
}
