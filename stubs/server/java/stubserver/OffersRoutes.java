package stubserver;

import static stubserver.MainApi.ok;
import static stubserver.MainApi.str;
import static stubserver.MainApi.withSelf;
import static stubserver.MainApi.wrap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Main-API routes of the home, offers and merchants area (see MainApi.Routes): locations (version of
 * main-config.json "locations"), cheers (cheers rules, dated today, and delivery rules of the asked location), offers/tabs
 * (tabs of a category), filters, outlets (the outlet listing: city of location_id, or billing_country
 * for Travel; category, tab params, filters body, name query with place suggestions, a place key from
 * a suggestion, product_sku, outlet_id; distance from lat/lng, sort default = nearest / alpha, radius
 * in metres for the map, limit/offset paging; featured merchants of a listed outlet on a first page without a name query;
 * the cheers tab's is_cheers lists merchants marked is_cheers, only with user_include_cheers "1"; the monthly and
 * More SA tabs' is_monthly / is_more_sa merchants marked so), merchants/{id}
 * (the merchant with its outlets, offer sections, delivery section and the customer), outlets/tripadvisor/{outlet id},
 * offers/reviews/{TripAdvisor id}, hotels/booking_request (a hotel merchant's enquiry, kept on the user
 * record under "booking_requests"), careem/estimates/time|price (the ride stand-in, answered from the
 * start place) and getaways/info; the home's featured merchant tiles of a city (MainApi's home).
 * <p>
 * Seed data: main-merchants.json (merchants, their outlets and offers), main-offers.json (tabs,
 * cheers and delivery rules, getaway links, ride areas), main-locations.json, main-filters.json.
 * Per user, offers read the user record: member_type "2" may redeem, others see the purchase button;
 * an offer is redeemed (1) while the record's "redemptions" holds an entry with its offer_id and
 * no "bought_back": true; "offer_pings" entries (offer_id) mark it pinged and count as the customer's
 * total shares (max "max_shares", else 10); "smiles_balance" is the smiles total.
 */
public class OffersRoutes implements MainApi.Routes {
    static final String TRAVEL = "Travel";
    private final MainApi api;
    private JsonArray merchants;
    private JsonObject offers;
    /** The requests served: {"path", "params"} (tests read them through requests(path)). */
    private final List<JsonObject> served = new ArrayList<>();

    public OffersRoutes(MainApi api) {
        this.api = api;
        reset();
    }

    @Override
    public void reset() {
        merchants = api.server().data("main-merchants.json").getAsJsonObject().getAsJsonArray("merchants");
        offers = api.server().data("main-offers.json").getAsJsonObject();
        served.clear();
    }

    /** The parameters of each request served on this path so far, oldest first, as a JSON array text. */
    public String requests(String path) {
        synchronized (api) {
            JsonArray found = new JsonArray();
            for (JsonObject e : served) {
                if (path.equals(str(e, "path"))) {
                    found.add(e.get("params"));
                }
            }
            return found.toString();
        }
    }

    @Override
    public StubServer.Reply handle(String path, JsonObject in, JsonObject user, String self) {
        StubServer.Reply reply = route(path, in, user, self);
        if (reply != null) {
            JsonObject request = new JsonObject();
            request.addProperty("path", path);
            JsonObject params = in.deepCopy();
            params.remove("params");
            request.add("params", params);
            served.add(request);
        }
        return reply;
    }

