/*
 * Runs one GET in the background and follows redirects by hand, relaying cookies through the
 * shared WebView CookieManager. It reports the body and Content-Type to the owning UrlMacros
 * listener on the main thread. doInBackground hands off to performGet, whose HttpResult (or null
 * on any failure) reaches onPostExecute and then deliverResult. Each hop expands macros again,
 * sends the cookies stored for its host and stores any Set-Cookie headers it gets back. Only a
 * final 200 response yields a result.
 */
package com.peltevel.android.net;

import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.peltevel.android.player.AdPlayer;
import com.peltevel.android.player.DeviceInfo;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class HttpGetTask extends AsyncTask<String, Integer, HttpResult> {

    final UrlMacros controller;

    HttpGetTask(UrlMacros owner) {
        this.controller = owner;
    }

    protected void onPreExecute() {
    }

    protected HttpResult performGet(String... urls) {
        HttpResult result = null;
        CookieManager cookieManager = CookieManager.getInstance();
        CookieSyncManager.createInstance(AdPlayer.getAppContext());
        cookieManager.removeExpiredCookie();
        cookieManager.setAcceptCookie(true);

        // One variable serves several roles in turn: the current target, then the next Location,
        // then empty to end the loop, then the body, and finally the Content-Type.
        String postulatedUrI = urls[0];
        Logger.verbose("GET " + postulatedUrI);
        HttpClient client = new DefaultHttpClient();
        ((DefaultHttpClient) client).setCookieStore(new BasicCookieStore());
        // Redirects are followed by the loop below instead, so every hop goes through its cookie
        // handling.
        client.getParams().setParameter("http.protocol.handle-redirects", false);

        // Stays 400 if no request runs; for example, an empty first URL skips the loop and the
        // task returns null.
        int statusCode = 400;
        HttpResponse finalResponse = null;
        try {
            int redirectCounter = 0;
            // Sends at most 11 requests: the first plus up to 10 redirects. If the 11th response
            // still redirects, the loop exits with a non-200 status and the task fails.
            while (redirectCounter <= 10 && postulatedUrI.length() > 0) {
                // Macros are expanded on every hop, including in Location values, but the host
                // used for cookies is taken from the unexpanded URL.
                HttpGet httpGet = new HttpGet(controller.replaceMacros(postulatedUrI));

                String host = Uri.parse(postulatedUrI).getHost();
                httpGet.addHeader("User-Agent", DeviceInfo.getAppName() + ", OIS v" + "1.13.1" + ", "
                        + DeviceInfo.getPlatform() + " v" + DeviceInfo.getOsVersion());

                // Splits the stored cookies on ';' and sends each name=value pair as its own
                // Cookie header. Pieces with no name before '=' (index 0 or -1) are dropped.
                if (cookieManager.getCookie(host) != null) {
                    String[] cookies = cookieManager.getCookie(host).split(";");
                    for (String cookie : cookies) {
                        int trenner = cookie.indexOf("=");
                        if (trenner > 0) {
                            String name = cookie.substring(0, trenner).trim();
                            String value = cookie.substring(trenner + 1).trim();
                            Logger.verbose("send cookie: (" + name + ") " + value);
                            httpGet.addHeader("Cookie", name + "=" + value);
                        }
                    }
                }
                HttpResponse res = client.execute(httpGet);
                finalResponse = res;
                statusCode = res.getStatusLine().getStatusCode();
                // Any non-200 status that has a Location header counts as a redirect, using the
                // last such header. Without one, the loop ends and the status decides failure.
                if (statusCode != 200) {
                    Header[] locs = res.getHeaders("Location");

                    if (locs != null && locs.length != 0) {
                        Header loc = locs[locs.length - 1];
                        postulatedUrI = loc.getValue();

                        redirectCounter++;
                        // The unread body is consumed so the connection is released before the
                        // next hop.
                        if (res.getEntity() != null)
                            res.getEntity().consumeContent();
                    } else {
                        postulatedUrI = "";
                    }
                } else {
                    postulatedUrI = "";
                }

                // get cookies from response
                storeCookies(cookieManager, host, res.getHeaders("Set-Cookie"));

            }
            // Only a final 200 response is read, decoded as UTF-8. Any other status returns null,
            // which becomes a failure callback.
            if (finalResponse != null && statusCode == 200)
                postulatedUrI = EntityUtils.toString(finalResponse.getEntity(), HTTP.UTF_8);
            else {
                return null;
            }
        } catch (Exception e) {
            // Any exception, such as a bad URL or an I/O error, ends the task with null.
            Logger.warn("OIShttp.get " + postulatedUrI + " failed");
            e.printStackTrace();
            return null;
        }
        // Flushes the cookies stored during the hops; the failure paths return before this point.
        CookieSyncManager.getInstance().sync();

        result = new HttpResult(controller);
        result.body = postulatedUrI;
        // Stays empty rather than null when the response has no Content-Type header.
        result.contentType = "";
        if (finalResponse != null && finalResponse.getFirstHeader("Content-Type") != null) {
            postulatedUrI = finalResponse.getFirstHeader("Content-Type").getValue();
            result.contentType = postulatedUrI;
        }

        return result;
    }

    /**
     * Runs on the main thread through onPostExecute. With no listener set, the outcome is dropped;
     * a failure always passes an empty message.
     */
    protected void deliverResult(HttpResult result) {

        if (controller.listener != null && result != null) {
            controller.listener.onSuccess(result.body, result.contentType);
        } else if (controller.listener != null && result == null) {
            controller.listener.onFailure("");
        }
    }

    protected void onPostExecute(HttpResult result) {
        deliverResult(result);
    }

    /**
     * Each Set-Cookie value is stored under the host of the request that returned it.
     */
    private void storeCookies(CookieManager manager, String host, Header[] cookies) {
        for (int i = 0; i < cookies.length; i++) {
            String cookie = cookies[i].getValue();
            Logger.verbose("get cookie: " + host + " " + cookie);
            manager.setCookie(host, cookie);
        }
    }

    /**
     * Only the first URL in params is fetched.
     */
    @Override
    protected HttpResult doInBackground(String... params) {
        return performGet(params);
    }

}
