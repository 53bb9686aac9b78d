/*
 * Serves the engagement routes from in-memory JSON state. The first call to handle loads users and
 * templates from the seed file. Register and news_feed are routed before any user lookup; every
 * other route needs a user_id that is already stored. Every reply body is built by success or
 * failure and returned through Reply.ok, so the outcome is read from meta.code. The one exception
 * is an unknown route, which gets status 404. The public methods are synchronized, so the user
 * map, the event list and the templates are only touched under the instance lock.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the engagement/messaging backend (mounted at /engagement/). Users keyed by the app's
 * user_id, their push token, push events and the news-feed templates live in memory, seeded from
 * data/engagement.json. Every reply has meta.code: "200" with data, or an error code with message
 * and errors[].
 */
public class EngagementApi implements StubServer.Api {
    private final StubServer server;
    /**
     * Keyed by user_id in insertion order; register replaces any entry under the same id.
     */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final JsonArray events = new JsonArray();
    /**
     * Stays null until the first request, and handle uses that null to know the seed has not been
     * loaded yet.
     */
    private JsonObject templates;

    public EngagementApi(StubServer server) {
        this.server = server;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Request request) {
        // The seed is read under the lock on the first request, so concurrent first calls cannot
        // load it twice.
        if (templates == null) {
            JsonObject seed = server.data("engagement.json").getAsJsonObject();
            for (JsonElement user : seed.getAsJsonArray("users")) {
                users.put(user.getAsJsonObject().get("user_id").getAsString(), user.getAsJsonObject());
            }
            templates = seed.getAsJsonObject("templates");
        }
        // Giving a body-less request an empty object lets register and copyUserData read
        // request.json without null checks.
        if (request.json == null) {
            request.json = new JsonObject();
        }
        // These two run before the lookup because register creates the user and news_feed also
        // works with no user_id.
        switch (request.path) {
            case "users/register":
                return register(request);
            case "news_feed":
                return newsFeed(request);
        }
        // A missing user_id looks up the empty string, which register refuses to store, so those
        // calls normally end in unknownUser.
        JsonObject user = users.get(request.param("user_id", ""));
        boolean known = user != null;
        switch (request.path) {
            case "users/update":
                return known ? update(user, request) : unknownUser();
            case "users/fcm_token":
                return known ? fcmToken(user, request) : unknownUser();
            case "push/seen":
                return known ? seen(request) : unknownUser();
            case "users/logout":
                return known ? logout(user) : unknownUser();
            // Only this branch sets a non-ok status; every other error travels in meta.code.
            default:
                return new StubServer.Reply(404, StubServer.error("no route " + request.path));
        }
    }

    /** The stored user as JSON text, or null (text, so tests in another class loader can read it). */
    public synchronized String user(String userId) {
        JsonObject user = users.get(userId);
        return user == null ? null : user.toString();
    }

    /** The push events recorded so far, as a JSON array text. */
    public synchronized String events() {
        return events.toString();
    }

    /**
     * Replaces any stored user outright, so an earlier fcm_token is lost. Top-level fields are
     * copied first and user_data is merged after, so a user_data field overrides a top-level field
     * of the same name.
     */
    private StubServer.Reply register(StubServer.Request request) {
        String userId = request.param("user_id", "");
        if (userId.isEmpty()) {
            return failure("422", "user_id is required");
        }
        JsonObject user = new JsonObject();
        for (Map.Entry<String, JsonElement> field : request.json.entrySet()) {
            if (!field.getKey().equals("user_data")) {
                user.add(field.getKey(), field.getValue());
            }
        }
        copyUserData(user, request);
        users.put(userId, user);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", userId);
        return success(data);
    }

    private StubServer.Reply update(JsonObject user, StubServer.Request request) {
        copyUserData(user, request);
        // The deep copy keeps later changes to the reply from reaching the stored user.
        return success(user.deepCopy());
    }

