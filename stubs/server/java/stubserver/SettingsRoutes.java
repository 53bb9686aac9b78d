package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in main-API routes of the settings screen and its dialogs (see MainApi.Routes):
 * <ul>
 * <li>web/{privacy_policy, help, rules_of_use, hotel_rules_of_use, eula}: the text pages, as HTML
 * (data/main-settings.json "pages"); web/wallet?user_id=: the user's wallet page (name, e-mail,
 * membership, credit); web/cart?cid=: the products page, whose buttons call the app's JS bridge
 * {@code JSInterface.doProcess("close-view" | "show-offers")}; web/kaligo: the travel partner's
 * sign-in page, showing the token ("ksig=...", the home reply's kaligo_encrypted_string) that the
 * app appended after "&amp;". Web views send no credentials, so MainApi lets web/ through
 * without them.</li>
 * <li>tutorial: the instruction pages ("tutorial").</li>
 * <li>cheers: the cheers rules per location ("cheers_rules"), with today's date.</li>
 * <li>user/update/{id} with "gender" (the demographics form): stores currency, nationality,
 * gender, date_of_birth on the session's user and marks its demographics as updated. Without
 * "gender" the path is left to the profile area.</li>
 * <li>hotels/booking_request: checks the enquiry (names, e-mail, dates, rooms) and stores it in
 * {@link #bookingRequests}.</li>
 * </ul>
 */
public class SettingsRoutes implements MainApi.Routes {

    private static final Pattern UPDATE = Pattern.compile("user/update/(\\d+)");
    private final MainApi api;
    /** The hotel booking enquiries received, in order. */
    public JsonArray bookingRequests;

    public SettingsRoutes(MainApi api) {
        this.api = api;
        reset();
    }

    @Override
    public void reset() {
        bookingRequests = new JsonArray();
    }

    @Override
    public StubServer.Reply handle(String path, JsonObject in, JsonObject user, String self) {
        if (path.startsWith("web/")) {
            return page(path.substring(4), in, seed(), self);
        }
        if (path.equals("cheers")) {
            if (user == null) {
                return MainApi.sessionExpired();
            }
            JsonArray rules = seed().getAsJsonArray("cheers_rules");
            for (JsonElement rule : rules) {
                rule.getAsJsonObject().addProperty("date_today", LocalDate.now().toString());
            }
            JsonObject data = new JsonObject();
            data.add("cheers_rules", rules);
            data.add("delivery_rules", new JsonArray());
            return MainApi.ok(MainApi.wrap(data));
        }
        if (path.equals("tutorial")) {
            JsonObject data = new JsonObject();
            data.add("tutorial", MainApi.withSelf(seed().get("tutorial"), self));
            JsonObject reply = MainApi.wrap(data);
            reply.addProperty("http_response", 200);
            return MainApi.ok(reply);
        }
        Matcher update = UPDATE.matcher(path);
        if (update.matches() && in.has("gender")) {
            if (user == null || !update.group(1).equals(MainApi.str(user, "user_id"))) {
                return MainApi.sessionExpired();
            }
            return demographics(in, user);
        }
        if (path.equals("hotels/booking_request")) {
            return user == null ? MainApi.sessionExpired() : bookingRequest(in, user);
        }
        return null;
    }

    private JsonObject seed() {
        return api.server().data("main-settings.json").getAsJsonObject();
    }

    private StubServer.Reply demographics(JsonObject in, JsonObject user) {
        String gender = MainApi.str(in, "gender");
        if (MainApi.blank(gender) || MainApi.blank(MainApi.str(in, "currency"))) {
            return MainApi.ok(MainApi.result(false, "Please choose your gender and currency."));
        }
        for (String key : new String[]{"currency", "nationality", "date_of_birth"}) {
            if (!MainApi.blank(MainApi.str(in, key))) {
                user.addProperty(key, MainApi.str(in, key));
            }
        }
        user.addProperty("gender", gender.toLowerCase());
        user.addProperty("is_demographics_updated", "1");
        JsonObject reply = MainApi.result(true, "Thank you, your details have been saved.");
        reply.add("data", MainApi.profile(user));
        return MainApi.ok(reply);
    }

    private StubServer.Reply bookingRequest(JsonObject in, JsonObject user) {
        for (String key : new String[]{"first_name", "family_name", "email", "mobile", "check_in_date", "check_out_date", "number_of_rooms"}) {
            if (MainApi.blank(MainApi.str(in, key))) {
                return MainApi.ok(MainApi.result(false, "Please fill in all the required fields."));
            }
        }
        JsonObject reply = MainApi.result(true, "success");
        JsonObject data = new JsonObject();
        reply.add("data", data);
        if (!MainApi.str(in, "email").contains("@")) {
            data.addProperty("is_enquiry_saved", false);
            data.addProperty("message", "Please enter a valid e-mail address.");
            return MainApi.ok(reply);
        }
        JsonObject request = in.deepCopy();
        request.addProperty("user_id", MainApi.str(user, "user_id"));
        bookingRequests.add(request);
        data.addProperty("is_enquiry_saved", true);
        data.addProperty("message", "Thank you " + MainApi.str(in, "first_name") + ", the hotel will reply to "
                + MainApi.str(in, "email") + " about your stay from " + MainApi.str(in, "check_in_date") + ".");
        return MainApi.ok(reply);
    }

    // ---------------------------------------------------------------- web pages

    private StubServer.Reply page(String name, JsonObject in, JsonObject seed, String self) {
        JsonObject pages = seed.getAsJsonObject("pages");
        if (pages.has(name)) {
            JsonObject page = pages.getAsJsonObject(name);
            return html(MainApi.str(page, "title"), "<p>" + MainApi.str(page, "body") + "</p>");
        }
        switch (name) {
            case "wallet": {
                JsonObject user = api.userById(MainApi.str(in, "user_id"));
                if (user == null) {
                    return new StubServer.Reply(404, new com.google.gson.JsonPrimitive(
                            "<html><body><p>No wallet was found.</p></body></html>"));
                }
                String credit = user.has("wallet_credit") ? MainApi.str(user, "wallet_credit") : "0.00";
                return html("Wallet", "<p id=\"owner\">" + MainApi.str(user, "firstname") + " " + MainApi.str(user, "lastname")
                        + " (" + MainApi.str(user, "email") + ")</p><p id=\"membership\">"
                        + ("2".equals(MainApi.str(user, "member_type")) ? "Member" : "Guest")
                        + "</p><p id=\"credit\">" + credit + " " + MainApi.str(user, "currency") + "</p>");
            }
            case "cart": {
                StringBuilder body = new StringBuilder("<ul>");
                for (JsonElement product : seed.getAsJsonArray("cart_products")) {
                    JsonObject p = product.getAsJsonObject();
                    body.append("<li>").append(MainApi.str(p, "name")).append(" - ").append(MainApi.str(p, "price"))
                            .append(" <a href=\"").append(self).append("web/cart?product_id=").append(MainApi.str(p, "id"))
                            .append("\">Buy</a></li>");
                }
                body.append("</ul><button onclick=\"JSInterface.doProcess('show-offers')\">See the offers</button>")
                        .append("<button onclick=\"JSInterface.doProcess('close-view')\">Close</button>");
                return html("Products", body.toString());
            }
            case "kaligo": {
                String token = MainApi.str(in, "ksig");
                return html("Travel partner", MainApi.blank(token) ? "<p>Please sign in.</p>"
                        : "<p>Signed in with your membership (" + token + ").</p>");
            }
            default:
                return null;
        }
    }

    private static StubServer.Reply html(String title, String body) {
        return StubServer.Reply.ok(new com.google.gson.JsonPrimitive("<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>"));
    }

    /**
     * The main API with server values switched for a run (a test mounts it at /api/ in place of
     * MainApi): switchValue("config/analytics", key, value) sets a launch-config value,
     * switchValue("home", key, value) a home-screen value, in every reply of that path; reset()
     * switches them back.
     */
    public static class SwitchedApi extends MainApi {
        private final java.util.Map<String, JsonObject> switches = new java.util.HashMap<>();

        public SwitchedApi(StubServer server) {
            super(server);
        }

        /** value is JSON text (a string is quoted). */
        public synchronized void switchValue(String path, String key, String value) {
            switches.computeIfAbsent(path, p -> new JsonObject()).add(key, new com.google.gson.JsonParser().parse(value));
        }

        @Override
        public synchronized void reset() {
            super.reset();
            if (switches != null) {
                switches.clear();
            }
        }

        @Override
        public synchronized StubServer.Reply handle(StubServer.Request request) {
            StubServer.Reply reply = super.handle(request);
            JsonObject values = switches.get(request.path.replaceFirst("^v\\d+/", ""));
            if (values != null && reply.status == 200 && reply.body.getAsJsonObject().has("data")) {
                JsonObject data = reply.body.getAsJsonObject().getAsJsonObject("data");
                JsonObject target = data.has("config") ? data.getAsJsonObject("config") : data;
                for (java.util.Map.Entry<String, JsonElement> value : values.entrySet()) {
                    target.add(value.getKey(), value.getValue());
                }
            }
            return reply;
        }
    }
}
