package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in gamification backend (see StubServer). The path below the prefix is the command, and
 * every reply carries it as "cmd" with "success" "true" or "false". State (users with token,
 * earned points, smiles balance, unlocked badges and credited actions; the catalogues of actions,
 * badges, levels and smiles) is seeded from data/gamification.json. A user's levels follow from
 * the points earned: a level is earned once they reach its level_total_points.
 * Under faulty/cmd/ every command answers with another cmd; under faulty/500/ with HTTP 500.
 */
public class GamificationApi implements StubServer.Api {
    private final StubServer server;
    private JsonObject state;

    public GamificationApi(StubServer server) {
        this.server = server;
        reset();
    }

    /** Back to the seeded state. */
    public synchronized void reset() {
        state = server.data("gamification.json").getAsJsonObject();
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Request request) {
        String cmd = request.path;
        if (cmd.startsWith("faulty/500/")) {
            return new StubServer.Reply(500, StubServer.error("internal error"));
        }
        if (cmd.startsWith("faulty/cmd/")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("cmd", "other_cmd");
            reply.addProperty("success", "true");
            return StubServer.Reply.ok(reply);
        }
        JsonObject user = find(state.getAsJsonArray("users"), "token", request.param("token"));
        if (user == null) {
            // the app hands the SDK its main-API session token
            user = find(state.getAsJsonArray("users"), "user_id", server.api(MainApi.class).sessionUserId(request.param("token")));
        }
        if (user == null) {
            return fail(cmd, "Invalid token");
        }
        String userId = request.param("user_id");
        if (userId != null && !userId.equals(user.get("user_id").getAsString())) {
            return fail(cmd, "Token does not belong to this user");
        }
        JsonObject data = new JsonObject();
        switch (cmd) {
            case "get_action":
                data.add("actions", state.get("actions").deepCopy());
                break;
            case "add_smile": {
                JsonObject action = find(state.getAsJsonArray("actions"), "button_id", request.param("button_id"));
                if (action == null) {
                    return fail(cmd, "Unknown action");
                }
                int points = action.get("points").getAsInt();
                add(user, "points", points);
                add(user, "smiles", points);
                JsonObject done = action.deepCopy();
                JsonObject params = new JsonParser().parse(request.param("params", "{}")).getAsJsonObject();
                if (params.has("verb")) {
                    done.add("verb", params.get("verb"));
                }
                user.getAsJsonArray("actions").add(done);
                data.addProperty("points", points);
                data.addProperty("current_smiles", user.get("smiles").getAsInt());
                break;
            }
            case "burn_smile": {
                int points = Integer.parseInt(request.param("points", "0"));
                if (points <= 0) {
                    return fail(cmd, "Invalid points");
                }
                if (user.get("smiles").getAsInt() < points) {
                    // this failure carries its text under data.info.message
                    JsonObject info = new JsonObject();
                    info.addProperty("message", "Not enough smiles");
                    data.add("info", info);
                    return reply(cmd, false, data);
                }
                add(user, "smiles", -points);
                data.addProperty("points", points);
                data.addProperty("current_smiles", user.get("smiles").getAsInt());
                break;
            }
            case "get_smiles": {
                String type = request.param("smile_type");
                JsonArray smiles = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("smiles")) {
                    JsonObject smile = e.getAsJsonObject().deepCopy();
                    if (type == null || type.equalsIgnoreCase(smile.get("type").getAsString())) {
                        boolean affordable = user.get("smiles").getAsInt() >= smile.get("smile_points").getAsInt();
                        smile.addProperty("show_buy_button", "BURN".equals(smile.get("type").getAsString()) && affordable ? 1 : 0);
                        smiles.add(smile);
                    }
                }
                data.add("smiles", smiles);
                smilesBalance(user, data);
                break;
            }
            case "get_user_smiles":
                smilesBalance(user, data);
                break;
            case "get_user_points":
                data.addProperty("points", user.get("points").getAsInt());
                break;
            case "get_user_action":
                data.add("actions", user.get("actions").deepCopy());
                break;
            case "getbadgesinfo":
                badges(user, data);
                break;
            case "getlevelsinfo":
                data.add("levels", levels(user));
                break;
            case "get_badges_and_levels":
                badges(user, data);
                data.add("levels", levels(user));
                break;
            case "userLatestEarnbadgeLevel":
                data = latest(user.get("user_id").getAsString());
                break;
            default:
                return new StubServer.Reply(404, StubServer.error("no route " + cmd));
        }
        return reply(cmd, true, data);
    }

    /** The user's latest earned level and badge ({"level", "badge"}; either may be absent), for the main API's player profile. */
    synchronized JsonObject latest(String userId) {
        JsonObject latest = new JsonObject();
        JsonObject user = find(state.getAsJsonArray("users"), "user_id", userId);
        if (user == null) {
            return latest;
        }
        JsonArray unlocked = user.getAsJsonArray("unlocked_badges");
        if (unlocked.size() > 0) {
            latest.add("badge", find(state.getAsJsonArray("badges"), "badge_id", unlocked.get(unlocked.size() - 1).getAsString()));
        }
        for (JsonElement level : levels(user)) {
            if (level.getAsJsonObject().get("is_latest_level_earn").getAsInt() == 1) {
                latest.add("level", level);
            }
        }
        return latest;
    }

    /** Takes the points from the user's smiles (the main API's smiles purchase); the balance left, or -1 when it is too small. */
    synchronized int spend(String userId, int points) {
        JsonObject user = find(state.getAsJsonArray("users"), "user_id", userId);
        if (user == null || points < 0 || user.get("smiles").getAsInt() < points) {
            return -1;
        }
        add(user, "smiles", -points);
        return user.get("smiles").getAsInt();
    }

    private void smilesBalance(JsonObject user, JsonObject data) {
        data.addProperty("current_smiles", user.get("smiles").getAsInt());
        data.addProperty("expired_smiles", user.get("expired_smiles").getAsInt());
    }

    /** Unlocked badges in the order earned; the others locked, with the user's smiles. */
    private void badges(JsonObject user, JsonObject data) {
        JsonArray unlocked = new JsonArray();
        JsonArray locked = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("unlocked_badges")) {
            unlocked.add(find(state.getAsJsonArray("badges"), "badge_id", id.getAsString()));
        }
        for (JsonElement e : state.getAsJsonArray("badges")) {
            if (!user.getAsJsonArray("unlocked_badges").contains(e.getAsJsonObject().get("badge_id"))) {
                JsonObject badge = e.getAsJsonObject().deepCopy();
                badge.addProperty("current_smiles", user.get("smiles").getAsInt());
                locked.add(badge);
            }
        }
        data.add("unlockedbadges", unlocked);
        data.add("lockedbadges", locked);
    }

    /** The levels with the user's progress; the highest one reached is the latest earned. */
    private JsonArray levels(JsonObject user) {
        int points = user.get("points").getAsInt();
        JsonArray levels = new JsonArray();
        JsonObject latest = null;
        for (JsonElement e : state.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject().deepCopy();
            int total = level.get("level_total_points").getAsInt();
            level.addProperty("level_earned_points", String.valueOf(Math.min(points, total)));
            level.addProperty("current_smiles", user.get("smiles").getAsInt());
            level.addProperty("is_latest_level_earn", 0);
            if (points >= total) {
                latest = level;
            }
            levels.add(level);
        }
        if (latest != null) {
            latest.addProperty("is_latest_level_earn", 1);
        }
        return levels;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (value != null && value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void add(JsonObject user, String key, int amount) {
        user.addProperty(key, user.get(key).getAsInt() + amount);
    }

    private static StubServer.Reply fail(String cmd, String message) {
        StubServer.Reply reply = reply(cmd, false, null);
        reply.body.getAsJsonObject().addProperty("message", message);
        return reply;
    }

    private static StubServer.Reply reply(String cmd, boolean success, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("cmd", cmd);
        body.addProperty("success", String.valueOf(success));
        if (data != null) {
            body.add("data", data);
        }
        return StubServer.Reply.ok(body);
    }
}
