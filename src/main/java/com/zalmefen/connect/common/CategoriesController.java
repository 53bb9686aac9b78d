/*
 * Caches category records in a static map keyed by API name and answers per-key lookups, each
 * falling back to a default when the key is absent. On first use, the map is loaded from JSON
 * stored in private SharedPreferences. setCategories replaces the map and hands the list to
 * ThreadHandlers, whose callback serializes it with Gson and writes it back. Readers and the
 * writer share the map and the lazily created preferences.
 */
package com.zalmefen.connect.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.models.ModelCategoryItem;
import com.zalmefen.connect.models.ModelHomeSectionTileItem;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.ThreadHandlers;

import java.util.HashMap;
import java.util.List;

public class CategoriesController {

    private static HashMap<String, ModelCategoryItem> categoriesMap;
    private static SharedPreferences preferences;

    /**
     * The loader returns null when nothing is stored yet, so each later call retries the read
     * until some JSON exists.
     */
    private static void ensureCategoriesLoaded(){
        if(categoriesMap == null)
            categoriesMap = loadCategoriesFromPreferences();
    }

    private static void initPreferences(){
        preferences =  AppClass.getContext().getSharedPreferences("categories_app_preferences", Context.MODE_PRIVATE);
    }

    public static String getAnalyticsCategoryName(String categoryApiName){


        ensureCategoriesLoaded();
        if(categoriesMap != null && categoriesMap.get(categoryApiName) != null)
            categoryApiName = categoriesMap.get(categoryApiName).getAnalyticsCategoryName();


        return categoryApiName;
    }

    /**
     * Unlike the other getters, this does not trigger loading. It only maps through a map already
     * filled by another getter or by setCategories; otherwise it returns the key unchanged.
     */
    public static String getCategoryApiName(String apiKey){
        if(categoriesMap != null && categoriesMap.get(apiKey) != null)
            apiKey = categoriesMap.get(apiKey).getApiName();
        return apiKey;
    }

    public static String getCategoryColor(String key){
        String color = null;
        ensureCategoriesLoaded();
        if(categoriesMap != null && categoriesMap.get(key) != null) {
            color = categoriesMap.get(key).getCategoryColor();
            // A stored color such as "FF0000" becomes "#FF0000"; a value already containing '#' is
            // kept as is.
            if(color !=null && color.contains("#") == false){
                color = "#" + color;
            }
        }
        return color;
    }

    /**
     * Returns an empty string rather than null for an unknown key.
     */
    static String getCategoryDisplayName(String apiKey){
        ensureCategoriesLoaded();
        if(categoriesMap != null && categoriesMap.get(apiKey) != null) {
            return categoriesMap.get(apiKey).getDisplayName();
        }
        return "";
    }

    public static String getCategoryFeatureImage(String key){
        ensureCategoriesLoaded();
        if(categoriesMap != null && categoriesMap.get(key) != null)
            return categoriesMap.get(key).getFeaturedMerchantIconUrl();
        return null;
    }

    public static int getCategoryID(String key){
        ensureCategoriesLoaded();
        if(categoriesMap != null && categoriesMap.get(key) != null) {
            return categoriesMap.get(key).getCategoryId();
        }
        // -1 marks an unknown key.
        return -1;
    }

    public static String getCategoryImage(String key){
        ensureCategoriesLoaded();
        if(categoriesMap != null && categoriesMap.get(key) != null) {
            return categoriesMap.get(key).getImage();
        }
        return null;
    }

    public static String getCategoryMapIcon(String key){
        ensureCategoriesLoaded();
        if(categoriesMap != null && categoriesMap.get(key) != null)
            return categoriesMap.get(key).getMapPinUrl();
        return null;
    }

    public static String getCategoryMapIconInActive(String key){
        ensureCategoriesLoaded();
        if(categoriesMap != null && categoriesMap.get(key) != null)
            return categoriesMap.get(key).getMapPinInvalidUrl();
            return null;
    }

    public static String getFirstCategoryAPIName(){
        ensureCategoriesLoaded();
        // HashMap order is unspecified, so "first" is whichever key iteration yields, not the
        // first category the server sent. "All" is returned when no categories are known.
        if(categoriesMap != null && categoriesMap.size() > 0){
            return categoriesMap.get(categoriesMap.keySet().iterator().next()).getApiName();
        }
        return "All";
    }

    public static void setCategories(List<ModelHomeSectionTileItem> theCategories){
        // A null list leaves the current map and stored JSON untouched, while an empty list clears
        // both. Duplicate API names keep the last item.
        if(theCategories != null){
            categoriesMap = new HashMap<>();
            // Each tile item is iterated as a ModelCategoryItem, so the two types must be
            // assignable. The raw cast below passes the same list on for saving.
            for(ModelCategoryItem c : theCategories){
                categoriesMap.put(c.getApiName(), c);
            }

            saveCategoriesInBackground((List)theCategories);
        }
    }

    private static void saveCategoriesInBackground(List<ModelCategoryItem> theCategories){
        ThreadHandlers threadHandlers = new ThreadHandlers(AppClass.getContext(), theCategories, new OnThreadHandlerListener() {
            @Override
            public void onDoProcess(Context context, Object data) {
                if(data != null){
                    // The list is serialized as List<ModelCategoryItem>, the same type the loader
                    // reads back.
                    String jsonCategories = new Gson().toJson(data, new TypeToken<List<ModelCategoryItem>>(){}.getType());
                    if(jsonCategories != null){
                        saveCategoriesJson(jsonCategories);
                    }
                }
                super.onDoProcess(context);
            }

            @Override
            public void onProcessDone(Context context) {
                super.onProcessDone(context);
            }
        });

        threadHandlers.start();
    }

    /**
     * apply() writes asynchronously, so a read right after may still see the previous JSON.
     */
    private static void saveCategoriesJson(String json){
        if(preferences == null)
            initPreferences();

        preferences.edit().putString("categories_json_key", json).apply();
    }

    private static HashMap<String, ModelCategoryItem> loadCategoriesFromPreferences(){

        if(preferences == null)
            initPreferences();

        String categoryJson = preferences.getString("categories_json_key", null);
        HashMap<String, ModelCategoryItem> theCategoriesFromPrefs = null;
        // A missing key yields null rather than an empty map. Entries are keyed by API name,
        // matching setCategories, so lookups behave the same whichever filled the map.
        if(categoryJson != null){
            List<ModelCategoryItem> theCategoriesFromBase = new Gson().fromJson(categoryJson, new TypeToken<List<ModelCategoryItem>>(){}.getType());
            if(theCategoriesFromBase != null){
                theCategoriesFromPrefs = new HashMap<>();
                for(ModelCategoryItem c : theCategoriesFromBase){
                    theCategoriesFromPrefs.put(c.getApiName(), c);
                }
            }
        }
        return  theCategoriesFromPrefs;

    }


}
