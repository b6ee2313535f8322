/*
 * Activity that shows a page in a WebView with back, forward, refresh and exit image buttons, plus
 * a banner ad unless the app is ad-free. The title and URL come from the WEBVIEW_TITLE and
 * WEBVIEW_URL intent extras. When either is missing, it falls back to a string resource for the
 * title and a bundled asset page for the URL, Chinese for a "zh" locale and English otherwise.
 * Page events, chrome events, button clicks and handler messages go to helper classes built with
 * this activity. Downloads are handed to another app through an ACTION_VIEW intent.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.alnofen.fba4hd.R;

//
// web component
//
public class HelpAct extends Activity implements DownloadListener {
	String title, url;
	ProgressBar progressBar;
	WebView webView;
	Handler handler;

	// back-forward image
	ImageView backButton;
	ImageView forwardButton;
	ImageView refreshButton;
	ImageView exitButton;

	// wap
	public void showBannerAd() {
		// Called both from onCreate and from onResume, so the banner is requested again each time
		// the activity comes back to the front.
		if (EmuSettings.isAdFree(this) == true) {
			return;
		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.AdLinearLayout);
		AppConnect.getInstance(this).showBannerAd(this, layout);
	}

	//
	// notify the handler, then load the url
	//
	public void navigateTo(WebView view, String u) {
		// The empty message 0 is queued before loading begins, so the handler receives it ahead of
		// any page events from this load.
		handler.sendEmptyMessage(0);
		view.loadUrl(u);
	}

	//
	// BACK or B button goes back in the web view, otherwise closes
	//
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		int keycode = ev.getKeyCode();
		// A press (its down event) of BACK or the gamepad B button steps back through page history.
		// With no history the activity finishes, and the event still reaches the base class.
		if (ev.getAction() == KeyEvent.ACTION_DOWN
				&& ((keycode == KeyEvent.KEYCODE_BACK) || (keycode == KeyEvent.KEYCODE_BUTTON_B))) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			finish();
		}
		return super.dispatchKeyEvent(ev);
	}

	// CREATE
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppManager.getInstance().addActivity(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_view);

		//
		// initialize
		//
		progressBar = (ProgressBar) findViewById(R.id.idProgress);
		progressBar.setVisibility(View.INVISIBLE);

		//
		// get title, page when invoked
		//
		Intent intent = this.getIntent();
		// A null intent takes the same fallbacks as missing extras, just without reading any
		// extras.
		if (intent != null) {
			title = intent.getStringExtra("WEBVIEW_TITLE");
			if (title == null) {
				title = getResources().getString(R.string.HelpTitle);
			}
			url = intent.getStringExtra("WEBVIEW_URL");
			if (url == null) {
				String lang = getResources().getConfiguration().locale.getLanguage();
				// Only the language part of the locale is compared, ignoring case, so any Chinese
				// region gets about.htm.
				if (lang.equalsIgnoreCase("zh"))
					url = "file:///android_asset/about.htm";
				else
					url = "file:///android_asset/about_en.htm";
			}
		} else {
			title = getResources().getString(R.string.HelpTitle);
			String lang = getResources().getConfiguration().locale.getLanguage();
			if (lang.equalsIgnoreCase("zh"))
				url = "file:///android_asset/about.htm";
			else
				url = "file:///android_asset/about_en.htm";
		}

		// handler
		handler = new HelpHandler(this);

		//
		// web view
		//
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Pages that declare no encoding of their own are decoded as GBK.
		webView.getSettings().setDefaultTextEncodingName("GBK");
		//
		// JS support
		//
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);

		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.setWebChromeClient(new HelpChromeClient(this));

		// setup download manager
		webView.setDownloadListener(this);

		// start to load
		webView.loadUrl(url);

		//
		// set title
		//
		final TextView titlebox = (TextView) findViewById(R.id.tvTitle);
		titlebox.setText(title);

		//
		// back/forward
		//
		backButton = (ImageView) findViewById(R.id.webBack);
		backButton.setOnClickListener(new BackClickListener(this));
		forwardButton = (ImageView) findViewById(R.id.webForward);
		forwardButton.setOnClickListener(new ForwardClickListener(this));
		refreshButton = (ImageView) findViewById(R.id.webRefresh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		exitButton = (ImageView) findViewById(R.id.webExit);
		exitButton.setOnClickListener(new ExitClickListener(this));

		// wap
		showBannerAd();
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Only the URL is used; the user agent, disposition, MIME type and length are ignored, and
		// whichever app handles ACTION_VIEW opens the link.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	//
	// logical BACK
	//
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Key events reach this method through the base dispatchKeyEvent, so a BACK press that has
		// page history has already been consumed above; the remaining case finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			ret = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Because of short-circuit evaluation, the base onKeyDown is skipped whenever the WebView
		// went back.
		ret = ret || super.onKeyDown(keyCode, event);

		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		showBannerAd();
	}

}
