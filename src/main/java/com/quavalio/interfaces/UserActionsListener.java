package com.quavalio.interfaces;

import org.json.JSONObject;

/**
 * Callbacks of every SDK request: onStart once the request is queued, then either onCompleted with
 * the whole reply (meta.code "200") or onError with the reply's message or the error text.
 */
public interface UserActionsListener {

    void onStart();

    void onError(String message);

    void onCompleted(JSONObject response);
}
