package com.zalmefen.connect.comunicationutils;

import android.util.Base64;

import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.connect.utils.XOREncryption;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * This utility class provides an abstraction layer for sending multipart HTTP
 * POST requests to a web server.
 */
class MultipartUploader {
    private final String boundary;
    private HttpURLConnection mHttpConn;
    private String mCharset;
    private OutputStream os;
    private PrintWriter mWriter;

    /**
     * This constructor initializes a new HTTP POST request with content type
     * is set to multipart/form-data
     * @param requestURL
     * @param charset
     * @throws IOException
     */
    public MultipartUploader(String requestURL, String charset)
            throws IOException {
        mCharset = charset;

        // The boundary is built from the current time, e.g. "--123--", so delimiter lines read
        // "----123--". Field values must not contain it.
        boundary = "--" + System.currentTimeMillis() + "--";

        URL url = new URL(requestURL);
        // getOutputStream below connects the request, so every request property must be set before
        // it.
        mHttpConn = (HttpURLConnection) url.openConnection();
        mHttpConn.setUseCaches(false);
        mHttpConn.setDoOutput(true);
        mHttpConn.setDoInput(true);
        mHttpConn.setRequestMethod("POST");
        mHttpConn.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + boundary);

        // Credentials are decrypted on each construction. NO_WRAP keeps the header value on one
        // line.
        String userCredentials =
                XOREncryption.decryptFromCKey(CLibController.getInstance().getU("%^2sads&!@")) + ":" + XOREncryption.decryptFromCKey(CLibController.getInstance().getUP("(*&%$#@!Wr"));
        String basicAuth = "Basic " + Base64.encodeToString(userCredentials.getBytes(), Base64.NO_WRAP);

        mHttpConn.setRequestProperty("authorization", basicAuth);

        os = mHttpConn.getOutputStream();
        // autoFlush acts only on println, printf and format, not append, so each part flushes
        // explicitly.
        mWriter = new PrintWriter(new OutputStreamWriter(os, charset),
                true);
    }

    /**
     * Adds a form field to the request
     * @param name
     *            field name
     * @param value
     *            field value
     */
    public void addField(String name, String value) {
        // Field values go through the writer's charset, unlike file bytes.
        mWriter.append("--" + boundary).append("\r\n");
        mWriter.append("Content-Disposition: form-data; name=\"" + name + "\"")
                .append("\r\n");
        mWriter.append("Content-Type: text/plain; charset=" + mCharset)
                .append("\r\n");
        mWriter.append("\r\n");
        mWriter.append(value).append("\r\n");
        mWriter.flush();
    }

    /**
     * Adds a upload file section to the request
     * @param fieldName
     *            name attribute in <input type="file" name="..." />
     * @param uploadFile
     *            the bytes of the JPEG file to be uploaded
     * @throws IOException
     */
    public void addFile(String fieldName, byte[] uploadFile)
            throws IOException {


        mWriter.append("--" + boundary).append("\r\n");
        mWriter.append("Content-Disposition: form-data; name=\""
                + fieldName + "\"; filename=\"" + fieldName + ".jpg\"")
                .append("\r\n");
        mWriter.append(
                "Content-Type: image/jpg")
                .append("\r\n");
        mWriter.append("Content-Transfer-Encoding: binary").append("\r\n");
        mWriter.append("\r\n");
        // Part headers must be flushed before the raw bytes are written to os, or the bytes would
        // precede them in the body.
        mWriter.flush();

        // The bytes go straight to the stream, bypassing the charset encoder.
        os.write(uploadFile);
        os.flush();

        mWriter.append("\r\n");
        mWriter.flush();

    }

    /**
     * Completes the request and receives response from the server.
     * @return a list of Strings as response in case the server returned
     *         status OK, otherwise an exception is thrown.
     * @throws IOException
     */
    public List<String> finish() throws IOException {
        List<String> response = new ArrayList<String>();

        // The writer must be flushed before the closing delimiter.
        mWriter.append("\r\n").flush();
        mWriter.append("--" + boundary + "--").append("\r\n");
        // Closing the writer also closes the connection's output stream and ends the body before
        // the status is read.
        mWriter.close();

        // checks server's status code first
        int status = mHttpConn.getResponseCode();
        // Only 200 counts as success; any other status, including other 2xx codes, throws.
        if (status == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    mHttpConn.getInputStream()));
            String line = null;
            // Each response line is stored without its line break.
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            mHttpConn.disconnect();
        } else {
            mHttpConn.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }

        return response;
    }
}
