package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static stubserver.MainApi.error;
import static stubserver.MainApi.ok;
import static stubserver.MainApi.sessionExpired;
import static stubserver.MainApi.str;
import static stubserver.MainApi.wrap;

/**
 * Stand-in main-API routes of redeeming offers (offers and merchants: OffersRoutes' catalogue), all for the
 * session's user (else 403):
 * <ul>
 * <li>offers/redeem — offer_id at outlet_id with merchant_pin: the PIN must be the merchant's (its md5 is the
 * catalogue's merchant_pin), the user a member and the offer not used yet; a re-attempt with the same
 * transaction_id answers the same redemption. Answers data.reference_no {redemption_code, redemption_id};</li>
 * <li>offers/redemptions_sync — redemptions made offline (offer_id[i], outlet_id[i], merchant_id[i],
 * redemption_code[i], transaction_id[i] ...): stores each valid one and answers data.redemption_codes, the codes
 * stored (or stored before), so the app removes only those rows;</li>
 * <li>offers/english_info — data.offer_name, the offer's English name;</li>
 * <li>offers/buy_back — makes a used offer (offer_id) usable again for its smiles_burn_value smiles, taken from
 * the user's "smiles_balance"; refused (data.success false) when the balance is too low;</li>
 * <li>offers/share — pings offer_id[0..n] to the member with this e-mail: each offer must be pingable and unused,
 * and the pings sent in all ("offer_pings" on the sender: offer_id, merchant_id, email, date) may not pass the
 * sender's "max_shares" (10 when unset); the recipient's "offers_shared_with_me" gets {offer_id, merchant_id,
 * from}, and ProfileRoutes keeps the ping pending for the recipient. Answers data.status and data.message; a
 * refusal answers the API's error reply with its message (as a wrong PIN does).</li>
 * </ul>
 * Redemptions are kept on the user record under "redemptions": {redemption_id, redemption_code, offer_id,
 * offer_name, merchant_id, merchant_name, outlet_id, outlet_name, category, savings, date "yyyy-MM-dd HH:mm:ss",
 * transaction_id[, bought_back true]}, where OffersRoutes and ProfileRoutes read them.
 */
public class RedemptionRoutes implements MainApi.Routes {

    private final MainApi api;
    private int lastId;

    public RedemptionRoutes(MainApi api) {
        this.api = api;
        reset();
    }

    @Override
    public void reset() {
        lastId = 60000;
    }

    @Override
    public StubServer.Reply handle(String path, JsonObject in, JsonObject user, String self) {
        switch (path) {
            case "offers/redeem":
            case "offers/redemptions_sync":
            case "offers/english_info":
            case "offers/buy_back":
            case "offers/share":
                break;
            default:
                return null;
        }
        if (user == null) {
            return sessionExpired();
        }
        switch (path) {
            case "offers/redeem":
                return redeem(in, user);
            case "offers/redemptions_sync":
                return sync(in, user);
            case "offers/english_info":
                return englishInfo(in);
            case "offers/share":
                return share(in, user);
            default:
                return buyBack(in, user);
        }
    }

    private OffersRoutes catalogue() {
        return api.routes(OffersRoutes.class);
    }

    // ---------------------------------------------------------------- redeem

    private StubServer.Reply redeem(JsonObject in, JsonObject user) {
        JsonObject previous = byTransaction(user, str(in, "transaction_id"));
        if (previous != null) {
            return ok(redeemed(previous));
        }
        JsonObject found = catalogue().offer(number(str(in, "offer_id")));
        String refusal = refusal(found, str(in, "outlet_id"), user);
        if (refusal == null && !md5(str(in, "merchant_pin")).equals(str(found.getAsJsonObject("merchant"), "merchant_pin"))) {
            refusal = "The merchant PIN you entered is incorrect. Please ask the merchant to try again.";
        }
        if (refusal != null) {
            return error(400, refusal);
        }
        return ok(redeemed(store(user, found, str(in, "outlet_id"), code(), str(in, "transaction_id"))));
    }

