package com.Belvovo.Sexygirls.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.BlogServer;

/** The start: the app as Android starts it, from the manifest's launcher, against the blog stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** Launches the manifest's launcher activity with the blog stand-in running. */
	static Activity launch() throws Exception {
		// The server must be up before launch, because the splash reads its settings as soon as it
		// starts.
		BlogServer.start();
		Context app = RuntimeEnvironment.getApplication();
		// The launcher comes from the manifest, so the test follows whichever activity the
		// manifest names.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Lets the splash's 1.5 s pass and opens the home screen it asked for. */
	static ActivityHome_AcionBar home() throws Exception {
		Activity splash = launch();
		waitForTimer();
		// 1500 ms is exactly the splash's delay, after which it has asked for the home.
		shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityHome_AcionBar home = Robolectric.buildActivity(ActivityHome_AcionBar.class, next)
				.setup().get();
		waitForTasks();
		return home;
	}

	/** Waits for the splash, which reads its settings off the main thread, to set its 1.5 s timer. */
	static void waitForTimer() throws InterruptedException {
		// Polls up to 3000 times at 10 ms, about 30 s, until the main looper holds a task at least
		// 1 s from now. That is the 1.5 s timer.
		long timer = SystemClock.uptimeMillis() + 1000;
		for (int i = 0; i < 3000 && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() < timer; i++) {
			Thread.sleep(10);
		}
	}

	/** Waits for the AsyncTasks the app queued, then runs their onPostExecute. */
	static void waitForTasks() throws Exception {
		// A no-op queued last on the serial executor finishes only after every task queued before
		// it.
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get(30, TimeUnit.SECONDS);
		// onPostExecute is posted to the main looper, so it runs only once the looper idles.
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
	}

	static Bitmap shown(ActivityHome_AcionBar home) {
		return ((BitmapDrawable) home.Myimagen.getDrawable()).getBitmap();
	}

	@Test
	public void start() throws Exception {
		ActivityHome_AcionBar home = home();
		Bitmap photo = shown(home);
		System.out.println("Version: " + SplashActivity.Version + ", VersionURL: " + SplashActivity.VersionURL);
		System.out.println("Counter: " + ((TextView) home.findViewById(R.id.txtCantidadFoto)).getText()
				+ ", photo: " + photo.getWidth() + "x" + photo.getHeight());
		View screen = home.getWindow().getDecorView();
		// The screenshot has the decor view's size, so it needs a laid-out window.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative to the working directory, and the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}
}
