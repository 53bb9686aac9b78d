/*
 * Manages a sliding filter panel for outlet listings: filter options come from a bundled JSON
 * resource or, failing that, an API call, are flattened into a database table, and are read back
 * per category with saved selections merged in. Each stage is handed to a ThreadHandlers with a
 * worker callback and a done callback, and the done callbacks chain the stages: getFilters leads
 * to saveFiltersResult or fetchFiltersFromApi, and saveFiltersResult can lead on to loadFilters,
 * which fills the two adaptors. The row list, the section map and the current selection live in
 * fields that the load step replaces and that the Done, Clear and chip-removal handlers read and
 * update, writing selection flags back to the database. setViews must run before setFilterSliders
 * and before any load finishes, since both dereference the buttons and adaptors it creates.
 */
package com.zalmefen.connect.offerstabs.offerstabcontroler;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.FiltersRecyclerViewAdaptor;
import com.zalmefen.connect.adaptors.FiltersSelectedRViewAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customviews.SlidingUpPanelLayout;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.interfaces.OnInteractionHomeActivityListener;
import com.zalmefen.connect.models.ModelFilterCategoryItem;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelFilterSelectionItem;
import com.zalmefen.connect.models.ModelFiltersEndPointResult;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.ThreadHandlers;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Instance state is shared between the UI handlers and the ThreadHandlers callbacks; the done
 * callbacks are the only places that replace the row list and the section map.
 */
public class OutletsFiltersController {

    /**
     * Cast to Activity in setViews, so it must be an Activity; it is also the context for the
     * bundled-file read and the analytics event.
     */
    private Context context;
    /**
     * Called by the Done, Clear and chip-removal handlers without a null check, so it must be set
     * before the user can press them; only the load step checks it for null.
     */
    private OnFilterSelectionsListener filterSelectionsListener;
    /**
     * Null until a load with rows finishes or Done is pressed; Done and the load step set it from
     * the main adaptor, Clear empties it in place, and chip removal replaces it with the chip
     * adaptor's list.
     */
    private List<ModelFilterOptionsItem> selectedFilters;
    /**
     * Flat rows as shown by the main list (headers, summary rows and option rows), so an index
     * into it is an adapter position.
     */
    private List<ModelFilterOptionsItem> filterOptions;
    private SlidingUpPanelLayout slidingPanel;
    private OnInteractionHomeActivityListener interactionListener;
    private FiltersRecyclerViewAdaptor filtersAdaptor;
    private RecyclerView selectedFiltersRecyclerView;
    private Button doneButton;
    private Button clearButton;
    private FiltersSelectedRViewAdaptor selectedFiltersAdaptor;
    private String categoryName;
    private boolean notifyOnLoad=false;
    /**
     * Section name to that section's option rows only, without header or summary rows; replaced on
     * each load and used to rebuild summary text after a chip is removed.
     */
    private LinkedHashMap<String, ArrayList<ModelFilterOptionsItem>> filterSectionsMap;

    /**
     * Read when saveFiltersResult finishes: if true and no sections have been loaded yet, the
     * freshly stored options are loaded straight away.
     */
    private boolean loadFromDbIfEmpty = true;

    public OutletsFiltersController(Context context){
        this.context=context;
    }

