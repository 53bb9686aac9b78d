package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubserver.MainApi.ok;
import static stubserver.MainApi.str;
import static stubserver.MainApi.withSelf;
import static stubserver.MainApi.wrap;

/**
 * Stand-in main-API routes of the products, tutorial and friends screens (seed: data/main-products.json,
 * merchants from data/main-merchants.json):
 * <ul>
 * <li>web/cart — the products web page (the config's cart_url): the products of location_id, or one product
 * (product_id), with links to its merchants ({@code open_all_merchants=true&product_sku=}) and to buy it, and
 * buttons that call the app's JS bridge {@code JSInterface.doProcess("show-offers" | "close-view")};</li>
 * <li>web/cart/buy — buys product_id for the customer cid (stored on the user record under "products":
 * {sku, name, price, date, expiry_date}, the list ProfileRoutes' purchase history and my products read) and answers
 * a page whose link carries {@code is_refresh=true};</li>
 * <li>merchants — the merchants of a product (product_sku or product_id; location, sort=alpha, limit, offset);</li>
 * <li>products/detail — one product (product_id) as the native detail screen reads it: its info section (name,
 * summary, price per currency, magento id), its merchants, and where to buy it;</li>
 * <li>tutorial — the tutorial pages in the request's language (English when there are none);</li>
 * <li>the friends page's connect and referral sections for a user (friendsSections; ProfileRoutes answers "friends").</li>
 * </ul>
 */
public class ProductsRoutes implements MainApi.Routes {

    private final MainApi api;

    public ProductsRoutes(MainApi api) {
        this.api = api;
        reset();
    }

    @Override
    public void reset() {
        // no state of its own: purchases are kept on the user records, which MainApi reseeds
    }

    @Override
    public StubServer.Reply handle(String path, JsonObject in, JsonObject user, String self) {
        switch (path) {
            case "web/cart":
                return page(cartPage(in, self));
            case "web/cart/buy":
                return page(buyPage(in, self));
            case "merchants":
                return merchants(in, self);
            case "products/detail":
                return detail(in, self);
            case "tutorial":
                return tutorial(in, self);
            default:
                return null;
        }
    }

    private JsonObject seed(String self) {
        return withSelf(api.server().data("main-products.json"), self).getAsJsonObject();
    }

    // ---------------------------------------------------------------- products web page

    private String cartPage(JsonObject in, String self) {
        StringBuilder html = new StringBuilder("<html><head><title>Products</title></head><body>");
        String productId = str(in, "product_id");
        for (JsonElement element : seed(self).getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            boolean shown = productId != null ? productId.equals(str(product, "id"))
                    : str(product, "location_id").equals(str(in, "location_id"));
            if (!shown) {
                continue;
            }
            html.append("<div class=\"product\"><h2>").append(escape(str(product, "name"))).append("</h2><p>")
                    .append(escape(str(product, "summary"))).append("</p><p>").append(escape(str(product, "price"))).append("</p>")
                    .append(link(self + "web/cart?product_id=" + str(product, "id"), "Details"))
                    .append(link(self + "web/cart?open_all_merchants=true&product_sku=" + str(product, "sku"), "See all merchants"))
                    .append(link(self + "web/cart/buy?product_id=" + str(product, "id") + "&cid=" + str(in, "cid"), "Buy now"))
                    .append("</div>");
        }
        return html.append("<button onclick=\"JSInterface.doProcess('show-offers')\">See the offers</button>")
                .append("<button onclick=\"JSInterface.doProcess('close-view')\">Close</button></body></html>").toString();
    }

    private String buyPage(JsonObject in, String self) {
        JsonObject product = product(seed(self), str(in, "product_id"), null);
        JsonObject user = api.userById(str(in, "cid"));
        if (product == null || user == null) {
            return "<html><body><p>This product can't be bought.</p>" + link(self + "web/cart", "Back") + "</body></html>";
        }
        if (!user.has("products")) {
            user.add("products", new JsonArray());
        }
        JsonObject bought = new JsonObject();
        bought.addProperty("sku", str(product, "sku"));
        bought.addProperty("name", str(product, "name"));
        bought.addProperty("price", str(product, "price").split(" ")[1]);  // the amount: the row shows the currency
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'GMT'", Locale.ENGLISH);
        date.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        bought.addProperty("date", date.format(new Date()));
        bought.addProperty("expiry_date", str(product, "expiry_date"));
        user.getAsJsonArray("products").add(bought);
        return "<html><body><h2>Thank you!</h2><p>" + escape(str(product, "name")) + " is yours.</p>"
                + link(self + "web/cart?is_refresh=true", "Start saving") + "</body></html>";
    }