    private StubServer.Reply fcmToken(JsonObject user, StubServer.Request request) {
        String token = request.param("fcm_token", "");
        if (token.isEmpty()) {
            return failure("422", "fcm_token is required");
        }
        user.addProperty("fcm_token", token);
        // If platform is absent it is stored as an empty string, overwriting any earlier value.
        user.addProperty("platform", request.param("platform", ""));
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.get("user_id").getAsString());
        data.addProperty("fcm_token", token);
        return success(data);
    }

    private StubServer.Reply seen(StubServer.Request request) {
        JsonObject event = new JsonObject();
        event.addProperty("user_id", request.param("user_id"));
        event.addProperty("action", request.param("action", ""));
        event.addProperty("url", request.param("url", ""));
        // Events are only ever appended, in arrival order, and events() returns all of them.
        events.add(event);
        return success(event);
    }

    private StubServer.Reply logout(JsonObject user) {
        // Only the token is dropped; the user stays stored, so later calls for that id still
        // succeed.
        user.remove("fcm_token");
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.get("user_id").getAsString());
        return success(data);
    }

    /**
     * The template's items the caller may see: items for one user only go to that user, items with
     * a place only to a caller within radius_km of it. An unknown template or user_id is refused.
     */
    private StubServer.Reply newsFeed(StubServer.Request request) {
        // A missing template parameter looks up the empty name.
        String name = request.param("template", "");
        if (!templates.has(name)) {
            return failure("404", "Unknown template: " + name);
        }
        // With no user_id, every item that names a user is skipped, because equals(null) is false.
        String userId = request.param("user_id");
        if (userId != null && !users.containsKey(userId)) {
            return unknownUser();
        }
        // An absent, empty or non-numeric coordinate becomes null, and then every item with
        // radius_km is skipped.
        Double lat = number(request.param("latitude"));
        Double lng = number(request.param("longitude"));
        JsonObject template = templates.getAsJsonObject(name);
        JsonArray items = new JsonArray();
        StringBuilder html = new StringBuilder("<html><body><h2>").append(template.get("title").getAsString()).append("</h2>");
        for (JsonElement element : template.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("user_id") && !item.get("user_id").getAsString().equals(userId)) {
                continue;
            }
            // Example: a caller at 0,0 and an item at 0,1 with radius_km 100 gives about 111.2 km,
            // more than 100, so the item is left out.
            if (item.has("radius_km") && (lat == null || lng == null || distanceKm(lat, lng,
                    item.get("latitude").getAsDouble(), item.get("longitude").getAsDouble()) > item.get("radius_km").getAsDouble())) {
                continue;
            }
            items.add(item);
            // Each kept item must have id, link, title and body, because getAsString is called on
            // each of them.
            html.append("<div class=\"item\" id=\"").append(item.get("id").getAsString()).append("\"><a href=\"")
                    .append(item.get("link").getAsString()).append("\"><h3>").append(item.get("title").getAsString())
                    .append("</h3><p>").append(item.get("body").getAsString()).append("</p></a></div>");
        }
        html.append("</body></html>");
        JsonObject data = new JsonObject();
        data.addProperty("template", name);
        data.add("items", items);
        data.addProperty("content", html.toString());
        return success(data);
    }

    private static void copyUserData(JsonObject user, StubServer.Request request) {
        // user_id inside user_data is ignored, so the stored object cannot disagree with its map
        // key.
        if (request.json.has("user_data") && request.json.get("user_data").isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : request.json.getAsJsonObject("user_data").entrySet()) {
                if (!field.getKey().equals("user_id")) {
                    user.add(field.getKey(), field.getValue());
                }
            }
        }
    }

    private static Double number(String value) {
        try {
            return value == null || value.isEmpty() ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Great-circle distance by the haversine formula on a sphere of radius 6371 km. For example,
     * one degree of longitude at the equator comes to about 111.19 km.
     */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static StubServer.Reply unknownUser() {
        return failure("404", "Unknown user");
    }

    private static StubServer.Reply success(JsonElement data) {
        JsonObject body = new JsonObject();
        JsonObject meta = new JsonObject();
        meta.addProperty("code", "200");
        body.add("meta", meta);
        body.addProperty("message", "OK");
        body.add("data", data);
        return StubServer.Reply.ok(body);
    }

    /**
     * The message appears twice: as message and as the only entry of errors.
     */
    private static StubServer.Reply failure(String code, String message) {
        JsonObject body = new JsonObject();
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        body.add("meta", meta);
        body.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(message);
        body.add("errors", errors);
        return StubServer.Reply.ok(body);
    }
}
