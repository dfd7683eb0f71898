/*
 * Checks the launcher splash against the local BlogServer. Online, it reads Version and
 * VersionURL, opens the home exactly once 1.5 s later and finishes; offline, it shows the
 * connectivity dialog and waits for its button. One test checks that its blog reads run off the
 * main thread, and the last calls Funciones.getJSONFromUrlBlogger directly on a missing page, a
 * null URL and a page with no JSON array.
 */
package com.Belvovo.Sexygirls.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BlogServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void onlineReadsTheSettingsAndOpensTheHomeOnceAfterTheDelay() throws Exception {
		Activity splash = StartApp.launch();
		StartApp.waitForTimer();
		assertEquals("https://config.example/2015/12/fotos.html", SplashActivity.VersionURL);
		assertEquals("2.0", SplashActivity.Version);

		// 1400 ms starts nothing and 100 ms more starts the home, so it opens at the 1.5 s mark
		// and not before.
		shadowOf(Looper.getMainLooper()).idleFor(1400, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(ActivityHome_AcionBar.class.getName(), home.getComponent().getClassName());
		assertEquals(SplashActivity.VersionURL, ActivityHome_AcionBar.URLDATA);
		assertTrue(splash.isFinishing());

		// Five more seconds must start no second home.
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void theStartReadsTheBlogOffTheMainThread() throws Exception {
		List<String> onMain = new CopyOnWriteArrayList<String>();
		List<String> offMain = new CopyOnWriteArrayList<String>();
		// The default ResponseCache is asked on every URL connection request, so it records each
		// path with the thread it came from; returning null lets the real request go ahead.
		ResponseCache.setDefault(new ResponseCache() {
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				(Looper.myLooper() == Looper.getMainLooper() ? onMain : offMain).add(uri.getPath());
				return null;
			}

			public CacheRequest put(URI uri, URLConnection connection) {
				return null;
			}
		});
		try {
			StartApp.home();
		} finally {
			// Clearing it in finally keeps the recorder from seeing other tests' requests.
			ResponseCache.setDefault(null);
		}
		assertEquals("[]", onMain.toString());
		// The control page, then the feed page, then the first photo, all off the main thread.
		assertEquals("[/2015/12/control.html, /2015/12/fotos.html, /fotos/1.jpg]", offMain.toString());
	}

	@Test
	public void offlineShowsTheConnectivityDialogWhoseButtonClosesTheSplash() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Activity splash = StartApp.launch();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		// Five seconds pass with the dialog up and neither the home opening nor the splash
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void anUnreadablePageGivesAnEmptyArrayAndAPageWithoutOneThrows() throws Exception {
		BlogServer.start();
		// A 404 page and a null URL both give empty arrays, since each fails while reading; a JPEG
		// must throw JSONException.
		assertEquals(0, Funciones.getJSONFromUrlBlogger("https://config.example/no-existe.html").length());
		assertEquals(0, Funciones.getJSONFromUrlBlogger(null).length());
		try {
			Funciones.getJSONFromUrlBlogger("https://config.example/fotos/1.jpg");
			throw new AssertionError("no JSONException");
		} catch (JSONException expected) {
		}
	}
}
