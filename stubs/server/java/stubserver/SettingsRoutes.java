package stubserver;

import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in main-API routes of the settings screen and its dialogs (see MainApi.Routes):
 * <ul>
 * <li>web/{privacy_policy, help, rules_of_use, hotel_rules_of_use, eula}: the text pages, as HTML
 * (data/main-settings.json "pages"); web/wallet?user_id=: the user's wallet page (name, e-mail,
 * membership, credit); web/kaligo: the travel partner's
 * sign-in page, showing the token ("ksig=...", the home reply's kaligo_encrypted_string) that the
 * app appended after "&amp;". Web views send no credentials, so MainApi lets web/ through
 * without them.</li>
 * <li>user/update/{id} with "gender" (the demographics form): stores currency, nationality,
 * gender, date_of_birth on the session's user and marks its demographics as updated. Without
 * "gender" the path is left to the profile area.</li>
 * </ul>
 */
public class SettingsRoutes implements MainApi.Routes {

    private static final Pattern UPDATE = Pattern.compile("user/update/(\\d+)");
    private final MainApi api;

    public SettingsRoutes(MainApi api) {
        this.api = api;
        reset();
    }

    @Override
    public void reset() {
        // no state of its own: the demographics are kept on the user record
    }

    @Override
    public StubServer.Reply handle(String path, JsonObject in, JsonObject user, String self) {
        if (path.startsWith("web/")) {
            return page(path.substring(4), in, seed(), self);
        }
        Matcher update = UPDATE.matcher(path);
        if (update.matches() && in.has("gender")) {
            if (user == null || !update.group(1).equals(MainApi.str(user, "user_id"))) {
                return MainApi.sessionExpired();
            }
            return demographics(in, user);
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

    // ---------------------------------------------------------------- web pages

    private StubServer.Reply page(String name, JsonObject in, JsonObject seed, String self) {
        JsonObject pages = seed.getAsJsonObject("pages");
        if (pages.has(name)) {
            JsonObject page = pages.getAsJsonObject(name);
            return StubServer.Reply.page(200, MainApi.str(page, "title"), "<p>" + MainApi.str(page, "body") + "</p>");
        }
        switch (name) {
            case "wallet": {
                JsonObject user = api.userById(MainApi.str(in, "user_id"));
                if (user == null) {
                    return new StubServer.Reply(404, new com.google.gson.JsonPrimitive(
                            "<html><body><p>No wallet was found.</p></body></html>"));
                }
                String credit = user.has("wallet_credit") ? MainApi.str(user, "wallet_credit") : "0.00";
                return StubServer.Reply.page(200, "Wallet", "<p id=\"owner\">" + MainApi.str(user, "firstname") + " " + MainApi.str(user, "lastname")
                        + " (" + MainApi.str(user, "email") + ")</p><p id=\"membership\">"
                        + ("2".equals(MainApi.str(user, "member_type")) ? "Member" : "Guest")
                        + "</p><p id=\"credit\">" + credit + " " + MainApi.str(user, "currency") + "</p>");
            }
            case "kaligo": {
                String token = MainApi.str(in, "ksig");
                return StubServer.Reply.page(200, "Travel partner", MainApi.blank(token) ? "<p>Please sign in.</p>"
                        : "<p>Signed in with your membership (" + token + ").</p>");
            }
            default:
                return null;
        }
    }
}
