package stubserver;

import static stubserver.MainApi.error;
import static stubserver.MainApi.ok;
import static stubserver.MainApi.result;
import static stubserver.MainApi.sessionExpired;
import static stubserver.MainApi.str;
import static stubserver.MainApi.wrap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Main-API routes of the profile tab (see MainApi.Routes): player/profile (name, e-mail, picture,
 * this year's savings, latest level and badge from the gamification stand-in), player/update
 * (multipart picture upload: the image is kept, a URL of its own answered), img/profile/{id}-{time}.jpg (that image, without
 * credentials or session: image loaders send none),
 * redemptions/summary (summary_type by_month: this year's months; by_year: one point per year;
 * per-category totals), redemptions/history (by month, newest first), user/update/{id} (my
 * information), user/purchases/{id} (limit/offset, newest first), offers/share/respond (accept "1" /
 * reject "2" a pending ping; RedemptionRoutes' offers/share stores them here), offers/share/
 * received|sent, friends (ranking by this year's savings, the user included, with ProductsRoutes'
 * connect/referral sections), friends/unfriend, smiles/purchase (spends the gamification balance,
 * refused past it), user/products/{id} (the purchases with an expiry date: active, expired). All need a valid session
 * (else 403).
 * Redemptions are read from the user record's "redemptions" (redemption_id, redemption_code,
 * offer_id, offer_name, merchant_id, merchant_name, outlet_id, [outlet_name, category,] savings,
 * date "yyyy-MM-dd HH:mm:ss"), which the redeem job appends to, purchases from its "products" (seeded from
 * data/main-profile.json's "purchases"), which the cart page's buy appends to; the rest is seeded from
 * data/main-profile.json and kept here per user. Pending pings of a user go into the launch config.
 */
public class ProfileRoutes implements MainApi.Routes {
    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final MainApi api;
    private JsonObject seed;
    private JsonArray pings;
    private JsonObject friends;
    /** Uploaded pictures by name, {user id}-{upload time} (what player/update received): each upload has a URL of its own. */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private int nextEntry;

    public ProfileRoutes(MainApi api) {
        this.api = api;
        reset();
    }

    @Override
    public synchronized void reset() {
        seed = api.server().data("main-profile.json").getAsJsonObject();
        pings = seed.getAsJsonArray("pings");
        friends = seed.getAsJsonObject("friends");
        // each user's purchases go on their record ("products"), where the cart page's buy (ProductsRoutes) adds to them
        for (Map.Entry<String, JsonElement> bought : seed.getAsJsonObject("purchases").entrySet()) {
            api.userById(bought.getKey()).add("products", bought.getValue());
        }
        pictures.clear();
        nextEntry = 1;
        for (JsonElement ping : pings) {
            nextEntry = Math.max(nextEntry, ping.getAsJsonObject().get("entry_id").getAsInt() + 1);
        }
    }

    @Override
    public synchronized StubServer.Reply handle(String path, JsonObject in, JsonObject user, String self) {
        String[] parts = path.split("/");
        boolean ours = path.startsWith("player/") || path.startsWith("redemptions/") || path.startsWith("user/update/")
                || path.startsWith("user/purchases/") || path.startsWith("user/products/") || path.startsWith("offers/share/")
                || path.startsWith("friends") || path.equals("smiles/purchase");
        if (path.startsWith("img/profile/")) {
            byte[] picture = pictures.get(path.substring(12).replace(".jpg", ""));
            return picture == null ? error(404, "No such picture.") : StubServer.Reply.image(picture);
        }
        if (!ours) {
            return null;
        }
        if (user == null) {
            return sessionExpired();
        }
        String id = str(user, "user_id");
        switch (path) {
            case "player/profile":
                return ok(player(user, self));
            case "player/update":
                return updatePicture(in, user, self);
            case "redemptions/summary":
                return summary(user, "by_year".equals(str(in, "summary_type")));
            case "redemptions/history":
                return history(user);
            case "offers/share/respond":
                return respond(in, user);
            case "offers/share/received":
                return sharedOffers(user, "recipient_id");
            case "offers/share/sent":
                return sharedOffers(user, "sender_id");
            case "friends":
                return friends(user, self);
            case "friends/unfriend":
                return unfriend(in, user);
            case "smiles/purchase":
                return buyWithSmiles(in, user);
            default:
                break;
        }
        if (parts.length == 3 && !parts[2].equals(id)) {
            return error(403, "This is not your account.");
        }
        if (path.startsWith("user/update/")) {
            return updateInfo(in, user);
        }
        if (path.startsWith("user/purchases/")) {
            return purchases(in, user);
        }
        if (path.startsWith("user/products/")) {
            JsonObject data = new JsonObject();
            data.add("products", myProducts(user));
            return ok(wrap(data));
        }
        return null;
    }

    /** The stored pings as JSON text ({entry_id, sender_id, recipient_id, offer_ids, status, created_date} each; tests read it). */
    public synchronized String pings() {
        return pings.toString();
    }

    /** The launch config's offer_pinging_pending of this user: one entry per pending ping sent to them. */
    synchronized JsonArray pending(JsonObject user) {
        JsonArray entries = new JsonArray();
        for (JsonElement element : pings) {
            JsonObject ping = element.getAsJsonObject();
            if (str(user, "user_id").equals(str(ping, "recipient_id")) && "pending".equals(str(ping, "status"))) {
                JsonObject entry = new JsonObject();
                entry.add("entry_id", ping.get("entry_id"));
                entry.addProperty("user_name", fullName(api.userById(str(ping, "sender_id"))));
                entry.addProperty("is_cheers", false);
                entry.addProperty("location_id", "1");
                JsonArray offers = new JsonArray();
                for (JsonElement offerId : ping.getAsJsonArray("offer_ids")) {
                    offers.add(offer(offerId.getAsString()));
                }
                entry.add("offers", offers);
                entries.add(entry);
            }
        }
        return entries;
    }

    // ---------------------------------------------------------------- player

    private JsonObject player(JsonObject user, String self) {
        JsonObject data = new JsonObject();
        data.add("first_name", user.get("firstname"));
        data.add("last_name", user.get("lastname"));
        data.add("email", user.get("email"));
        data.addProperty("profile_image", pictureUrl(user, self));
        data.addProperty("savings_yearly_int", (int) Math.round(savings(user, String.valueOf(LocalDate.now().getYear()))));
        JsonObject reply = wrap(data);
        JsonObject latest = api.server().api(GamificationApi.class).latest(str(user, "user_id"));
        JsonObject level = latest.getAsJsonObject("level");
        JsonObject badge = latest.getAsJsonObject("badge");
        reply.addProperty("name_level", level == null ? "" : str(level, "level_name"));
        reply.addProperty("image_url_level", level == null ? "" : str(level, "level_img"));
        reply.addProperty("is_earned_level", level == null ? 0 : 1);
        reply.addProperty("name_badge", badge == null ? "" : str(badge, "name"));
        reply.addProperty("image_url_badge", badge == null ? "" : str(badge, "image_url"));
        reply.addProperty("is_earned_badge", badge == null ? 0 : 1);
        return reply;
    }

    private StubServer.Reply updatePicture(JsonObject in, JsonObject user, String self) {
        String image = str(in, "profile_image");
        if (image == null || image.isEmpty()) {
            return ok(result(false, "Please choose a picture."));
        }
        pictures.put(str(user, "user_id") + "-" + System.currentTimeMillis(), Base64.getDecoder().decode(image));
        JsonObject reply = result(true, "Your profile picture has been updated.");
        JsonObject data = new JsonObject();
        data.addProperty("profile_image", pictureUrl(user, self));
        reply.add("data", data);
        return ok(reply);
    }

    /** The URL of the user's latest upload ("" before any). */
    private String pictureUrl(JsonObject user, String self) {
        String latest = null;
        for (String name : pictures.keySet()) {
            latest = name.startsWith(str(user, "user_id") + "-") ? name : latest;
        }
        return latest == null ? "" : self + "img/profile/" + latest + ".jpg";
    }

    // ---------------------------------------------------------------- redemptions

    private StubServer.Reply summary(JsonObject user, boolean byYear) {
        LocalDate today = LocalDate.now();
        String thisMonth = String.format(Locale.ENGLISH, "%d-%02d", today.getYear(), today.getMonthValue());
        JsonObject data = new JsonObject();
        data.addProperty("currency", str(user, "currency"));
        data.addProperty("current_month", today.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
        data.addProperty("current_month_saving", savings(user, thisMonth));
        data.addProperty("life_time_saving", savings(user, ""));
        JsonArray graph = new JsonArray();
        if (byYear) {
            int first = today.getYear();
            for (JsonObject r : redemptions(user)) {
                first = Math.min(first, Integer.parseInt(str(r, "date").substring(0, 4)));
            }
            for (int year = first; year <= today.getYear(); year++) {
                graph.add(point(savings(user, String.valueOf(year))));
            }
        } else {
            for (int month = 1; month <= today.getMonthValue(); month++) {
                graph.add(point(savings(user, String.format(Locale.ENGLISH, "%d-%02d", today.getYear(), month))));
            }
        }
        data.add("graph_data", graph);
        // per category: this month's savings (by_month) or all (by_year) against the lifetime total
        Map<String, double[]> categories = new LinkedHashMap<>();
        for (JsonObject r : redemptions(user)) {
            double[] sums = categories.computeIfAbsent(category(r), k -> new double[2]);
            sums[1] += r.get("savings").getAsDouble();
            if (byYear || str(r, "date").startsWith(thisMonth)) {
                sums[0] += r.get("savings").getAsDouble();
            }
        }
        JsonArray progress = new JsonArray();
        for (Map.Entry<String, double[]> category : categories.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", category.getKey());
            row.addProperty("currency", str(user, "currency"));
            row.addProperty("savings", category.getValue()[0]);
            row.addProperty("total_savings", category.getValue()[1]);
            progress.add(row);
        }
        data.add("progress_data", progress);
        JsonObject reply = wrap(data);
        reply.addProperty("http_response", 200);
        return ok(reply);
    }

    private StubServer.Reply history(JsonObject user) {
        List<JsonObject> all = redemptions(user);
        all.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        Map<String, JsonArray> months = new LinkedHashMap<>();
        String year = String.valueOf(LocalDate.now().getYear());
        int thisYear = 0;
        for (JsonObject r : all) {
            LocalDateTime date = LocalDateTime.parse(str(r, "date"), STORED);
            String month = date.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH) + " " + date.getYear();
            JsonObject row = new JsonObject();
            row.add("code", r.get("redemption_code"));
            row.add("merchant", r.get("merchant_name"));
            row.addProperty("outlet", r.has("outlet_name") ? str(r, "outlet_name") : str(r, "merchant_name"));
            row.addProperty("date", date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) + "+0000");
            row.add("savings", r.get("savings"));
            row.addProperty("category", category(r));
            row.addProperty("logo_url", "");
            row.add("merchant_id", r.get("merchant_id"));
            row.add("outlet_id", r.get("outlet_id"));
            months.computeIfAbsent(month, k -> new JsonArray()).add(row);
            if (str(r, "date").startsWith(year)) {
                thisYear++;
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> month : months.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("month", month.getKey());
            group.addProperty("redemption_count", month.getValue().size());
            group.add("redemptions", month.getValue());
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("month_wise_redemmptions", groups);
        data.addProperty("total_redemptions", thisYear);
        data.addProperty("current_year", LocalDate.now().getYear());
        JsonObject reply = wrap(data);
        reply.addProperty("success", true);
        return ok(reply);
    }

    static List<JsonObject> redemptions(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        if (user != null && user.has("redemptions")) {
            for (JsonElement r : user.getAsJsonArray("redemptions")) {
                list.add(r.getAsJsonObject());
            }
        }
        return list;
    }

    /** The savings of the redemptions whose date starts with the prefix ("" = all). */
    static double savings(JsonObject user, String datePrefix) {
        double sum = 0;
        for (JsonObject r : redemptions(user)) {
            if (str(r, "date").startsWith(datePrefix)) {
                sum += r.get("savings").getAsDouble();
            }
        }
        return sum;
    }

    private static String category(JsonObject redemption) {
        return redemption.has("category") ? str(redemption, "category") : str(redemption, "merchant_name");
    }

    private static JsonObject point(double value) {
        JsonObject point = new JsonObject();
        point.addProperty("value", value);
        return point;
    }

    // ---------------------------------------------------------------- my information, purchases

    private StubServer.Reply updateInfo(JsonObject in, JsonObject user) {
        String currency = str(in, "currency");
        if (currency == null || currency.trim().isEmpty()) {
            return ok(result(false, "Please choose a currency."));
        }
        for (String key : new String[]{"currency", "mobile_phone", "country_of_residence", "date_of_birth", "nationality",
                "home_address", "work_address", "push_notifications", "do_not_email", "third_do_not_email", "affiliate_code", "gender"}) {
            if (in.has(key)) {
                user.add(key, in.get(key));
            }
        }
        if (in.has("gender")) {
            user.addProperty("is_demographics_updated", "1");
        }
        return ok(result(true, "Your information has been updated."));
    }

    /** The user record's purchases ("products": name, price, date "yyyy-MM-dd'T'HH:mm:ssGMT", [expiry_date]), newest first. */
    private static List<JsonObject> bought(JsonObject user) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement p : user.has("products") ? user.getAsJsonArray("products") : new JsonArray()) {
            sorted.add(p.getAsJsonObject());
        }
        sorted.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        return sorted;
    }

    private StubServer.Reply purchases(JsonObject in, JsonObject user) {
        List<JsonObject> sorted = bought(user);
        int limit = Integer.parseInt(in.has("limit") ? str(in, "limit") : "10");
        int offset = Integer.parseInt(in.has("offset") ? str(in, "offset") : "0");
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(sorted.size(), offset + limit); i++) {
            page.add(sorted.get(i));
        }
        JsonObject reply = wrap(new JsonObject());
        reply.add("data", page);
        reply.addProperty("success", true);
        return ok(reply);
    }

    /** My products: the purchases with an expiry date, in an "Active" and an "Expired" section (each when not empty). */
    private static JsonArray myProducts(JsonObject user) {
        JsonArray active = new JsonArray();
        JsonArray expired = new JsonArray();
        for (JsonObject p : bought(user)) {
            if (p.has("expiry_date")) {
                boolean over = LocalDate.parse(str(p, "expiry_date"), DateTimeFormatter.ofPattern("dd/MM/yyyy")).isBefore(LocalDate.now());
                (over ? expired : active).add(p);
            }
        }
        JsonArray sections = new JsonArray();
        for (JsonArray products : new JsonArray[]{active, expired}) {
            if (products.size() > 0) {
                JsonObject section = new JsonObject();
                section.addProperty("section_title", products == active ? "Active" : "Expired");
                section.addProperty("is_selected", products == active ? 1 : 0);
                section.add("products", products);
                sections.add(section);
            }
        }
        return sections;
    }

    // ---------------------------------------------------------------- pings

    /** Stores a ping (RedemptionRoutes answers offers/share) as pending for the recipient. */
    synchronized void addPing(JsonObject sender, JsonObject recipient, JsonArray offerIds) {
        JsonObject ping = new JsonObject();
        ping.addProperty("entry_id", nextEntry++);
        ping.add("sender_id", sender.get("user_id"));
        ping.add("recipient_id", recipient.get("user_id"));
        ping.add("offer_ids", offerIds);
        ping.addProperty("status", "pending");
        ping.addProperty("created_date", LocalDateTime.now().format(STORED));
        pings.add(ping);
    }

    private StubServer.Reply respond(JsonObject in, JsonObject user) {
        String status = str(in, "status");
        for (JsonElement element : pings) {
            JsonObject ping = element.getAsJsonObject();
            if (ping.get("entry_id").getAsString().equals(str(in, "entry_id"))
                    && str(user, "user_id").equals(str(ping, "recipient_id")) && "pending".equals(str(ping, "status"))
                    && ("1".equals(status) || "2".equals(status))) {
                ping.addProperty("status", "1".equals(status) ? "accepted" : "rejected");
                JsonObject data = new JsonObject();
                data.addProperty("status", "1".equals(status));
                JsonObject reply = wrap(data);
                reply.addProperty("success", true);
                return ok(reply);
            }
        }
        return error(400, "This ping has already been answered.");
    }

    /** The pings the user sent (sender_id) or received and didn't reject (recipient_id), one row per offer. */
    private StubServer.Reply sharedOffers(JsonObject user, String side) {
        JsonArray rows = new JsonArray();
        for (int i = pings.size() - 1; i >= 0; i--) {
            JsonObject ping = pings.get(i).getAsJsonObject();
            if (!str(user, "user_id").equals(str(ping, side))
                    || ("recipient_id".equals(side) && "rejected".equals(str(ping, "status")))) {
                continue;
            }
            for (JsonElement offerId : ping.getAsJsonArray("offer_ids")) {
                JsonObject offer = offer(offerId.getAsString());
                JsonObject row = new JsonObject();
                row.add("offer_name", offer.get("offer_name"));
                row.add("merchant_name", offer.get("merchant_name"));
                row.add("category", offer.get("category"));
                row.add("logo_small_url", offer.get("logo_small_url"));
                // the other member: who sent a received ping, to whom a sent one went
                row.addProperty("recipient_id".equals(side) ? "sender_name" : "recipien_name",
                        fullName(api.userById(str(ping, "recipient_id".equals(side) ? "sender_id" : "recipient_id"))));
                row.add("created_date", ping.get("created_date"));
                rows.add(row);
            }
        }
        JsonObject results = new JsonObject();
        results.add("shared_offers", rows);
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        return ok(reply);
    }

    /** The offer as a ping shows it, from the catalogue (OffersRoutes). */
    private JsonObject offer(String offerId) {
        JsonObject found = api.routes(OffersRoutes.class).offer(Long.parseLong(offerId));
        JsonObject merchant = found.getAsJsonObject("merchant");
        String[] validTo = str(found.getAsJsonObject("offer"), "validity_date").split("/");
        JsonObject offer = new JsonObject();
        offer.add("offer_name", found.getAsJsonObject("offer").get("name"));
        offer.add("merchant_name", merchant.get("name"));
        offer.add("category", merchant.get("category"));
        offer.addProperty("logo_small_url", str(merchant, "logo_small_url").replace("{self}", StubServer.baseUrl() + "/api/"));
        offer.addProperty("offer_valid_to", validTo[2] + "-" + validTo[1] + "-" + validTo[0]);
        return offer;
    }

    // ---------------------------------------------------------------- friends, smiles

    private StubServer.Reply friends(JsonObject user, String self) {
        List<JsonObject> ranking = new ArrayList<>();
        ranking.add(user);
        for (JsonElement id : friendIds(str(user, "user_id"))) {
            ranking.add(api.userById(id.getAsString()));
        }
        String year = String.valueOf(LocalDate.now().getYear());
        ranking.sort((a, b) -> Double.compare(savings(b, year), savings(a, year)));
        JsonArray rows = new JsonArray();
        for (JsonObject member : ranking) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Long.parseLong(str(member, "user_id")));
            row.addProperty("name", fullName(member));
            row.addProperty("profile_image", "");
            row.add("currency", member.get("currency"));
            row.addProperty("savings", Math.round(savings(member, year)));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("user_friends_ranking", rows);
        data.add("friends_connect_referral_sections", api.routes(ProductsRoutes.class).friendsSections(user, self));
        JsonObject reply = wrap(data);
        reply.addProperty("http_response", 200);
        return ok(reply);
    }

    private StubServer.Reply unfriend(JsonObject in, JsonObject user) {
        JsonArray ids = friendIds(str(user, "user_id"));
        JsonObject friend = api.userById(str(in, "friend_id"));
        if (friend == null || !ids.remove(friend.get("user_id"))) {
            return error(400, "This member is not in your friends.");
        }
        friendIds(str(friend, "user_id")).remove(user.get("user_id"));
        JsonObject data = new JsonObject();
        data.addProperty("unfriend_status", fullName(friend) + " has been removed from your friends.");
        return ok(wrap(data));
    }

    private JsonArray friendIds(String userId) {
        if (!friends.has(userId)) {
            friends.add(userId, new JsonArray());
        }
        return friends.getAsJsonArray(userId);
    }

    private StubServer.Reply buyWithSmiles(JsonObject in, JsonObject user) {
        int points = Integer.parseInt(str(in, "points"));
        int left = api.server().api(GamificationApi.class).spend(str(user, "user_id"), points);
        JsonObject data = new JsonObject();
        data.addProperty("success", left >= 0);
        data.addProperty("message", left >= 0 ? "Your reward " + str(in, "app_action_name") + " is on its way. Smiles left: " + left + "."
                : "You don't have enough smiles for this reward.");
        // handled either way; data.success tells whether the smiles were spent
        JsonObject reply = result(true, str(data, "message"));
        reply.add("data", data);
        return ok(reply);
    }

    private static String fullName(JsonObject user) {
        return user == null ? "" : str(user, "firstname") + " " + str(user, "lastname");
    }
}