    /** Why this user can't use the found offer at this outlet, or null. */
    private static String refusal(JsonObject found, String outletId, JsonObject user) {
        if (found == null || outlet(found.getAsJsonObject("merchant"), outletId) == null) {
            return "This offer is not available at this outlet.";
        }
        JsonObject offer = found.getAsJsonObject("offer");
        if (offer.has("outlet_ids") && !offer.getAsJsonArray("outlet_ids").toString().contains("\"" + outletId + "\"")) {
            return "This offer is not available at this outlet.";
        }
        int redeemability = OffersRoutes.redeemability(user, offer.get("offer_id").getAsLong());
        if (redeemability == 0) {
            return "Please buy the product to use this offer.";
        }
        return redeemability == 1 ? "You have already used this offer." : null;
    }

    private static JsonObject redeemed(JsonObject redemption) {
        JsonObject reference = new JsonObject();
        reference.add("redemption_code", redemption.get("redemption_code"));
        reference.addProperty("redemption_id", str(redemption, "redemption_id"));
        JsonObject data = new JsonObject();
        data.add("reference_no", reference);
        JsonObject reply = wrap(data);
        reply.addProperty("success", "true");
        reply.addProperty("message", "");
        return reply;
    }

    private JsonObject store(JsonObject user, JsonObject found, String outletId, String code, String transactionId) {
        JsonObject offer = found.getAsJsonObject("offer");
        JsonObject merchant = found.getAsJsonObject("merchant");
        JsonObject redemption = new JsonObject();
        redemption.addProperty("redemption_id", ++lastId);
        redemption.addProperty("redemption_code", code);
        redemption.add("offer_id", offer.get("offer_id"));
        redemption.add("offer_name", offer.get("name"));
        redemption.add("merchant_id", merchant.get("id"));
        redemption.add("merchant_name", merchant.get("name"));
        redemption.addProperty("outlet_id", number(outletId));
        redemption.add("outlet_name", outlet(merchant, outletId).get("name"));
        redemption.add("category", merchant.get("category"));
        redemption.addProperty("savings", Double.parseDouble(str(offer, "savings_estimate")));
        redemption.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        redemption.addProperty("transaction_id", transactionId);
        if (!user.has("redemptions")) {
            user.add("redemptions", new JsonArray());
        }
        user.getAsJsonArray("redemptions").add(redemption);
        return redemption;
    }

    private String code() {
        return String.format(Locale.ENGLISH, "RC-%06d", lastId + 1);
    }

    // ---------------------------------------------------------------- offline redemptions

    private StubServer.Reply sync(JsonObject in, JsonObject user) {
        JsonArray codes = new JsonArray();
        for (int i = 0; in.has("offer_id[" + i + "]"); i++) {
            String code = str(in, "redemption_code[" + i + "]");
            String transactionId = str(in, "transaction_id[" + i + "]");
            if (code == null || code.isEmpty()) {
                continue;
            }
            if (byTransaction(user, transactionId) != null) {
                codes.add(code);
                continue;
            }
            JsonObject found = catalogue().offer(number(str(in, "offer_id[" + i + "]")));
            String outletId = str(in, "outlet_id[" + i + "]");
            if (refusal(found, outletId, user) == null
                    && str(found.getAsJsonObject("merchant"), "id").equals(str(in, "merchant_id[" + i + "]"))) {
                store(user, found, outletId, code, transactionId);
                codes.add(code);
            }
        }
        JsonObject data = new JsonObject();
        data.add("redemption_codes", codes);
        JsonObject reply = wrap(data);
        reply.addProperty("success", "true");
        return ok(reply);
    }

