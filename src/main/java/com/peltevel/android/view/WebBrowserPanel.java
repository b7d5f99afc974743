/*
 * Builds a vertical panel holding a CloseableWebView above a fixed-height toolbar of reload, back,
 * forward and close image buttons, and controls when that panel is shown. The constructor wires
 * the parts in order: the WebView gets a close adapter that routes back-key exits to close(), the
 * page-load client is installed, and the layout adds buttons whose listeners reach back into this
 * panel through its package-private webView and loading fields. loadPage makes the panel visible;
 * hide and close both wipe the WebView's view, cache and history and set the panel GONE, but only
 * close notifies the registered BrowserCloseListener.
 */
package com.peltevel.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;

public class WebBrowserPanel extends LinearLayout {

	/**
	 * Package-private so the toolbar click listeners and the close adapter can drive navigation on
	 * it directly.
	 */
	CloseableWebView webView;
	private ImageButton backButton;
	private ImageButton forwardButton;
	private ImageButton closeButton;
	ImageButton reloadButton;
	/**
	 * Optional; while null, close() only resets and hides the panel and nobody is notified.
	 */
	private BrowserCloseListener closeListener;
	/**
	 * Needed by buildLayout, which creates the toolbar and its buttons with it, so the constructor
	 * assigns it before calling buildLayout.
	 */
	private Context context;
	private PageLoadWebViewClient webViewClient;
	/**
	 * Starts true, so until something in the package sets it false, ReloadClickListener treats the
	 * reload button as stop and calls stopLoading.
	 */
	boolean loading = true;

