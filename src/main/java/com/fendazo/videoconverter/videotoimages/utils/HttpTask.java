/*
 * Runs one HTTP GET or POST on a background thread and hands the response text to a TaskCallback.
 * Its string parameters are the URL, the method and, for POST, an optional body. doInBackground
 * passes them to executeRequest, which picks postRequest or getRequest and turns the returned
 * stream into text with readStream. onPreExecute forwards to the callback's onTaskStarted, and
 * onPostExecute forwards through deliverResult to onResult.
 */
package com.fendazo.videoconverter.videotoimages.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpTask extends AsyncTask {
    public TaskCallback listener = null;

    public HttpTask(TaskCallback taskCallback) {
        this.listener = taskCallback;
    }

    private InputStream postRequest(String url, String body) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.connect();
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(body);
            dataOutputStream.flush();
            dataOutputStream.close();
            // A 200 response yields the body stream and any other status yields the error stream,
            // so the callback may receive error text as its result.
            return httpURLConnection.getResponseCode() == 200 ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            Log.e("JvbNetworkCall", "Error in Get Post Data", e);
            return null;
        }
    }

    /**
     * Each line read is followed by a carriage return, so "a\nb" becomes "a\rb\r". A read failure
     * is logged and whatever was read so far is returned. The stream is closed in the finally
     * block.
     */
    String readStream(InputStream inputStream) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
                stringBuilder.append('\r');
            }
        } catch (IOException e) {
            Log.e("JvbNetworkCall", "Error in ConvertStreamToString", e);
        } catch (Exception e) {
            Log.e("JvbNetworkCall", "Error in ConvertStreamToString", e);
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                Log.e("JvbNetworkCall", "Error in ConvertStreamToString", e);
            }
        }
        return stringBuilder.toString();
    }

    protected String executeRequest(String... params) {
        String url = params[0];
        String body = "";
        // The body is read only when a third parameter is present, so a POST with two parameters
        // sends an empty body.
        if (params.length > 2) {
            body = params[2];
        }
        // Any method string other than exactly "POST" is sent as a GET.
        InputStream postRequest = params[1].equals("POST") ? postRequest(url, body) : getRequest(url);
        // A null stream, from a failure or from a GET that did not return 200, becomes the fixed
        // text "Some Error Occure" rather than null, and onResult receives that text.
        return postRequest != null ? readStream(postRequest) : "Some Error Occure";
    }

    protected void deliverResult(String result) {
        super.onPostExecute(result);
        this.listener.onResult(result);
    }

    protected void updateProgress(Void... values) {
    }

    InputStream getRequest(String url) {
        InputStream inputStream = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(false);
            // Unlike postRequest, a GET that does not return 200 returns null, and the error body
            // is discarded.
            if (httpURLConnection.getResponseCode() == 200) {
                return httpURLConnection.getInputStream();
            }
            return inputStream;
        } catch (Exception e) {
            Log.e("JvbNetworkCall", "Error in GetData", e);
            return inputStream;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return executeRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        this.listener.onTaskStarted();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Void[]) values);
    }
}
