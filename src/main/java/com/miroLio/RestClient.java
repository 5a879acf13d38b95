/*
 * Sends an HTTP GET to a URL and returns the response body as a string, or null if the URL is
 * malformed or the call fails. Each call builds a client on a single-connection manager whose
 * scheme registry holds only https on port 443, with a browser-compatible hostname verifier and
 * timeouts of 10 s to connect and 20 s to wait for data. It also sets that verifier as the
 * process-wide default for HttpsURLConnection. A specific no-data reply from the server is turned
 * into "[]" so that callers can treat it as an empty JSON array.
 */
package com.miroLio;

import android.util.Log;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RestClient {
    private static String result = "";

    public static String parseJSON(String url) {
        HttpUriRequest request = null;
        try {
            System.out.println("URL:" + url);
            // HttpGet throws IllegalArgumentException for a URL it cannot parse, and the method
            // then returns null without making a request.
            request = new HttpGet(url);
            Log.i("RestClient", "Url: " + url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            System.out.println("Error is:" + e.toString());
            return null;
        }

        // BasicResponseHandler returns the body for a 2xx status and throws HttpResponseException,
        // a ClientProtocolException, for status 300 or above, which ends in the null return below.
        BasicResponseHandler responseHandler = new BasicResponseHandler();

        HttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = 10000;
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 20000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        DefaultHttpClient httpClient = new DefaultHttpClient();

        // Only the https scheme is registered, on port 443, using the default SSL socket factory
        // with hostnameVerifier applied.
        SchemeRegistry registry = new SchemeRegistry();
        SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
        socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
        registry.register(new Scheme("https", socketFactory, 443));
        // The first client only supplies default params to the connection manager; the request
        // itself runs on httpClient1, which carries the timeouts.
        SingleClientConnManager mgr = new SingleClientConnManager(
                httpClient.getParams(), registry);
        DefaultHttpClient httpClient1 = new DefaultHttpClient(mgr,
                httpParameters);
        // This changes the default for every later HttpsURLConnection in the process, not just for
        // this request.
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        try {
            Log.d("request", "=" + request);
            String result = httpClient1.execute(request, responseHandler);
            if ("No Data for Perfromances Url found".equalsIgnoreCase(result)) {
                result = "[]";
            }
            return result;
        } catch (UnknownHostException e) {
            System.out.println("Host not found!!!");
        } catch (ClientProtocolException e) {
            System.out.println("Before Stack Trace");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * As a static field it is set during class initialisation, before parseJSON can first run.
     */
    private static HostnameVerifier hostnameVerifier = org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;


}