    private static JsonObject byTransaction(JsonObject user, String transactionId) {
        if (transactionId != null && user.has("redemptions")) {
            for (JsonElement e : user.getAsJsonArray("redemptions")) {
                if (transactionId.equals(str(e.getAsJsonObject(), "transaction_id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- English info, buy back

    private StubServer.Reply englishInfo(JsonObject in) {
        JsonObject found = catalogue().offer(number(str(in, "offer_id")));
        if (found == null) {
            return error(400, "This offer is not available.");
        }
        JsonObject data = new JsonObject();
        data.add("offer_name", found.getAsJsonObject("offer").get("name"));
        JsonObject reply = wrap(data);
        reply.addProperty("success", true);
        return ok(reply);
    }

    private StubServer.Reply buyBack(JsonObject in, JsonObject user) {
        long offerId = number(str(in, "offer_id"));
        JsonObject found = catalogue().offer(offerId);
        JsonObject used = null;
        if (user.has("redemptions")) {
            for (JsonElement e : user.getAsJsonArray("redemptions")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("offer_id").getAsLong() == offerId && !(r.has("bought_back") && r.get("bought_back").getAsBoolean())) {
                    used = r;
                }
            }
        }
        int price = found == null ? 0 : found.getAsJsonObject("offer").get("smiles_burn_value").getAsInt();
        int balance = user.has("smiles_balance") ? user.get("smiles_balance").getAsInt() : 0;
        String message;
        boolean success = false;
        if (used == null || price <= 0 || !found.getAsJsonObject("offer").get("is_topup_offer_allowed").getAsBoolean()) {
            message = "This offer can't be bought back.";
        } else if (balance < price) {
            message = "You need " + price + " smiles to buy this offer back; you have " + balance + ".";
        } else {
            user.addProperty("smiles_balance", balance - price);
            used.addProperty("bought_back", true);
            success = true;
            message = "You can use " + str(found.getAsJsonObject("offer"), "name") + " again.";
        }
        JsonObject data = new JsonObject();
        data.addProperty("success", success);
        JsonObject reply = wrap(data);
        reply.addProperty("message", message);
        return ok(reply);
    }

    // ---------------------------------------------------------------- pings

    private StubServer.Reply share(JsonObject in, JsonObject user) {
        JsonObject recipient = api.user(str(in, "email"));
        JsonArray sent = user.has("offer_pings") ? user.getAsJsonArray("offer_pings") : new JsonArray();
        int allowed = user.has("max_shares") ? user.get("max_shares").getAsInt() : 10;
        JsonArray offers = new JsonArray();
        String refusal = null;
        for (int i = 0; in.has("offer_id[" + i + "]"); i++) {
            JsonObject found = catalogue().offer(number(str(in, "offer_id[" + i + "]")));
            if (found == null || !found.getAsJsonObject("offer").get("is_pingable").getAsBoolean()
                    || OffersRoutes.redeemability(user, found.getAsJsonObject("offer").get("offer_id").getAsLong()) != 2) {
                refusal = "One of these offers can't be pinged.";
            } else {
                offers.add(found);
            }
        }
        if (recipient == null) {
            refusal = "There is no member with the e-mail " + str(in, "email") + ".";
        } else if (recipient == user) {
            refusal = "You can't ping offers to yourself.";
        } else if (offers.size() == 0 && refusal == null) {
            refusal = "Please choose the offers to ping.";
        } else if (sent.size() + offers.size() > allowed) {
            refusal = "You can ping " + Math.max(0, allowed - sent.size()) + " more offers this year.";
        }
        if (refusal != null) {
            return error(400, refusal);
        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        if (!recipient.has("offers_shared_with_me")) {
            recipient.add("offers_shared_with_me", new JsonArray());
        }
        JsonArray offerIds = new JsonArray();
        for (JsonElement e : offers) {
            JsonObject ping = new JsonObject();
            ping.add("offer_id", e.getAsJsonObject().getAsJsonObject("offer").get("offer_id"));
            ping.add("merchant_id", e.getAsJsonObject().getAsJsonObject("merchant").get("id"));
            JsonObject received = ping.deepCopy();
            ping.addProperty("email", str(recipient, "email"));
            ping.addProperty("date", date);
            sent.add(ping);
            received.add("from", user.get("user_id"));
            recipient.getAsJsonArray("offers_shared_with_me").add(received);
            offerIds.add(str(ping, "offer_id"));
        }
        user.add("offer_pings", sent);
        api.routes(ProfileRoutes.class).addPing(user, recipient, offerIds);
        JsonObject data = new JsonObject();
        data.addProperty("status", true);
        data.addProperty("message", "Your offers have been sent to " + str(recipient, "firstname") + " " + str(recipient, "lastname") + ".");
        JsonObject reply = wrap(data);
        reply.addProperty("success", true);
        return ok(reply);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject outlet(JsonObject merchant, String outletId) {
        for (JsonElement o : merchant.getAsJsonArray("outlets")) {
            if (str(o.getAsJsonObject(), "id").equals(outletId)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            return -1;
        }
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
