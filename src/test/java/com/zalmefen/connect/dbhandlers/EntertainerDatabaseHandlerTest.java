/*
 * Exercises the static database helper against a real database under Robolectric. Each test first
 * initialises the shared helper in setUp, then writes model rows through its insert, batch, update
 * and remove calls, and reads them back through its query and count calls to check which rows
 * survive. tearDown closes the helper and clears its private static field by reflection, so the
 * next test starts with a new database. Small builders make filter options, filter selections and
 * favourites that share a fixed category, so rows differ only in their ids and flags.
 */
package com.zalmefen.connect.dbhandlers;

import com.google.gson.Gson;
import com.zalmefen.connect.models.ModelFavouriteInfo;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelFilterSelectionItem;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletAttributes;
import com.zalmefen.connect.models.ModelRedeemptionValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The app's AppClass is not in this build: a plain Application gives the context the callers pass.
@RunWith(testsupport.AppTestRunner.class)
@Config(application = android.app.Application.class)
public class EntertainerDatabaseHandlerTest {

    @Before
    public void setUp() {
        // Runs before every test with the application Robolectric made for that test; the static
        // calls in the tests come after it.
        EntertainerDatabaseHandler.intialiseDBObject(RuntimeEnvironment.getApplication());
    }

    /** Each test gets a fresh application and database, so the shared helper is dropped after it. */
    @After
    public void tearDown() throws Exception {
        EntertainerDatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).close();
        // The field is private, so it is reached through reflection and cleared; without this the
        // helper closed above would stay in it for the next test.
        Field instance = EntertainerDatabaseHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The target object is null because the field is static.
        instance.set(null, null);
    }

    private static ModelFilterOptionsItem option(String uid, String name) {
        ModelFilterOptionsItem item = new ModelFilterOptionsItem();
        item.setUid(uid);
        item.setName(name);
        // Every option gets the same category, so only the uid and name tell rows apart.
        item.setCategory_name("Restaurants and Bars");
        return item;
    }

    private static ModelFilterSelectionItem selection(String uid, boolean yes) {
        ModelFilterSelectionItem item = new ModelFilterSelectionItem();
        item.setUid(uid);
        item.setCategory_name("Restaurants and Bars");
        // The two flags are always opposites, so a selection is either yes or no, never both or
        // neither.
        item.setIsYesSelected(yes);
        item.setIsNoSelected(!yes);
        return item;
    }

    /** As OutletsFiltersController stores the filter definitions: stored ids are skipped, not duplicated. */
    @Test
    public void insertIfNotExistSkipsStoredIds() {
        // The first batch stores f1 and f2.
        EntertainerDatabaseHandler.insertIfNotExist(
                new ArrayList<Object>(Arrays.asList(option("f1", "Alcohol"), option("f2", "Kids"))), ModelFilterOptionsItem.class);
        // The second batch repeats f1 under a new name and adds f3. Only f3 is new, so the count
        // is 2 + 1 = 3, and f1 keeps its first name, "Alcohol".
        EntertainerDatabaseHandler.insertIfNotExist(
                new ArrayList<Object>(Arrays.asList(option("f1", "Renamed"), option("f3", "Pool"))), ModelFilterOptionsItem.class);

        assertEquals(3, EntertainerDatabaseHandler.getEventsEntriesCounts(ModelFilterOptionsItem.class));
        // Matches on the "uid" column and returns an untyped list; the first element is the f1
        // row.
        List<?> f1 = EntertainerDatabaseHandler.getObjectsByColumValue(ModelFilterOptionsItem.class, "uid", "f1");
        assertEquals("Alcohol", ((ModelFilterOptionsItem) f1.get(0)).getName());
    }

    /** Saving the selections as a batch replaces stored rows; updateObject reports whether a row matched. */
    @Test
    public void batchUpdateAndUpdateOverwriteStoredSelections() {
        EntertainerDatabaseHandler.insertOrUpdateBatch(
                new ArrayList<Object>(Arrays.asList(selection("f1", true), selection("f2", true))), ModelFilterSelectionItem.class);
        // Unlike insertIfNotExist, this batch overwrites f1 (yes becomes no) and adds f3. f2 is
        // not in the batch and keeps its yes, so there are three rows.
        EntertainerDatabaseHandler.insertOrUpdateBatch(
                new ArrayList<Object>(Arrays.asList(selection("f1", false), selection("f3", true))), ModelFilterSelectionItem.class);

        assertEquals(3, EntertainerDatabaseHandler.getEventsEntriesCounts(ModelFilterSelectionItem.class));
        assertFalse(stored("f1").isYesSelected());
        assertTrue(stored("f2").isYesSelected());

        // Returns true because a row with uid f2 exists; it is changed in place to no.
        assertTrue(EntertainerDatabaseHandler.updateObject(selection("f2", false), ModelFilterSelectionItem.class));
        assertFalse(stored("f2").isYesSelected());
        // f9 was never stored, so this returns false and adds no row, and the count stays at 3.
        assertFalse(EntertainerDatabaseHandler.updateObject(selection("f9", true), ModelFilterSelectionItem.class));
        assertEquals(3, EntertainerDatabaseHandler.getEventsEntriesCounts(ModelFilterSelectionItem.class));
    }

    /**
     * Assumes the uid is stored: get(0) throws on an empty result.
     */
    private static ModelFilterSelectionItem stored(String uid) {
        return (ModelFilterSelectionItem) EntertainerDatabaseHandler
                .getObjectsByColumValue(ModelFilterSelectionItem.class, "uid", uid).get(0);
    }

    /** Removing a favourite matches both user and merchant; a redemption sync removes only the returned ref numbers. */
    @Test
    public void removeByIdsDeletesOnlyMatchingRows() {
        // There are three favourites: user 7 with merchants 11 and 12, and user 8 with merchant
        // 11. Only one row matches both 7 and 11.
        insertFavourite(7L, 11L);
        insertFavourite(7L, 12L);
        insertFavourite(8L, 11L);
        // The three redemptions share one offer id and differ only by ref number.
        for (String ref : new String[]{"R-1", "R-2", "R-3"}) {
            ModelRedeemptionValues redemption = new ModelRedeemptionValues();
            redemption.setRedeemption_ref_no(ref);
            redemption.setOffer_id("501");
            EntertainerDatabaseHandler.insertORUpdateObject(ModelRedeemptionValues.class, redemption);
        }

        // Deletes rows where both columns match. (7, 12) and (8, 11) each match only one column
        // and stay, which leaves a count of 2.
        EntertainerDatabaseHandler.removeObjectByIds(ModelFavouriteInfo.class, ModelFavouriteInfo.getUserIDFieldName(), 7L,
                ModelFavouriteInfo.getMerchentIDFieldName(), 11L);
        // Deletes every row whose ref number is in the list, so R-2 is the only one left.
        EntertainerDatabaseHandler.removeItemsIN(ModelRedeemptionValues.class, ModelRedeemptionValues.getRefNoColumnName(),
                Arrays.asList("R-1", "R-3"));

        assertTrue(EntertainerDatabaseHandler.getObjectsColumsByIDValues(ModelFavouriteInfo.class,
                ModelFavouriteInfo.getUserIDFieldName(), 7L, ModelFavouriteInfo.getMerchentIDFieldName(), 11L).isEmpty());
        assertEquals(2, EntertainerDatabaseHandler.getEventsEntriesCounts(ModelFavouriteInfo.class));
        List<?> left = EntertainerDatabaseHandler.getAllObjects(ModelRedeemptionValues.class);
        assertEquals(1, left.size());
        assertEquals("R-2", ((ModelRedeemptionValues) left.get(0)).getRedeemption_ref_no());
    }

    /** As ActivityMerchentDetailContainer keeps a favourite merchant offline and drops it again with its attributes. */
    @Test
    public void favouriteMerchantIsStoredWithItsAttributesAndRemovedWithThem() {
        Gson gson = new Gson();
        // The merchant is built from JSON with id 42, so the lookup below can find it by that id.
        ModelMerchant merchant = gson.fromJson("{\"id\":42,\"name\":\"Zaatar w Zeit\"}", ModelMerchant.class);
        for (String json : new String[]{"{\"type\":\"cuisine\",\"value\":\"Lebanese\"}", "{\"type\":\"price\",\"value\":\"$$\"}"}) {
            ModelOutletAttributes attributes = gson.fromJson(json, ModelOutletAttributes.class);
            // Each attribute is linked to the merchant before it is stored; that link is how the
            // stored merchant's getAttributes finds both of them.
            attributes.setModelMerchant(merchant);
            EntertainerDatabaseHandler.insertORUpdateObject(ModelOutletAttributes.class, attributes);
        }
        // The merchant is stored after its two attributes.
        EntertainerDatabaseHandler.insertORUpdateObject(ModelMerchant.class, merchant);

        // Looks up id 42; the stored copy's attribute collection holds the two linked rows.
        List<?> merchantInfo = EntertainerDatabaseHandler.getObjectsByID(ModelMerchant.class, ModelMerchant.getIDFieldName(), 42L);
        ModelMerchant stored = (ModelMerchant) merchantInfo.get(0);
        assertEquals(2, stored.getAttributes().size());
        // The attributes are removed first and then the merchant, so both tables end with 0 rows.
        EntertainerDatabaseHandler.removeAllItems(ModelOutletAttributes.class, new ArrayList<Object>(stored.getAttributes()));
        EntertainerDatabaseHandler.removeObject(ModelMerchant.class, stored);

        assertEquals(0, EntertainerDatabaseHandler.getEventsEntriesCounts(ModelOutletAttributes.class));
        assertEquals(0, EntertainerDatabaseHandler.getEventsEntriesCounts(ModelMerchant.class));
    }

    private static void insertFavourite(long userId, long merchantId) {
        ModelFavouriteInfo favourite = new ModelFavouriteInfo();
        favourite.setUser_id(userId);
        favourite.setMerchent_id(merchantId);
        EntertainerDatabaseHandler.insertORUpdateObject(ModelFavouriteInfo.class, favourite);
    }
}
