/*
 * Loads the country dialing-code list from a raw JSON resource in a ThreadHandlers worker and
 * hands it to a listener. The constructor starts the load at once. onDoProcess reads and parses
 * the file into a field of the anonymous handler, and onProcessDone passes that field on. A read
 * or parse failure is only printed, and then the listener is never called.
 */
package com.zalmefen.connect.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.CountryCodeItemModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CountriesCodesLoadingController {

    private OnCountriesCodesLoadedListener listener;
    private Context context;

    public CountriesCodesLoadingController(Context context,OnCountriesCodesLoadedListener listener){
        this.listener=listener;
        this.context=context;
        // Loading begins inside the constructor, so the listener must be ready before the object
        // is built.
        loadCountryCodes();
    }

    private void loadCountryCodes() {
        ThreadHandlers threadHandlers=new ThreadHandlers(context, null, new OnThreadHandlerListener() {
            // Carries the parsed list from onDoProcess to onProcessDone. It stays null if parsing
            // failed.
            public List<CountryCodeItemModel> countryCodes;
            @Override
            public void onDoProcess(Context context) {
                // try-with-resources closes the reader and the stream even when parsing throws.
                try (InputStream inputStream =context.getResources().openRawResource(R.raw.countries_codes);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without newlines, which JSON parsing tolerates because
                        // line breaks only occur between tokens.
                        builder.append(line);
                    }
                    String json=builder.toString();
                    Gson gson = new Gson();
                    CountryCodeItemModel.CountryCodesResponse mResp = gson.fromJson(json, CountryCodeItemModel.CountryCodesResponse.class);
                    // Gson returns null for empty input, so an empty file throws
                    // NullPointerException here. The catch handles it, countryCodes stays null and
                    // no callback follows.
                    countryCodes =mResp.getCountriesCodeList();

                }catch (Exception e){
                    e.printStackTrace();
                }
                super.onDoProcess(context);
            }

            @Override
            public void onProcessDone(Context context, Object objectToReturn) {
                // The listener is skipped both when parsing failed and when none was given.
                if (countryCodes!=null && listener!=null){
                    listener.onCountriesCodesLoaded(countryCodes);
                }
                super.onProcessDone(context, objectToReturn);
            }
        });
        threadHandlers.start();
    }

    public interface OnCountriesCodesLoadedListener{
        void onCountriesCodesLoaded(List<CountryCodeItemModel> countries);
    }
}
