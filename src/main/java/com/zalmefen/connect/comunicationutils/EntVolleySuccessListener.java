package com.zalmefen.connect.comunicationutils;

import com.android.volley.Response;

// Success listener for API requests; tagged requests are also reported with their tag
public abstract class EntVolleySuccessListener<T> implements Response.Listener<T>
{
    /**
     * Both hooks are no-ops by default; subclasses override only the ones they need.
     */
    void onResponse(Object response, final VolleyRequestListener requestListener) {
    }

    void onTaggedResponse(Object response, VolleyRequestListener requestListener, Object tag){
    }
}
