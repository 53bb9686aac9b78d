package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in hotel backend of the getaways module (see StubServer). The path below the prefix is the
 * endpoint: config, home, destinations, clear_history, hotels_listing, hotels_listing_cache, filters,
 * hotel_details/, cancel_policy, booking_inquiry, redemptions, special_offers, user_bookings,
 * analytics (POST), directions (GET) and checkout (the booking page, see checkout()). Every request
 * but checkout must carry the Authorization header
 * "Basic base64(user:password)" of the settings native_lib.getU / native_lib.getUP when those are
 * set (else HTTP 401), and except the directions GET a non-empty s_token, the session token the app
 * hands to GetAways.withConfig (else HTTP 403). Per session token the server keeps the recent
 * searches (made by hotels_listing) and the recently viewed hotels (made by hotel_details), which
 * home and destinations show and clear_history clears; booking inquiries, redemptions (a single-use
 * offer becomes redeemed) and analytics batches are kept too. Hotels, merchants (HWW hotels with
 * outlets, offers and a merchant PIN), destinations, filters, special offers and users (user info,
 * bookings relative to today) are seeded from data/hotel-*.json. Prices are per night in AED and are
 * shown for the whole stay (nights x rooms) in the requested currency.
 */
public class HotelApi implements StubServer.Api {
    private static final int PAGE = 30;
    private static final long DAY = 86_400_000L;
    private static final double NEARBY_KM = 50;

    private final StubServer server;
    private JsonObject config;
    private JsonObject home;
    private JsonObject listing;
    private JsonObject filters;
    private JsonObject specialOffers;
    private JsonObject users;
    private JsonArray destinations;
    private JsonArray hotels;
    private JsonArray merchants;
    private final Map<String, JsonArray> recentSearches = new HashMap<>();
    private final Map<String, JsonArray> recentlyViewed = new HashMap<>();
    private final Map<String, String> listingSignatures = new HashMap<>();
    /** What the app sent that the server keeps: booking inquiries, redemptions, analytics batches. */
    public JsonArray inquiries;
    public JsonArray redemptions;
    public JsonArray analytics;

    public HotelApi(StubServer server) {
        this.server = server;
        reset();
    }

    /** Back to the seeded state. */
    public synchronized void reset() {
        config = server.data("hotel-config.json").getAsJsonObject();
        home = server.data("hotel-home.json").getAsJsonObject();
        listing = server.data("hotel-listing.json").getAsJsonObject();
        filters = server.data("hotel-filters.json").getAsJsonObject();
        specialOffers = server.data("hotel-special-offers.json").getAsJsonObject();
        users = server.data("hotel-users.json").getAsJsonObject();
        JsonObject data = server.data("hotel-hotels.json").getAsJsonObject();
        destinations = data.getAsJsonArray("destinations");
        hotels = data.getAsJsonArray("hotels");
        merchants = data.getAsJsonArray("merchants");
        recentSearches.clear();
        recentlyViewed.clear();
        listingSignatures.clear();
        inquiries = new JsonArray();
        redemptions = new JsonArray();
        analytics = new JsonArray();
    }

    /** The seeded record of a hotel (mutable: a test may change its price to make a cached listing stale). */
    public synchronized JsonObject hotel(int hotelId) {
        return find(hotels, "hotel_id", String.valueOf(hotelId));
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Request request) {
        if (request.path.equals("checkout")) {
            return checkout(request); // a page the WebView posts to: no API header, the session token is inside __p
        }
        String expected = credentials();
        if (expected != null) {
            String auth = request.headers.getOrDefault("authorization", "").trim();
            if (!auth.equals("Basic " + expected)) {
                return new StubServer.Reply(401, StubServer.error("Unauthorized"));
            }
        }
        String path = request.path;
        if (path.startsWith("directions")) {
            return directions(request);
        }
        String token = request.param("s_token", "");
        if (token.isEmpty()) {
            return new StubServer.Reply(403, StubServer.error("Session expired, please log in again"));
        }
        switch (path) {
            case "config":
                return config(request, token);
            case "home":
                return home(request, token);
            case "destinations":
                return destinations(request, token);
            case "clear_history":
                return clearHistory(request, token);
            case "hotels_listing":
                return listing(request, token, false);
            case "hotels_listing_cache":
                return listing(request, token, true);
            case "filters":
                return filters(request);
            case "hotel_details/":
            case "hotel_details":
                return hotelDetails(request, token);
            case "cancel_policy":
                return cancelPolicy(request);
            case "booking_inquiry":
                return bookingInquiry(request, token);
            case "redemptions":
                return redemption(request, token);
            case "special_offers":
                return specialOffers(request);
            case "user_bookings":
                return userBookings(request, token);
            case "analytics":
                return analytics(request, token);
            default:
                return new StubServer.Reply(404, StubServer.error("no route " + path));
        }
    }

    /** base64("user:password") of the settings, or null when no user is configured. */
    private static String credentials() {
        String user = setting("getU");
        if (user.isEmpty()) {
            return null;
        }
        String pair = user + ":" + setting("getUP");
        return Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }

    private static String setting(String method) {
        String value = System.getProperty("native_lib." + method);
        if (value == null) {
            value = System.getenv("NATIVE_LIB_" + method.toUpperCase(Locale.ROOT));
        }
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------- config, home, destinations

    private StubServer.Reply config(StubServer.Request request, String token) {
        JsonObject reply = config.deepCopy();
        reply.remove("rates");
        JsonObject data = reply.getAsJsonObject("data");
        long today = startOfToday();
        JsonObject ui = data.getAsJsonObject("ui_config");
        ui.addProperty("calender_min_check_in_date", format("dd-MM-yyyy", new Date(today)));
        ui.addProperty("calender_max_check_out_date", format("dd-MM-yyyy", new Date(today + 365 * DAY)));
        String self = "http://" + request.headers.getOrDefault("host", "127.0.0.1:" + StubServer.port()) + "/hotel/";
        data.addProperty("analytics_url", self);
        data.addProperty("booking_url", self + "checkout");
        JsonObject user = find(users.getAsJsonArray("users"), "s_token", token);
        if (user != null) {
            data.add("user_info", user.get("user_info").deepCopy());
        }
        return ok(reply);
    }

    private StubServer.Reply home(StubServer.Request request, String token) {
        Trip trip = new Trip(request);
        JsonObject data = new JsonObject();
        JsonObject main = home.getAsJsonObject("main_booking_search").deepCopy();
        JsonArray searches = recentSearches.getOrDefault(token, new JsonArray());
        if (searches.size() > 0) {
            JsonObject last = searches.get(0).getAsJsonObject();
            main.add("search_result", searchResultOf(last));
            if (last.get("cin_date").getAsLong() * 1000 >= startOfToday()) {
                main.add("cin_date", last.get("cin_date"));
                main.add("cout_date", last.get("cout_date"));
            }
            main.add("rooms", last.get("rooms").deepCopy());
        }
        data.add("main_booking_search", main);
        JsonArray sections = new JsonArray();
        sections.add(home.get("my_booking_section").deepCopy());
        JsonObject upcoming = nextUpcomingBooking(token);
        if (upcoming != null) {
            JsonObject section = home.getAsJsonObject("upcoming_section").deepCopy();
            Date in = new Date(startOfToday() + upcoming.get("check_in_days_from_now").getAsLong() * DAY);
            Date out = new Date(in.getTime() + upcoming.get("nights").getAsLong() * DAY);
            JsonObject hotel = hotel(upcoming.get("hotel_id").getAsInt());
            section.addProperty("content_title", str(hotel, "name"));
            section.addProperty("content_description", upcoming.get("nights").getAsInt() + " nights, " + str(upcoming, "guests") + " guests");
            section.addProperty("check_in_date_label", format("dd", in));
            section.addProperty("check_in_day_label", format("EEE", in));
            section.addProperty("check_out_date_label", format("dd", out));
            section.addProperty("check_out_day_label", format("EEE", out));
            section.addProperty("month_title_label", format("MMM yyyy", in));
            sections.add(section);
        }
        JsonArray viewed = recentlyViewed.getOrDefault(token, new JsonArray());
        if (viewed.size() > 0) {
            JsonObject section = home.getAsJsonObject("recent_hotels_section").deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement e : viewed) {
                JsonObject seen = e.getAsJsonObject();
                JsonObject hotel = hotel(seen.get("hotel_id").getAsInt());
                JsonObject item = o("item_title", str(hotel, "name"),
                        "item_description", str(destination(hotel), "title"),
                        "item_image_url", hotel.getAsJsonArray("images").get(0).getAsString(),
                        "item_actual_price", money(price(hotel, trip), trip.currency),
                        "deep_link", seen.get("deep_link").getAsString(),
                        "hotel_id", hotel.get("hotel_id").getAsInt(),
                        "analytics_source_type", "recently_viewed");
                items.add(item);
            }
            section.add("section_list", items);
            sections.add(section);
        }
        if (searches.size() > 0) {
            JsonObject section = home.getAsJsonObject("recent_searches_section").deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement e : searches) {
                JsonObject search = e.getAsJsonObject();
                items.add(o("item_title", str(search, "title"),
                        "item_description", str(search, "sub_title"),
                        "item_image_url", str(search, "image_url"),
                        "deep_link", str(search, "deep_link"),
                        "list_attr", search.get("travel_detail").deepCopy()));
            }
            section.add("section_list", items);
            sections.add(section);
        }
        JsonObject banners = home.getAsJsonObject("hotel_banner_section").deepCopy();
        JsonArray tiles = new JsonArray();
        for (JsonElement e : specialOffers.getAsJsonArray("campaigns")) {
            JsonObject campaign = e.getAsJsonObject();
            JsonObject from = cheapest(campaign, trip);
            tiles.add(o("item_title", str(campaign, "title"),
                    "item_description", str(campaign, "description"),
                    "item_image_url", str(campaign, "image_url"),
                    "item_actual_price", from == null ? "" : money(price(from, trip), trip.currency),
                    "item_discount_price", from == null ? "" : money(price(from, trip) * (100 - campaign.get("discount_percent").getAsInt()) / 100, trip.currency),
                    "should_open_deeplink", false,
                    "deep_link", "",
                    "api_params", o("campaign_id", str(campaign, "campaign_id"))));
        }
        banners.add("section_list", tiles);
        sections.add(banners);
        data.add("home_sections", sections);
        return ok(success("", data));
    }

    private StubServer.Reply destinations(StubServer.Request request, String token) {
        String query = request.param("query", "").trim().toLowerCase(Locale.ROOT);
        JsonArray sections = new JsonArray();
        JsonArray results = new JsonArray();
        if (!query.isEmpty()) {
            for (JsonElement e : destinations) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "title").toLowerCase(Locale.ROOT).contains(query)) {
                    results.add(destinationResult(d));
                }
            }
            for (JsonElement e : hotels) {
                JsonObject h = e.getAsJsonObject();
                if (str(h, "name").toLowerCase(Locale.ROOT).contains(query)) {
                    results.add(hotelResult(h));
                }
            }
            if (results.size() == 0) {
                JsonObject empty = home.getAsJsonObject("search_empty_section").deepCopy();
                JsonObject item = empty.getAsJsonArray("section_list").get(0).getAsJsonObject();
                item.addProperty("title", String.format(str(item, "title"), request.param("query").trim()));
                sections.add(empty);
            }
        }
        String lat = request.param("lat");
        String lng = request.param("lng");
        if (query.isEmpty() && lat != null && lng != null) {
            JsonObject near = home.getAsJsonObject("search_near_me_section").deepCopy();
            JsonObject item = near.getAsJsonArray("section_list").get(0).getAsJsonObject();
            item.addProperty("latitude", lat);
            item.addProperty("longitude", lng);
            sections.add(near);
        }
        JsonObject popular = home.getAsJsonObject("search_popular_section").deepCopy();
        JsonArray list = new JsonArray();
        for (JsonElement e : destinations) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("popular").getAsBoolean()) {
                list.add(destinationResult(d));
            }
        }
        popular.add("section_list", list);
        sections.add(popular);
        JsonArray searches = recentSearches.getOrDefault(token, new JsonArray());
        if (searches.size() > 0) {
            JsonObject recent = home.getAsJsonObject("search_recent_section").deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement e : searches) {
                JsonObject item = searchResultOf(e.getAsJsonObject());
                item.add("deep_link", e.getAsJsonObject().get("deep_link"));
                item.add("travel_detail", e.getAsJsonObject().get("travel_detail").deepCopy());
                items.add(item);
            }
            recent.add("section_list", items);
            sections.add(recent);
        }
        sections.add(home.get("search_offers_section").deepCopy());
        return ok(success("", o("sections", sections, "search_result", results)));
    }

    /** The ModelSearchResult part of a remembered search. */
    private static JsonObject searchResultOf(JsonObject search) {
        JsonObject result = new JsonObject();
        for (String key : new String[]{"title", "sub_title", "image_url", "search_type_id", "latitude", "longitude", "search_params"}) {
            result.add(key, search.get(key).deepCopy());
        }
        return result;
    }

    private JsonObject destinationResult(JsonObject d) {
        return o("title", str(d, "title"),
                "sub_title", str(d, "sub_title"),
                "image_url", str(d, "image_url"),
                "search_type_id", "1",
                "search_params", o("city_id", str(d, "id")),
                "latitude", str(d, "latitude"),
                "longitude", str(d, "longitude"));
    }

    private JsonObject hotelResult(JsonObject h) {
        JsonObject d = destination(h);
        return o("title", str(h, "name"),
                "sub_title", str(d, "title") + ", " + str(d, "sub_title"),
                "image_url", h.getAsJsonArray("images").get(0).getAsString(),
                "search_type_id", "2",
                "search_params", o("city_id", str(d, "id"), "hotel_id", str(h, "hotel_id")),
                "latitude", str(h, "latitude"),
                "longitude", str(h, "longitude"));
    }

    private StubServer.Reply clearHistory(StubServer.Request request, String token) {
        String section = request.param("section_identifier", "");
        if (section.equals("section_recent_searches")) {
            recentSearches.remove(token);
        } else if (section.equals("section_recent_hotels")) {
            recentlyViewed.remove(token);
        } else {
            return new StubServer.Reply(422, StubServer.error("Unknown section_identifier"));
        }
        return ok(success("History cleared", null));
    }

    // ---------------------------------------------------------------- listing

    private StubServer.Reply listing(StubServer.Request request, String token, boolean cacheCheck) {
        Trip trip = new Trip(request);
        boolean mapSearch = "true".equals(request.param("map_search"));
        String campaign = request.param("campaign_id");
        boolean exclusiveOnly = "1".equals(request.param("exclusive_offers")) || (campaign != null && !campaign.equals("-1"));
        String cityId = request.param("city_id");
        String hotelId = request.param("hotel_id");
        JsonObject searched = hotelId == null ? null : find(hotels, "hotel_id", hotelId);

        // the hotels of the search, before filters: a destination, one hotel's destination, the map circle or near the device
        List<JsonObject> base = new ArrayList<>();
        for (JsonElement e : hotels) {
            JsonObject h = e.getAsJsonObject();
            if (!fits(h, trip)) {
                continue;
            }
            if (mapSearch) {
                if (distanceKm(h, number(request.param("d_lat"), 0), number(request.param("d_long"), 0)) > number(request.param("radius"), 50)) {
                    continue;
                }
            } else if (exclusiveOnly) {
                boolean inCampaign = campaign != null && !campaign.equals("-1")
                        ? contains(h.getAsJsonArray("campaign_ids"), campaign) : !h.get("exclusive_offer").isJsonNull();
                if (!inCampaign || (cityId != null && !str(h, "destination_id").equals(cityId))) {
                    continue;
                }
            } else if (cityId != null || searched != null) {
                if (!str(h, "destination_id").equals(cityId != null ? cityId : str(searched, "destination_id"))) {
                    continue;
                }
            } else if (distanceKm(h, number(request.param("d_lat"), 0), number(request.param("d_long"), 0)) > NEARBY_KM) {
                // no destination picked: the hotels around the search point (e.g. "near me")
                continue;
            }
            base.add(h);
        }
        String key = token + "|" + trip.key() + "|" + request.param("city_id") + "|" + request.param("hotel_id") + "|"
                + request.param("d_lat") + "|" + request.param("d_long") + "|" + campaign + "|" + exclusiveOnly + "|" + mapSearch;
        String signature = signature(base, trip);
        JsonObject data = new JsonObject();
        if (cacheCheck) {
            String last = listingSignatures.get(key);
            data.addProperty("show_refresh_btn", last != null && !last.equals(signature));
            return ok(success("", data));
        }
        listingSignatures.put(key, signature);

        double min = Double.MAX_VALUE;
        double max = 0;
        for (JsonObject h : base) {
            min = Math.min(min, price(h, trip));
            max = Math.max(max, price(h, trip));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : base) {
            if (matchesFilters(h, request, trip)) {
                found.add(h);
            }
        }
        sort(found, request, trip);

        int offset = (int) number(request.param("exclusive_offers_offset"), number(request.param("offset"), 0));
        int limit = (int) number(request.param("limit"), PAGE);
        JsonArray sections = new JsonArray();
        JsonObject titles = listing.getAsJsonObject("section_titles");
        if (searched != null && !exclusiveOnly && !mapSearch) {
            found.remove(searched);
            if (offset == 0 && base.contains(searched) && matchesFilters(searched, request, trip)) {
                sections.add(section("search_results", titles, java.util.Collections.singletonList(searched), trip, 0));
            }
        }
        if (offset == 0 && !exclusiveOnly && !mapSearch) {
            List<JsonObject> exclusive = new ArrayList<>();
            for (JsonObject h : found) {
                if (!h.get("exclusive_offer").isJsonNull()) {
                    exclusive.add(h);
                }
            }
            if (!exclusive.isEmpty()) {
                JsonObject strip = section("exclusive_offers_listing", titles, exclusive, trip, 0);
                JsonObject more = listing.getAsJsonObject("exclusive_more_item").deepCopy();
                JsonObject params = o("exclusive_offers", "1");
                if (cityId != null) {
                    params.addProperty("city_id", cityId);
                }
                more.add("api_params", params);
                strip.getAsJsonArray("section_list").add(more);
                sections.add(strip);
            }
        }
        List<JsonObject> page = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
        sections.add(section("search_similar_results", titles, page, trip, offset));

        data.add("hotels_outlet_listing", sections);
        JsonArray menus = listing.getAsJsonArray("search_result_menus_config").deepCopy();
        for (JsonElement menu : menus) {
            for (JsonElement option : menu.getAsJsonObject().has("options") ? menu.getAsJsonObject().getAsJsonArray("options") : new JsonArray()) {
                option.getAsJsonObject().addProperty("is_selected", "1".equals(request.param(str(option.getAsJsonObject(), "key"))));
            }
        }
        data.add("search_result_menus_config", menus);
        data.addProperty("price_min_range", base.isEmpty() ? "0" : String.valueOf((long) Math.floor(min)));
        data.addProperty("price_max_range", base.isEmpty() ? "0" : String.valueOf((long) Math.ceil(max)));
        data.addProperty("screen_title", exclusiveOnly ? text("exclusive_screen_title") : screenTitle(request));
        data.add("hotels_attributes", listing.get("hotels_attributes").deepCopy());
        data.addProperty("show_refresh_btn", false);
        data.addProperty("exclusive_offers_offset", String.valueOf(offset + page.size()));

        if (offset == 0 && !exclusiveOnly && !mapSearch && (cityId != null || searched != null)) {
            rememberSearch(token, request, trip);
        }
        return ok(success("", data));
    }

    private String screenTitle(StubServer.Request request) {
        String cityId = request.param("city_id");
        JsonObject d = cityId == null ? null : find(destinations, "id", cityId);
        return d == null ? text("screen_title") : str(d, "title");
    }

    private JsonObject section(String identifier, JsonObject titles, List<JsonObject> list, Trip trip, int offset) {
        JsonObject section = titles.getAsJsonObject(identifier).deepCopy();
        section.addProperty("section_identifier", identifier);
        JsonArray items = new JsonArray();
        int position = offset;
        for (JsonObject h : list) {
            items.add(listItem(h, trip, ++position, identifier));
        }
        section.add("section_list", items);
        return section;
    }

    private JsonObject listItem(JsonObject h, Trip trip, int position, String source) {
        boolean hww = h.has("merchant_id");
        JsonObject merchant = hww ? find(merchants, "merchant_id", str(h, "merchant_id")) : null;
        JsonObject item = o("hotel_id", h.get("hotel_id").getAsInt(),
                "is_hww", hww,
                "merchant_id", hww ? h.get("merchant_id").getAsInt() : 0,
                "outlet_id", hww ? merchant.getAsJsonArray("outlets").get(0).getAsJsonObject().get("id").getAsInt() : 0,
                "title", str(h, "name"),
                "image_url", h.getAsJsonArray("images").get(0).getAsString(),
                "room_rating", h.get("stars").getAsInt(),
                "price", hww ? text("hww_price_text") : money(price(h, trip), trip.currency),
                "offer_banner_text", h.get("exclusive_offer").isJsonNull() ? "" : str(h, "exclusive_offer"),
                "show_offer_banner", !h.get("exclusive_offer").isJsonNull(),
                "show_exclusive_offer", true,
                "latitude", h.get("latitude").getAsDouble(),
                "longitude", h.get("longitude").getAsDouble(),
                "screen_title", str(h, "name"),
                "search_position", String.valueOf(position),
                "analytics_source_type", source,
                "api_params", o("search_position", String.valueOf(position)));
        return item;
    }

    /** The hotel can take every room of the trip (adults + children per room). */
    private static boolean fits(JsonObject h, Trip trip) {
        for (int guests : trip.roomGuests) {
            if (guests > h.get("max_occupancy").getAsInt()) {
                return false;
            }
        }
        return true;
    }

    private boolean matchesFilters(JsonObject h, StubServer.Request request, Trip trip) {
        for (String name : multi(request, "hotel_name[]")) {
            if (!name.isEmpty() && !str(h, "name").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        List<String> stars = multi(request, "stars[]");
        if (!stars.isEmpty() && !stars.contains(str(h, "stars"))) {
            return false;
        }
        List<String> types = multi(request, "hotel_types[]");
        if (!types.isEmpty() && !types.contains(str(h, "hotel_type"))) {
            return false;
        }
        for (String amenity : multi(request, "amenities[]")) {
            if (!contains(h.getAsJsonArray("amenities"), amenity)) {
                return false;
            }
        }
        double price = price(h, trip);
        // a maximum of 0 is the app's "no price range chosen"
        double max = number(request.param("selected_max_range"), 0);
        if (number(request.param("selected_min_range"), 0) > Math.ceil(price)
                || max > 0 && max < Math.floor(price)) {
            return false;
        }
        if ("1".equals(request.param("free_cancellation")) && !h.get("free_cancellation").getAsBoolean()) {
            return false;
        }
        if ("1".equals(request.param("breakfast_included")) && !h.get("breakfast_included").getAsBoolean()) {
            return false;
        }
        return !("1".equals(request.param("pool")) && !contains(h.getAsJsonArray("amenities"), "pool"));
    }

    private static void sort(List<JsonObject> list, StubServer.Request request, Trip trip) {
        String sortBy = request.param("sort_by", "");
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(h -> price(h, trip));
        Comparator<JsonObject> byRating = Comparator.comparingDouble(h -> -h.get("rating").getAsDouble());
        if ("1".equals(request.param("price_low_to_high")) || sortBy.equals("1")) {
            list.sort(byPrice);
        } else if ("1".equals(request.param("price_high_to_low")) || sortBy.equals("2")) {
            list.sort(byPrice.reversed());
        } else if ("1".equals(request.param("guest_rating")) || sortBy.equals("3")) {
            list.sort(byRating);
        } else if ("1".equals(request.param("star_rating")) || sortBy.equals("4")) {
            list.sort(Comparator.comparingInt(h -> -h.get("stars").getAsInt()));
        }
    }

    private String signature(List<JsonObject> base, Trip trip) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject h : base) {
            sb.append(str(h, "hotel_id")).append('=').append(price(h, trip)).append(';');
        }
        return sb.toString();
    }

    private void rememberSearch(String token, StubServer.Request request, Trip trip) {
        String cityId = request.param("city_id");
        String hotelId = request.param("hotel_id");
        JsonObject searched = hotelId == null ? null : find(hotels, "hotel_id", hotelId);
        JsonObject d = cityId != null ? find(destinations, "id", cityId) : destination(searched);
        if (d == null) {
            return;
        }
        String title = searched != null ? str(searched, "name") : str(d, "title");
        JsonObject params = o("city_id", str(d, "id"));
        if (searched != null) {
            params.addProperty("hotel_id", hotelId);
        }
        String typeId = searched != null ? "2" : "1";
        String rooms = request.param("rooms", "[]");
        String deepLink = "travelsdk://" + text("search_deeplink_host") + "?title=" + enc(title) + "&search_type_id=" + typeId
                + "&d_lat=" + str(d, "latitude") + "&d_long=" + str(d, "longitude") + "&extra_params=" + enc(params.toString())
                + "&cin_date=" + request.param("cin_date", "") + "&cout_date=" + request.param("cout_date", "") + "&rooms=" + enc(rooms);
        JsonArray travel = new JsonArray();
        travel.add(o("title", trip.datesText(), "image_url", text("calendar_icon")));
        travel.add(o("title", trip.guests() + " guests, " + trip.roomGuests.size() + " rooms", "image_url", text("guest_icon")));
        JsonObject search = o("title", title, "sub_title", str(d, "sub_title"), "image_url", str(d, "image_url"),
                "search_type_id", typeId, "latitude", str(d, "latitude"), "longitude", str(d, "longitude"),
                "search_params", params, "deep_link", deepLink, "travel_detail", travel,
                "cin_date", (long) number(request.param("cin_date"), 0), "cout_date", (long) number(request.param("cout_date"), 0),
                "rooms", new JsonParser().parse(rooms));
        JsonArray list = recentSearches.computeIfAbsent(token, k -> new JsonArray());
        for (int i = list.size() - 1; i >= 0; i--) {
            if (str(list.get(i).getAsJsonObject(), "title").equals(title)) {
                list.remove(i);
            }
        }
        JsonArray updated = new JsonArray();
        updated.add(search);
        for (int i = 0; i < list.size() && updated.size() < 5; i++) {
            updated.add(list.get(i));
        }
        recentSearches.put(token, updated);
    }

    // ---------------------------------------------------------------- filters, details

    private StubServer.Reply filters(StubServer.Request request) {
        Trip trip = new Trip(request);
        JsonObject reply = filters.deepCopy();
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JsonElement e : hotels) {
            min = Math.min(min, price(e.getAsJsonObject(), trip));
            max = Math.max(max, price(e.getAsJsonObject(), trip));
        }
        for (JsonElement e : reply.getAsJsonObject("data").getAsJsonArray("filter_sections")) {
            JsonObject section = e.getAsJsonObject();
            if (str(section, "section_identifier").equals("price_range")) {
                JsonObject option = section.getAsJsonArray("options").get(0).getAsJsonObject();
                option.addProperty("min_range", (long) Math.floor(min));
                option.addProperty("max_range", (long) Math.ceil(max));
                option.addProperty("currency", trip.currency);
            }
        }
        return ok(reply);
    }

    private StubServer.Reply hotelDetails(StubServer.Request request, String token) {
        Trip trip = new Trip(request);
        boolean hww = "1".equals(request.param("is_hww"));
        JsonObject hotel;
        JsonObject merchant = null;
        if (hww) {
            merchant = find(merchants, "merchant_id", request.param("merchant_id", ""));
            if (merchant == null) {
                merchant = find(merchants, "hotel_id", request.param("hotel_id", ""));
            }
            hotel = merchant == null ? null : hotel(merchant.get("hotel_id").getAsInt());
        } else {
            hotel = find(hotels, "hotel_id", request.param("hotel_id", ""));
            if (hotel != null && hotel.has("merchant_id")) {
                hotel = null;
            }
        }
        if (hotel == null) {
            return new StubServer.Reply(404, StubServer.error(text("hotel_not_found")));
        }
        JsonObject detail = hww ? entDetail(merchant, hotel, request) : detail(hotel, trip);
        String deepLink = hww
                ? "travelsdk://" + text("detail_deeplink_host") + "?is_hww=1&m_id=" + str(merchant, "merchant_id") + "&h_id=" + str(hotel, "hotel_id") + "&o_id=" + request.param("outlet_id", "0")
                : "travelsdk://" + text("detail_deeplink_host") + "?is_hww=0&h_id=" + str(hotel, "hotel_id");
        JsonArray viewed = recentlyViewed.computeIfAbsent(token, k -> new JsonArray());
        JsonArray updated = new JsonArray();
        updated.add(o("hotel_id", hotel.get("hotel_id").getAsInt(), "deep_link", deepLink));
        for (JsonElement e : viewed) {
            if (updated.size() < 10 && e.getAsJsonObject().get("hotel_id").getAsInt() != hotel.get("hotel_id").getAsInt()) {
                updated.add(e);
            }
        }
        recentlyViewed.put(token, updated);
        return ok(success("", o("hotel_detail", detail)));
    }

    private JsonObject detail(JsonObject h, Trip trip) {
        JsonArray sections = new JsonArray();
        sections.add(o("section_identifier", "header", "title", str(h, "name"), "address", str(h, "address")));
        JsonArray features = arr(o("section_identifier", "features", "section_title", "Hotel class", "section_sub_title", h.get("stars").getAsInt() + "-star " + str(h, "hotel_type")),
                o("section_identifier", "features", "section_title", "Guest rating", "section_sub_title", str(h, "rating") + "/5"));
        if (h.get("free_cancellation").getAsBoolean()) {
            features.add(o("section_identifier", "features", "section_title", "Cancellation", "section_sub_title", "Free cancellation"));
        }
        if (h.get("breakfast_included").getAsBoolean()) {
            features.add(o("section_identifier", "features", "section_title", "Meals", "section_sub_title", "Breakfast included"));
        }
        sections.add(o("section_identifier", "features", "section_title", text("features_title"), "section_list", features));
        sections.add(o("section_identifier", "amenities", "section_title", text("amenities_title"), "amenities", amenities(h)));
        JsonArray rooms = new JsonArray();
        double cheapest = Double.MAX_VALUE;
        for (JsonElement e : h.getAsJsonArray("rooms")) {
            JsonObject room = room(h, e.getAsJsonObject(), trip);
            rooms.add(room);
            cheapest = Math.min(cheapest, room.get("total").getAsDouble());
        }
        for (JsonElement e : rooms) {
            JsonObject room = e.getAsJsonObject();
            room.addProperty("is_best_offer", room.remove("total").getAsDouble() == cheapest);
        }
        sections.add(o("section_identifier", "rooms", "section_title", text("rooms_title"), "rooms", rooms));
        sections.add(o("section_identifier", "details", "section_title", text("details_title"),
                "section_list", arr(o("section_identifier", "details", "section_title", text("description_title"), "section_sub_title", str(h, "description")))));
        JsonArray comments = new JsonArray();
        JsonArray scores = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            comments.add(o("comment_text", str(r, "comment"), "user", o("title", str(r, "user"), "sub_title", str(r, "date"))));
        }
        for (JsonElement e : h.getAsJsonArray("rating_breakdown")) {
            JsonObject r = e.getAsJsonObject();
            scores.add(o("title", str(r, "title"), "value", str(r, "value"), "rating", Math.round(r.get("value").getAsDouble() * 20)));
        }
        double rating = h.get("rating").getAsDouble();
        sections.add(o("section_identifier", "reviews", "section_title", text("reviews_title"), "rating", str(h, "rating"),
                "rating_title", rating >= 4.5 ? "Excellent" : rating >= 4 ? "Very good" : "Good",
                "review_text", String.format(Locale.US, "%,d reviews", h.get("review_count").getAsInt()),
                "reviews_list", scores, "review_comments", comments));
        sections.add(o("section_identifier", "contacts", "section_title", text("contacts_title"),
                "section_list", arr(o("section_identifier", "contacts", "section_title", text("contacts_title"),
                        "section_list", arr(o("title", "Phone", "value", str(h, "phone")), o("title", "Email", "value", str(h, "email")))))));
        sections.add(location(h));
        sections.add(o("section_identifier", "travellers_detail", "section_title", text("travellers_title")));
        return o("hotel_id", h.get("hotel_id").getAsInt(), "hotel_name", str(h, "name"),
                "hotel_images", h.get("images").deepCopy(), "hotel_detail_sections", sections);
    }

    /** A room: its rate options, the first one bookable with its cancel policy; "total" is removed by the caller. */
    private JsonObject room(JsonObject h, JsonObject room, Trip trip) {
        JsonArray options = new JsonArray();
        for (JsonElement e : room.getAsJsonArray("options")) {
            JsonObject option = e.getAsJsonObject();
            options.add(o("title", str(option, "title"),
                    "description", option.get("refundable").getAsBoolean() ? "Free cancellation" : "Non-refundable",
                    "price", money(price(h, trip) * option.get("price_factor").getAsDouble(), trip.currency)));
        }
        JsonObject first = room.getAsJsonArray("options").get(0).getAsJsonObject();
        boolean refundable = first.get("refundable").getAsBoolean();
        JsonObject ids = o("hotel_id", str(h, "hotel_id"), "room_id", str(room, "room_id"), "option_id", str(first, "option_id"));
        JsonObject cancel = ids.deepCopy();
        cancel.addProperty("cin_date", String.valueOf(trip.checkIn / 1000));
        return o("room_id", str(room, "room_id"), "title", str(room, "title"),
                "total", price(h, trip) * first.get("price_factor").getAsDouble(),
                "options_list", options,
                "attribute_list", arr(o("title", refundable ? "Free cancellation" : "Non-refundable", "is_show_cancel_popup", true)),
                "cancel_policy_params", cancel, "booking_cart_params", ids);
    }

    private JsonObject location(JsonObject h) {
        return o("section_identifier", "location", "section_title", text("location_title"),
                "address", str(h, "address"), "latitude", str(h, "latitude"), "longitude", str(h, "longitude"));
    }

    private JsonArray amenities(JsonObject h) {
        JsonObject names = listing.getAsJsonObject("amenity_names");
        JsonArray list = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("amenities")) {
            list.add(names.get(e.getAsString()).deepCopy());
        }
        return list;
    }

    private JsonObject entDetail(JsonObject m, JsonObject h, StubServer.Request request) {
        JsonArray offers = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            String state = str(offer, "redeemability");
            offers.add(o("offer_id", offer.get("offer_id").getAsLong(), "name", str(offer, "name"),
                    "offer_detail", str(offer, "offer_detail"), "category", str(m, "category"), "category_color", "#1B75BB",
                    "savings_estimate", offer.get("savings_estimate").getAsDouble(),
                    "redeemability", state.equals("redeemable") ? 2 : state.equals("redeemed") ? 1 : 0,
                    "outlet_ids", offer.get("outlet_ids").deepCopy(), "is_merlin_offer", false, "is_family_offer", false,
                    "is_birthday_offer", 0, "family_identifier", "", "dcp_license", "",
                    "sub_detail_label", "Valid until APP_DATE", "validity_date", str(offer, "validity_date") + "T23:59:59+0400",
                    "voucher_rules_of_use", arr(new com.google.gson.JsonPrimitive("Show the offer to the hotel at check-in."),
                            new com.google.gson.JsonPrimitive("The merchant enters the PIN to redeem.")),
                    "voucher_details", arr(o("title", str(offer, "voucher_type"), "color", "#5A5A5A")),
                    "additional_details", arr(o("title", offer.get("reusable").getAsBoolean() ? "Reusable" : "Single use", "color", "#5A5A5A"))));
        }
        JsonArray sections = new JsonArray();
        sections.add(o("section_identifier", "header", "address", str(h, "address")));
        sections.add(o("section_identifier", "offers", "section_title", text("offers_title"), "offers_to_display", offers,
                "product_id", m.get("merchant_id").getAsInt(), "product_sku", "HWW-" + str(m, "merchant_id"),
                "is_pinged_section", false, "is_show_purchase_button", false));
        sections.add(o("section_identifier", "amenities", "section_title", text("amenities_title"), "amenities", amenities(h)));
        sections.add(o("section_identifier", "details", "section_title", text("details_title"),
                "section_list", arr(o("section_identifier", "details", "section_title", text("description_title"), "section_sub_title", str(h, "description")))));
        sections.add(location(h));
        sections.add(o("section_identifier", "travellers_detail", "section_title", text("travellers_title")));
        JsonArray outlets = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("outlets")) {
            JsonObject outlet = e.getAsJsonObject().deepCopy();
            outlet.addProperty("human_location", str(destination(h), "title"));
            // from the device when the request gives its lat/lng, else from the hotel
            outlet.addProperty("distance", Math.round(1000 * distanceKm(outlet.get("lat").getAsDouble(), outlet.get("lng").getAsDouble(),
                    number(request.param("lat"), h.get("latitude").getAsDouble()), number(request.param("lng"), h.get("longitude").getAsDouble()))));
            outlets.add(outlet);
        }
        JsonObject inquiry = listing.getAsJsonObject("hotel_inquiry").deepCopy();
        inquiry.addProperty("merchant_id", m.get("merchant_id").getAsLong());
        for (JsonElement e : m.getAsJsonArray("inquiry_offers")) {
            JsonObject offer = e.getAsJsonObject().deepCopy();
            offer.addProperty("selected_radio_bt_image_url", text("radio_on"));
            offer.addProperty("un_selected_radio_bt_image_url", text("radio_off"));
            inquiry.getAsJsonArray("inquiry_offers").add(offer);
        }
        return o("merchant_id", m.get("merchant_id").getAsLong(), "merchant_name", str(m, "name"),
                "category", str(m, "category"), "logo_url", str(m, "logo_url"), "analytics_source_type", "hww",
                "merchant_images", h.get("images").deepCopy(), "outlets", outlets, "other_location_title", text("other_location_title"),
                "hotel_detail_sections", sections, "hotel_inquiry", inquiry);
    }

    private StubServer.Reply cancelPolicy(StubServer.Request request) {
        JsonObject h = find(hotels, "hotel_id", request.param("hotel_id", ""));
        JsonObject option = null;
        if (h != null) {
            for (JsonElement r : h.getAsJsonArray("rooms")) {
                JsonObject found = find(r.getAsJsonObject().getAsJsonArray("options"), "option_id", request.param("option_id", ""));
                option = found != null ? found : option;
            }
        }
        if (option == null) {
            return new StubServer.Reply(404, StubServer.error("Room option not found"));
        }
        JsonObject reply = success("", null);
        if (option.get("refundable").getAsBoolean()) {
            long checkIn = (long) number(request.param("cin_date"), 0) * 1000;
            String until = checkIn > DAY ? format("dd MMM yyyy", new Date(checkIn - 2 * DAY)) : "2 days before check-in";
            reply.addProperty("title", "Free cancellation");
            reply.addProperty("message", "Cancel free of charge until " + until + ". After that the first night is charged.");
        } else {
            reply.addProperty("title", "Non-refundable");
            reply.addProperty("message", "This rate cannot be cancelled or changed. The full amount is charged.");
        }
        return ok(reply);
    }

    // ---------------------------------------------------------------- inquiry, redemption

    private StubServer.Reply bookingInquiry(StubServer.Request request, String token) {
        String email = request.param("email", "").trim();
        JsonObject merchant = find(merchants, "merchant_id", request.param("m_id", ""));
        JsonObject outlet = merchant == null ? null : find(merchant.getAsJsonArray("outlets"), "id", request.param("o_id", ""));
        long in = (long) number(request.param("cin_date"), 0);
        long out = (long) number(request.param("cout_date"), 0);
        String error = null;
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error = "Please provide a valid email address";
        } else if (request.param("guest", "").trim().isEmpty() || "null".equals(request.param("guest"))) {
            error = "Please provide the guest name";
        } else if (outlet == null) {
            error = "Unknown hotel or outlet";
        } else if (str(outlet, "email").isEmpty() || !str(outlet, "email").equals(request.param("merchant_email"))) {
            error = "This outlet does not take inquiries";
        } else if (find(merchant.getAsJsonArray("inquiry_offers"), "offer_type", request.param("offer_type", "")) == null) {
            error = "Please select an offer";
        } else if (in <= 1 || out <= in) {
            error = "Please select check-in and check-out dates";
        }
        if (error != null) {
            return new StubServer.Reply(422, StubServer.error(error));
        }
        JsonObject inquiry = new JsonObject();
        for (String key : new String[]{"email", "guest", "phone", "merchant_email", "m_id", "o_id", "offer_type", "inquiry_offer_title", "cin_date", "cout_date", "rooms"}) {
            inquiry.addProperty(key, request.param(key, ""));
        }
        inquiry.addProperty("s_token", token);
        inquiries.add(inquiry);
        String message = "Thank you, your inquiry has been sent to " + str(merchant, "name") + ". They will reply to " + email + ".";
        return ok(success(message, o("message", message)));
    }

    private StubServer.Reply redemption(StubServer.Request request, String token) {
        String transaction = request.param("transaction_id", "");
        for (JsonElement e : redemptions) {
            JsonObject done = e.getAsJsonObject();
            if (!transaction.isEmpty() && str(done, "transaction_id").equals(transaction)) {
                return ok(redemptionReply(done));
            }
        }
        JsonObject merchant = null;
        JsonObject offer = null;
        for (JsonElement e : merchants) {
            JsonObject found = find(e.getAsJsonObject().getAsJsonArray("offers"), "offer_id", request.param("offer_id", ""));
            if (found != null) {
                merchant = e.getAsJsonObject();
                offer = found;
            }
        }
        if (offer == null) {
            return ok(fail("This offer is not available"));
        }
        if (!contains(offer.getAsJsonArray("outlet_ids"), request.param("outlet_id", ""))) {
            return ok(fail("This offer is not valid at this outlet"));
        }
        if (!str(offer, "redeemability").equals("redeemable")) {
            return ok(fail("This offer has already been redeemed"));
        }
        if (!str(merchant, "pin").equals(request.param("merchant_pin"))) {
            return new StubServer.Reply(422, StubServer.error("Invalid merchant PIN, please try again"));
        }
        if (!offer.get("reusable").getAsBoolean()) {
            offer.addProperty("redeemability", "redeemed");
        }
        int id = redemptions.size() + 1;
        JsonObject done = o("redemption_id", String.valueOf(id),
                "redemption_code", String.format("R%05d-%s", id, str(offer, "offer_id")),
                "offer_id", str(offer, "offer_id"), "outlet_id", request.param("outlet_id"),
                "transaction_id", transaction, "s_token", token);
        redemptions.add(done);
        return ok(redemptionReply(done));
    }

    private static JsonObject redemptionReply(JsonObject done) {
        JsonObject reference = o("redemption_code", str(done, "redemption_code"), "redemption_id", str(done, "redemption_id"));
        return success("Offer redeemed", o("reference_no", reference));
    }

    // ---------------------------------------------------------------- offers, bookings, analytics, map

    private StubServer.Reply specialOffers(StubServer.Request request) {
        String campaignId = request.param("campaign_id", "-1");
        JsonArray campaigns = specialOffers.getAsJsonArray("campaigns");
        JsonObject campaign = find(campaigns, "campaign_id", campaignId);
        if (!campaignId.equals("-1") && campaign == null) {
            return new StubServer.Reply(404, StubServer.error("This campaign has ended"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : hotels) {
            JsonArray ids = e.getAsJsonObject().getAsJsonArray("campaign_ids");
            if (campaign == null ? ids.size() > 0 : contains(ids, campaignId)) {
                list.add(e.getAsJsonObject());
            }
        }
        int offset = (int) number(request.param("offset"), 0);
        JsonArray items = new JsonArray();
        for (JsonObject h : list.subList(Math.min(offset, list.size()), Math.min(offset + PAGE, list.size()))) {
            JsonObject c = campaign != null ? campaign : find(campaigns, "campaign_id", h.getAsJsonArray("campaign_ids").get(0).getAsString());
            boolean hww = h.has("merchant_id");
            JsonObject m = hww ? find(merchants, "merchant_id", str(h, "merchant_id")) : null;
            JsonObject item = o("hotel_id", h.get("hotel_id").getAsInt(), "is_hww", hww,
                    "merchant_id", hww ? m.get("merchant_id").getAsInt() : 0,
                    "outlet_id", hww ? m.getAsJsonArray("outlets").get(0).getAsJsonObject().get("id").getAsInt() : 0,
                    "title", str(h, "name") + " - " + str(c, "description"), "image_url", h.getAsJsonArray("images").get(0).getAsString(),
                    "api_params", o("campaign_id", str(c, "campaign_id")));
            long checkIn = startOfToday() / 1000 + DAY / 1000;
            item.add("pre_selected_home_content", preselected(destination(h), checkIn, checkIn + c.get("nights").getAsLong() * DAY / 1000,
                    arr(o("a", 2)), item.get("api_params")));
            items.add(item);
        }
        JsonObject headline = (campaign != null ? campaign : specialOffers).getAsJsonObject("headline_section").deepCopy();
        return ok(success("", o("special_offers", o("headline_section", headline, "special_offers_section", items))));
    }

    private StubServer.Reply userBookings(StubServer.Request request, String token) {
        JsonObject user = find(users.getAsJsonArray("users"), "s_token", token);
        JsonArray upcoming = new JsonArray();
        JsonArray previous = new JsonArray();
        for (JsonElement e : user == null ? new JsonArray() : user.getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject h = hotel(b.get("hotel_id").getAsInt());
            long days = b.get("check_in_days_from_now").getAsLong();
            long nights = b.get("nights").getAsLong();
            Date in = new Date(startOfToday() + days * DAY);
            Date out = new Date(in.getTime() + nights * DAY);
            // booking again: the same stay, from the booked date if still ahead, else from tomorrow
            long again = (startOfToday() + Math.max(days, 1) * DAY) / 1000;
            JsonObject item = o("hotel_id", h.get("hotel_id").getAsInt(), "image_url", h.getAsJsonArray("images").get(0).getAsString(),
                    "content_title", str(h, "name"),
                    "content_description", format("dd MMM", in) + " - " + format("dd MMM yyyy", out) + ", " + str(b, "guests") + " guests, "
                            + money(b.get("total_aed").getAsDouble(), "AED") + ", " + str(b, "status"),
                    "user_booking_web_view_url", "http://" + request.headers.getOrDefault("host", "127.0.0.1") + "/hotel/booking/" + str(b, "booking_id"),
                    "search_position", "", "analytics_source_type", "my_bookings", "booking_offer_id", str(b, "booking_id"),
                    "booking_info", preselected(destination(h), again, again + nights * DAY / 1000, arr(o("a", b.get("guests").getAsInt())), null));
            (days >= 0 ? upcoming : previous).add(item);
        }
        JsonObject data = o("screen_title", str(users, "screen_title"),
                "upcoming_section_list", upcoming, "previous_section_list", previous,
                "user_booking_empty_section_list", users.get("empty_sections").deepCopy());
        return ok(success("", data));
    }

    /** The bookings of this session token's user (seeded and made through checkout) as JSON text, for tests' own Gson. */
    public synchronized String bookings(String token) {
        JsonObject user = find(users.getAsJsonArray("users"), "s_token", token);
        return user == null ? "[]" : user.getAsJsonArray("bookings").toString();
    }

    /**
     * POST checkout, the booking page the app's WebView posts to: form values __p (common params JSON)
     * and __dts (hotel_id, selected_room_id, booking_cart_params, rooms, check_in_date/check_out_date in
     * epoch seconds), each encrypted as the app's ApisEncryptionUtils does. Records the booking for the
     * user of __p's s_token (user_bookings shows it) and answers an HTML page naming hotel, room and dates.
     */
    private StubServer.Reply checkout(StubServer.Request request) {
        JsonObject common;
        JsonObject stay;
        try {
            common = new JsonParser().parse(MainApi.decrypt(request.param("__p", ""))).getAsJsonObject();
            stay = new JsonParser().parse(MainApi.decrypt(request.param("__dts", ""))).getAsJsonObject();
        } catch (Exception e) {
            return page(400, "Checkout failed", "The booking details could not be read.");
        }
        JsonObject user = find(users.getAsJsonArray("users"), "s_token", str(common, "s_token"));
        if (user == null) {
            return page(403, "Session expired", "Please log in again.");
        }
        JsonObject h = stay.has("hotel_id") ? hotel((int) number(str(stay, "hotel_id"), -1)) : null;
        JsonObject room = h == null ? null : find(h.getAsJsonArray("rooms"), "room_id", str(stay, "selected_room_id"));
        if (room == null) {
            return page(404, "Room not available", "This room can no longer be booked.");
        }
        long in = (long) number(str(stay, "check_in_date"), 0) * 1000;
        long out = (long) number(str(stay, "check_out_date"), 0) * 1000;
        if (in < startOfToday() || out <= in) {
            return page(400, "Checkout failed", "Please choose your check-in and check-out dates.");
        }
        long nights = Math.max(1, Math.round((out - in) / (double) DAY));
        JsonObject cart = stay.has("booking_cart_params") ? stay.getAsJsonObject("booking_cart_params") : new JsonObject();
        JsonObject option = find(room.getAsJsonArray("options"), "option_id", str(cart, "option_id"));
        if (option == null) {
            option = room.getAsJsonArray("options").get(0).getAsJsonObject();
        }
        JsonArray rooms = stay.has("rooms") ? stay.getAsJsonArray("rooms") : arr(o("a", 1));
        int guests = 0;
        for (JsonElement e : rooms) {
            JsonObject r = e.getAsJsonObject();
            guests += (r.has("a") ? r.get("a").getAsInt() : 1) + (r.has("c") ? r.get("c").getAsInt() : 0);
        }
        JsonArray bookings = user.getAsJsonArray("bookings");
        String bookingId = "B-" + (20001 + bookings.size());
        double total = h.get("price").getAsDouble() * nights * rooms.size() * option.get("price_factor").getAsDouble();
        bookings.add(o("booking_id", bookingId, "hotel_id", h.get("hotel_id").getAsInt(), "room_id", str(room, "room_id"),
                "option_id", str(option, "option_id"), "check_in_days_from_now", Math.floorDiv(in - startOfToday(), DAY), "nights", nights,
                "guests", String.valueOf(guests), "total_aed", Math.round(total), "status", "Confirmed"));
        return page(200, "Booking confirmed", str(h, "name") + "<br>" + str(room, "title") + " - " + str(option, "title") + "<br>"
                + format("dd MMM yyyy", new Date(in)) + " - " + format("dd MMM yyyy", new Date(out)) + ", " + guests + " guests<br>"
                + money(total, "AED") + "<br>Booking " + bookingId);
    }

    /** A small HTML page with one paragraph. */
    private static StubServer.Reply page(int status, String title, String body) {
        return StubServer.Reply.page(status, title, "<p>" + body + "</p>");
    }

    /** A ready search (PRESELECTED): a destination, dates in epoch seconds, rooms and api params. */
    private JsonObject preselected(JsonObject d, long checkIn, long checkOut, JsonArray rooms, JsonElement apiParams) {
        return o("search_result", destinationResult(d), "cin_date", checkIn, "cout_date", checkOut, "rooms", rooms, "api_params", apiParams);
    }

    private JsonObject nextUpcomingBooking(String token) {
        JsonObject user = find(users.getAsJsonArray("users"), "s_token", token);
        JsonObject next = null;
        if (user != null) {
            for (JsonElement e : user.getAsJsonArray("bookings")) {
                JsonObject b = e.getAsJsonObject();
                long days = b.get("check_in_days_from_now").getAsLong();
                if (days >= 0 && (next == null || days < next.get("check_in_days_from_now").getAsLong())) {
                    next = b;
                }
            }
        }
        return next;
    }

    private StubServer.Reply analytics(StubServer.Request request, String token) {
        if (request.param("header") == null) {
            return new StubServer.Reply(422, StubServer.error("Missing analytics header"));
        }
        JsonArray events = new JsonArray();
        for (int i = 0; request.param("body[" + i + "]") != null; i++) {
            events.add(new JsonParser().parse(request.param("body[" + i + "]")));
        }
        analytics.add(o("s_token", token, "identifier", request.param("identifier", ""),
                "header", new JsonParser().parse(request.param("header")), "events", events));
        return ok(success(events.size() + " events stored", null));
    }

    /** GET directions?origin=lat,lng&destination=lat,lng: the straight-line distance (the app reads none of it). */
    private StubServer.Reply directions(StubServer.Request request) {
        String[] from = request.param("origin", "").split(",");
        String[] to = request.param("destination", "").split(",");
        if (from.length != 2 || to.length != 2) {
            return new StubServer.Reply(400, o("status", "INVALID_REQUEST"));
        }
        double km = distanceKm(number(from[0], 0), number(from[1], 0), number(to[0], 0), number(to[1], 0));
        return ok(o("status", "OK", "distance_km", Math.round(km * 10) / 10.0));
    }

    // ---------------------------------------------------------------- helpers

    /** The trip of a request: dates (cin_date/cout_date seconds), rooms and currency. */
    private final class Trip {
        final long checkIn;
        final long nights;
        final List<Integer> roomGuests = new ArrayList<>();
        final String currency;
        final double rate;

        Trip(StubServer.Request request) {
            checkIn = (long) number(request.param("cin_date"), 0) * 1000;
            long out = (long) number(request.param("cout_date"), 0) * 1000;
            nights = checkIn > DAY && out > checkIn ? Math.max(1, Math.round((out - checkIn) / (double) DAY)) : 1;
            String rooms = request.param("rooms");
            if (rooms != null && rooms.trim().startsWith("[")) {
                for (JsonElement e : new JsonParser().parse(rooms).getAsJsonArray()) {
                    JsonObject room = e.getAsJsonObject();
                    roomGuests.add((room.has("a") ? room.get("a").getAsInt() : 1) + (room.has("c") ? room.get("c").getAsInt() : 0));
                }
            }
            if (roomGuests.isEmpty()) {
                roomGuests.add(1);
            }
            JsonObject currencies = config.getAsJsonObject("rates");
            String wanted = request.param("currency", "AED");
            currency = currencies.has(wanted) ? wanted : "AED";
            rate = currencies.get(currency).getAsDouble();
        }

        int guests() {
            int sum = 0;
            for (int g : roomGuests) {
                sum += g;
            }
            return sum;
        }

        String key() {
            return checkIn + "|" + nights + "|" + roomGuests + "|" + currency;
        }

        String datesText() {
            return checkIn > DAY ? format("dd MMM", new Date(checkIn)) + " - " + format("dd MMM", new Date(checkIn + nights * DAY)) : "";
        }
    }

    /** Price of the whole stay: nightly rate x nights x rooms, in the trip's currency. */
    private static double price(JsonObject h, Trip trip) {
        return h.get("price").getAsDouble() * trip.nights * trip.roomGuests.size() * trip.rate;
    }

    private JsonObject cheapest(JsonObject campaign, Trip trip) {
        JsonObject best = null;
        for (JsonElement e : hotels) {
            JsonObject h = e.getAsJsonObject();
            if (contains(h.getAsJsonArray("campaign_ids"), str(campaign, "campaign_id")) && (best == null || price(h, trip) < price(best, trip))) {
                best = h;
            }
        }
        return best;
    }

    /** A display text of hotel-listing.json. */
    private String text(String key) {
        return str(listing, key);
    }

    private JsonObject destination(JsonObject hotel) {
        return find(destinations, "id", str(hotel, "destination_id"));
    }

    private static String money(double amount, String currency) {
        return currency + " " + String.format(Locale.US, "%,d", Math.round(amount));
    }

    private static double distanceKm(JsonObject h, double lat, double lng) {
        return distanceKm(h.get("latitude").getAsDouble(), h.get("longitude").getAsDouble(), lat, lng);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Values of a repeated form key "name[]", or of a JSON array under that key. */
    private static List<String> multi(StubServer.Request request, String name) {
        List<String> values = new ArrayList<>(request.params.getOrDefault(name, new ArrayList<>()));
        if (request.json != null && request.json.has(name) && request.json.get(name).isJsonArray()) {
            for (JsonElement e : request.json.getAsJsonArray(name)) {
                values.add(e.getAsString());
            }
        }
        return values;
    }

    private static long startOfToday() {
        long now = System.currentTimeMillis();
        return now - now % DAY;
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static double number(String s, double fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** A JSON object from key/value pairs (strings, numbers, booleans, JSON elements; null values skipped). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String key = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else if (v != null) {
                o.addProperty(key, v.toString());
            }
        }
        return o;
    }

    private static JsonObject success(String message, JsonObject data) {
        JsonObject o = o("success", true, "message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject fail(String message) {
        return o("success", false, "message", message);
    }

    private static StubServer.Reply ok(JsonObject body) {
        return StubServer.Reply.ok(body);
    }
}
