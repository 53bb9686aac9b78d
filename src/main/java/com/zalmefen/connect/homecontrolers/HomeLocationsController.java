/*
 * Shows selectable locations in an expandable list with two groups, active locations and locations
 * not yet active, and fills it from the local database, a bundled raw JSON file or the server.
 * Each load runs through ThreadHandlers: onDoProcess builds the groups into the listener's own
 * fields, then onProcessDone copies them into this controller's groupTitles and locationsByGroup
 * and rebuilds the adapter. applyLocationResponse also rewrites the stored location rows and saves
 * a "local_locations_v" preference, which loadInitialLocations compares with a config value to
 * decide whether to fetch again. refreshLocations starts loading, and notifyLocationSelected
 * passes the chosen location on to login info, analytics and the listener.
 */
package com.zalmefen.connect.homecontrolers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdaptorLocationsList;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.models.ModelLocationApiResponce;
import com.zalmefen.connect.models.ModelLocationItem;
import com.zalmefen.connect.utils.AppConfigPreferences;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.ThreadHandlers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Used as the list's child click listener; it keeps the selected group and child and the grouped
 * data that the adapter draws.
 */
class HomeLocationsController implements ExpandableListView.OnChildClickListener {

    /**
     * Group key of the selected location; only a child click changes it, so loads mark their
     * preselected child in group 0.
     */
    private int selectedGroup = 0;
    /**
     * Index of the selected child within its group; -1 means nothing is selected, and
     * notifyLocationSelected then stores no location.
     */
    private int selectedChild = -1;
    private AdaptorLocationsList adapter;
    /**
     * Group key to its locations: 0 for active and 1 for the rest as built, though onProcessDone
     * re-keys them from 0 in order.
     */
    private SparseArray<ArrayList<ModelLocationItem>> locationsByGroup;
    private ArrayList<String> groupTitles;
    private Collator collator;
    private ExpandableListView listView;
    private ProgressBar progressBar;
    private Activity activity;
    private LocationChangeListener locationChangeListener;

