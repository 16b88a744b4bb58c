/*
 * Fetches the notebook attribute list from the note server with an HTTP GET on a background thread
 * and hands the outcome to an AsyncNoteServerListener on the main thread. doInBackground calls
 * request(), which builds the address with makeURL() and reads the whole response body. On HTTP
 * 200 the raw text is returned; otherwise the error text goes into errorMsg and null is returned.
 * onPostExecute reads the shared resultStr and errorMsg fields to choose between onComplete and
 * onError. A note id of -1 asks for every notebook, and any other value limits the query to that
 * note.
 */
package kr.dravevel.neonote2022.noteserver;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.sdk.util.NLog;

import org.json.JSONObject;

public class AsyncNoteList extends AsyncTask<Void, Integer, Void>
{
    
    private static final String SECTION = "section_id=";
    private static final String OWNER = "owner_id=";
    private static final String NOTE = "note_id=";
    
    private static final String MOLESIKNE = "can_msk=";  // 몰스킨 요청임. 하드코딩.
    private static final String DEVELOPMENT = "development=";
    private static final String DEVICE = "device=";
    
    private static final int RETRY_LIMIT = 5;
    
    AsyncNoteServerListener listener = null;
    /**
     * Written by doInBackground and read by onPostExecute; null here means the request failed.
     */
    String resultStr = null;
    /**
     * Failure text for onError; it stays null if the exception that ended the request carried no
     * message.
     */
    String errorMsg = null;
    Context context;
    /**
     * -1 leaves the note_id parameter out of the query; any other value is appended by makeURL().
     */
    private int mNoteId = -1;
    
    public AsyncNoteList(Context context, AsyncNoteServerListener asyncNotserver, int noteId)
    {
        this.listener = asyncNotserver;
        this.mNoteId = noteId;
        this.context = context;
    }
    
    /**
     * Runs off the main thread; the body is kept in a field because the task's result type is
     * Void.
     */
    @Override protected Void doInBackground(Void ... params)
    {
        resultStr = request();
        return null;
    }
    
    /**
     * Runs on the main thread after doInBackground, so listener callbacks are safe to touch UI
     * from.
     */
    @Override protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        
        if(resultStr == null)
        {
            listener.onError(errorMsg);
        }
        else
        {
            listener.onComplete(context, resultStr);
        }
    }
    
    public int getNoteId()
    {
        return this.mNoteId;
    }
    
    /**
     * Returns the response body only for HTTP 200; for any other status or any exception it sets
     * errorMsg and returns null.
     */
    private String request()
    {
        String buffer = null;
        BufferedReader reader;
        StringBuffer strBuf;
        InputStream is = null;
        HttpURLConnection con = null;
        
        try
        {
            // open connection
            con = (HttpURLConnection) makeURL().openConnection();
            
            // set time out
            con.setRequestMethod("GET");
            // Both limits are 10 * 1000 = 10000 ms, so a stalled server ends in a timeout
            // exception and onError.
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            con.setDoInput(true);
            con.connect();
            
            // get result
            strBuf = new StringBuffer();
            is = con.getResponseCode() == HttpURLConnection.HTTP_OK ? con.getInputStream() : con.getErrorStream();
            reader = new BufferedReader(new InputStreamReader(is));
            
            // readLine drops line terminators, so a multi-line body is joined into one line with
            // no separators.
            while((buffer = reader.readLine()) != null)
            {
                strBuf.append(buffer);
            }
            is.close();
            
            // response code : OK
            if(con.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                // The raw JSON text is returned unparsed; NoteChecker.onComplete does the parsing.
                return strBuf.toString();
            }
            else
            // response code : ERROR
            {
                String tmp = strBuf.toString();
                NLog.d("Error : " + tmp);
                // A non-200 body must be a JSON object. Anything else throws, and the exception
                // message becomes errorMsg. Without a "reason" field the response message is used.
                JSONObject jObject = new JSONObject(tmp);
                errorMsg = jObject.optString("reason", null);
                if(errorMsg == null)
                {
                    errorMsg = con.getResponseMessage();
                }
                con.disconnect();
            }
            
        }
        catch(Exception e)
        {
            // Timeouts, I/O failures and JSON parse failures all end here, so each of them reaches
            // onError through a null result.
            errorMsg = e.getLocalizedMessage();
        }
        finally
        {
            // Cleanup failures are swallowed so they cannot replace the result or errorMsg already
            // set.
            try
            {
                if(is != null)
                {
                    is.close();
                }
            }
            catch(Exception e)
            {
                
            }
            try
            {
                if(con != null)
                {
                    con.disconnect();
                }
            }
            catch(Exception e)
            {
                
            }
        }
        
        return null;
    }
    
    /**
     * Builds the query from the development flag in Configuration, a fixed false for MOLESIKNE,
     * and an optional note id; with mNoteId 12 the query ends "&can_msk=false&note_id=12".
     */
    private URL makeURL()
    {
        String urlStr = null;
        
        // 전체 파라메터를 설정
        if(Configuration.NOTESERVER_DEVELOPMENT_MODE)
        {
            urlStr = "https://nbs.notes.example/v1/notebooks/attributes?" + "&" + DEVICE + "android" + "&" + DEVELOPMENT + "true";
        }
        else
        {
            urlStr = "https://nbs.notes.example/v1/notebooks/attributes?" + "&" + DEVICE + "android" + "&" + DEVELOPMENT + "false";
        }
        
        // 몰스킨 조건 설정(default=false)
        urlStr += "&" + MOLESIKNE + "false";
        
        // 특정 note_id 조건 요청
        if(mNoteId != -1)
        {
            urlStr += "&" + NOTE + mNoteId;
        }
        
        URL url = null;
        try
        {
            // Spaces become %20 first; '%' is in Uri.encode's allowed set, so those escapes are
            // not encoded a second time.
            urlStr = urlStr.replace(" ", "%20");
            urlStr = Uri.encode(urlStr, "@#&=*+-_.,:!?()/~'%");
            url = new URL(urlStr);
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
        }
        
        NLog.d("makeURL = " + url.toString());
        
        return url;
    }
    
}
