/*
 * Uploads the redemptions stored on the device and, once the server confirms them, deletes the
 * confirmed ones locally and sends a local broadcast. run posts a start message, calls
 * syncRedemptions, then posts a done message. The handler callback turns these messages into
 * onProcessStarted and onProcessDone calls on the listener. syncRedemptions reads every stored
 * ModelRedeemptionValues and passes the list to the sync API. The API's reply callback parses the
 * returned codes and removes the matching rows by reference number. The done message is posted as
 * soon as syncRedemptions returns, and nothing in this code waits for that reply callback first.
 */
package com.zalmefen.connect.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelRedeemptionValues;
import com.zalmefen.connect.wlutils.WLCompanyConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:Offline Redemption Thread
 */
public class ThreadSyncOfflineRedeemptions extends Thread {

    /**
     * Passed to the listener and used for the local broadcast, while database access uses
     * AppClass.getContext() instead.
     */
    private Context context;
    private OnThreadHandlerListener listener;
    private List<ModelRedeemptionValues> redemptions;
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread with a Looper, and listener calls then run on that
     * thread rather than on this worker thread.
     */
    private Handler uiHandler = new Handler(new ProcessStateCallback());

    public ThreadSyncOfflineRedeemptions(Context context, OnThreadHandlerListener listener) {
        this.context = context;
        this.listener = listener;

        ELog.logError("Sync Call");
    }

    @Override
    public void run() {
        // Posted before any database or network work, so the listener hears of the start first.
        uiHandler.sendEmptyMessage(ProcessStateCallback.STATE_START);
        syncRedemptions();

        // Posted once syncRedemptions returns, even when there was nothing to upload, so each run
        // sends exactly one start and one done message.
        uiHandler.sendEmptyMessage(ProcessStateCallback.STATE_DONE);

    }

    private void syncRedemptions() {

        EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());

        // Unchecked cast; this first read only checks that the store is non-empty and holds the
        // expected type.
        List<Object> lstPreCheck = (List<Object>) EntertainerDatabaseHandler.getAllObjects(ModelRedeemptionValues.class);

        if (lstPreCheck != null && lstPreCheck.size() > 0) {

            // Only the first element's type is checked, and on a match the list is read from the
            // store a second time instead of reusing this one.
            Object object = lstPreCheck.get(0);

            if (object instanceof ModelRedeemptionValues) {

                redemptions = (List<ModelRedeemptionValues>) EntertainerDatabaseHandler.getAllObjects(ModelRedeemptionValues.class);
            }
        }

        // With no stored records, no request is sent, no broadcast goes out and redemptions stays
        // null.
        if (redemptions != null && redemptions.size() > 0)
            ApisRequestManager.hitRedeemtionSyncApi(redemptions, new VolleyRequestListener() {
                @Override
                public void requestCompleted(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Any success value other than the text "true" skips both the deletion and
                        // the broadcast.
                        if (jsonObject.getString("success").equals("true")) {
                            EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                            List<String> lstDeletionIds = new ArrayList<>();

                            // The codes may arrive as a JSON array or as an object keyed by index
                            // strings, and both forms are collected into lstDeletionIds.
                            Object object = jsonObject.getJSONObject("data").get("redemption_codes");

                            if (object instanceof JSONArray) {
                                JSONArray array = (JSONArray) object;
                                for (int i = 0; i < array.length(); i++) {
                                    lstDeletionIds.add(array.getString(i));
                                }

                            } else if (object instanceof JSONObject) {
                                JSONObject redmptionids = (JSONObject) object;
                                // The bound grows by one for each index key found, so reading
                                // stops at the first gap. Example with keys "0", "1" and "3": i=0
                                // and i=1 are found and the bound becomes 3, "2" is missing, i
                                // reaches 3 and the loop ends, so "3" is never read.
                                int iterationCount = 1;

                                for (int i = 0; i < iterationCount; i++) {
                                    String key = "" + i;

                                    if (redmptionids.has(key)) {
                                        iterationCount++;
                                        lstDeletionIds.add(redmptionids.getString(key));
                                    }
                                }
                            }

                            // Deletion is keyed on the reference-number column with the codes
                            // collected above, and the call still runs with an empty list when the
                            // server returned none.
                            EntertainerDatabaseHandler.removeItemsIN(ModelRedeemptionValues.class, ModelRedeemptionValues.getRefNoColumnName(), lstDeletionIds);
                            Intent intent = new Intent(WLCompanyConstants.BROADCAST_ENTITY_MERCHENT_UPDATE);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    } catch (Exception exception) {
                        // Parsing or database failures still send the merchant-update broadcast,
                        // so receivers refresh even if the deletion did not complete.
                        try {
                            Intent intent = new Intent(WLCompanyConstants.BROADCAST_ENTITY_MERCHENT_UPDATE);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        exception.printStackTrace();
                    }
                }

                // Transport errors are ignored: nothing is logged, deleted or broadcast, and the
                // records stay stored for the next run.
                @Override
                public void requestEndedWithError(VolleyError error) {

                }

                @Override
                public void requestEndedWithErrorResponce(ModelErrorResponce error) {
                    ELog.logError("hitRedeemtionSyncApi" + error);
                    super.requestEndedWithErrorResponce(error);
                }
            });
    }

    /**
     * Every message whose what is not STATE_START is reported to the listener as done.
     */
    private class ProcessStateCallback implements Handler.Callback {

        static final int STATE_START = 0;
        static final int STATE_DONE = 1;

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == STATE_START && listener != null) {
                listener.onProcessStarted(context);
            } else if (listener != null)
                listener.onProcessDone(context);

            return true;
        }
    }


}
