/*
 * Drives the home screen under Robolectric against the local BlogServer, starting each test from
 * StartApp.home with a three-photo feed. Tests act through clicks, options menu items or the
 * search dialog, then check the counter text, the shown bitmap's size, queued downloads, started
 * intents, toasts and dialogs. The helpers keep step with the app's AsyncTasks: laidOutFirst holds
 * the serial executor until the main looper has run the step's layout, and waitForTasks drains
 * that executor and idles the looper so onPostExecute has run before any assertion.
 */
package com.Belvovo.Sexygirls.hd;

import static com.Belvovo.Sexygirls.hd.StartApp.shown;
import static com.Belvovo.Sexygirls.hd.StartApp.waitForTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.BlogServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

	private ActivityHome_AcionBar home;

	@Before
	public void openHome() throws Exception {
		// Each test gets a fresh launch through the splash, so the home has loaded the feed and
		// shows photo 1.
		home = StartApp.home();
	}

	/** The counter's text, once Android laid it out: a change it refused stays unlaid. */
	private String counter() {
		TextView counter = home.findViewById(R.id.txtCantidadFoto);
		// isLayoutRequested stays true until a layout pass runs, so this fails when the counter's
		// text changed but was never laid out.
		assertFalse(counter.isLayoutRequested());
		return counter.getText().toString();
	}

	/** Holds the app's tasks back until Android has laid out what the step changed, then runs them. */
	private void laidOutFirst(Runnable step) throws Exception {
		CountDownLatch gate = new CountDownLatch(1);
		// A task that waits on the gate occupies the serial executor, so any AsyncTask the step
		// starts queues behind it and cannot run before the looper handles the step's layout.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
			}
		});
		try {
			step.run();
			// 100 ms of looper time lets layout and other posted main-thread work run while the
			// tasks are still held.
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		} finally {
			// Opening the gate in finally frees the executor even if the step throws; otherwise
			// every later waitForTasks would wait out its 30 s limit.
			gate.countDown();
		}
		waitForTasks();
	}

	private void click(int id) throws Exception {
		laidOutFirst(() -> home.findViewById(id).performClick());
	}

	private void menu(int id) throws Exception {
		// The options menu is built fresh on each call, and the assertion requires the activity to
		// report the chosen item as handled.
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		assertTrue(home.onOptionsItemSelected(menu.findItem(id)));
		waitForTasks();
	}

	private void assertShows(int width, int height) {
		// The bitmap size is compared as one "WxH" string, such as "240x320", so a failure shows
		// both numbers at once.
		assertFalse(home.Myimagen.isLayoutRequested());
		assertEquals(width + "x" + height, shown(home).getWidth() + "x" + shown(home).getHeight());
	}

	private ShadowDownloadManager downloads() {
		// Robolectric's shadow records each enqueued DownloadManager request instead of
		// downloading it.
		return shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));
	}

	private void assertLastDownload(String url, String name) {
		// Index count - 1 is the most recent request.
		DownloadManager.Request request = downloads().getRequest(downloads().getRequestCount() - 1);
		assertEquals(Uri.parse(url), shadowOf(request).getUri());
		File jupiMim = new File(Environment.getExternalStorageDirectory(), "JupiMim");
		// The destination must be the given name inside JupiMim, for example JupiMim/Roja.jpg.
		assertEquals(Uri.fromFile(new File(jupiMim, name)), shadowOf(request).getDestination());
	}

	private Intent chosen(String title) {
		// The next started activity must be a chooser with this title; the intent it wraps is
		// returned for further checks.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void theFirstPhotoIsShownWithItsCounterBannerAndEvent() {
		assertEquals("1 DE 3", counter());
		assertShows(320, 240);
		assertEquals(View.GONE, home.findViewById(R.id.ProgressBar).getVisibility());
		assertEquals(View.VISIBLE, home.Myimagen.getVisibility());
		ViewGroup layout = home.findViewById(R.id.mainLayout);
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(0).msg.contains("Imagenes Gratis"));
	}

	@Test
	public void nextStopsAtTheLastPhotoAndBackAtTheFirst() throws Exception {
		click(R.id.btnfowar);
		assertEquals("2 DE 3", counter());
		assertShows(240, 320);
		click(R.id.btnfowar);
		click(R.id.btnfowar);
		assertEquals("3 DE 3", counter());
		assertShows(300, 300);

		click(R.id.btnBack);
		assertEquals("2 DE 3", counter());
		assertShows(240, 320);
		click(R.id.btnBack);
		click(R.id.btnBack);
		assertEquals("1 DE 3", counter());
		assertShows(320, 240);
	}

	@Test
	public void saveQueuesTheShownPhotoIntoJupiMimOnly() throws Exception {
		click(R.id.btnguardar);
		assertEquals(1, downloads().getRequestCount());
		assertLastDownload("https://config.example/fotos/1.jpg", "Roja.jpg");
		assertEquals("La Foto se esta descargando", ShadowToast.getTextOfLatestToast());

		// A name holding "../" must be refused: the request count stays at 1, so no download is
		// queued outside JupiMim.
		home.NombreFoto = "../Roja.jpg";
		click(R.id.btnguardar);
		assertEquals(1, downloads().getRequestCount());
	}

	@Test
	public void shareWritesTheShownPhotoAndOpensTheChooser() throws Exception {
		click(R.id.btnshare);
		File png = new File(home.getExternalCacheDir(), "abc.png");
		Bitmap written = BitmapFactory.decodeFile(png.getPath());
		assertEquals(320, written.getWidth());
		assertEquals(240, written.getHeight());
		Intent send = chosen("Send Image.");
		assertEquals(Uri.parse("file://" + png), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * One finger per x value, all at y = 200, with pointer ids 0, 1, ... so the detector can
	 * follow each finger across events.
	 */
	private static MotionEvent touch(long time, int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 200;
		}
		return MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	@Test
	public void tappingThePhotoOpensItInAViewThatTwoFingersZoom() throws Exception {
		click(R.id.ImagenShare);
		Intent zoom = shadowOf(home).getNextStartedActivity();
		ScaleImageViewActivity_AcionBar activity = Robolectric
				.buildActivity(ScaleImageViewActivity_AcionBar.class, zoom).setup().get();
		ScaleImageView view = activity.findViewById(R.id.imageScaleImageView);
		// assertSame shows the zoom view draws the very bitmap held in the static
		// SplashActivity.IMGSCALE.
		assertSame(SplashActivity.IMGSCALE, ((BitmapDrawable) view.getDrawable()).getBitmap());
		assertEquals(320, SplashActivity.IMGSCALE.getWidth());

		// The pointer index sits in the action's high bits; index 1 marks the second finger as the
		// one going down.
		int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 140));
		view.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | pointer1, 140, 180));
		// Spans 200, 260 and 320 about x = 160 move the fingers from 60/260 out to 0/320, growing
		// the span by a factor of 1.6.
		float[] spans = {200, 260, 320};
		for (int i = 0; i < spans.length; i++) {
			view.dispatchTouchEvent(touch(20 + 10 * i, MotionEvent.ACTION_MOVE, 160 - spans[i] / 2,
					160 + spans[i] / 2));
		}
		// matrix[0] is the image matrix's x scale; the test only needs it past 1.2.
		float[] matrix = new float[9];
		view.getImageMatrix().getValues(matrix);
		assertTrue("scale " + matrix[0], matrix[0] > 1.2f);
	}

	private AlertDialog search(String number) throws Exception {
		// The search dialog is returned so callers can tell it apart from any warning dialog shown
		// after it.
		menu(R.id.action_search);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(number);
		laidOutFirst(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		return dialog;
	}

	@Test
	public void searchShowsTheChosenPhotoThatSaveThenQueues() throws Exception {
		search("3");
		assertEquals("3 DE 3", counter());
		assertShows(300, 300);
		click(R.id.btnguardar);
		assertLastDownload("https://config.example/fotos/3.jpg", "Azul.jpg");
	}

	@Test
	public void searchOutsideOneToNWarnsAndAnEmptyFieldJustCloses() throws Exception {
		for (String number : new String[] {"0", "4"}) {
			AlertDialog dialog = search(number);
			AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog != warning);
			assertEquals("Solo Puedes Digitar valores desde 1 hasta 3", shadowOf(warning).getMessage());
			warning.dismiss();
		}
		AlertDialog dialog = search("");
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(!dialog.isShowing());
		assertEquals("1 DE 3", counter());
	}

	@Test
	public void savedPhotosShowsEachFileInJupiMim() throws Exception {
		File jupiMim = new File(Environment.getExternalStorageDirectory(), "JupiMim");
		for (String name : new String[] {"1.jpg", "2.jpg"}) {
			Files.copy(BlogServer.DIR.resolve("site/fotos/" + name), new File(jupiMim, name).toPath());
		}
		menu(R.id.action_Save);
		Fotos_AcionBar fotos = Robolectric.buildActivity(Fotos_AcionBar.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// android.R.id.content holds the view given to setContentView, here the ScrollView, whose
		// one child is the list.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) fotos.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup list = (ViewGroup) scroll.getChildAt(0);
		assertEquals(2, list.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertNotNull(((ImageView) list.getChildAt(i)).getDrawable());
		}
	}

	@Test
	public void wallpaperBecomesTheShownPhoto() throws Exception {
		menu(R.id.ic_action_WallPaper);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(home))
				.getBitmap(WallpaperManager.FLAG_SYSTEM);
		// sameAs compares pixels, so the wallpaper must match the shown photo.
		assertTrue(wallpaper.sameAs(shown(home)));
		assertEquals("Wallpaper Set Successfully!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareTheAppSendsTheStoreLink() throws Exception {
		menu(R.id.action_compartir);
		Intent send = chosen("Share with");
		assertEquals("text/plain", send.getType());
		// The shared text must end with the store details link for this package id.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));
	}

	/** Points the app at a feed page holding the given array. */
	private static void feed(String array) throws Exception {
		File feed = File.createTempFile("feed", ".html");
		// Quotes become &quot; so the array sits as page text, which getJSONFromUrlBlogger turns
		// back into quotes before parsing; URLDATA then points at this file.
		Files.write(feed.toPath(), ("<p>" + array.replace("\"", "&quot;") + "</p>").getBytes("UTF-8"));
		ActivityHome_AcionBar.URLDATA = feed.toURI().toString();
	}

	@Test
	public void withNoPhotoSaveQueuesNothingShareSendsNothingAndWallpaperSaysItFailed() throws Exception {
		feed("[]");
		// A new home is built on the empty feed, so it has no photo to act on.
		home = Robolectric.buildActivity(ActivityHome_AcionBar.class).setup().get();
		waitForTasks();
		// The count is taken now, and the click must leave it unchanged rather than at zero.
		int queued = downloads().getRequestCount();
		click(R.id.btnguardar);
		assertEquals(queued, downloads().getRequestCount());
		click(R.id.btnshare);
		assertNull(shadowOf(home).getNextStartedActivity());
		menu(R.id.ic_action_WallPaper);
		assertEquals("Setting WallPaper Failed!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshReadsTheFeedAgain() throws Exception {
		feed("[{\"URL\":\"https://config.example/fotos/2.jpg\",\"Name\":\"Verde\"}]");
		// Refresh reads URLDATA again, now a one-photo feed, so the counter becomes 1 DE 1.
		menu(R.id.action_Refres);
		assertEquals("1 DE 1", counter());
	}

	@Test
	public void theBackKeyClosesTheHome() {
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