	/**
	 * Order matters: webViewClient must exist before configureWebView installs it and before
	 * buildLayout attaches its page listener, and context must be set before buildLayout creates
	 * child views with it.
	 */
	public WebBrowserPanel(Context context) {
		super(context);
		webView = new CloseableWebView(context);
		webView.setCloseListener(new BrowserCloseAdapter(this));
		webViewClient = new PageLoadWebViewClient();
		this.context = context;
		configureWebView();
		buildLayout();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView() {
		WebSettings webSettings = webView.getSettings();
		// JavaScript runs, but pages may not open windows on their own and multiple windows are
		// turned off, so navigation stays in this single view.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setSupportZoom(true);

		webView.setWebViewClient(webViewClient);
		webView.setClickable(true);
		// The panel starts hidden; loadPage is what makes it visible.
		setVisibility(GONE);
		setOrientation(LinearLayout.VERTICAL);
		setAnimation(createSlideAnimation());
	}

	// Decodes a Base64-encoded PNG into a bitmap for the toolbar buttons.
	final Bitmap decodeBase64Bitmap(String str) {
		// A string that is not valid Base64 makes decode throw IllegalArgumentException, which
		// would abort the constructor.
		byte[] decode = Base64.decode(str, Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(decode);
		BitmapDrawable d = new BitmapDrawable(bais);
		return d.getBitmap();
	}

	private void buildLayout() {
		// Weight 1 with WRAP_CONTENT height gives the WebView all the vertical space left over
		// after the fixed-height toolbar added below it.
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
		addView(webView, layoutParams);

		LinearLayout layout = new LinearLayout(context);
		// Converts 40 density-independent pixels to pixels and truncates, e.g. density 1.5 gives
		// 60 and density 1.33 gives 53.2, stored as 53.
		int height = (int) (40 * context.getResources().getDisplayMetrics().density);
		LayoutParams linParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, height);
		// Buttons sit centred in the bar in the order they are added: reload, back, forward,
		// close.
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(layout, linParams);

		layout.setBackgroundResource(android.R.drawable.bottom_bar);

		// Each button follows the same steps: an embedded Base64 PNG icon decoded at construction,
		// a click listener holding this panel, then adding it to the toolbar.
		reloadButton = new ImageButton(context);
		reloadButton
				.setImageBitmap(decodeBase64Bitmap("iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAQAAADZc7J/AAAAAmJLR0QA/4ePzL8AAAAJcEhZcwAAAEgAAABIAEbJaz4AAAAJdnBBZwAAACAAAAAgAIf6nJ0AAAKsSURBVEjH7ZRNTxNRFIbfc2uZUBQpuOBnszBx1o5oAlyEc8QSK6/uf7tbK0KvUh+vOzkfDikYgr7Ft1PHkVIZZy7CnRxtACYBYPLF2MLVRsS7ijBYifqc9hIFQ8i7kr63cLU2hkmnunMHZQKg9jUw7VGshCcbMIo4r9MQd0OjYAh7UxlJMXeFtQPjI+pl0gMYhEVQM0qfAnG3bMYdhE51Aoawd3lLUsw94blW2cARyCC3eifKQWijWDZzwrxWSaMAICwuZyTZzAlz2mkaBVCwVhdtLQl8DBSF0/S8lhNkMyOJKQQQEFMZB2i3R9vae07cGVhYXN6SkmZ+4OkBsB1JXjf3Q32shFsAbYjUlpQ0dykww/LCnFZZv6n9RueCUCkYgu7FD0GZATn6WL3YgAoaZGpPNe0FkMZMOXcW4OB93tahsvMJ9rmLq+9DirVLj8gMS47uhOxDbdnZB9AaYkaSzfzAs8NNPTkiX8fdDbW6ER2AqO18y4Tij/XL/WyoXa06fcgL/QBVpz0jKQ2RVNSM4k4g7lGaiAIFvwEwCIuA2wYo5l5TGxCcG8Wsg9iRDBU6yAguuwEWAYdfXNoMKm3WhZib69RGJDzKz8RQdtzQULvs/ZmmSRmYff3gyXXeNaedvrO10aDDx+sU54aWDcaHZGtU3GbYnyLH3YATwgGzErkz9PL7cRpqy7q6jbgwjr6Mj4lvTkqfcVYhHL1BAMSwJPgB0ImOVBSggODHEmJA/2v3Dy7Vbq/+8lr/N+MXW10/c/oWXk4AAAAldEVYdGRhdGU6Y3JlYXRlADIwMTEtMDEtMzFUMTM6NTc6MDEtMDg6MDBBlYuHAAAAJXRFWHRkYXRlOm1vZGlmeQAyMDExLTAxLTMxVDEzOjUwOjE1LTA4OjAw6vEMzwAAABl0RVh0U29mdHdhcmUAQWRvYmUgSW1hZ2VSZWFkeXHJZTwAAAAASUVORK5CYII="));
		// Acts as stop or reload depending on the loading flag.
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		layout.addView(reloadButton);

		backButton = new ImageButton(context);
		backButton.setImageBitmap(decodeBase64Bitmap("iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAQAAADZc7J/AAAAAmJLR0QA/4ePzL8AAAAJcEhZcwAAAEgAAABIAEbJaz4AAAAJdnBBZwAAACAAAAAgAIf6nJ0AAAITSURBVEjHzZVNaxNRFIbfc2dmHy2SllkYg4UuFKpMhW4FbXEhqFRnpCBi/Qt26f8QXAjSVeJ0I1qR7utGkWIUhdJa6EfMdJMqph9J08w9LhKbTJMZJwak58JdXHgfznnPvecCxzsIojt5bad/lmv9dL4ncgJqAELxORdg6KkHV69/EVg5kP4A4XMqoUcnHxsvtUfXKuOMzgACEnps0jYsCdfsiZ+jyKEjIQB1+XPDkuCsNrFRmkUFBA4H8MrV204+g2XQFd8qKFieS2MZYkDmEAbQkLvAR810cmksQRGybRP4aAnNcvqsTazlprEEWnAlo906kgGBG8m/x3i+MB9fLEV9rCP8wnYzgMDQo/ftYUsy74qp/fzPhFLWyM865cPG5jR2QGC1Xo8Wu/vi4o1qlVTq5WcRSgHwv3/KTXfzJHY8HhA1+dnB81HrgoPSzB3VNkzJvCse7js/EmpQCdm814NDE23DlOB3uPW98Da2WA5tYlMbbcN0QZ9Ua3Utg1VQlkcCS2g8Z4bAXnVlNmkkh2RSXtbnzhYdFJ4qAkxoXS0ALwIpdywxN1h0UGAxwMUQGXgRp4ZwWo711RBFGsV6KEAbxJvBbQdb676NbR1pXoR7Sc/o1QW44QcKICGwVU7f+/pKQHm9V/7GFQBBc80HrJ+Zsp7A1JTOpH+CALWfLsQjvYFj/S8IdPGx1MRdfW3/J34DjnPp5lyvwTQAAAAldEVYdGRhdGU6Y3JlYXRlADIwMTEtMDEtMjhUMjI6NDc6NTMtMDg6MDCkTnLJAAAAJXRFWHRkYXRlOm1vZGlmeQAyMDExLTAxLTI4VDIyOjQ3OjUzLTA4OjAw1RPKdQAAABl0RVh0U29mdHdhcmUAQWRvYmUgSW1hZ2VSZWFkeXHJZTwAAAAASUVORK5CYII="));
		backButton.setOnClickListener(new BackClickListener(this));
		layout.addView(backButton);

        forwardButton = new ImageButton(context);
        forwardButton.setImageBitmap(decodeBase64Bitmap("iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAQAAADZc7J/AAAAAmJLR0QA/4ePzL8AAAAJcEhZcwAAAEgAAABIAEbJaz4AAAAJdnBBZwAAACAAAAAgAIf6nJ0AAAIJSURBVEjHxZVNTxNRFIbfc2f6RTVQS2I/hmpNrBkhRiAxuqG4cWMMbVyVsvIPsPVvSOJGthjdaFtIiIl/wYQF7nQhMbAqC4eETpm597ootdjOvaMQ47mLmcV5nzkfb+YC/zuM0Ax2ETyBTp/nqcCkMWlG/VKEi44aoQEIwHAfV2qO5XzFMRjkX3YocfLk+aNGZG0mtoI0RHCuCkAARRM3l8bAq+LNTFyJULdA4H77w7WHE1lhY/pqK+MHNqIELGCPcHh0sF1cHNchlIA9TMFhaDv7esQAQMPHIQZpoO0cbN8oT2S5LaczowitEyU+yVeEtvPtY2ExnZG2GEUMDHIZ48GbBiW6HXuyvJW/D1CDLX92N3AI6mUTAILEpeyzewVwRSUU937wfOpFLCmIGqy2233dR5j978/mmykVoOcXySGJfFT5+ztPfXcdns5Iwc4YzPvXe7+Co539iqFtwc9dWYslhUlNo7brvoXXa+GPhhjvuvbkwqb1AKAmq40MURM7mCVIFK/XG8W7PmTTOJUziOE1BqAYBAPHLWulmZv3gFH52SHK4TMlBYGjZC23svMeKEiu2UIZ3wkCJaveys/5Z3r/Ta6bAUGilKtvaeW6H4pENLH0rjDn6eRqgATkSefL5jEMnTwkIgYq1ZfWKtI4z/1gUhKJKN02Uwj1i3qQoRdLeLCLyf99/ASYS+VLgZMvYQAAACV0RVh0ZGF0ZTpjcmVhdGUAMjAxMS0wMS0yOFQyMjo0Nzo1My0wODowMKROcskAAAAldEVYdGRhdGU6bW9kaWZ5ADIwMTEtMDEtMjhUMjI6NDc6NTMtMDg6MDDVE8p1AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAABJRU5ErkJggg=="));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        layout.addView(forwardButton);

        closeButton = new ImageButton(context);
        closeButton.setImageBitmap(decodeBase64Bitmap("iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAQAAADZc7J/AAAAAmJLR0QA/4ePzL8AAAAJcEhZcwAAAEgAAABIAEbJaz4AAAAJdnBBZwAAACAAAAAgAIf6nJ0AAAK1SURBVEjH7ZRPSFRRFMa/c997M9nMqKn9GTUzikI3/ZGhDDHaRIugopWLiDIiCKlFEBXUrpBWSZBIIUS7hEopjQQhS1KyqNCyMAkcTc1khhz1zbv3tJgZm5k3I0a0CDqb++7l3N89937fO8C/EwT6KxBt0ZuL4UbQjtAjwzKEYNJeHOSR2BKAMNagnp4RFFzrqnKzetp2PO8Kg8C/VzcB8Gy7MN545jqOCS9AcXXQ/MgowVaoRLpHZPD4a4fTXL95U6fXrR6JmpHPD4+8bFRJAMZF1FbfqPRZlqAoQpFOXdalqcxQVV75klJZxIo1fNXOhe68sJoxHbmK/otjUKX1Ybo97DIUA0xucyzcqs4vPZ6fwRwmgDQyscqqc7+v6O7FxwQAwBBMomWu4V7WREAHnOG5ko1lLd4SwRIgzYSumB34ZFRPdrfvGuwAVJwKEYk1OHSMBoY0Tcq5Yl/Zg9Vey5K6eCpuBwfNppxcaqYTQ6P30ddBmQgCAETiiyuGAC4ruDwH6oq8YcmWdtLc2XXrZv+Y6bw6s69nsgF9EDoHE30Q5zUGzjJ8pzdsD0socehHU1vnkwpVsGX/RM+7grv+EASUNb8hqYLoe7ryy446wJq4Ipva8biSCSOBlaK80G8AeoLQqQEFuwuLJXhAXBtAB8AMZ0Fp/XKPAwZgYWEAABSVu6AgWq3vrxCK5BhSSIvtJrYDGEDOWgEGvQlhOOY1JqJU/7OeYg3knjb8mNS/SIQQPTRdO0gJwNvDLrZmLWsY36I1pW0mdgAD6A32InY0NEiAaTEAjtqTNUgAIuIKCWYipXgxAAdjTzabSUkeCDY8mmTYVYgDOLQZqs065dMoOY/AnCGzIXW7alFACY1xwF8zsUKla1eMWb3fj2mbYnHfBvLSGCuWO2UH/HHQArPUN/kftvgJah8N02s0QRkAAAAldEVYdGRhdGU6Y3JlYXRlADIwMTEtMDEtMjhUMjI6NDc6NTMtMDg6MDCkTnLJAAAAJXRFWHRkYXRlOm1vZGlmeQAyMDExLTAxLTI4VDIyOjQ3OjUzLTA4OjAw1RPKdQAAABl0RVh0U29mdHdhcmUAQWRvYmUgSW1hZ2VSZWFkeXHJZTwAAAAASUVORK5CYII="));
        closeButton.setOnClickListener(new CloseClickListener(this));
        layout.addView(closeButton);

        // Until this runs, PageLoadWebViewClient skips its page callbacks because its listener is
        // still null.
        webViewClient.setPageListener(new PageStateListener(this));
	}

	private Animation createSlideAnimation() {
		// Only Y moves: from one full parent height below its place up to 0, so the panel rises
		// from the bottom edge while X stays at 0.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		// Runs for 200 ms; the accelerate interpolator starts slowly and speeds up toward the end.
		translateAnimation.setDuration(200);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		return translateAnimation;
	}

	/**
	 * Resets and hides the panel exactly like close() but without notifying closeListener.
	 */
	public void hide() {
		// Blanks the view, wipes the cache, clears history and drops focus before hiding, so a
		// later loadPage starts from a clean WebView.
		webView.clearView();
		// Passing true also deletes disk-cached files, not just the in-memory cache.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFocus();
		setVisibility(GONE);
	}

	/**
	 * Also reached through BrowserCloseAdapter when the back key finds no earlier page in the
	 * WebView's history.
	 */
	public void close() {
		webView.clearView();
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFocus();
		setVisibility(GONE);
		// The listener runs after the panel is already GONE, so it sees the panel hidden.
		if (closeListener != null) {
			closeListener.onClose();
		}
	}

	/**
	 * Replaces any earlier listener; passing null turns the notification off.
	 */
	public void setCloseListener(BrowserCloseListener listener) {
		closeListener = listener;
	}

	/**
	 * loadUrl only starts the load; the panel is shown and the WebView focused right away so key
	 * events, including the back key handled by CloseableWebView, reach it.
	 */
	public void loadPage(String url) {
		webView.loadUrl(url);
		setVisibility(VISIBLE);
		webView.requestFocus();
	}


}