    /**
     * Starts the pipeline: reads the bundled filters, then either stores them or asks the API when
     * the file yields nothing usable.
     */
    public void getFilters(boolean loadFromDbIfEmpty){

        // Kept in a field because it is consulted later, in saveFiltersResult's done callback,
        // after this method has returned.
        this.loadFromDbIfEmpty = loadFromDbIfEmpty;
        // read the bundled filters in a background thread
        ThreadHandlers  filterHandler = new ThreadHandlers(context, null, new OnThreadHandlerListener() {
            // Filled by the worker callback and read by the done callback; it stays null if
            // reading or parsing fails, because both errors are caught and only printed.
            ModelFiltersEndPointResult result;

            @Override
            public void onDoProcess(Context applicationContext) {
                try {

                   //read json file from res folder
                    InputStream inputStream = null;
                    // The configuration flag picks one of two bundled JSON files; both are parsed
                    // into the same result type.
                    if (WLAppConfigurations.IS_NON_MUSLIM) {
                        inputStream = applicationContext.getResources().openRawResource(R.raw.filters_non_muslim);
                     } else {
                        inputStream = applicationContext.getResources().openRawResource(R.raw.filters);
                    }
                    // The reader uses the platform default charset, so the bundled file has to be
                    // in that encoding.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    StringBuilder builder = new StringBuilder();

                    try {
                        // readLine drops line breaks and the lines are joined with nothing between
                        // them; JSON allows no raw line breaks inside strings, so only whitespace
                        // between tokens is lost.
                        for(String line; (line = bufferedReader.readLine()) != null;) {
                            builder.append(line);
                        }
                    } finally {
                        // Closing in finally releases the resource stream even when a read fails;
                        // the outer catch then leaves result null.
                        bufferedReader.close();
                    }

                    Gson gson=new Gson();
                    result=gson.fromJson(builder.toString(), ModelFiltersEndPointResult.class);

                }catch ( OutOfMemoryError e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                super.onDoProcess(applicationContext);
            }

            @Override
            public void onProcessDone(Context mContext, Object object) {

                // A null result, null data or an empty category list falls back to the API;
                // otherwise the parsed file is stored. saveFiltersResult writes only when the
                // response code is 200, so the bundled file has to carry that code to be stored.
                if(result==null || result.getData()==null || result.getData().size()==0)
                    fetchFiltersFromApi();
                else
                    saveFiltersResult(result);

                super.onProcessDone(mContext, object);
            }
        });

        filterHandler.start();

    }

    /**
     * Returns the field itself, so a caller sees later in-place changes, such as Clear emptying
     * it.
     */
    public List<ModelFilterOptionsItem> getFiltersSelected(){
        return selectedFilters;
    }
    /**
     * Wires the panel callbacks and the three handlers; doneButton, clearButton and
     * selectedFiltersAdaptor must already exist, so setViews has to run first.
     */
    public void setFilterSliders(final SlidingUpPanelLayout panel){
        slidingPanel = panel;
        slidingPanel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelCollapsed(View panel) {
                // Every collapse, whether from a drag, Done or Clear, rebuilds the list from the
                // stored options and saved selections through loadFilters.
                if(interactionListener!=null)
                    interactionListener.onShowBottomTabs();
                // to load the filters in background thread

                    loadFilters();
            }

            @Override
            public void onPanelExpanded(View panel) {
                // Opening the panel disarms notifyOnLoad, so the reload that follows the next
                // collapse does not call the selection listener.
                notifyOnLoad=false;
            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View panel) {

            }
        });

