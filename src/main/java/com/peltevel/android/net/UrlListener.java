/*
 * Callbacks for the outcome of a UrlMacros fetch, delivered on the main thread.
 */
package com.peltevel.android.net;

public interface UrlListener {

    void onSuccess(String result, String contentType);

    void onFailure(String error);
}
