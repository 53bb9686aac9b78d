package com.zalmefen.connect.comunicationutils;

import com.android.volley.VolleyError;
import com.zalmefen.connect.models.ModelErrorResponce;

/**
 * Callbacks of one API request, on the main thread: started, then completed (the parsed model,
 * or the body text for String requests, with the request's tag when it has one) or ended with an
 * error. Every callback does nothing unless overridden.
 */
public abstract class VolleyRequestListener {

    public void requestStarted() {
    }

    public void requestCompleted(Object response) {
    }

    public void requestCompleted(Object response, Object tag) {
    }

    public void requestCompleted(String response) {
    }

    public void requestCompleted(String response, Object tag) {
    }

    public void requestEndedWithError(VolleyError error) {
    }

    public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
    }
}