    private StubServer.Reply route(String path, JsonObject in, JsonObject user, String self) {
        if (path.startsWith("merchants/")) {
            return user == null ? MainApi.sessionExpired() : merchantDetail(path.substring("merchants/".length()), in, user, self);
        }
        if (path.startsWith("outlets/tripadvisor/")) {
            return tripAdvisor(path.substring("outlets/tripadvisor/".length()));
        }
        if (path.startsWith("offers/reviews/")) {
            return reviews(path.substring("offers/reviews/".length()));
        }
        switch (path) {
            case "outlets":
                return user == null ? MainApi.sessionExpired() : outlets(in, user, self);
            case "locations":
                return locations(self);
            case "cheers":
                return cheers(in, self);
            case "offers/tabs":
                return tabs(in);
            case "filters":
                return ok(withSelf(api.server().data("main-filters.json"), self).getAsJsonObject());
            case "careem/estimates/time":
                return careemTime(in);
            case "careem/estimates/price":
                return careemPrice(in);
            case "getaways/info":
                return getawayInfo(in);
            case "hotels/booking_request":
                return user == null ? MainApi.sessionExpired() : bookingRequest(in, user);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- seed lookups (h8b's routes use these too)

    /** The seeded merchant (not a copy), or null. */
    JsonObject merchant(long id) {
        for (JsonElement m : merchants) {
            if (m.getAsJsonObject().get("id").getAsLong() == id) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seeded offer with this id and its merchant as {"offer", "merchant", "section"}, or null. */
    JsonObject offer(long offerId) {
        for (JsonElement m : merchants) {
            for (JsonElement s : m.getAsJsonObject().getAsJsonArray("offers_sections")) {
                for (JsonElement o : s.getAsJsonObject().getAsJsonArray("offers")) {
                    if (o.getAsJsonObject().get("offer_id").getAsLong() == offerId) {
                        JsonObject found = new JsonObject();
                        found.add("offer", o);
                        found.add("merchant", m);
                        found.add("section", s);
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** Whether the user's redemptions hold this offer (not bought back). */
    static boolean redeemed(JsonObject user, long offerId) {
        return entry(user, "redemptions", offerId) != null;
    }

    private static JsonObject entry(JsonObject user, String list, long offerId) {
        if (user != null && user.has(list)) {
            for (JsonElement e : user.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("offer_id").getAsLong() == offerId && !(o.has("bought_back") && o.get("bought_back").getAsBoolean())) {
                    return o;
                }
            }
        }
        return null;
    }

    /** 2 redeemable, 1 redeemed, 0 not for this user (no membership). */
    static int redeemability(JsonObject user, long offerId) {
        if (!"2".equals(str(user, "member_type"))) {
            return 0;
        }
        return redeemed(user, offerId) ? 1 : 2;
    }

    // ---------------------------------------------------------------- merchant detail

    private StubServer.Reply merchantDetail(String id, JsonObject in, JsonObject user, String self) {
        JsonObject seed = null;
        try {
            seed = merchant(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            // unknown below
        }
        if (seed == null) {
            StubServer.Reply reply = MainApi.error(404, "This merchant is no longer available.");
            reply.body.getAsJsonObject().addProperty("code", 70);
            return reply;
        }
        JsonObject m = withSelf(seed, self).getAsJsonObject();
        double[] from = place(in);
        JsonArray outlets = new JsonArray();
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement o : m.getAsJsonArray("outlets")) {
            sorted.add(outlet(o.getAsJsonObject(), from));
        }
        if (from != null) {
            sorted.sort(Comparator.comparingLong(o -> o.get("distance").getAsLong()));
        }
        sorted.forEach(outlets::add);
        m.add("outlets", outlets);
        boolean notRedeemableOnly = "not_redeemable".equals(str(in, "redeemability"));
        boolean member = "2".equals(str(user, "member_type"));
        JsonArray sections = new JsonArray();
        boolean pingable = false;
        boolean dineInShareable = false;
        boolean deliveryShareable = false;
        for (JsonElement s : m.getAsJsonArray("offers_sections")) {
            JsonObject section = s.getAsJsonObject();
            JsonArray shown = new JsonArray();
            for (JsonElement e : section.getAsJsonArray("offers")) {
                JsonObject offer = e.getAsJsonObject();
                long offerId = offer.get("offer_id").getAsLong();
                int redeemability = redeemability(user, offerId);
                if (notRedeemableOnly && redeemability == 2) {
                    continue;
                }
                offer.addProperty("redeemability", redeemability);
                offer.addProperty("is_pinged", entry(user, "offer_pings", offerId) != null);
                offer.addProperty("category", str(m, "category"));
                offer.addProperty("is_merlin_offer", "0");
                offer.addProperty("savings_estimate_aed", str(offer, "savings_estimate"));
                if (!offer.has("outlet_ids")) {
                    JsonArray ids = new JsonArray();
                    outlets.forEach(o -> ids.add(str(o.getAsJsonObject(), "id")));
                    offer.add("outlet_ids", ids);
                }
                boolean shareable = offer.get("is_pingable").getAsBoolean() && redeemability == 2;
                pingable |= shareable;
                if (section.get("is_delivery_section").getAsBoolean()) {
                    deliveryShareable |= shareable;
                } else {
                    dineInShareable |= shareable;
                }
                shown.add(offer);
            }
            section.remove("offers");
            section.add("offers_to_display", shown);
            section.addProperty("is_pinged_section", false);
            section.addProperty("is_show_purchase_button", !member);
            sections.add(section);
        }
        m.add("offers_sections", sections);
        m.addProperty("is_pingable", pingable);
        m.addProperty("has_shared_able_dine_in_offers", dineInShareable);
        m.addProperty("has_shared_able_deliverable_offers", deliveryShareable);
        m.addProperty("smiles_total_balance", user.has("smiles_balance") ? user.get("smiles_balance").getAsInt() : 0);
        m.add("customer", customer(user));
        if (!m.has("delivery_section")) {
            // one without delivery has the section with no tutorials and no menu list
            JsonObject delivery = new JsonObject();
            delivery.add("delivery_tutorials_info", new JsonArray());
            m.add("delivery_section", delivery);
        }
        stripSeedOnly(m);
        return ok(wrap(m));
    }

    private static JsonObject customer(JsonObject user) {
        JsonObject customer = MainApi.profile(user);
        customer.addProperty("total_shares", user.has("offer_pings") ? user.getAsJsonArray("offer_pings").size() : 0);
        customer.addProperty("max_number_allowed_shares", user.has("max_shares") ? user.get("max_shares").getAsInt() : 10);
        customer.addProperty("noboarding_redemptions_count", user.has("redemptions") ? String.valueOf(user.getAsJsonArray("redemptions").size()) : "0");
        return customer;
    }

    /** The keys only the stand-in reads. */
    private static void stripSeedOnly(JsonObject m) {
        for (String key : new String[]{"location_id", "sub_category", "cuisine_key", "amenities", "is_new"}) {
            m.remove(key);
        }
    }

    /** An outlet of the seed as the app's ModelOutletItem, with its distance in metres from the given place. */
    private static JsonObject outlet(JsonObject seed, double[] from) {
        JsonObject o = seed.deepCopy();
        o.remove("tripadvisor");
        o.addProperty("distance", from == null ? 0 : distance(from[0], from[1], o.get("lat").getAsDouble(), o.get("lng").getAsDouble()));
        return o;
    }

    // ---------------------------------------------------------------- outlets listing

    private StubServer.Reply outlets(JsonObject in, JsonObject user, String self) {
        String category = str(in, "category");
        String query = lower(str(in, "query"));
        String location = str(in, "location_id");
        String country = str(in, "billing_country");
        String outletId = str(in, "outlet_id");
        String sku = str(in, "product_sku");
        String sub = str(in, "sub_category_filter");
        JsonArray cuisines = in.has("cuisine_filter") ? in.getAsJsonArray("cuisine_filter") : null;
        JsonArray yes = in.has("filters_selected_for_yes") ? in.getAsJsonArray("filters_selected_for_yes") : null;
        JsonArray no = in.has("filters_selected_for_no") ? in.getAsJsonArray("filters_selected_for_no") : null;
        boolean onlyNew = "true".equals(str(in, "show_new_offers")) || "true".equals(str(in, "is_new"));
        boolean onlyDelivery = "true".equals(str(in, "is_delivery"));
        boolean onlyShared = "true".equals(str(in, "isshared"));
        // cheers (drinks) offers are listed only to a user who opted in to them
        boolean onlyCheers = "true".equals(str(in, "is_cheers"));
        boolean cheersAllowed = "1".equals(str(in, "user_include_cheers"));
        boolean onlyMonthly = "true".equals(str(in, "is_monthly"));
        boolean onlyMoreSa = "true".equals(str(in, "is_more_sa"));
        double[] from = place(in);
        double radius = number(str(in, "radius"), -1);
        List<JsonObject> rows = new ArrayList<>();
        Set<String> places = new LinkedHashSet<>();
        JsonArray suggestions = new JsonArray();
        for (JsonElement e : merchants) {
            JsonObject m = e.getAsJsonObject();
            boolean travel = TRAVEL.equals(str(m, "category"));
            if (outletId == null) {
                if (!blank(category) && !category.equalsIgnoreCase(str(m, "category"))) {
                    continue;
                }
                // Travel offers of a chosen country are listed wherever the user is
                boolean anyCity = travel && !blank(country);
                if (!anyCity && !blank(location) && !location.equals(str(m, "location_id"))) {
                    continue;
                }
                if (onlyNew && !m.get("is_new").getAsBoolean() || onlyDelivery && !"true".equals(str(m, "has_delivery_offers"))
                        || sub != null && !sub.equalsIgnoreCase(str(m, "sub_category"))
                        || cuisines != null && cuisines.size() > 0 && !cuisines.contains(m.get("cuisine_key"))
                        || sku != null && !hasSku(m, sku) || onlyShared && !sharedWith(m, user)
                        || onlyCheers && (!cheersAllowed || !m.has("is_cheers"))
                        || onlyMonthly && !m.has("is_monthly") || onlyMoreSa && !m.has("is_more_sa")) {
                    continue;
                }
                if (yes != null && !containsAll(m.getAsJsonArray("amenities"), yes) || no != null && containsAny(m.getAsJsonArray("amenities"), no)) {
                    continue;
                }
            }
            for (JsonElement oe : m.getAsJsonArray("outlets")) {
                JsonObject seed = oe.getAsJsonObject();
                if (outletId != null && !outletId.equals(str(seed, "id"))
                        || travel && !blank(country) && outletId == null && !country.equalsIgnoreCase(str(seed, "billingcountry"))) {
                    continue;
                }
                if (!matchesPlace(in, seed)) {
                    continue;
                }
                if (query != null) {
                    for (String key : new String[]{"neighborhood", "mall", "hotel"}) {
                        String value = str(seed, key);
                        if (!blank(value) && value.toLowerCase(Locale.ROOT).contains(query) && places.add(key + "=" + value)) {
                            JsonObject s = new JsonObject();
                            s.addProperty("type", key);
                            s.addProperty("value", value);
                            s.addProperty("name", value);
                            s.addProperty("icon", "");
                            suggestions.add(s);
                        }
                    }
                    if (!lower(str(m, "name")).contains(query) && !lower(str(seed, "name")).contains(query)) {
                        continue;
                    }
                }
                JsonObject row = outlet(seed, from);
                if (radius >= 0 && from != null && row.get("distance").getAsLong() > radius) {
                    continue;
                }
                row.add("merchant", listMerchant(m, user));
                row.addProperty("merchant_name", str(m, "name"));
                row.addProperty("merchant_categories_analytics", str(m, "categories_analytics"));
                row.addProperty("top_offer_redeemability", String.valueOf(topRedeemability(m, user)));
                rows.add(row);
            }
        }
        if (from != null && !"alpha".equals(str(in, "sort"))) {
            rows.sort(Comparator.comparingLong(o -> o.get("distance").getAsLong()));
        } else {
            rows.sort(Comparator.comparing(o -> lower(str(o, "name"))));
        }
        int offset = (int) number(str(in, "offset"), 0);
        int limit = (int) number(str(in, "limit"), rows.size());
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < rows.size() && i < offset + limit; i++) {
            page.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("outlets", withSelf(page, self));
        JsonArray featured = new JsonArray();
        if (offset == 0 && outletId == null && query == null && !blank(category) && !rows.isEmpty()) {
            for (JsonElement e : merchants) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("is_featured") && category.equalsIgnoreCase(str(m, "category")) && str(m, "location_id").equals(location)
                        && rows.stream().anyMatch(row -> row.getAsJsonObject("merchant").get("id").equals(m.get("id")))) {
                    featured.add(listMerchant(m, user));
                }
            }
        }
        data.add("featured_merchants", withSelf(featured, self));
        if (query != null) {
            data.add("search_results", suggestions);
        }
        if (rows.isEmpty() && !"2".equals(str(user, "member_type"))) {
            data.add("promote_user_to_buy_product", withSelf(offers.get("promote_user_to_buy_product"), self));
        }
        return ok(wrap(data));
    }

    /** The merchant as an outlet row or featured tile carries it. */
    private static JsonObject listMerchant(JsonObject m, JsonObject user) {
        JsonObject merchant = new JsonObject();
        for (String key : new String[]{"id", "name", "category", "categories", "categories_analytics", "logo_url", "logo_small_url",
                "photo_url", "cuisine", "outlets_info", "has_delivery_offers", "attributes"}) {
            merchant.add(key, m.get(key));
        }
        merchant.addProperty("is_featured", m.has("is_featured") ? "1" : "0");
        merchant.addProperty("item_type", m.has("is_featured") ? 1 : 0);
        return merchant;
    }

    private static int topRedeemability(JsonObject m, JsonObject user) {
        int top = 0;
        for (JsonElement s : m.getAsJsonArray("offers_sections")) {
            for (JsonElement o : s.getAsJsonObject().getAsJsonArray("offers")) {
                top = Math.max(top, redeemability(user, o.getAsJsonObject().get("offer_id").getAsLong()));
            }
        }
        return top;
    }

    private static boolean hasSku(JsonObject m, String sku) {
        for (JsonElement s : m.getAsJsonArray("offers_sections")) {
            if (sku.equalsIgnoreCase(str(s.getAsJsonObject(), "product_sku"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether offers of this merchant were pinged to the user ("offers_shared_with_me" entries with merchant_id). */
    private static boolean sharedWith(JsonObject m, JsonObject user) {
        if (user.has("offers_shared_with_me")) {
            for (JsonElement e : user.getAsJsonArray("offers_shared_with_me")) {
                if (e.getAsJsonObject().get("merchant_id").getAsLong() == m.get("id").getAsLong()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A place key of a search suggestion (neighborhood, mall, hotel), when the request names one. */
    private static boolean matchesPlace(JsonObject in, JsonObject outlet) {
        for (String key : new String[]{"neighborhood", "mall", "hotel"}) {
            if (str(in, key) != null && !str(in, key).equalsIgnoreCase(str(outlet, key))) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- home data

    /** The home's tiles of the city's featured merchants, each opening its merchant. */
    JsonArray featuredTiles(String location, String self) {
        JsonArray tiles = new JsonArray();
        for (JsonElement e : merchants) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("is_featured") && str(m, "location_id").equals(location)) {
                JsonObject tile = new JsonObject();
                tile.addProperty("identifier", "featured");
                tile.addProperty("tile_id", "merchant-" + str(m, "id"));
                tile.add("title", m.get("name"));
                tile.add("image", m.get("photo_url"));
                tile.add("logo", m.get("logo_url"));
                tile.add("message", m.get("description"));
                tile.addProperty("deep_link", "cleapp://merchantdetail?merchant_id=" + str(m, "id"));
                tile.addProperty("is_external_link", false);
                tiles.add(tile);
            }
        }
        return withSelf(tiles, self).getAsJsonArray();
    }

    private StubServer.Reply locations(String self) {
        JsonObject data = new JsonObject();
        data.add("locations", withSelf(api.server().data("main-locations.json"), self).getAsJsonObject().get("locations"));
        JsonObject reply = wrap(data);
        reply.addProperty("http_response", 200);
        reply.add("version", api.server().data("main-config.json").getAsJsonObject().getAsJsonObject("config").get("locations"));
        return ok(reply);
    }

    private StubServer.Reply cheers(JsonObject in, String self) {
        String location = str(in, "location_id");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"cheers_rules", "delivery_rules"}) {
            JsonArray rules = new JsonArray();
            for (JsonElement rule : offers.getAsJsonArray(key)) {
                if (location == null || location.equals(str(rule.getAsJsonObject(), "location_id"))) {
                    JsonObject copy = rule.getAsJsonObject().deepCopy();
                    if (key.equals("cheers_rules")) {
                        copy.addProperty("date_today", java.time.LocalDate.now().toString());
                    }
                    rules.add(copy);
                }
            }
            data.add(key, withSelf(rules, self));
        }
        return ok(wrap(data));
    }

    private StubServer.Reply tabs(JsonObject in) {
        String category = str(in, "category");
        JsonArray tabs = new JsonArray();
        for (JsonElement tab : offers.getAsJsonArray("tabs")) {
            JsonObject t = tab.getAsJsonObject().deepCopy();
            JsonArray only = t.has("categories") ? (JsonArray) t.remove("categories") : null;
            if (only == null || category != null && only.contains(new com.google.gson.JsonPrimitive(category))) {
                tabs.add(t);
            }
        }
        JsonObject data = new JsonObject();
        data.add("tabs", tabs);
        return ok(wrap(data));
    }

    private StubServer.Reply getawayInfo(JsonObject in) {
        String identifier = str(in, "kaligo_location_identifier");
        for (JsonElement e : offers.getAsJsonArray("getaways")) {
            JsonObject info = e.getAsJsonObject();
            if (identifier != null && identifier.equalsIgnoreCase(str(info, "identifier"))) {
                JsonObject data = new JsonObject();
                data.add("getaway_info", info);
                return ok(wrap(data));
            }
        }
        return MainApi.error(404, "No getaway was found for this link.");
    }

    /** A booking enquiry for an outlet of a merchant that takes them (booking_request "1"). */
    private StubServer.Reply bookingRequest(JsonObject in, JsonObject user) {
        JsonObject m = merchant((long) number(str(in, "merchant_id"), 0));
        boolean outletOfMerchant = false;
        if (m != null) {
            for (JsonElement o : m.getAsJsonArray("outlets")) {
                outletOfMerchant |= str(o.getAsJsonObject(), "id").equals(str(in, "outlet_id"));
            }
        }
        JsonObject data = new JsonObject();
        if (m == null || !"1".equals(str(m, "booking_request")) || !outletOfMerchant) {
            data.addProperty("is_enquiry_saved", false);
            data.addProperty("message", "This hotel does not take booking requests.");
        } else if (blank(str(in, "first_name")) || blank(str(in, "family_name")) || blank(str(in, "email")) || blank(str(in, "mobile"))
                || blank(str(in, "check_in_date")) || blank(str(in, "check_out_date")) || blank(str(in, "number_of_rooms"))) {
            data.addProperty("is_enquiry_saved", false);
            data.addProperty("message", "Please fill in your name, e-mail, mobile, dates and rooms.");
        } else if (!str(in, "email").contains("@")) {
            data.addProperty("is_enquiry_saved", false);
            data.addProperty("message", "Please enter a valid e-mail address.");
        } else {
            JsonObject enquiry = in.deepCopy();
            for (String key : new String[]{"params", "__company", "session_token", "__i"}) {
                enquiry.remove(key);
            }
            if (!user.has("booking_requests")) {
                user.add("booking_requests", new JsonArray());
            }
            user.getAsJsonArray("booking_requests").add(enquiry);
            data.addProperty("is_enquiry_saved", true);
            data.addProperty("message", "Thank you " + str(in, "first_name") + ", " + str(m, "name") + " will reply to "
                    + str(in, "email") + " about your stay from " + str(in, "check_in_date") + ".");
        }
        JsonObject reply = MainApi.result(true, "success");
        reply.add("data", data);
        return ok(reply);
    }

    // ---------------------------------------------------------------- third parties

    private StubServer.Reply tripAdvisor(String outletId) {
        for (JsonElement m : merchants) {
            for (JsonElement o : m.getAsJsonObject().getAsJsonArray("outlets")) {
                JsonObject outlet = o.getAsJsonObject();
                if (outletId.equals(str(outlet, "id")) && !blank(str(outlet, "tripadvisor_id"))) {
                    JsonObject info = new JsonObject();
                    info.addProperty("location_id", str(outlet, "tripadvisor_id"));
                    info.add("num_reviews", outlet.getAsJsonObject("tripadvisor").get("num_reviews"));
                    info.addProperty("rating_image_url", StubServer.baseUrl() + "/api/assets/tripadvisor/"
                            + str(outlet.getAsJsonObject("tripadvisor"), "rating") + ".png");
                    return ok(info);
                }
            }
        }
        return MainApi.error(404, "No TripAdvisor entry for this outlet.");
    }

    /** The reviews of a TripAdvisor entry (by its id), as RecentReviewsActivity reads them. */
    private StubServer.Reply reviews(String tripAdvisorId) {
        for (JsonElement m : merchants) {
            for (JsonElement o : m.getAsJsonObject().getAsJsonArray("outlets")) {
                JsonObject outlet = o.getAsJsonObject();
                if (tripAdvisorId.equals(str(outlet, "tripadvisor_id"))) {
                    JsonArray data = new JsonArray();
                    for (JsonElement r : outlet.getAsJsonObject("tripadvisor").getAsJsonArray("reviews")) {
                        JsonObject review = new JsonObject();
                        review.add("title", r.getAsJsonObject().get("title"));
                        review.add("text", r.getAsJsonObject().get("text"));
                        review.addProperty("rating_image_url", StubServer.baseUrl() + "/api/assets/tripadvisor/" + str(r.getAsJsonObject(), "rating") + ".png");
                        data.add(review);
                    }
                    JsonObject reply = new JsonObject();
                    reply.add("data", data);
                    return ok(reply);
                }
            }
        }
        return MainApi.error(404, "No reviews for this entry.");
    }

    /** The ride area of the start place (main-offers.json "ride_areas": centre and radius in km), or null. */
    private JsonObject rideArea(JsonObject in) {
        double lat = number(str(in, "start_latitude"), Double.NaN);
        double lng = number(str(in, "start_longitude"), Double.NaN);
        for (JsonElement e : offers.getAsJsonArray("ride_areas")) {
            JsonObject area = e.getAsJsonObject();
            if (!Double.isNaN(lat) && !Double.isNaN(lng)
                    && distance(lat, lng, area.get("lat").getAsDouble(), area.get("lng").getAsDouble()) <= area.get("radius_km").getAsDouble() * 1000) {
                return area;
            }
        }
        return null;
    }

    private StubServer.Reply careemTime(JsonObject in) {
        JsonObject area = rideArea(in);
        JsonArray times = new JsonArray();
        if (area != null) {
            long fromCentre = distance(number(str(in, "start_latitude"), 0), number(str(in, "start_longitude"), 0),
                    area.get("lat").getAsDouble(), area.get("lng").getAsDouble());
            for (JsonElement p : area.getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject();
                JsonObject time = new JsonObject();
                time.add("display_name", product.get("display_name"));
                time.add("product_id", product.get("product_id"));
                // seconds: the product's base wait plus one minute per 2 km from the area's centre
                time.addProperty("eta", product.get("base_eta").getAsLong() + fromCentre / 2000 * 60);
                times.add(time);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("times", times);
        return ok(reply);
    }

    private StubServer.Reply careemPrice(JsonObject in) {
        JsonObject area = rideArea(in);
        if (area == null) {
            return new StubServer.Reply(422, careemError("Rides are not offered at this place."));
        }
        double lat = number(str(in, "end_latitude"), Double.NaN);
        double lng = number(str(in, "end_longitude"), Double.NaN);
        for (JsonElement p : area.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            if (product.get("product_id").getAsString().equals(str(in, "product_id")) && !Double.isNaN(lat) && !Double.isNaN(lng)) {
                double km = distance(number(str(in, "start_latitude"), 0), number(str(in, "start_longitude"), 0), lat, lng) / 1000.0;
                double fare = product.get("base_fare").getAsDouble() + km * product.get("per_km").getAsDouble();
                JsonObject reply = new JsonObject();
                reply.addProperty("estimate", String.format(Locale.ROOT, "%s %d-%d", str(area, "currency"),
                        (long) Math.floor(fare), (long) Math.ceil(fare * 1.2)));
                return ok(reply);
            }
        }
        return new StubServer.Reply(422, careemError("Unknown product or destination."));
    }

    private static JsonObject careemError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", "invalid_request");
        error.addProperty("message", message);
        return error;
    }

    // ---------------------------------------------------------------- helpers

    /** lat/lng of the request, or null when not given (the app sends 0/0 while it has no position). */
    private static double[] place(JsonObject in) {
        double lat = number(str(in, "lat"), Double.NaN);
        double lng = number(str(in, "lng"), Double.NaN);
        return Double.isNaN(lat) || Double.isNaN(lng) || lat == 0 && lng == 0 ? null : new double[]{lat, lng};
    }

    /** Great-circle distance in metres. */
    static long distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static double number(String s, double fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean containsAll(JsonArray have, JsonArray wanted) {
        for (JsonElement w : wanted) {
            if (!have.contains(w)) {
                return false;
            }
        }
        return true;
    }

    private static boolean containsAny(JsonArray have, JsonArray unwanted) {
        for (JsonElement u : unwanted) {
            if (have.contains(u)) {
                return true;
            }
        }
        return false;
    }

    private static String lower(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean blank(String s) {
        return MainApi.blank(s);
    }
}
