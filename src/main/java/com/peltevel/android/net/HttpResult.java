/*
 * Holds a fetched body and its Content-Type on their way to the listener.
 */
package com.peltevel.android.net;

class HttpResult {

	public String body;
	public String contentType;

    final UrlMacros controller;

    HttpResult(UrlMacros owner) {
        this.controller = owner;
    }
}
