/*
 * Robolectric UI tests of the merchant detail screen, which is reached by handing a deep link to
 * the running home screen. Rows are tapped with synthetic touches, and the merchant PIN is typed
 * on the offer card's pad. Each result is checked three ways: against the views, against the
 * user's record on the stub server read through serverUser, and against the redemptions kept in
 * the local database. Every test starts from a reset app with user 101 stored as logged in.
 * openMerchant must run before the row helpers, because they work on the merchant activity it
 * returns. offers() re-measures and re-lays out the list so that view holders exist for the rows
 * being read.
 */
package com.zalmefen.connect.offerstabs;

import static com.zalmefen.cleentertaainer.AppTestSupport.click;
import static com.zalmefen.cleentertaainer.AppTestSupport.follow;
import static com.zalmefen.cleentertaainer.AppTestSupport.idle;
import static com.zalmefen.cleentertaainer.AppTestSupport.launch;
import static com.zalmefen.cleentertaainer.AppTestSupport.serverUser;
import static com.zalmefen.cleentertaainer.AppTestSupport.shown;
import static com.zalmefen.cleentertaainer.AppTestSupport.shownWith;
import static com.zalmefen.cleentertaainer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import com.zalmefen.cleentertaainer.AppTestSupport;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.customlibs.recyclerviewpager.PullZoomRecyclerView;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.models.ModelRedeemptionValues;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import stubserver.MainApi;
import stubserver.StubServer;

import java.time.Duration;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

/** Ping, redeem and buy back offers on the merchant screen, from a logged-in start; then their rules. */
@RunWith(testsupport.AppTestRunner.class)
public class RedeemJobsTest {
    /**
     * E-mail whose server-side record is read for the smiles balance, sent pings and redemptions.
     */
    private static final String LAYLA = "layla.haddad@mail.example";
    /** Olive &amp; Thyme (merchant 5001, PIN 1001): its offers 9001 (free main course), 9002 (dessert, 150 smiles to buy back). */
    private static final String OLIVE_AND_THYME = "cleapp://merchantdetail?merchant_id=5001";
    private static final int MAIN_COURSE = 2;
    /**
     * openMerchant waits until the adapter holds more than this many items, so row 3 is bound
     * before any test taps it.
     */
    private static final int DESSERT = 3;
    /** Its delivery offer 9004, below the delivery header and the section title. */
    private static final int DELIVERY_MAIN_COURSE = 2;