        // Done collapses the panel, takes the selection from the main adaptor, saves every
        // option's flags, shows the selection strip, notifies the listener and logs analytics, in
        // that order.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactionListener!=null)
                    interactionListener.onShowBottomTabs();
                if(slidingPanel!=null)
                     slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                notifyOnLoad=false;
                selectedFilters = filtersAdaptor.getSelectedItems();
                // The save reads filtersAdaptor.getAllItem() when this call is made and writes the
                // flags of every option, selected or not.
                saveSelectionsInDb();
                if(selectedFilters!=null) {
                    selectedFiltersAdaptor.setFiltersArray(selectedFilters);
                    selectedFiltersAdaptor.notifyDataSetChanged();
                    if (selectedFilters.size() > 0)
                        selectedFiltersRecyclerView.setVisibility(View.VISIBLE);

                    // The listener is called on both branches; on the else branch it receives
                    // null.
                    filterSelectionsListener.onFiltersSelected(selectedFilters);
                }else{
                    selectedFiltersRecyclerView.setVisibility(View.GONE);
                    filterSelectionsListener.onFiltersSelected(selectedFilters);
                }
                try {
                    if(selectedFilters!=null){
                        // Builds the analytics payload from the selection. For example, type-2
                        // keys x and y give cuisine_filter "x,y"; type-3 options go to the yes or
                        // no list by their flags; other types add new_filter 1 only when the key
                        // is "new".
                        JSONObject jsonObject=new JSONObject();
                        for(ModelFilterOptionsItem item:selectedFilters){
                            if(item.getSelection_type()==1){
                                // put replaces an earlier value, so when several type-1 options
                                // are selected only the last one is reported.
                                jsonObject.put("sub_category_filter", item.getKey());
                            }else if(item.getSelection_type()==2){
                                if(jsonObject.has("cuisine_filter"))
                                    jsonObject.put("cuisine_filter", jsonObject.getString("cuisine_filter")+","+item.getKey());
                                else
                                    jsonObject.put("cuisine_filter", item.getKey());
                            }else if(item.getSelection_type()==3){
                                if(item.isYesSelected()){
                                    if(jsonObject.has("filters_selected_for_yes"))
                                        jsonObject.put("filters_selected_for_yes", jsonObject.getString("filters_selected_for_yes") + "," + item.getKey());
                                    else
                                        jsonObject.put("filters_selected_for_yes", item.getKey());
                                }else if(item.isNoSelected()){
                                    if(jsonObject.has("filters_selected_for_no"))
                                        jsonObject.put("filters_selected_for_no", jsonObject.getString("filters_selected_for_no")+","+item.getKey());
                                    else
                                        jsonObject.put("filters_selected_for_no", item.getKey());
                                }
                            }else if(item.getKey().equalsIgnoreCase("new")){
                                // Checked only after types 1 to 3 fail, so a type-3 option keyed
                                // "new" is reported in the yes or no list instead.
                                jsonObject.put("new_filter", 1);
                            }
                        }

                          // The payload is wrapped under a "filters" key, e.g.
                          // {"filters":{"cuisine_filter":"x,y"}}.
                          AnalyticsEventJsonHandler.logEvent(context, "Filters", "click_done","{\"filters\":" + jsonObject.toString()+"}",false);
                    }


                    final String gtmKey;
                    // Key format is location, category and the word filter joined by " - ", e.g.
                    // location L and category Food give "L - Food - filter"; an unset category
                    // gives "null" in that slot.
                    gtmKey=LoginUserInfo.getUserLocationName(AppClass.getContext())+" - "+ categoryName+" - filter";
                    GTMController.pushOpenScreenEvent( gtmKey, "filter");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties the current list in place, hides the strip, notifies the listener
                // and resets every stored flag before collapsing.
                notifyOnLoad=false;
                selectedFiltersRecyclerView.setVisibility(View.GONE);
                if (selectedFilters != null) {
                    selectedFilters.clear();
                }
                // The listener gets the now empty list, or null if no selection was ever loaded.
                filterSelectionsListener.onFiltersSelected(selectedFilters);
                resetSelectionsInDb();

                // Collapsing triggers onPanelCollapsed, which reloads the list from the database
                // and so redraws the options without their flags.
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // Removing a chip clears that option's flags, redraws the row that shows it, republishes
        // the selection and writes the cleared flags for that uid.
        selectedFiltersAdaptor.setFilterRemovedListener(new FiltersSelectedRViewAdaptor.OnItemRemovedListener() {

            @Override
            public void onItemRemoved(List<ModelFilterOptionsItem> filters, ModelFilterOptionsItem removedFilter, int position) {
                    if(removedFilter!=null) {
                        removedFilter.setIsNoSelected(false);
                        removedFilter.setIsYesSelected(false);
                        removedFilter.setIsOptionSelected(false);
                        // Options of sections shown row by row are in filterOptions; options of
                        // selection types 1 and 2 appear only in filterSectionsMap behind a
                        // summary row, so -1 means the summary text must be rebuilt.
                        int filterIndex = filterOptions.indexOf(removedFilter);
                        if(filterIndex==-1){
                            final ArrayList<ModelFilterOptionsItem> sectionOptions = filterSectionsMap.get(removedFilter.getSection_name());
                            int index = sectionOptions.indexOf(removedFilter);
                            updateSectionRow(removedFilter);
                        }else{
                            filtersAdaptor.notifyItemChanged(filterIndex);
                        }
                        // The strip is hidden once its last chip is removed.
                        if(filters.size()==0) selectedFiltersRecyclerView.setVisibility(View.GONE);
                        // The chip adaptor's list becomes the current selection, so the listener
                        // and getFiltersSelected see the list without the removed option.
                        selectedFilters=filters;
                        filterSelectionsListener.onFiltersSelected(selectedFilters);
                        ModelFilterSelectionItem selectionItem= null;
                        selectionItem = new ModelFilterSelectionItem();
                        selectionItem.setIsNoSelected(false);
                        selectionItem.setIsYesSelected(false);
                        selectionItem.setIsNoSelected(false);
                        // The record carries the removed option's uid and category and is passed
                        // to updateObject with its yes and no flags false.
                        selectionItem.setUid(removedFilter.getUid());
                        selectionItem.setCategory_name(removedFilter.getCategory_name());
                        EntertainerDatabaseHandler.intialiseDBObject(context);
                        EntertainerDatabaseHandler.updateObject(selectionItem, ModelFilterSelectionItem.class);
                    }
            }
        });

    }

