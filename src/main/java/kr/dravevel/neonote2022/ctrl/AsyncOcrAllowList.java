/*
 * Fetches a JSON document from a fixed URL on an AsyncTask worker thread and saves the raw text
 * through PrefHelper. request reads the whole body into one string, or returns null on any error.
 * doInBackground then logs each entry of the ocr_allow_list array and stores the string.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncOcrAllowList extends AsyncTask<Void, Integer, Void> {

    private final static int RETRY_LIMIT = 3;

    Context context;

    String resultStr = null;

    public AsyncOcrAllowList(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {

        resultStr = request();
        // The text is stored whenever the request returned something, even if parsing or the
        // ocr_allow_list lookup throws; the parse here only feeds the log.
        if (resultStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(resultStr);
                JSONArray allowList = jsonObj.getJSONArray("ocr_allow_list");
                for (int i = 0; i < allowList.length(); i++) {
                    NLog.d("OCR (" + i + ") = " + allowList.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PrefHelper.getInstance(context).setOcrAllowListJson(resultStr);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    private String request() {
        String response = null;
        NLog.d("OCR request");

        String apiURL = "https://files.example/resource/ocr/ocr_check_list.json";
        URL url = null;
        InputStream inputStream = null;
        StringBuffer sb = null;
        BufferedReader rd = null;
        String line = "";

        try {
            url = new URL(apiURL);
            sb = new StringBuffer();
            inputStream = url.openStream();
            rd = new BufferedReader(new InputStreamReader(inputStream));
            // Lines are joined without separators, so line breaks in the body are dropped; this
            // does not change what the JSON means.
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            inputStream.close();
            response = sb.toString();
            NLog.d("OCR" + " result : " + response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e2) {
            }
        }

        return response;
    }


}