    /**
     * Runs before each test: the app is reset, then the user and session token are stored, so no
     * test sees another's redemptions or screens.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshStart();
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
    }

    @After
    public void tearDown() throws Exception {
        // Closes whatever the test left open after each test.
        AppTestSupport.finish();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void redeemWithTheMerchantPinShowsTheCodeAndTheSavings() throws Exception {
        Activity merchant = openMerchant();

        Dialog card = openOffer(merchant, MAIN_COURSE);
        enterPin(card, "1001");

        TextView code = card.findViewById(R.id.tv_refernce_code);
        // The code only appears once the redemption answer arrives, so the test polls instead of
        // reading it right away.
        waitFor("the redemption code", () -> code.getText().length() > 0);
        JSONObject stored = newestRedemption();
        // The shown code must equal the one the server appended last, which ties the card to the
        // stored redemption.
        assertEquals(stored.getString("redemption_code"), code.getText().toString());
        assertEquals(9001, stored.getLong("offer_id"));
        // The outlet name sent with the redemption must match the one on the merchant screen.
        assertEquals(((TextView) merchant.findViewById(R.id.tv_outlet_name)).getText().toString(), stored.getString("outlet_name"));
        // the offer has bar codes: the card shows the code's bar code
        assertEquals(code.getText().toString(), ((TextView) card.findViewById(R.id.tv_barcode_text)).getText().toString());
        // The bar code bitmap is set later than the text. isBarCodeOf idles the main looper on
        // each poll and returns false until a bitmap exists.
        waitFor("the code's bar code", () -> isBarCodeOf(code.getText().toString(), card.findViewById(R.id.iv_barcode)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.container_bar_code).getVisibility());
        // Pressing redeem on the card opens the success dialog, whose savings text is checked
        // next; the text is passed as the failure message.
        click(card.findViewById(android.R.id.content), R.id.btn_redeem);
        TextView savings = shown(RedemptionSuccessDialog.class).findViewById(R.id.tvEstimatedSavingText);
        assertTrue(savings.getText().toString(), savings.getText().toString().contains("90"));
    }

    @Test
    public void buyBackAUsedOfferWithSmiles() throws Exception {
        Activity merchant = openMerchant();
        // The dessert must be used first, since only a used offer shows the buy-back layout.
        redeemAndClose(merchant, DESSERT);
        RecyclerView offers = offers(merchant);
        waitFor("the offer shown used, to buy back", () -> buyBackShown(offers, DESSERT));

        tap(offers, DESSERT);
        Dialog buyBack = shown(DialogBuyBackOffer.class);
        assertEquals("200 Smiles", ((TextView) buyBack.findViewById(R.id.tv_total_smiles)).getText().toString());
        click(buyBack.findViewById(android.R.id.content), R.id.btn_buy_offer_by_smiles);

        waitFor("the success dialog", () -> shown(DialogBuyBackOfferSuccess.class) != null);
        assertEquals(50, serverUser(LAYLA).getInt("smiles_balance"));
        // The newest redemption, the dessert's, is flagged as bought back on the server.
        assertTrue(newestRedemption().getBoolean("bought_back"));
    }

    @Test
    public void pingADeliveryOfferToAFriend() throws Exception {
        Activity merchant = openMerchant();

        // The returned text is the message of the dialog that answers the ping.
        assertEquals("Your offers have been sent to Omar Nasser.", pingDeliveryMainCourse(merchant, "omar.nasser@mail.example"));
        assertEquals(1, serverUser(LAYLA).getJSONArray("offer_pings").length());
        // The recipient's first shared offer is the delivery main course, 9004.
        assertEquals(9004, serverUser("omar.nasser@mail.example").getJSONArray("offers_shared_with_me").getJSONObject(0).getLong("offer_id"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aSecondBuyBackPastTheBalanceShowsTheNoBalanceDialog() throws Exception {
        Activity merchant = openMerchant();
        RecyclerView offers = offers(merchant);
        // Round 1 redeems and buys back, leaving 200 - 150 = 50 smiles. Round 2 redeems again, and
        // its tap must find too few smiles.
        for (int round = 1; round <= 2; round++) {
            redeemAndClose(merchant, DESSERT);
            waitFor("the offer shown used, to buy back", () -> buyBackShown(offers, DESSERT));
            tap(offers, DESSERT);
            if (round == 1) {
                click(shown(DialogBuyBackOffer.class).findViewById(android.R.id.content), R.id.btn_buy_offer_by_smiles);
                waitFor("the success dialog", () -> shown(DialogBuyBackOfferSuccess.class) != null);
                click(shown(DialogBuyBackOfferSuccess.class).findViewById(android.R.id.content), R.id.iv_close_buy_back);
                // Closing the success dialog is not enough: the row must be opaque with buy-back
                // hidden before round 2 redeems it again.
                waitFor("the offer usable again", () -> usable(offers, DESSERT));
            }
        }

        // In round 2 the tap on the used dessert opens the no-balance dialog, showing the
        // remaining 50. The unchanged server balance proves nothing was charged.
        Dialog noBalance = shown(DialogBuyBackOfferNoBalance.class);
        assertEquals("50 Smiles", ((TextView) noBalance.findViewById(R.id.tv_total_smiles)).getText().toString());
        assertEquals(50, serverUser(LAYLA).getInt("smiles_balance"));
    }

    @Test
    public void aWrongPinAnswersTheServersErrorAndStoresNothing() throws Exception {
        // Counted before opening the screen, since the seed already holds redemptions.
        int seeded = redemptions().length();
        Activity merchant = openMerchant();

        enterPin(openOffer(merchant, MAIN_COURSE), "1234");

        // Gives the rejected request two seconds of main-looper time to come back before polling
        // for the error dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the error", () -> shownWith(R.id.textview_error_message) != null);
        assertEquals("The merchant PIN you entered is incorrect. Please ask the merchant to try again.",
                ((TextView) shownWith(R.id.textview_error_message).findViewById(R.id.textview_error_message)).getText().toString());
        // Same count as before, so the rejected PIN appended nothing on the server.
        assertEquals(seeded, redemptions().length());
    }

    @Test
    public void deliveryRedeemedDuringACallIsStoredThenSyncedAndOnlySyncedRowsGo() throws Exception {
        // left from an earlier offline redemption: an offer the server no longer has
        ModelRedeemptionValues earlier = new ModelRedeemptionValues();
        // This row has the same shape as an offline redemption, with a DLO- reference. The test
        // later expects it to stay stored after the sync.
        earlier.setOffer_id("8999");
        earlier.setOutlet_id("7001");
        earlier.setMerchant_id("5001");
        earlier.setQuantity("1");
        earlier.setIsshared("0");
        earlier.setTransaction_id("and-1700000000000-101-5001-7001");
        earlier.setRedeemption_ref_no("DLO-17000-000001");
        // The database handler is initialised here because the app has not started yet and the
        // insert needs it.
        EntertainerDatabaseHandler.intialiseDBObject(RuntimeEnvironment.getApplication());
        EntertainerDatabaseHandler.insertORUpdateObject(ModelRedeemptionValues.class, earlier);
        int seeded = redemptions().length();
        Activity merchant = openMerchant();
        RecyclerView offers = offers(merchant);
        // The header row at position 0 holds the switch to the delivery offers. After it,
        // DELIVERY_MAIN_COURSE indexes the delivery list.
        click(offers.findViewHolderForAdapterPosition(0).itemView, R.id.tv_delivery_offers);
        TelephonyManager phone = (TelephonyManager) merchant.getSystemService(Context.TELEPHONY_SERVICE);
        // With the phone off-hook, the redemption is expected to be made and stored locally
        // instead of being sent.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);

        Dialog card = openOffer(merchant, DELIVERY_MAIN_COURSE);
        enterPin(card, "1001");

        String code = ((TextView) card.findViewById(R.id.tv_refernce_code)).getText().toString();
        assertTrue(code, code.startsWith("DLO-"));
        // Two local rows: the seeded 8999 and the new delivery redemption. The server count is
        // still the seeded one.
        assertEquals(2, storedOffline().size());
        assertEquals(seeded, redemptions().length());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Ending the call and idling three seconds lets the app send its stored rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("the sync", () -> storedOffline().size() == 1);
        // Only the new row left the table. The 8999 row, an offer the server no longer has, stays
        // stored.
        assertEquals("8999", storedOffline().get(0).getOffer_id());
        JSONObject synced = newestRedemption();
        // The server now holds the locally made DLO- code for offer 9004 as its newest redemption.
        assertEquals(code, synced.getString("redemption_code"));
        assertEquals(9004, synced.getLong("offer_id"));
    }

    @Test
    public void noPingPastTheSendersShareLimit() throws Exception {
        // all the shares allowed are used: the merchant's delivery offers can't be pinged any more
        setOnServer(LAYLA, "max_shares", 0);
        Activity merchant = openMerchant();
        RecyclerView offers = offers(merchant);

        click(offers.findViewHolderForAdapterPosition(0).itemView, R.id.tv_delivery_offers);
        waitFor("the delivery offers", () -> offers(merchant).findViewHolderForAdapterPosition(DELIVERY_MAIN_COURSE) != null);
        assertEquals(View.GONE, offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_ping_merchant_delivery).getVisibility());
        assertFalse(serverUser(LAYLA).has("offer_pings"));
    }

    @Test
    public void aPingToTheEmailOfNoMemberShowsTheRefusal() throws Exception {
        Activity merchant = openMerchant();

        // An unknown e-mail comes back as a refusal message, and no ping is stored for the sender.
        assertEquals("There is no member with the e-mail nobody@mail.example.", pingDeliveryMainCourse(merchant, "nobody@mail.example"));
        assertFalse(serverUser(LAYLA).has("offer_pings"));
    }

    @Test
    public void aMerchantWithoutDeliveryHasNoOffersToSharePastTheLimit() throws Exception {
        // Glow Spa has no delivery offers and no menu list: the screen still settles its share flags (none left to share)
        setOnServer(LAYLA, "max_shares", 0);
        // Merchant 5012 has neither delivery offers nor a menu list.
        Activity merchant = openMerchant("cleapp://merchantdetail?merchant_id=5012");

        Object offersFragment = ((android.support.v4.app.FragmentActivity) merchant).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentMerchantOffers).findFirst().get();
        // Reads the flag by reflection from the fragment's private merchant field. It must settle
        // to false even without delivery offers.
        assertEquals(false, ReflectionHelpers.getField(ReflectionHelpers.getField(offersFragment, "merchant"), "hasSharedAbleDineInOffers"));
    }

    // ------------------------------------------------------------------ steps

    /** Pings the delivery main course to this e-mail from the merchant's delivery offers; the answer's message shown. */
    private static String pingDeliveryMainCourse(Activity merchant, String email) {
        RecyclerView offers = offers(merchant);
        // The selector button shows how many offers are picked and how many shares remain.
        TextView selector = merchant.findViewById(R.id.btn_sharing_selector);
        click(offers.findViewHolderForAdapterPosition(0).itemView, R.id.tv_delivery_offers);
        // Only re-lays out the list so the delivery rows get view holders; the return value is not
        // needed.
        offers(merchant);
        // Tapping the header's ping icon switches the rows to share mode, and tapping the row
        // ticks its checkbox.
        click(offers.findViewHolderForAdapterPosition(0).itemView, R.id.iv_ping_merchant_delivery);
        tap(offers, DELIVERY_MAIN_COURSE);
        assertEquals("Send 1 offer (9 shares left)", selector.getText().toString());
        // the offer's name stays readable beside its checkbox
        View row = offers(merchant).findViewHolderForAdapterPosition(DELIVERY_MAIN_COURSE).itemView;
        assertTrue(((android.widget.CheckBox) row.findViewById(R.id.cb_share_offer)).isChecked());
        // The list is laid out 1080 wide, so a name view wider than 200 with text means the
        // checkbox has not squeezed it out.
        assertTrue(row.findViewById(R.id.tv_offer_name).getWidth() > 200 && ((TextView) row.findViewById(R.id.tv_offer_name)).length() > 0);
        click(merchant.findViewById(android.R.id.content), R.id.btn_sharing_selector);
        Dialog ping = shown(com.zalmefen.connect.dialoges.DialogShareOffers.class);
        AppTestSupport.type(ping.findViewById(android.R.id.content), R.id.et_share_email, email);
        click(ping.findViewById(android.R.id.content), R.id.btn_send);
        // A confirmation dialog comes after Send, and only its yes sends the ping.
        click(shownWith(R.id.textview_yes).findViewById(android.R.id.content), R.id.textview_yes);

        // Success and refusal both arrive in the same message dialog, so either answer ends the
        // wait.
        waitFor("the answer", () -> shownWith(R.id.textview_error_message) != null);
        return ((TextView) shownWith(R.id.textview_error_message).findViewById(R.id.textview_error_message)).getText().toString();
    }

