package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in pages the app's links open (see MainApi.Routes). The embedded web app's start page is mounted at
 * /cuckoo/ (outside /api/: a web view sends no API credentials): it answers only the key of the setting
 * c_game.getCuckooApiKey and a "__t" that decrypts (as the API's parameters, api.key / api.iv) to a valid
 * session token; then it greets that session's user and lists the other parameters it was given.
 * The getaway pages that the getaway infos' deep_link names (data/main-offers.json "getaways", which OffersRoutes
 * answers to getaways/info) are mounted at /web/getaways/ (the web dialog sends no credentials either): the
 * destination's page, named after the info's identifier ("dubai-beach": Dubai Beach).
 */
public class LinksRoutes implements MainApi.Routes {
    private final MainApi api;

    public LinksRoutes(MainApi api) {
        this.api = api;
        api.server().mount("/cuckoo/", this::cuckoo);
        api.server().mount("/web/getaways/", this::getaway);
        reset();
    }

    @Override
    public void reset() {
    }

    @Override
    public StubServer.Reply handle(String path, JsonObject in, JsonObject user, String self) {
        return null;
    }

    private StubServer.Reply getaway(StubServer.Request request) {
        for (JsonElement e : api.server().data("main-offers.json").getAsJsonObject().getAsJsonArray("getaways")) {
            JsonObject info = e.getAsJsonObject();
            if (MainApi.str(info, "deep_link").endsWith("/web/getaways/" + request.path)) {
                StringBuilder name = new StringBuilder();
                for (String word : MainApi.str(info, "identifier").split("-")) {
                    name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
                }
                return StubServer.Reply.page(200, name + " getaways", "<p>Hotel deals and escapes in " + name + ".</p>");
            }
        }
        return StubServer.Reply.page(404, "No such getaway", "<p>This getaway is no longer offered.</p>");
    }

    private StubServer.Reply cuckoo(StubServer.Request request) {
        String key = request.param("key");
        if (key == null || !key.equals(MainApi.setting("c_game.getCuckooApiKey"))) {
            return StubServer.Reply.page(401, "Unknown app", "This page needs the app's key.");
        }
        JsonObject user;
        try {
            user = api.userBySession(MainApi.decrypt(request.param("__t", "")));
        } catch (Exception e) {
            user = null;
        }
        if (user == null) {
            return StubServer.Reply.page(403, "Session expired", "Please sign in to the app again.");
        }
        StringBuilder items = new StringBuilder();
        for (Map.Entry<String, java.util.List<String>> entry : request.params.entrySet()) {
            if (!entry.getKey().equals("key") && !entry.getKey().equals("__t")) {
                items.append("<li id=\"").append(entry.getKey()).append("\">").append(entry.getValue().get(0)).append("</li>");
            }
        }
        return StubServer.Reply.page(200, "Hello " + MainApi.str(user, "firstname"), "<ul>" + items + "</ul>");
    }
}
