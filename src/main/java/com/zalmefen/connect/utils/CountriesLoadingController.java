/*
 * Loads the country list for a listener, first from a bundled raw JSON file on a ThreadHandlers
 * worker and, if that yields no list, from the network. The file path sorts countries by position
 * and looks up the display name of the user's country of residence, storing it through
 * LoginUserInfo. The network path, loadCountries, passes the response's list on without sorting or
 * lookup. The constructor starts loading at once.
 */
package com.zalmefen.connect.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.CountryItemModel;
import com.zalmefen.connect.models.ModelCountriesApiResponce;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountriesLoadingController {

    private OnCountriesLoadedListener listener;
    private Context context;

    public CountriesLoadingController(Context context,OnCountriesLoadedListener listener){
        this.listener=listener;
        this.context=context;
        loadCountriesFromRaw();
    }

    /**
     * Network fallback. The response must be a ModelCountriesApiResponce, and a failed cast or
     * missing data is caught and printed, in which case the listener is not called.
     */
    protected void loadCountries() {
        ApisRequestManager.hitGetCountries(new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object response) {
                try {
                    ModelCountriesApiResponce countriesModel = (ModelCountriesApiResponce) response;
                    ArrayList<CountryItemModel> cList = countriesModel.getData().getCountries();
                    if(listener!=null){
                        listener.onCountriesLoaded(cList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadCountriesFromRaw() {
        ThreadHandlers threadHandlers=new ThreadHandlers(context, null, new OnThreadHandlerListener() {
            // Carries the list from onDoProcess to onProcessDone. A null value here is what
            // triggers the network fallback.
            public ArrayList<CountryItemModel> countries;

            @Override
            public void onDoProcess(Context context) {
                // Declared outside the try so that the finally block can close it whatever
                // happens.
                InputStream inputStream = null;
                try {
                    inputStream =context.getResources().openRawResource(R.raw.country);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    String json=builder.toString();
                    Gson gson = new Gson();
                    ModelCountriesApiResponce mResp = gson.fromJson(json, ModelCountriesApiResponce.class);
                    // If the response or its data is null, NullPointerException is caught and
                    // countries stays null, which leads to the network request.
                    countries =mResp.getData().getCountries();

                    if (countries!=null){
                        sortCountries();
                    }

                    // The list is already assigned by this point, so an exception in the residence
                    // lookup, such as a null short name, still delivers the sorted file list
                    // instead of falling back.
                    String shortName = LoginUserInfo.getCountryOfRedes(context);
                    if (shortName.length()>0) {
                        // The match ignores case and stops at the first hit. With no match nothing
                        // is stored, and an empty short name skips the loop.
                        for (CountryItemModel countryItem : countries) {
                            if (countryItem.getShortname().equalsIgnoreCase(shortName)){
                                // Keeps the display name for the user's residence code, for
                                // example a stored "AE" stores the name of the item whose
                                // shortname is "ae" or "AE".
                                LoginUserInfo.setValueForKey(context, "country_of_resident_name",countryItem.getName());
                                break;
                            }
                        }
                    }

                }catch (Exception e){
                }finally {
                    if (inputStream!=null) {
                        try { inputStream.close(); } catch (Exception ignored) { }
                    }
                }
                super.onDoProcess(context);
            }

            private void sortCountries() {
                // Orders by ascending position. Collections.sort is stable, so items with equal
                // positions keep their order from the file. Positions 3, 1, 2 become 1, 2, 3.
                Collections.sort(countries, new Comparator<CountryItemModel>() {
                    @Override
                    public int compare(CountryItemModel o1, CountryItemModel o2) {

                        if (o1.getPosition() > o2.getPosition()) {
                            return 1;
                        } else if (o1.getPosition() < o2.getPosition()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }

            @Override
            public void onProcessDone(Context context, Object objectToReturn) {
                // A null list means the raw file failed, so the countries come from the network
                // instead. A non-null list goes to the listener only when one was given.
                if (countries!=null){
                    if(listener!=null){
                        listener.onCountriesLoaded(countries);
                    }
                }else {
                    loadCountries();
                }

                super.onProcessDone(context, objectToReturn);
            }
        });
        threadHandlers.start();
    }

    public interface OnCountriesLoadedListener{
        void onCountriesLoaded(List<CountryItemModel> countries);
    }
}
