/*
 * AsyncTask that posts optional fields and an optional image as one multipart upload and reports
 * the first reply line, or null, to the listener. The fields are merged into one JSON object,
 * encrypted by ApisEncryptionUtils, passed through replaceApiChar and sent as "params" next to a
 * fixed "__company" field. The image is sent as a file part named imageFieldName.
 */
package com.zalmefen.connect.comunicationutils;

import android.os.AsyncTask;
import android.os.Build;

import com.zalmefen.connect.models.UrlConnectionFromField;
import com.zalmefen.connect.utils.ELog;

import java.util.List;

import org.json.JSONObject;

public class UploadImageThread extends AsyncTask<Void, Void, String> {

    private OnThreadCompleted listener;
    private String url;
    private final List<UrlConnectionFromField> fields;
    private final String imageFieldName;
    private byte[] imageBytes = null;

    public UploadImageThread(OnThreadCompleted listener, String url, byte[] imageBytes, String imageFieldName, List<UrlConnectionFromField> fields){
        this.listener=listener;
        this.url=url;
        this.fields = fields;
        this.imageBytes = imageBytes;
        this.imageFieldName = imageFieldName;
    }

    public void runThread(){
        // Before API 11 plain execute is used; from API 11 on, the thread pool executor lets
        // uploads run in parallel instead of queuing on the serial default.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            this.execute((Void[])null);
        } else {
            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {

        try{


            MultipartUploader http = new MultipartUploader(url,"UTF-8");

            if(fields!=null){
                JSONObject jbObject = new JSONObject();
                // If building or encrypting the params fails, the upload is abandoned and null
                // reaches the listener.
                try{
                    for (UrlConnectionFromField field: fields){
                        // JSONObject.put replaces an earlier value, so with duplicate keys the
                        // last field wins.
                        jbObject.put(field.getKey(), field.getValues());
                    }
                    // Final Params Out put
                    String jsonInput = EntertainerRequestManager.replaceApiChar( ApisEncryptionUtils.getInstance().encryptString(jbObject.toString()));
                    http.addField("params", jsonInput);
                    http.addField("__company", "CLE");
                }catch (Exception e){
                    throw e;
                }
            }
            if(imageBytes!=null)
                http.addFile(imageFieldName, imageBytes);

            // only the first response line is returned
            for( String output : http.finish() ) {
                // An empty reply falls through to the null return.
                return output;
            }
        }
        catch (Exception e){
            // Any failure, including the non-200 status that finish throws, is logged and yields
            // null.
            ELog.logError("Ex Upload:", e.getMessage());
        }

        return  null;
    }

    @Override
    protected void onPostExecute(String response) {
        try{
            // Runs on the main thread with -1 as the second argument; an exception from the
            // listener is printed, not propagated.
            if(listener!=null)listener.onThreadCompleted(response,-1);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onPostExecute(response);
    }

}
