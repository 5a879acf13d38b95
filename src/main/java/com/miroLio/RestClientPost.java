/*
 * Posts form-encoded name-value pairs to a URL and returns the response body, or null if the URL
 * is malformed or the request fails. Each call creates a new client and stores it in the static hc
 * field, replacing the previous one.
 */
package com.miroLio;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestClientPost {


    private static String result = "";
    public static DefaultHttpClient hc;

    public static String parseJSON(String Url, List<NameValuePair> nameValuePairs) {
        HttpUriRequest request = null;
        BasicResponseHandler responseHandler = new BasicResponseHandler();

        try {
            hc = new DefaultHttpClient();
            System.out.println("URL:" + Url);
            request = new HttpPost(Url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            System.out.println("Error is:" + e.toString());
            return null;
        }

        // If encoding fails, the exception is only printed and the request is still sent without a
        // body.
        try {
            ((HttpPost) request).setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        System.out.println("URL:" + request.getURI().toString());
        try {
            request.getParams();
            // A status of 300 or above makes BasicResponseHandler throw a ClientProtocolException,
            // so the method returns null.
            return hc.execute(request, responseHandler);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