    /** Sets a number on the stand-in's record of the user (its Gson classes are the server's: by reflection). */
    private static void setOnServer(String email, String key, int value) throws Exception {
        // Reflection keeps this code clear of the server's own Gson classes. addProperty with a
        // Number is JsonObject's, and the int is boxed to an Integer.
        Object api = StubServer.startShared().api(MainApi.class);
        Object user = api.getClass().getMethod("user", String.class).invoke(api, email);
        user.getClass().getMethod("addProperty", String.class, Number.class).invoke(user, key, value);
    }

    /** The user's redemptions on the stand-in (the seed holds earlier ones; new ones are appended). */
    private static JSONArray redemptions() throws Exception {
        return serverUser(LAYLA).getJSONArray("redemptions");
    }

    private static JSONObject newestRedemption() throws Exception {
        // The server appends new redemptions, so the last element is the newest. With an empty
        // array, getJSONObject(-1) throws a JSONException.
        return redemptions().getJSONObject(redemptions().length() - 1);
    }

    @SuppressWarnings("unchecked")
    private static List<ModelRedeemptionValues> storedOffline() {
        // The handler returns an unparameterised list, hence the unchecked cast.
        return (List<ModelRedeemptionValues>) EntertainerDatabaseHandler.getAllObjects(ModelRedeemptionValues.class);
    }

