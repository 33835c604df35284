/*
 * Runs the app once and prints what it shows instead of asserting anything. It starts the stub
 * server with a start mode, builds main, moves the test clock past any splash, and picks whichever
 * activity ended up in front. That screen is laid out, printed by the recursive show walk and
 * drawn into a PNG.
 */
package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/**
 * The README's run command (not a test): starts the stub server, launches main under Robolectric,
 * prints what the started screen shows and writes target/screenshot.png. -Dmode= picks the start mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
	@Test
	public void run() throws Exception {
		StubServer.start();
		// Without -Dmode the mode is "list"; it is set before main is built so that main's first
		// page load sees it.
		StubServer.setStartMode(System.getProperty("mode", "list"));
		main a = Robolectric.buildActivity(main.class).setup().get();
		// No view is looked up before the page is known: a web app's window options come before main's content.
		waitFor(() -> main.getPageInfo(a) != null || ShadowDialog.getLatestDialog() != null);
		Thread.sleep(1500);
		// The main looper's clock stands still unless moved: the web app's splash delay passes here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity shown = a;
		// In "open" mode main opens the first item's screen.
		Intent started = shadowOf(a).getNextStartedActivity();
		if (started != null) {
			// The started activity is built from the intent's component class name, so any
			// Activity subclass works, and it gets the same intent so it sees main's extras.
			shown = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
			Thread.sleep(1500);
		}
		waitFor(() -> true);
		System.out.println("Title: " + shown.getTitle());
		View root = shown.getWindow().getDecorView();
		// The decor view has no real window, so it is measured and laid out by hand at exactly 480
		// by 800 pixels; the bitmap has the same size, so drawing fills it.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		show(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if target is
		// missing there.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
		StubServer.stop();
	}

	/** Prints the texts and the web pages that the laid-out screen shows. */
	private static void show(View v) {
		// An invisible or gone view ends the walk for its whole subtree.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// WebView is itself a ViewGroup, so it is tested first and its page is printed instead of
		// its children; buttons, being TextViews, print as text, and empty texts print nothing.
		if (v instanceof WebView)
			System.out.println("Page: " + (shadowOf((WebView) v).getLastLoadedUrl() != null ? shadowOf((WebView) v).getLastLoadedUrl() : shadowOf((WebView) v).getLastLoadDataWithBaseURL().data));
		else if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("Text: " + ((TextView) v).getText());
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				show(((ViewGroup) v).getChildAt(i));
	}
}