    private static String link(String href, String text) {
        return "<a href=\"" + escape(href) + "\">" + text + "</a> ";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static StubServer.Reply page(String html) {
        return StubServer.Reply.ok(new com.google.gson.JsonPrimitive(html));
    }

    private static JsonObject product(JsonObject seed, String id, String sku) {
        for (JsonElement element : seed.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if ((id != null && id.equals(str(product, "id"))) || (sku != null && sku.equalsIgnoreCase(str(product, "sku")))) {
                return product;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- product detail

    private StubServer.Reply detail(JsonObject in, String self) {
        JsonObject product = product(seed(self), str(in, "product_id"), null);
        if (product == null) {
            return MainApi.error(404, "No such product.");
        }
        JsonObject info = new JsonObject();
        info.add("name", product.get("name"));
        info.add("product_summary", product.get("summary"));
        info.add("magento_product_id", product.get("magento_product_id"));
        String[] price = str(product, "price").split(" ");
        JsonObject prices = new JsonObject();
        prices.addProperty(price[0], price[1]);
        info.add("prices", prices);
        JsonObject merchants = new JsonObject();
        merchants.addProperty("merchant_section_title", "Where you save");
        JsonArray rows = new JsonArray();
        for (JsonElement id : product.getAsJsonArray("merchant_ids")) {
            JsonObject merchant = merchant(id.getAsString(), self);
            if (merchant != null) {
                JsonObject row = new JsonObject();
                row.add("name", merchant.get("name"));
                row.add("logo_small_url", merchant.get("logo_small_url"));
                row.addProperty("color_code", "1B5E8C"); // the card's background, without "#"
                rows.add(row);
            }
        }
        merchants.add("merchants", rows);
        JsonArray sections = new JsonArray();
        sections.add(section("product_info_section", info));
        sections.add(section("merchant_info_section", merchants));
        // the app opens buy_page_url followed by the cart link with the product's magento id
        JsonObject payment = new JsonObject();
        payment.addProperty("buy_page_url", "");
        payment.addProperty("buy_page_title", "Buy now");
        JsonObject data = new JsonObject();
        data.add("product_details", sections);
        data.add("payment_info", payment);
        return ok(wrap(data));
    }

    private static JsonObject section(String name, JsonObject content) {
        JsonObject section = new JsonObject();
        section.add(name, content);
        return section;
    }

    // ---------------------------------------------------------------- merchants of a product

    private StubServer.Reply merchants(JsonObject in, String self) {
        JsonObject product = product(seed(self), str(in, "product_id"), str(in, "product_sku"));
        List<JsonObject> found = new ArrayList<>();
        if (product != null) {
            for (JsonElement id : product.getAsJsonArray("merchant_ids")) {
                JsonObject merchant = merchant(id.getAsString(), self);
                if (merchant != null) {
                    found.add(merchant);
                }
            }
        }
        if ("alpha".equals(str(in, "sort"))) {
            found.sort((a, b) -> str(a, "name").compareToIgnoreCase(str(b, "name")));
        }
        int offset = number(str(in, "offset"), 0);
        int limit = number(str(in, "limit"), 60);
        JsonArray merchants = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            JsonObject merchant = found.get(i);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"name", "logo_small_url", "cuisine", "category"}) {
                row.add(key, merchant.get(key));
            }
            row.addProperty("is_cheers", String.valueOf(merchant.has("is_cheers") && merchant.get("is_cheers").getAsBoolean()));
            row.addProperty("is_delivery", String.valueOf("1".equals(str(merchant, "has_delivery_offers"))));
            row.addProperty("is_more_sa", "false");
            merchants.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("merchants", merchants);
        JsonObject reply = wrap(data);
        reply.addProperty("http_response", 200);
        return ok(reply);
    }

    /** The merchant record of main-merchants.json, or null. */
    private JsonObject merchant(String id, String self) {
        for (JsonElement element : withSelf(api.server().data("main-merchants.json"), self).getAsJsonObject().getAsJsonArray("merchants")) {
            if (id.equals(str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------- tutorial, friends

    private StubServer.Reply tutorial(JsonObject in, String self) {
        JsonObject seed = seed(self).getAsJsonObject("tutorial");
        JsonObject pages = seed.getAsJsonObject("pages");
        String language = str(in, "language");
        JsonObject tutorial = new JsonObject();
        tutorial.add("background_image", seed.get("background_image"));
        tutorial.add("app_tutorial", pages.has(language) ? pages.get(language) : pages.get("en"));
        JsonObject data = new JsonObject();
        data.add("tutorial", tutorial);
        JsonObject reply = wrap(data);
        reply.addProperty("http_response", 200);
        return ok(reply);
    }

    /** The friends page's connect/referral sections for this user (ProfileRoutes answers "friends"). */
    JsonElement friendsSections(JsonObject user, String self) {
        String code = str(user, "affiliate_code") == null || str(user, "affiliate_code").isEmpty()
                ? "U" + str(user, "user_id") : str(user, "affiliate_code");
        String text = seed(self).get("friends").toString()
                .replace("{name}", str(user, "firstname")).replace("{code}", code);
        return new com.google.gson.JsonParser().parse(text);
    }
}