    /** Starts the app, then opens the merchant from its link as the host delivers it to the running home screen. */
    private static Activity openMerchant() {
        return openMerchant(OLIVE_AND_THYME);
    }

    private static Activity openMerchant(String link) {
        // The home screen must be running, because the link is delivered through onNewIntent, not
        // by starting the merchant activity directly.
        Activity home = launch();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // 600 ms of looper time lets the home screen act on the link and start the merchant
        // activity, which follow then picks up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Activity merchant = follow(ActivityMerchentDetailContainer.class);
        // the screen adds its offers fragment once the merchant is loaded, after a short delay
        waitFor("the merchant's offers", () -> {
            // Each poll advances the looper 100 ms so the delayed fragment addition can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The null check comes first because offers() would fail before the fragment's list
            // exists. More than DESSERT items means rows 0 to 3 are all there.
            return merchant.findViewById(R.id.recycler_merchent_offers) != null && offers(merchant).getAdapter().getItemCount() > DESSERT;
        });
        return merchant;
    }

    /** Taps the offer row, confirms the outlet in the popup and returns the offer card. */
    private static Dialog openOffer(Activity merchant, int row) {
        tap(offers(merchant), row);
        // Tapping a row first opens an outlet popup; continue confirms the outlet and opens the
        // card.
        click(shownWith(R.id.textview_popup_contniue).findViewById(android.R.id.content), R.id.textview_popup_contniue);
        waitFor("the offer card", () -> shown(OfferRedemptionDialog.class) != null);
        return shown(OfferRedemptionDialog.class);
    }

