/*
 * Fetches a URL with a blocking HTTP GET and parses the body as one JSON object. connect creates a
 * new DefaultHttpClient for each call and runs the request. Only a 200 status with a non-null
 * entity reaches convertStreamToString and the JSON parse. Every other outcome, including network,
 * protocol and parse errors, is logged and returns null; no state is kept between calls.
 */
package com.pelvitec.library;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONClient {
    // Making HTTP Request and return JSON Object
    
    private String convertStreamToString(InputStream is){
        // No charset is given, so the body is decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
 
        String line = null;
        try {
            // A newline is appended after every line, so the result always ends in a newline and
            // CRLF line endings become LF.
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // A read failure partway through is only printed, and the text read so far is still
            // returned.
            e.printStackTrace();     
        } finally {            
            try {
                // The finally block closes the caller's stream whether or not reading succeeded.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
         
        return sb.toString();
    }
    
    public JSONObject connect(String url){
        Log.d("Function", "JSONObject(String url)");
        HttpClient httpclient = new DefaultHttpClient();
        Log.d("Step => 1", "HTTP Client");
   
        // Prepare a request object
        HttpGet httpget = new HttpGet(url);
        Log.d("Step => 2", "HTTP Get");
   
        // Execute the request
        HttpResponse response;
        try{
            response = httpclient.execute(httpget);
           
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            Log.d("Status Code", Integer.toString(statusCode));
   
            // Any status other than exactly 200, including other 2xx codes, falls through to the
            // null return.
            if (statusCode == 200) {
                // Get hold of the response entity
                HttpEntity entity = response.getEntity();
               
                if (entity != null){
                   
                    Log.d("Step => 3", "Http Response");
   
                    // A Simple JSON Response Read
                    InputStream instream = null;
                    try {
                        instream = entity.getContent();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the body stream cannot be opened, the method gives up with null
                        // without trying to parse.
                        return null;
                    }
                    String result= convertStreamToString(instream);
                    Log.d("Step => 4", result);
                    
                    
                    // Throws JSONException when the text is not a single JSON object, for example
                    // a top-level array; the catch below turns that into null.
                    JSONObject jsonObject=new JSONObject(result);               
   
                    instream.close();
                   
                    return jsonObject;
                   
                }else{
                    Log.d("Empty JSON", "Empty the json string");
                }
            }else{
                Log.d("Error", "Json Downloading Error");
            }
               
        }catch(ClientProtocolException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        } catch (JSONException e) {
			e.printStackTrace();
		}
       
        // Reached on a non-200 status, a null entity or any caught exception.
        return null;
    }
}