    HomeLocationsController(Activity context, ProgressBar pBar, ExpandableListView listView) {
        activity = context;
        progressBar = pBar;
        this.listView = listView;

        // Compares names by the rules of the device's default locale, so sortByName orders
        // accented or non-Latin names as that locale expects.
        collator = Collator.getInstance(Locale.getDefault());
        groupTitles = new ArrayList<>();
        locationsByGroup = new SparseArray<>();
        // The adapter gets these same list objects, so later loads clear and refill them in place
        // rather than replacing them.
        adapter = new AdaptorLocationsList(context, groupTitles, locationsByGroup);

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group click, so the user cannot collapse a group;
                // groups are only opened through expandGroup.
                return true;
            }
        });
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
    }


    /**
     * Records the tapped position, redraws the list with that item marked and re-expands every
     * group; it does not call notifyLocationSelected.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        try {
            selectedGroup = groupPosition;
            selectedChild = childPosition;
            adapter.setSelectedItem(selectedGroup, selectedChild);
            adapter.notifyDataSetChanged();
            for (int i = 0; i < adapter.getGroupCount(); i++)
                listView.expandGroup(i);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if updating the adapter or expanding groups threw, which reports the click
        // as not handled.
        return false;
    }

    /**
     * Rebuilds the list from the stored location rows and falls back to the server when the table
     * yields no group.
     */
    private void loadLocationsFromDb() {
        new ThreadHandlers(activity, new OnThreadHandlerListener() {
            // These fields hide the controller's fields of the same name, so the background step
            // fills private copies and only onProcessDone touches the shared state.
            int selectedChild = -1;
            ArrayList<String> groupTitles;
            private SparseArray<ArrayList<ModelLocationItem>> locationsByGroup;

            @Override
            public void onDoProcess(Context context, Object object) {
                try {
                    EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                    List<ModelLocationItem> locationList = (List<ModelLocationItem>) EntertainerDatabaseHandler.getAllObjects(ModelLocationItem.class);
                    ArrayList<ModelLocationItem> activeLocations = new ArrayList<>();
                    ArrayList<ModelLocationItem> comingSoonLocations = new ArrayList<>();
                    for (int i = 0; i < locationList.size(); i++) {
                        if (locationList.get(i).isActive()) {
                            activeLocations.add(locationList.get(i));
                        } else {
                            comingSoonLocations.add(locationList.get(i));
                        }
                    }
                    // Name sorting must come first: sortByLanguage then moves items in the system
                    // language to the front, and each part keeps its alphabetical order.
                    sortByName(activeLocations);
                    sortByName(comingSoonLocations);
                    sortByLanguage(activeLocations);
                    sortByLanguage(comingSoonLocations);
                    locationsByGroup = new SparseArray<>();
                    // The user's saved location is searched only among active locations, so one
                    // that is not active is never preselected.
                    String userLocationId = LoginUserInfo.getUserLocationID(AppClass.getContext());
                    if (activeLocations.size() > 0) {
                        locationsByGroup.put(0, activeLocations);

                        for (int i = 0; i < activeLocations.size(); i++) {
                            if (activeLocations.get(i).getId().equals(userLocationId)) {
                                selectedChild = i;
                                break;
                            }
                        }
                    }
                    // Coming-soon locations keep key 1 even when there are no active ones;
                    // onProcessDone later moves them to key 0.
                    if (comingSoonLocations.size() > 0)
                        locationsByGroup.put(1, comingSoonLocations);


                    groupTitles = new ArrayList<>();
                    // A title is added only when both groups exist; with 3 active and 2
                    // coming-soon locations the map has two keys and the list gets one title, and
                    // the active group gets none.
                    if (locationsByGroup.size() != 1) {
                        if (comingSoonLocations.size() > 0)
                            groupTitles.add(context.getResources().getString(R.string.coming_soon_at_these));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onDoProcess(context, object);
            }

            @Override
            public void onProcessStarted(Context context, Object object) {
                super.onProcessStarted(context, object);
            }

            @Override
            public void onProcessDone(Context context) {
                try {
                    // An empty or failed read leaves no groups, which triggers a server fetch
                    // instead of clearing the list.
                    if (locationsByGroup != null && locationsByGroup.size() != 0) {
                        HomeLocationsController.this.selectedChild = selectedChild;
                        HomeLocationsController.this.groupTitles.clear();
                        HomeLocationsController.this.groupTitles.addAll(groupTitles);
                        HomeLocationsController.this.locationsByGroup.clear();
                        // valueAt walks keys in ascending order, so a map holding only key 1
                        // becomes key 0 here, matching the group positions the list uses.
                        for (int p = 0; p < locationsByGroup.size(); p++) {
                            HomeLocationsController.this.locationsByGroup.put(p, locationsByGroup.valueAt(p));
                        }
                        adapter = new AdaptorLocationsList(activity, HomeLocationsController.this.groupTitles, HomeLocationsController.this.locationsByGroup);
                        // selectedGroup is reused from the controller, while the child index comes
                        // from this load's search.
                        adapter.setSelectedItem(selectedGroup, HomeLocationsController.this.selectedChild);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Each group is expanded, since group clicks are blocked and the user
                        // could not open them otherwise.
                        for (int i = 0; i < HomeLocationsController.this.locationsByGroup.size(); i++)
                            listView.expandGroup(i);
                    } else {
                        fetchLocationsFromServer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onProcessDone(activity);
            }
        }).start();
    }

    /**
     * Calls the merchant location API; the progress bar shows while the request runs and is hidden
     * on either outcome.
     */
    private void fetchLocationsFromServer() {
        ApisRequestManager.hitFetchMerchantLocation(new VolleyRequestListener() {
            @Override
            public void requestStarted() {
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void requestCompleted(Object object) {
                try {
                    ModelLocationApiResponce apiResponce = (ModelLocationApiResponce) object;
                    // Only an HTTP 200 body with a non-null location list is applied; any other
                    // reply keeps the current list.
                    if (apiResponce != null && apiResponce.getHttp_response() == 200) {
                        if (apiResponce.getData() != null && apiResponce.getData().getLocations() != null) {
                            applyLocationResponse(apiResponce);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the bar is hidden even when applying the response throws.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * When no location version has been saved, the bundled raw locations file is parsed and
     * applied right away so the list is not empty while the server replies.
     */
    private void loadInitialLocations() {
        if (AppPreferences.getValueForKey(activity, "local_locations_v") == null) {
            new ThreadHandlers(activity, new OnThreadHandlerListener() {
                ModelLocationApiResponce locationsResponse;

                @Override
                public void onDoProcess(Context context, Object object) {
                    // Declared outside the try so the finally block can close the reader whether
                    // parsing succeeds or fails.
                    BufferedReader br = null;
                    try {
                        InputStream is = context.getResources().openRawResource(R.raw.locations);
                        br = new BufferedReader(new InputStreamReader(is));
                        String line;
                        StringBuilder stringBuilder = new StringBuilder();
                        // readLine drops line breaks; the JSON stays valid because line breaks are
                        // only whitespace between tokens.
                        while ((line = br.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        Gson gson = new Gson();
                        locationsResponse = gson.fromJson(stringBuilder.toString(), ModelLocationApiResponce.class);


                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (br != null) {
                            try {
                                br.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    super.onDoProcess(context);
                }

                @Override
                public void onProcessStarted(Context context) {
                    super.onProcessStarted(context);
                }

                @Override
                public void onProcessDone(Context context) {
                    // A read or parse failure leaves the response null, and nothing is applied.
                    if (locationsResponse != null) {
                        applyLocationResponse(locationsResponse);
                    }
                    super.onProcessDone(activity);
                }
            }).start();

        }
        // Fetch from the server when there is no local version or it differs from the configured one
        if (AppPreferences.getValueForKey(AppClass.getContext(), "local_locations_v") == null || (AppConfigPreferences.getValueForKey(AppClass.getContext(), "config_locations_v") != null && !(AppPreferences.getValueForKey(AppClass.getContext(), "local_locations_v").equals(AppConfigPreferences.getValueForKey(AppClass.getContext(), "config_locations_v"))))) {
            // With no saved version, both the bundled file and the server request start, and
            // whichever finishes applying last fills the list.
            fetchLocationsFromServer();
        }
    }

    /**
     * Parses a location response on a worker, replaces the stored rows, then fills the list and
     * notifies the selection on the UI thread.
     */
    private void applyLocationResponse(final ModelLocationApiResponce locationsResponse) {


        // The response is given to ThreadHandlers and comes back as the object argument of
        // onDoProcess.
        new ThreadHandlers(activity, locationsResponse, new OnThreadHandlerListener() {
            int selectedChild = -1;
            ArrayList<String> groupTitles;
            private SparseArray<ArrayList<ModelLocationItem>> locationsByGroup;
            String version;

            @Override
            public void onDoProcess(Context context, Object object) {
                try {


                    ModelLocationApiResponce apiResponce = (ModelLocationApiResponce) object;
                    if (apiResponce != null) {
                        // Kept for onProcessDone, which saves it in the "local_locations_v"
                        // preference.
                        version = apiResponce.getVersion();
                        List<ModelLocationItem> locationList = apiResponce.getData().getLocations();
                        ArrayList<ModelLocationItem> activeLocations = new ArrayList<>();
                        ArrayList<ModelLocationItem> comingSoonLocations = new ArrayList<>();
                        for (int i = 0; i < locationList.size(); i++) {
                            if (locationList.get(i).isActive()) {
                                activeLocations.add(locationList.get(i));
                            } else {
                                comingSoonLocations.add(locationList.get(i));
                            }
                        }
                        sortByName(activeLocations);
                        sortByName(comingSoonLocations);
                        sortByLanguage(activeLocations);
                        sortByLanguage(comingSoonLocations);
                        locationsByGroup = new SparseArray<>();
                        String userLocationId = LoginUserInfo.getUserLocationID(AppClass.getContext());
                        if (activeLocations.size() > 0) {
                            locationsByGroup.put(0, activeLocations);

                            for (int i = 0; i < activeLocations.size(); i++) {
                                if (activeLocations.get(i).getId().equals(userLocationId)) {
                                    selectedChild = i;
                                    break;
                                }
                            }
                        }

                        // Active locations are stored before the rest, each part in its sorted
                        // order.
                        List<ModelLocationItem> sortedLocations = new ArrayList<>();
                        sortedLocations.addAll(activeLocations);
                        sortedLocations.addAll(comingSoonLocations);
                        // The table is cleared and rewritten only when the response has locations,
                        // so an empty list leaves the stored rows in place.
                        if (sortedLocations.size() > 0) {
                            EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                            EntertainerDatabaseHandler.removeAllItems(ModelLocationItem.class);
                            // The double cast turns the typed list into a List<Object> for the
                            // batch insert.
                            EntertainerDatabaseHandler.insertOrUpdateBatch((List<Object>) (List<?>) sortedLocations, ModelLocationItem.class);
                        }

                        if (comingSoonLocations.size() > 0)
                            locationsByGroup.put(1, comingSoonLocations);

                        groupTitles = new ArrayList<>();
                        if (locationsByGroup.size() != 1) {
                            if (comingSoonLocations.size() > 0)
                                groupTitles.add(context.getResources().getString(R.string.coming_soon_at_these));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onDoProcess(context, object);
            }

            @Override
            public void onProcessStarted(Context context, Object object) {
                super.onProcessStarted(context, object);
            }

            @Override
            public void onProcessDone(Context context) {
                try {
                    // Same copy into the shared lists as in loadLocationsFromDb, so the adapter
                    // sees the new data.
                    if (locationsByGroup != null && locationsByGroup.size() != 0) {
                        HomeLocationsController.this.selectedChild = selectedChild;
                        HomeLocationsController.this.groupTitles.clear();
                        HomeLocationsController.this.groupTitles.addAll(groupTitles);
                        HomeLocationsController.this.locationsByGroup.clear();
                        for (int p = 0; p < locationsByGroup.size(); p++) {
                            HomeLocationsController.this.locationsByGroup.put(p, locationsByGroup.valueAt(p));
                        }
                        adapter = new AdaptorLocationsList(activity, HomeLocationsController.this.groupTitles, HomeLocationsController.this.locationsByGroup);
                        adapter.setSelectedItem(selectedGroup, HomeLocationsController.this.selectedChild);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < HomeLocationsController.this.locationsByGroup.size(); i++)
                            listView.expandGroup(i);
                    } else {
                        // When the response produced no groups, it falls back to the bundled file
                        // and the version check.
                        loadInitialLocations();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // force is false only when the saved version equals the config version; any
                    // other case, including a first load with nothing saved, makes the listener
                    // fire.
                    if (locationsByGroup != null && locationsByGroup.size() > 0) {
                        if (AppPreferences.getValueForKey(AppClass.getContext(), "local_locations_v") != null && (AppPreferences.getValueForKey(AppClass.getContext(), "local_locations_v").equals(AppConfigPreferences.getValueForKey(AppClass.getContext(), "config_locations_v")))) {
                            notifyLocationSelected(false);
                        } else {
                            notifyLocationSelected(true);
                        }

                        // Saved after the comparison above, so that check used the earlier value;
                        // with language "ar" and version "12" the stored value is "ar_12".
                        AppPreferences.setValueForKey(activity, "local_locations_v", AppPreferences.getSystemLanguage(AppClass.getContext()) + "_" + version);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onProcessDone(activity);
            }
        }).start();
    }

    /**
     * Moves items whose language matches the system language to the front and keeps the order
     * inside each part; the list is changed in place and callers ignore the return value.
     */
    private ArrayList<ModelLocationItem> sortByLanguage(ArrayList<ModelLocationItem> countryObjects) {
        try {
            String systemLanguage = AppPreferences.getSystemLanguage(AppClass.getContext());
            // With English as the system language the list stays in name order.
            if (!systemLanguage.equals("en")) {
                ArrayList<ModelLocationItem> sortedObjects = new ArrayList<>();
                ArrayList<ModelLocationItem> otherLanguageObjects = new ArrayList<>();
                for (int p = 0; p < countryObjects.size(); p++) {
                    if (countryObjects.get(p).getLanguage().equals(systemLanguage)) {
                        sortedObjects.add(countryObjects.get(p));
                    } else {
                        otherLanguageObjects.add(countryObjects.get(p));
                    }
                }
                countryObjects.clear();
                countryObjects.addAll(0, otherLanguageObjects);
                // Inserting the matches at index 0 after the others puts them first; with "ar",
                // [Abu Dhabi(en), Bahrain(ar), Cairo(ar)] becomes [Bahrain, Cairo, Abu Dhabi].
                countryObjects.addAll(0, sortedObjects);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return countryObjects;
    }

    /**
     * Sorts in place by name with the locale collator; Collections.sort is stable, so equal names
     * keep their order.
     */
    private void sortByName(ArrayList<ModelLocationItem> countriesList) {
        try {
            Collections.sort(countriesList, new Comparator<ModelLocationItem>() {
                @Override
                public int compare(ModelLocationItem lhs, ModelLocationItem rhs) {
                    try {
                        return collator.compare(lhs.getName(), rhs.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed comparison counts the left item as smaller, so the sort still
                        // finishes.
                        return -1;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a 2000 ms delay on this thread's looper, it reloads only when there is no adapter, no
     * group, or the first group is empty; a filled list is left as is.
     */
    public void refreshLocations() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter == null || adapter.getGroupCount() == 0 || adapter.getChildrenCount(0) == 0) {
                    if (adapter != null) {
                        if ((adapter.getCurrentSystemLanguage() != null) && (!adapter.getCurrentSystemLanguage().equals(AppPreferences.getSystemLanguage(activity)))) {
                            // If the adapter was built for another system language, the saved
                            // version is cleared so that loadInitialLocations reloads the bundled
                            // file and queries the server.
                            AppPreferences.setValueForKey(activity, "local_locations_v", null);
                        }
                    }
                    // Both loads start together: the database result appears first if rows exist,
                    // and any later response replaces it.
                    loadLocationsFromDb();
                    loadInitialLocations();
                }
            }
        }, 2000);


    }


    /**
     * Stores the selected location and logs it, then always sets the app language and fires the
     * selection triggers. The listener runs only when forced or when the saved ID changes.
     */
    void notifyLocationSelected(boolean force) {
        String currentLocationId = null;
        String newLocationId = null;
        // With no selection both IDs stay null, so the listener fires only if force is true.
        if (selectedChild != -1) {
            try {
                currentLocationId = LoginUserInfo.getUserLocationID(AppClass.getContext());
                // Looked up by group key, which matches the position after onProcessDone's
                // re-keying.
                newLocationId = locationsByGroup.get(selectedGroup).get(selectedChild).getId();
                LoginUserInfo.setSelectedLocationInfo(activity, locationsByGroup.get(selectedGroup).get(selectedChild));
                // The JSON for the event is built by concatenating the location ID into a fixed
                // template.
                AnalyticsEventJsonHandler.logEvent(activity, "Home", "select_location", "{\"location_id\":\"" + locationsByGroup.get(selectedGroup).get(selectedChild).getId() + "\"}", true);
                GTMController.pushOpenScreenEvent(locationsByGroup.get(selectedGroup).get(selectedChild).getName() + " - country change", "Country Change");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppClass.setLanguage();
        HermesTriggerController.triggerEvent("LOCATION_SELECTION", null, null);
        AppBoyController.sendCustomEvent("LOCATION_SELECTION");

        // For example, a saved ID "5" and a new ID "7" fire the listener; equal IDs fire it only
        // when force is true.
        if (locationChangeListener != null && ((currentLocationId != null && newLocationId != null && !currentLocationId.equals(newLocationId)) || force)) {
            locationChangeListener.onLocationChange();
        }
    }

    /**
     * One listener at a time; setting another replaces it, and null turns notifications off.
     */
    void setLocationChangeListener(LocationChangeListener locationChangeListener) {
        this.locationChangeListener = locationChangeListener;
    }

    /**
     * Called when the selected location changes from the stored one or a new location list forces
     * a refresh.
     */
    interface LocationChangeListener {
        void onLocationChange();
    }
}