    /** Redeems the offer with the merchant's PIN, then closes the card and the success dialog. */
    private static void redeemAndClose(Activity merchant, int row) {
        Dialog card = openOffer(merchant, row);
        enterPin(card, "1001");
        TextView code = card.findViewById(R.id.tv_refernce_code);
        waitFor("the redemption code", () -> code.getText().length() > 0);
        click(card.findViewById(android.R.id.content), R.id.btn_redeem);
        // The success dialog is dismissed directly, leaving the list visible for the next tap.
        shown(RedemptionSuccessDialog.class).dismiss();
    }

    /** Hands the phone to the merchant, who types the PIN on the card's pad. */
    private static void enterPin(Dialog card, String pin) {
        // Tapping the round view opens the pad; a digit typed before that has no button to press.
        click(card.findViewById(android.R.id.content), R.id.pin_code_round_view);
        // Indexed by digit value, so keys[0] is button 0 through keys[9] is button 9.
        int[] keys = {R.id.pin_code_button_0, R.id.pin_code_button_1, R.id.pin_code_button_2, R.id.pin_code_button_3,
                R.id.pin_code_button_4, R.id.pin_code_button_5, R.id.pin_code_button_6, R.id.pin_code_button_7,
                R.id.pin_code_button_8, R.id.pin_code_button_9};
        for (char digit : pin.toCharArray()) {
            // digit - '0' maps '0' to '9' onto 0 to 9. A non-digit character would index outside
            // the array and throw.
            click(card.findViewById(android.R.id.content), keys[digit - '0']);
        }
    }

    /** Whether the image shows the CODE 128 bar code of this text (as the card encodes it: 320 x 128). */
    private static boolean isBarCodeOf(String text, ImageView image) {
        // Runs pending main-looper work so an image set since the last poll is visible.
        shadowOf(Looper.getMainLooper()).idle();
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        BitMatrix bars;
        try {
            // Encodes the text the way this test expects the card to, at the card's 320 x 128
            // size, so both matrices can be compared column by column.
            bars = new MultiFormatWriter().encode(Uri.encode(text, "utf-8"), BarcodeFormat.CODE_128, 320, 128);
        } catch (WriterException e) {
            throw new AssertionError(e);
        }
        // Compares one scan line, the middle row y = 64, across all 320 columns. Each column is a
        // match when a black pixel lines up with a set bar and a non-black pixel with an empty
        // one.
        for (int x = 0; x < 320; x++) {
            if ((shown.getPixel(x, 64) == Color.BLACK) != bars.get(x, 64)) {
                return false;
            }
        }
        return true;
    }

    private static RecyclerView offers(Activity merchant) {
        // The screen's view wraps the real RecyclerView, which is the one that holds adapter
        // positions.
        RecyclerView list = ((PullZoomRecyclerView) merchant.findViewById(R.id.recycler_merchent_offers)).getRecyclerView();
        // An exact 1080 x 4000 layout makes the rows used here bind and get view holders, so
        // findViewHolderForAdapterPosition does not return null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** A finger tap on the row at this adapter position (on its icon, at its start). */
    private static void tap(RecyclerView list, int position) {
        // a finger is not that fast: a tap right after the last one would be a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Re-lays out first, in case rows changed since the last tap. The cast needs the list's
        // context to be the merchant activity.
        offers((Activity) list.getContext());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Twenty pixels in from the row's left edge lands on its icon, at mid-height.
        float x = row.getLeft() + 20;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down by 50 ms at the same point, which the list reads as a tap, not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the tap's click handler and any dialog it opens run before the caller looks for
        // them.
        idle();
    }

    private static boolean usable(RecyclerView list, int position) {
        offers((Activity) list.getContext());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A usable row is fully opaque and hides the buy-back layout. Both must hold, since either
        // can lag behind the other.
        return holder != null && holder.itemView.findViewById(R.id.layout_offer_item_view).getAlpha() == 1f
                && holder.itemView.findViewById(R.id.rl_offer_buy_back).getVisibility() != View.VISIBLE;
    }

    private static boolean buyBackShown(RecyclerView list, int position) {
        offers((Activity) list.getContext());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder counts as not shown yet, so waitFor keeps polling.
        return holder != null && holder.itemView.findViewById(R.id.rl_offer_buy_back).getVisibility() == View.VISIBLE;
    }
}