    /**
     * Sets the category to load and arms notifyOnLoad, so the listener receives the selection
     * restored from the database once this load finishes.
     */
    public void setGetCategoryAndFilters(String categoryName){
        this.categoryName=categoryName;
        notifyOnLoad= true;
        loadFilters();
    }

    public void setInteractionListener(OnInteractionHomeActivityListener listener){
        interactionListener=listener;
    }
    public void setOnFilterSelectionListener(OnFilterSelectionsListener onFilterSelectionListener){
        filterSelectionsListener=onFilterSelectionListener;
    }
    /**
     * Creates both adaptors and binds them to their lists: options scroll vertically, selected
     * chips horizontally.
     */
    public void setViews(View view) {

        doneButton = (Button) view.findViewById(R.id.btn_done_filter);
        clearButton = (Button) view.findViewById(R.id.btn_clear_filter);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.recycler_filters);
        filtersAdaptor = new FiltersRecyclerViewAdaptor((Activity) context);
        LinearLayoutManager filtersLayoutManager = new LinearLayoutManager(context);
        filtersLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rView.setLayoutManager(filtersLayoutManager);
        rView.setAdapter(filtersAdaptor);
        selectedFiltersRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_filters_selected);
        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(context);
        selectedLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedFiltersRecyclerView.setLayoutManager(selectedLayoutManager);
        selectedFiltersAdaptor = new FiltersSelectedRViewAdaptor((Activity) context,selectedFiltersRecyclerView);
        selectedFiltersRecyclerView.setAdapter(selectedFiltersAdaptor);
        // The strip starts hidden and is shown after a load or Done only when at least one option
        // is selected.
        selectedFiltersRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Clears the yes, no and option flags on every option object held by the main adaptor and
     * stores a record with those false flags for each uid in one batch.
     */
    private void resetSelectionsInDb(){

        ThreadHandlers handler= new ThreadHandlers(AppClass.getContext(), filtersAdaptor.getAllItem(), new OnThreadHandlerListener() {

            @Override
            public void onDoProcess(Context mContext, Object allItems) {

                try {
                    // The list comes from getAllItem() at the time of the call; a failed cast or a
                    // null list ends in the catch below, so nothing is written.
                    List<ModelFilterOptionsItem> items = (List<ModelFilterOptionsItem>) allItems;
                    List<Object> selectionItems=new ArrayList<>();
                    for(ModelFilterOptionsItem item: items) {
                        item.setIsOptionSelected(false);
                        item.setIsYesSelected(false);
                        item.setIsNoSelected(false);
                        ModelFilterSelectionItem selectionItem = new ModelFilterSelectionItem();
                        selectionItem.setUid(item.getUid());
                        selectionItem.setIsNoSelected(item.isNoSelected());
                        selectionItem.setIsYesSelected(item.isYesSelected());
                        selectionItem.setIsOptionSelected(item.isOptionSelected());
                        selectionItem.setCategory_name(item.getCategory_name());
                        selectionItems.add(selectionItem);
                     }

                    EntertainerDatabaseHandler.intialiseDBObject(mContext);
                   EntertainerDatabaseHandler.insertOrUpdateBatch(selectionItems, ModelFilterSelectionItem.class);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onProcessDone(Context applicationContext) {
            }
        });
        handler.start();

    }
    /**
     * Copies the current flags of every option in the main adaptor into selection records keyed by
     * uid and category and stores them in one batch.
     */
    private void saveSelectionsInDb(){

        // to save the selections in background thread
        ThreadHandlers  handler= new ThreadHandlers(AppClass.getContext(), filtersAdaptor.getAllItem(), new OnThreadHandlerListener() {

            @Override
            public void onDoProcess(Context mContext, Object allItems) {

                try {
                    List<ModelFilterOptionsItem> items = (List<ModelFilterOptionsItem>) allItems;
                    List<Object> selectionItems=new ArrayList<>();
                    for(ModelFilterOptionsItem item:items){
                         ModelFilterSelectionItem selectionItem = new ModelFilterSelectionItem();
                         selectionItem.setUid(item.getUid());
                         selectionItem.setIsNoSelected(item.isNoSelected());
                         selectionItem.setIsYesSelected(item.isYesSelected());
                         selectionItem.setIsOptionSelected(item.isOptionSelected());
                         selectionItem.setCategory_name(item.getCategory_name());
                        selectionItems.add(selectionItem);
                    }
                    EntertainerDatabaseHandler.intialiseDBObject(mContext);
                     EntertainerDatabaseHandler.insertOrUpdateBatch(selectionItems, ModelFilterSelectionItem.class);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onProcessDone(Context applicationContext) {
            }
        });
        handler.start();

    }
    /**
     * Reads the options and saved selections for categoryName, groups them into sections, builds
     * the display rows and publishes them to both adaptors.
     */
    private  void loadFilters(){

        // to load the filters in background thread
        ThreadHandlers  filterHandler= new ThreadHandlers(AppClass.getContext(), categoryName, new OnThreadHandlerListener() {
            // Worker-side results handed to the done callback; both stay null when no options
            // could be read, and the done callback then keeps the previous list.
            private LinkedHashMap<String, ArrayList<ModelFilterOptionsItem>> sections;
            List<ModelFilterOptionsItem> rows;
            @Override
            public void onDoProcess(Context mContext, Object category) {

                List<ModelFilterOptionsItem> filterItems=null;
                List<ModelFilterSelectionItem> selectionItems = null;
                EntertainerDatabaseHandler.intialiseDBObject(mContext);
                // "All" or an empty category name loads options and selections for every category.
                // Anything else filters both tables by the category column. category is the category
                // name given to the handler and is dereferenced without a null check, so a
                // category must be set first.
                if(category.toString().equals("All") || category.toString().equals("")){
                    filterItems = (List<ModelFilterOptionsItem>) EntertainerDatabaseHandler.getAllObjects(ModelFilterOptionsItem.class);
                }else{
                    filterItems = (List<ModelFilterOptionsItem>) EntertainerDatabaseHandler.getObjectsByColumValue(ModelFilterOptionsItem.class, ModelFilterOptionsItem.getCategoryColumName(), category.toString());
                }

                if(filterItems!=null) {
                    if(category.toString().equals("All") || category.toString().equals("")){
                        selectionItems = (List<ModelFilterSelectionItem>) EntertainerDatabaseHandler.getAllObjects(ModelFilterSelectionItem.class);
                    }else{
                        selectionItems = (List<ModelFilterSelectionItem>) EntertainerDatabaseHandler.getObjectsByColumValue(ModelFilterSelectionItem.class, ModelFilterSelectionItem.getCategoryColumName(), category.toString());
                    }

                    // An empty selection list is turned into null so the loop below skips the uid
                    // lookups.
                    if(selectionItems!=null && selectionItems.size()==0) selectionItems=null;
                    sections = new LinkedHashMap<>();
                    // Each option takes the three flags of the first saved selection with the same
                    // uid; options with no saved selection keep the flags they were stored with.
                    for (int i = 0; i < filterItems.size(); i++) {
                        if(selectionItems!=null){
                            int index = indexOfUid(selectionItems, filterItems.get(i).getUid());
                            if (index >= 0) {
                                filterItems.get(i).setIsYesSelected(selectionItems.get(index).isYesSelected());
                                filterItems.get(i).setIsNoSelected(selectionItems.get(index).isNoSelected());
                                filterItems.get(i).setIsOptionSelected(selectionItems.get(index).isOptionSelected());
                            }

                        }
                         // Groups options by section name; the LinkedHashMap keeps first-seen
                         // order, which is also the order the sections enter the row list.
                         if (sections.containsKey(filterItems.get(i).getSection_name())) {
                            sections.get(filterItems.get(i).getSection_name()).add(filterItems.get(i));
                        } else {
                            ArrayList<ModelFilterOptionsItem> list = new ArrayList<ModelFilterOptionsItem>();
                            list.add(filterItems.get(i));
                            sections.put(filterItems.get(i).getSection_name(), list);
                        }
                    }
                    rows=new ArrayList<>();
                    for (String sectionName : sections.keySet()) {
                        // header row of the section
                        ModelFilterOptionsItem item = new ModelFilterOptionsItem();
                        // Row type 0 is the section header, 1 the summary row that stands for a
                        // whole section, and 2 a single option as stamped by saveFiltersResult.
                        item.setRowType(0);
                        if (sections.get(sectionName).size() > 0)
                            item.setSection_order_id(sections.get(sectionName).get(0).getSection_order_id());
                        item.setSection_name(sectionName);
                        rows.add(item);
                        ArrayList<ModelFilterOptionsItem> list = sections.get(sectionName);
                        if(list!=null && list.size()>0) {
                            // The first option's selection type decides the whole section: types 1
                            // and 2 collapse into one summary row, any other type lists every
                            // option as its own row.
                            if (list.get(0).getSelection_type() == 1 || list.get(0).getSelection_type() == 2) {
                                ModelFilterOptionsItem chooseItem = new ModelFilterOptionsItem();
                                chooseItem.setRowType(1);
                                chooseItem.setSection_order_id(list.get(0).getSection_order_id());
                                chooseItem.setSection_name(list.get(0).getSection_name());
                                // The summary row's label is the string resource
                                // select_more_formated with the section name put in by
                                // String.format.
                                chooseItem.setName(String.format(mContext.getResources().getString(R.string.select_more_formated), list.get(0).getSection_name()));
                                // Joins the names of selected options with commas, e.g. Italian
                                // and Thai selected give "Italian,Thai"; with none selected the
                                // summary is set to null.
                                StringBuilder selectedValuesString = new StringBuilder();
                                for (ModelFilterOptionsItem optionsItem : list) {
                                    if (optionsItem.isOptionSelected()) {
                                        if (selectedValuesString.toString().equals(""))
                                            selectedValuesString.append(optionsItem.getName());
                                        else
                                            selectedValuesString.append("," + optionsItem.getName());
                                    }
                                }
                                if (!selectedValuesString.toString().equals("")) {
                                    chooseItem.setSelectedValuesString(selectedValuesString.toString());
                                } else {
                                    chooseItem.setSelectedValuesString(null);
                                }
                                rows.add(chooseItem);
                            } else {
                                rows.addAll(list);
                            }
                        }
                    }
                    if (rows != null) {
                        // section_order_id is stored as a String (saveFiltersResult writes
                        // sectionOrderID + ""), so ids are parsed and rows sort numerically: "2"
                        // comes before "10". Collections.sort is stable, so a section's header
                        // keeps its place before that section's rows. Rows with a null id sort
                        // after all others.
                        Collections.sort(rows, new Comparator<ModelFilterOptionsItem>() {
                            @Override
                            public int compare(ModelFilterOptionsItem o1, ModelFilterOptionsItem o2) {
                                // A non-numeric order id makes parseInt throw, and nothing in this
                                // method catches it.
                                if (o1.getSection_order_id() != null && o2.getSection_order_id() != null)
                                    return Integer.valueOf(Integer.parseInt(o1.getSection_order_id())).compareTo(Integer.parseInt(o2.getSection_order_id()));
                                else if (o1.getSection_order_id() == null)
                                    return o2.getSection_order_id() == null ? 0 : 1;
                                else
                                    return -1;
                            }
                        });
                    }
                }
                super.onDoProcess(mContext, category);
            }

            @Override
            public void onProcessDone(final Context mContext) {
                // An empty or missing row list leaves the displayed list, the section map and the
                // current selection as they were.
                if(rows!=null && rows.size()>0){
                    filterOptions=rows;
                    filterSectionsMap =sections;
                    if( filterOptions!=null) {
                        filtersAdaptor.setFiltersArray( filterOptions);
                        filtersAdaptor.setAllFilterHashMap(filterSectionsMap);
                        filtersAdaptor.notifyDataSetChanged();
                     }
                    // The selection is rebuilt from the flags just merged in, so the strip shows
                    // what was saved for this category.
                    selectedFilters= filtersAdaptor.getSelectedItems();
                    if(selectedFilters!=null) {
                        selectedFiltersAdaptor.setFiltersArray(selectedFilters);
                        selectedFiltersAdaptor.notifyDataSetChanged();
                        if(selectedFilters.size()>0)
                            selectedFiltersRecyclerView.setVisibility(View.VISIBLE);
                    }
                 }
                // Only a load armed by setGetCategoryAndFilters notifies; the flag is not cleared
                // here, so later collapses notify too until the panel is expanded or Done or Clear
                // is pressed.
                if(filterSelectionsListener!=null && notifyOnLoad){
                    filterSelectionsListener.onFiltersSelected(selectedFilters);
                }
                super.onProcessDone(mContext);
            }
        });
        filterHandler.start();

    }

    /**
     * Receives the current selection after Done, Clear, chip removal or an armed load; the list
     * may be null.
     */
    public interface OnFilterSelectionsListener{
        void onFiltersSelected(List<ModelFilterOptionsItem> list);
     }

    /**
     * Walks filterOptions while counting positions, finds the summary row of the removed option's
     * section, rebuilds its text from that section's options, whose flags the caller has already
     * cleared, and redraws only that position.
     */
    private void updateSectionRow(ModelFilterOptionsItem removedFilter) {
        try {
            int index = 0;
            for (ModelFilterOptionsItem item : filterOptions) {
                // Only the summary row is updated; headers and option rows are passed over, but
                // index still counts them so it stays equal to the adapter position.
                if (item.getRowType() == 1) {
                    if (removedFilter.getSection_name().equals(item.getSection_name())) {
                        ArrayList<ModelFilterOptionsItem> options = filterSectionsMap.get(removedFilter.getSection_name());
                        if (options != null && options.size() > 0) {
                            if (options.get(0).getSelection_type() == 1 || options.get(0).getSelection_type() == 2) {
                                StringBuilder selectedValuesString = new StringBuilder();
                                for (ModelFilterOptionsItem option : options) {
                                    if (option.isOptionSelected()) {
                                        if (selectedValuesString.toString().equals(""))
                                            selectedValuesString.append(option.getName());
                                        else
                                            selectedValuesString.append("," + option.getName());
                                    }
                                }
                                if (!selectedValuesString.toString().equals("")) {
                                    item.setSelectedValuesString(selectedValuesString.toString());
                                } else {
                                    item.setSelectedValuesString(null);
                                }
                            }
                            // The notify and return sit inside the non-empty check, so a section
                            // with no stored options falls through and the loop goes on.
                            filtersAdaptor.notifyItemChanged(index);
                            return;
                        }
                    }
                }
                index++;
            }
        }catch (Exception e){

        }
    }

    /**
     * On success the API result goes to the same storing step as the bundled file; on error the
     * message and cause are only logged and no reload follows.
     */
    private void fetchFiltersFromApi() {

        ApisRequestManager.hitFiltersApi(new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object response) {
                ModelFiltersEndPointResult result = (ModelFiltersEndPointResult) response;
                saveFiltersResult(result);
            }
            @Override
            public void requestEndedWithError(VolleyError error) {
                 ELog.logError("VolleyError", "Err:" + error.getMessage() + "-" + error.getCause()
                );
            }
        });
    }

    /**
     * Flattens categories and their sections into option rows, each stamped with its section name,
     * selection type, category, order id and row type 2, then replaces the stored option table.
     */
    private void saveFiltersResult(final ModelFiltersEndPointResult result){

        ThreadHandlers filterHandler = new ThreadHandlers(AppClass.getContext(), result, new OnThreadHandlerListener() {

            @Override
            public void onDoProcess(Context mContext, Object input) {

                try {

                    ModelFiltersEndPointResult result = (ModelFiltersEndPointResult) input;
                    // Any code other than 200 writes nothing, and the done callback may still
                    // start a load of whatever is already stored.
                    if (result.getHttp_response() == 200) {
                        LinkedHashMap<String, ArrayList<ModelFilterOptionsItem>> sections = new LinkedHashMap<>();
                        List<ModelFilterCategoryItem> list = result.getData();
                        List<Object> filtersList = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            ModelFilterCategoryItem item = list.get(j);
                            if (item != null) {
                                try {
                                    ArrayList<ModelFilterCategoryItem.ModelFilterSectionItem> sectionList = item.getFilter_sections();
                                    for (int i = 0; i < sectionList.size(); i++) {
                                        ArrayList<ModelFilterOptionsItem> filterOptionList = sectionList.get(i).getOptions();
                                        int selectionType = sectionList.get(i).getSelection_type();
                                        String catName = item.getCategory_name();
                                        int sectionOrderID = sectionList.get(i).getSection_order_id();
                                        String sectionName = sectionList.get(i).getSection_name();

                                        // The order id is stored as a String, which is why the
                                        // load step parses it back to an int for sorting.
                                        for (int k = 0; k < filterOptionList.size(); k++) {
                                            ModelFilterOptionsItem filterOptionItem = filterOptionList.get(k);
                                            filterOptionItem.setSection_name(sectionName);
                                            filterOptionItem.setSelection_type(selectionType);
                                            filterOptionItem.setCategory_name(catName);
                                            filterOptionItem.setSection_order_id(sectionOrderID + "");
                                            filterOptionItem.setRowType(2);
                                        }
                                        if (sections.containsKey(sectionName)) {
                                            sections.get(sectionName).addAll(filterOptionList);
                                        } else {
                                            sections.put(sectionName, filterOptionList);
                                        }
                                    }
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Iterator iterator = sections.keySet().iterator();

                                while (iterator.hasNext()) {
                                    filtersList.addAll(sections.get(iterator.next()));
                                }
                            }
                        }
                        EntertainerDatabaseHandler.intialiseDBObject(mContext);
                         // All stored options are removed before the insert, so options missing
                         // from the new result disappear; the selection table is left as it is, so
                         // saved flags keyed by uid apply again to options that come back.
                         EntertainerDatabaseHandler.removeAllItems(ModelFilterOptionsItem.class);
                        EntertainerDatabaseHandler.insertIfNotExist(filtersList, ModelFilterOptionsItem.class);
                      }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            @Override
            public void onProcessDone(Context applicationContext) {
                // Loads only when requested by getFilters and nothing has been loaded yet, so an
                // already filled list is not rebuilt by a later refresh.
                if(loadFromDbIfEmpty && (filterSectionsMap == null || filterSectionsMap.size() == 0)){
                 loadFilters();
                }
            }
        });
        filterHandler.start();

    }

    /**
     * Linear scan returning the index of the first selection with the given uid, or -1 when none
     * matches; the load step calls it once per option.
     */
    private int indexOfUid(List<ModelFilterSelectionItem> selectionItemList, String uid){
        for(int i=0;i < selectionItemList.size();i++){
            if(selectionItemList.get(i).getUid().equals(uid))
                return i;
        }
        return -1;
    }

}
