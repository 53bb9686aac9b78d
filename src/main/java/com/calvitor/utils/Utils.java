package com.calvitor.utils;

import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * Returns the params without the entries whose value is null (Volley rejects null form values),
     * e.g. a token not yet set.
     */
    public static Map<String, String> checkParams(Map<String, String> params) {
        Map<String, String> checked = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                checked.put(entry.getKey(), entry.getValue());
            }
        }
        return checked;
    }
}
