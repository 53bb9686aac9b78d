package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in main API of the app (see StubServer), mounted at /api/. The app's WebservicesLinks puts
 * BuildVariantsConstants.API_VERSION ("v593/") first in the path; it is skipped here. Requests are
 * POST forms {@code params=<AES/CBC of the JSON parameters, Base64 with + / = written - _ ,>&__company=CLE}
 * (key and IV: settings api.key / api.iv, as the app's ApisEncryptionUtils); plain form or query
 * parameters are read when there is no "params". Every request must carry the Authorization header
 * "Basic base64(user:password)" of the settings c_game.getU / c_game.getUP when those are set (else
 * HTTP 401). Replies are plain JSON.
 * <p>
 * Endpoints: config/analytics (launch config; the customer too with a valid session), countries
 * (istravel=true: travel countries and ads), user/signup, user/login (unknown e-mail: registration
 * required; wrong password: the message; e-mail not verified: resend-invite section; a session open
 * elsewhere: already-logged-in section unless force_login=1, which closes it), user/resend_email,
 * user/reset_password, user/key_validation_screen, user/validate_key (before login: is the key valid
 * for the e-mail, does the customer exist; afterlogin=true: applies the key to the session's user),
 * user/vip_key, user/profile/{id}, home, user/logout. Log in and sign up issue a session token in
 * data.validation_params.session_token, which the app sends back with every request; profile, home,
 * vip_key and validate_key with afterlogin need a valid one (else HTTP 403, which the app answers by
 * logging out). Users and keys are seeded from data/main-users.json (a key is bound to the e-mail of
 * the user who applied it), config, key screen and countries from main-config.json and
 * main-countries.json, the home screen from main-home.json (per user its savings tile, per asked city its featured
 * merchants, from OffersRoutes). "{self}" in data becomes this API's URL.
 */
public class MainApi implements StubServer.Api {

    private final StubServer server;
    private JsonArray users;
    private JsonArray keys;
    private final Map<String, String> sessions = java.util.Collections.synchronizedMap(new HashMap<>());
    private int tokenCounter;
    /** E-mails the server "sent": {"type": "verification"|"password_reset", "email": ...}. */
    public JsonArray mails;
    /** Server values switched for a test: per path, key → JSON value; reset() clears them. */
    private final Map<String, JsonObject> switches = new HashMap<>();
    /** The routes of the app's other areas, asked in turn for a path this class doesn't serve. */
    private final java.util.List<Routes> areas = new java.util.ArrayList<>();

    /** Main-API routes of one area of the app, with state of its own. */
    public interface Routes {
        /** Back to the seeded state. */
        void reset();

        /** The reply for this path, or null when the area doesn't serve it; user is null without a valid session. */
        StubServer.Reply handle(String path, JsonObject in, JsonObject user, String self);
    }

    public MainApi(StubServer server) {
        this.server = server;
        reset();
        areas.add(new OffersRoutes(this));
        areas.add(new ProductsRoutes(this));
        areas.add(new RedemptionRoutes(this));
        areas.add(new SettingsRoutes(this));
        areas.add(new ProfileRoutes(this));
        areas.add(new LinksRoutes(this));
    }

    /** The area routes of this type (tests read their state). */
    public <T extends Routes> T routes(Class<T> type) {
        for (Routes area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        return null;
    }

    StubServer server() {
        return server;
    }

    /** Back to the seeded state. */
    public synchronized void reset() {
        JsonObject seed = server.data("main-users.json").getAsJsonObject();
        users = seed.getAsJsonArray("users");
        keys = seed.getAsJsonArray("keys");
        sessions.clear();
        for (JsonElement user : users) {
            String token = str(user.getAsJsonObject(), "session_token");
            if (token != null) {
                sessions.put(token, str(user.getAsJsonObject(), "user_id"));
            }
        }
        tokenCounter = 0;
        mails = new JsonArray();
        switches.clear();
        for (Routes area : areas) {
            area.reset();
        }
    }

    /** The stored record of a user (mutable), or null. */
    public synchronized JsonObject user(String email) {
        for (JsonElement user : users) {
            if (email != null && email.equalsIgnoreCase(str(user.getAsJsonObject(), "email"))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new session for the stored user with this e-mail, as the login reply's data (JSON text); null if unknown. */
    public synchronized String storedSession(String email) {
        JsonObject user = user(email);
        return user == null ? null : loginInfo(user, newSession(user), null).toString();
    }

    /**
     * Switches a server value for a test: switchValue("config/analytics", key, value) sets a launch-config value,
     * switchValue("home", key, value) a home-screen value, in every reply of that path; value is JSON text (a string
     * is quoted).
     */
    public synchronized void switchValue(String path, String key, String value) {
        switches.computeIfAbsent(path, p -> new JsonObject()).add(key, new JsonParser().parse(value));
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Request request) {
        StubServer.Reply reply = answer(request);
        JsonObject values = switches.get(request.path.replaceFirst("^v\\d+/", ""));
        if (values != null && reply.status == 200 && reply.body.getAsJsonObject().has("data")) {
            JsonObject data = reply.body.getAsJsonObject().getAsJsonObject("data");
            JsonObject target = data.has("config") ? data.getAsJsonObject("config") : data;
            for (Map.Entry<String, JsonElement> value : values.entrySet()) {
                target.add(value.getKey(), value.getValue());
            }
        }
        return reply;
    }

    private StubServer.Reply answer(StubServer.Request request) {
        String expected = credentials();
        // the ride estimates (OffersRoutes) stand in for a third party's API, which the app calls with that party's key;
        // web views (web/ pages) and image loaders (img/ pictures) send no credentials
        if (expected != null && !request.path.contains("careem/estimates/") && !request.path.startsWith("web/")
                && !request.path.startsWith("img/")
                && !("Basic " + expected).equals(request.headers.getOrDefault("authorization", "").trim())) {
            return new StubServer.Reply(401, StubServer.error("Unauthorized"));
        }
        JsonObject in = parameters(request);
        if (in == null) {
            return error(400, "The request parameters could not be read.");
        }
        String self = "http://" + request.headers.getOrDefault("host", "127.0.0.1:" + StubServer.port()) + "/api/";
        String path = request.path.replaceFirst("^v\\d+/", "");
        JsonObject user = userById(sessions.get(str(in, "session_token")));
        if (path.startsWith("user/profile/")) {
            return user == null ? sessionExpired() : ok(wrap(profile(user)));
        }
        switch (path) {
            case "config/analytics":
                return config(user, self);
            case "countries":
                return countries(in, self);
            case "user/signup":
                return signup(in);
            case "user/login":
                return login(in);
            case "user/resend_email":
                return resendEmail(in);
            case "user/reset_password":
                return resetPassword(in);
            case "user/key_validation_screen":
                JsonObject data = new JsonObject();
                data.add("configurations", server.data("main-config.json").getAsJsonObject().get("key_validation_screen"));
                return ok(wrap(data));
            case "user/validate_key":
                return validateKey(in, user);
            case "user/vip_key":
                return user == null ? sessionExpired() : vipKey(in, user);
            case "home":
                return user == null ? sessionExpired() : home(user, in, self);
            case "user/logout":
                sessions.remove(str(in, "session_token"));
                return ok(result(true, "You have been logged out."));
            default:
                for (Routes area : areas) {
                    StubServer.Reply reply = area.handle(path, in, user, self);
                    if (reply != null) {
                        return reply;
                    }
                }
                return error(404, "no route " + path);
        }
    }

    // ---------------------------------------------------------------- start

    private StubServer.Reply config(JsonObject user, String self) {
        JsonObject data = new JsonObject();
        data.add("config", withSelf(server.data("main-config.json").getAsJsonObject().get("config"), self));
        if (user != null) {
            data.add("customer", profile(user));
        }
        data.add("offer_pinging_pending", user == null ? new JsonArray() : routes(ProfileRoutes.class).pending(user));
        return ok(wrap(data));
    }

    private StubServer.Reply countries(JsonObject in, String self) {
        JsonObject seed = withSelf(server.data("main-countries.json"), self).getAsJsonObject();
        JsonObject data = new JsonObject();
        if ("true".equals(str(in, "istravel"))) {
            data.add("countries", seed.get("travel_countries"));
            data.add("global_travel_ads", seed.get("global_travel_ads"));
        } else {
            data.add("countries", seed.get("countries"));
        }
        return ok(wrap(data));
    }

    // ---------------------------------------------------------------- credentials

    private StubServer.Reply signup(JsonObject in) {
        String email = str(in, "email");
        String password = str(in, "password");
        if (blank(email) || blank(password) || blank(str(in, "firstname")) || blank(str(in, "lastname")) || !email.contains("@")) {
            return error(400, "Please fill in your e-mail, password, first and last name.");
        }
        if (!password.equals(str(in, "confirm_password"))) {
            return error(400, "The passwords do not match.");
        }
        JsonObject reply = loginReply("true", "");
        if (user(email) != null) {
            reply.addProperty("success", "false");
            JsonObject data = new JsonObject();
            data.addProperty("user_already_exist", true);
            data.addProperty("user_already_exist_message", "An account with this e-mail already exists. Please sign in.");
            reply.add("data", data);
            return ok(reply);
        }
        JsonObject user = new JsonObject();
        int id = 100;
        for (JsonElement u : users) {
            id = Math.max(id, Integer.parseInt(str(u.getAsJsonObject(), "user_id")));
        }
        user.addProperty("user_id", String.valueOf(id + 1));
        user.addProperty("email", email);
        user.addProperty("password", password);
        for (String key : new String[]{"firstname", "lastname", "gender", "nationality", "date_of_birth", "country_of_residence", "affiliate_code"}) {
            user.addProperty(key, str(in, key) == null ? "" : str(in, key));
        }
        user.addProperty("member_type", "3");
        user.addProperty("currency", "AED");
        user.addProperty("email_verified", true);
        user.addProperty("push_notifications", "1");
        user.addProperty("is_demographics_updated", "0");
        user.addProperty("verification_state", "0");
        user.addProperty("own_cheers", false);
        users.add(user);
        JsonObject key = usableKey(str(in, "vip_key"), email);
        if (key != null && !key.get("cheers").getAsBoolean()) {
            applyKey(key, user);
        }
        JsonObject data = loginInfo(user, newSession(user), str(in, "device_install_token"));
        data.addProperty("new_user", true);
        data.addProperty("onboarding_status", str(user, "member_type"));
        if (key != null && !key.get("cheers").getAsBoolean()) {
            data.addProperty("vipkey_success_msg", "Your VIP key has been activated.");
        }
        reply.addProperty("message", "Your account has been created.");
        reply.add("data", data);
        return ok(reply);
    }

    private StubServer.Reply login(JsonObject in) {
        String email = str(in, "email");
        if (blank(email) || blank(str(in, "password"))) {
            return error(400, "Please enter your e-mail and password.");
        }
        JsonObject user = user(email);
        JsonObject data = new JsonObject();
        JsonObject reply = loginReply("false", "");
        reply.add("data", data);
        if (user == null) {
            reply.addProperty("success", "true");
            data.addProperty("registration_required", true);
            return ok(reply);
        }
        if (!str(user, "password").equals(str(in, "password"))) {
            reply.remove("data");
            reply.addProperty("message", "The e-mail or password you entered is incorrect.");
            return ok(reply);
        }
        if (!user.get("email_verified").getAsBoolean()) {
            JsonObject section = new JsonObject();
            section.addProperty("title", "Verify your e-mail");
            section.addProperty("message", "Please confirm your e-mail address with the link we sent you.");
            section.addProperty("email", str(user, "email"));
            section.addProperty("btn_txt", "Resend e-mail");
            section.addProperty("show_continue_button", "0");
            section.addProperty("continue_btn_title", "");
            data.add("resend_invite_section", section);
            return ok(reply);
        }
        if (sessions.containsValue(str(user, "user_id")) && !"1".equals(str(in, "force_login"))) {
            JsonObject section = new JsonObject();
            section.addProperty("title", "Already logged in");
            section.addProperty("message", "You are logged in on another device. Log in here and log out there?");
            section.addProperty("yes_button_title", "Yes");
            section.addProperty("no_button_title", "No");
            section.addProperty("image", "");
            data.add("user_already_loggedin_section", section);
            return ok(reply);
        }
        sessions.values().removeIf(id -> id.equals(str(user, "user_id")));
        JsonObject key = usableKey(str(in, "vip_key"), email);
        if (key != null && !key.get("cheers").getAsBoolean()) {
            applyKey(key, user);
        }
        reply.addProperty("success", "true");
        reply.addProperty("message", "You are logged in.");
        reply.add("data", loginInfo(user, newSession(user), str(in, "device_install_token")));
        return ok(reply);
    }

    private StubServer.Reply resendEmail(JsonObject in) {
        JsonObject user = user(str(in, "email"));
        if (user == null) {
            return error(400, "No account was found for this e-mail address.");
        }
        if (user.get("email_verified").getAsBoolean()) {
            return ok(result(false, "This e-mail address is already verified."));
        }
        mail("verification", str(user, "email"));
        return ok(result(true, "We have sent a new verification e-mail to " + str(user, "email") + "."));
    }

    private StubServer.Reply resetPassword(JsonObject in) {
        JsonObject user = user(str(in, "email"));
        if (user == null) {
            return ok(result(false, "No account was found for this e-mail address."));
        }
        mail("password_reset", str(user, "email"));
        JsonObject reply = result(true, "");
        JsonObject data = new JsonObject();
        data.addProperty("message", "We have sent password reset instructions to " + str(user, "email") + ".");
        reply.add("data", data);
        return ok(reply);
    }

    private StubServer.Reply validateKey(JsonObject in, JsonObject sessionUser) {
        String keyText = str(in, "key");
        JsonObject data = new JsonObject();
        JsonObject reply = result(true, "");
        reply.add("data", data);
        if ("true".equals(str(in, "afterlogin"))) {
            if (sessionUser == null) {
                return sessionExpired();
            }
            JsonObject key = usableKey(keyText, str(sessionUser, "email"));
            data.addProperty("validation_status", key != null);
            if (key == null) {
                reply.addProperty("message", "This key is not valid.");
            } else {
                applyKey(key, sessionUser);
                reply.addProperty("message", "Your key has been activated.");
            }
            return ok(reply);
        }
        String email = str(in, "email");
        data.addProperty("validation_status", usableKey(keyText, email) != null);
        data.addProperty("is_customer_exists", user(email) != null);
        return ok(reply);
    }

    private StubServer.Reply vipKey(JsonObject in, JsonObject user) {
        JsonObject key = usableKey(str(in, "vip_key"), str(user, "email"));
        if (key == null) {
            return ok(loginReply("false", "The VIP key you entered is not valid."));
        }
        String token = null;
        for (Map.Entry<String, String> session : sessions.entrySet()) {
            if (session.getValue().equals(str(user, "user_id"))) {
                token = session.getKey();
            }
        }
        JsonObject reply = loginReply("true", "");
        boolean locked = key.get("cheers").getAsBoolean() && !"1".equals(str(in, "is_cheers_condition_agreed"));
        if (!locked) {
            applyKey(key, user);
        }
        JsonObject data = loginInfo(user, token, null);
        data.addProperty("is_cheers", key.get("cheers").getAsBoolean() ? 1 : 0);
        data.addProperty("is_product_unlocked", locked ? 0 : 1);
        if (key.has("location_id")) {
            data.add("location_id", key.get("location_id"));
        }
        data.addProperty("message", locked ? "Please accept the Cheers terms to unlock this product." : "Your VIP key has been activated.");
        reply.add("data", data);
        return ok(reply);
    }

    // ---------------------------------------------------------------- home

    private StubServer.Reply home(JsonObject user, JsonObject in, String self) {
        JsonObject data = withSelf(server.data("main-home.json"), self).getAsJsonObject();
        String year = String.valueOf(java.time.LocalDate.now().getYear());
        for (JsonElement e : data.getAsJsonArray("home_sections")) {
            JsonObject section = e.getAsJsonObject();
            for (JsonElement tile : section.getAsJsonArray("tiles")) {
                // the cover's savings tile: this year's savings and redemptions as the profile counts them, the smiles total
                JsonObject savings = tile.getAsJsonObject().getAsJsonObject("savings");
                if (savings != null) {
                    savings.addProperty("savings_this_year", ProfileRoutes.savings(user, year));
                    savings.addProperty("smiles_earned", user.has("smiles_balance") ? user.get("smiles_balance").getAsInt() : 0);
                    savings.addProperty("offers_used", ProfileRoutes.redemptions(user).stream().filter(r -> str(r, "date").startsWith(year)).count());
                }
            }
            if ("featured".equals(str(section, "identifier"))) {
                JsonArray tiles = routes(OffersRoutes.class).featuredTiles(str(in, "location_id"), self);
                tiles.addAll(section.getAsJsonArray("tiles"));
                section.add("tiles", tiles);
            }
        }
        data.add("validation_params", validationParams(user, str(in, "session_token")));
        data.addProperty("show_upgrade_button", "3".equals(str(user, "member_type")));
        return ok(wrap(data));
    }

    // ---------------------------------------------------------------- users, keys, sessions

    JsonObject userById(String id) {
        for (JsonElement user : users) {
            if (id != null && id.equals(str(user.getAsJsonObject(), "user_id"))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user id of a valid session token, else null (without this API's lock: the gamification stand-in asks it). */
    String sessionUserId(String token) {
        return sessions.get(token);
    }

    /** The user of a session token, or null (for pages that carry the token themselves). */
    synchronized JsonObject userBySession(String token) {
        return userById(sessions.get(token));
    }

    private String newSession(JsonObject user) {
        String token = "session-token-" + str(user, "user_id") + "-" + (++tokenCounter);
        sessions.put(token, str(user, "user_id"));
        return token;
    }

    /** The key if it exists and is free or already bound to this e-mail, else null. */
    private JsonObject usableKey(String text, String email) {
        for (JsonElement element : keys) {
            JsonObject key = element.getAsJsonObject();
            if (text != null && text.equalsIgnoreCase(str(key, "key"))
                    && (str(key, "email") == null || str(key, "email").equalsIgnoreCase(email))) {
                return key;
            }
        }
        return null;
    }

    private void applyKey(JsonObject key, JsonObject user) {
        key.addProperty("email", str(user, "email"));
        user.addProperty("member_type", "2");
        if (key.get("cheers").getAsBoolean()) {
            user.addProperty("own_cheers", true);
        }
    }

    private JsonObject loginInfo(JsonObject user, String token, String installToken) {
        JsonObject data = new JsonObject();
        data.addProperty("registration_required", false);
        data.addProperty("user_id", str(user, "user_id"));
        data.addProperty("member_type", str(user, "member_type"));
        data.addProperty("currency", str(user, "currency"));
        data.addProperty("new_user", false);
        for (String key : new String[]{"push_notifications", "date_of_birth", "nationality", "home_address", "work_address", "is_demographics_updated"}) {
            data.add(key, user.get(key));
        }
        data.addProperty("device_install_token", installToken != null ? installToken : "install-" + str(user, "user_id"));
        data.addProperty("is_cheers", 0);
        data.addProperty("is_product_unlocked", 1);
        data.add("validation_params", validationParams(user, token));
        return data;
    }

    private static JsonObject validationParams(JsonObject user, String token) {
        JsonObject params = new JsonObject();
        params.addProperty("session_token", token);
        params.addProperty("__i", str(user, "user_id"));
        return params;
    }

    static JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"email", "date_of_birth", "do_not_email", "third_do_not_email", "mobile_phone",
                "country_of_residence", "firstname", "lastname", "currency", "membership_expiration_date", "using_trial",
                "member_type", "affiliate_code", "push_notifications", "nationality", "home_address", "work_address",
                "own_cheers", "is_demographics_updated", "verification_state"}) {
            if (user.has(key)) {
                profile.add(key, user.get(key));
            }
        }
        return profile;
    }

    private void mail(String type, String email) {
        JsonObject mail = new JsonObject();
        mail.addProperty("type", type);
        mail.addProperty("email", email);
        mails.add(mail);
    }

    // ---------------------------------------------------------------- protocol

    /** Query and form values, overlaid by the decrypted "params" JSON; null when "params" can't be read. */
    private static JsonObject parameters(StubServer.Request request) {
        JsonObject in = new JsonObject();
        for (Map.Entry<String, java.util.List<String>> entry : request.params.entrySet()) {
            in.addProperty(entry.getKey(), entry.getValue().get(0));
        }
        String sealed = request.param("params");
        if (sealed == null) {
            return in;
        }
        try {
            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(decrypt(sealed)).getAsJsonObject().entrySet()) {
                in.add(entry.getKey(), entry.getValue());
            }
            return in;
        } catch (Exception e) {
            return null;
        }
    }

    /** The app's ApisEncryptionUtils text (AES/CBC/PKCS5, Base64) decrypted with the settings api.key / api.iv. */
    static String decrypt(String sealed) throws Exception {
        String base64 = sealed.replace('-', '+').replace('_', '/').replace(',', '=').replaceAll("\\s", "");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(setting("api.key").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(setting("api.iv").getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** base64("user:password") of the settings, or null when no user is configured. */
    private static String credentials() {
        String user = setting("c_game.getU");
        if (user.isEmpty()) {
            return null;
        }
        String pair = user + ":" + setting("c_game.getUP");
        return Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }

    /** System property, else the environment variable named like it (upper case, '.' as '_'). */
    static String setting(String name) {
        String value = System.getProperty(name);
        if (value == null) {
            value = System.getenv(name.replace('.', '_').toUpperCase(Locale.ROOT));
        }
        return value == null ? "" : value;
    }

    static JsonElement withSelf(JsonElement data, String self) {
        return new JsonParser().parse(data.toString().replace("{self}", self));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JsonObject wrap(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static JsonObject loginReply(String success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        reply.addProperty("http_response", 200);
        return reply;
    }

    static JsonObject result(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        return reply;
    }

    static StubServer.Reply ok(JsonObject body) {
        return StubServer.Reply.ok(body);
    }

    static StubServer.Reply error(int status, String message) {
        JsonObject body = StubServer.error(message);
        body.addProperty("code", status);
        body.addProperty("http_response", status);
        body.addProperty("status_code", status);
        return new StubServer.Reply(status, body);
    }

    static StubServer.Reply sessionExpired() {
        return error(403, "Your session has expired. Please log in again.");
    }
}
