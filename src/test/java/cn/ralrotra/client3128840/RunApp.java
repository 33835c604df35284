package cn.ralrotra.client3128840;

import static cn.ralrotra.client3128840.TestSupport.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/**
 * The README's run command (not a test): starts the stub server, launches main under Robolectric,
 * prints what the start page shows and writes target/screenshot.png. -Dmode= picks the start mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
	@Test
	public void run() throws Exception {
		StubServer.start();
		StubServer.setStartMode(System.getProperty("mode", "list"));
		main a = Robolectric.buildActivity(main.class).setup().get();
		waitFor(() -> a.findViewById(0x7f0a0116).getVisibility() == View.VISIBLE || ShadowDialog.getLatestDialog() != null);
		Thread.sleep(1500);
		waitFor(() -> true);
		System.out.println("Title: " + a.getTitle());
		System.out.println("Heading: " + ((TextView) a.findViewById(0x7f0a0113)).getText());
		for (int id : new int[] { R.id.simple_list, R.id.detail_list }) {
			ListView list = (ListView) a.findViewById(id);
			for (int i = 0; list.getVisibility() == View.VISIBLE && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				System.out.println("Item: " + ((java.util.Map) list.getAdapter().getItem(i)).get("ItemText"));
		}
		for (Object tab : main.getTabItems(a))
			System.out.println("Tab: " + ((unnamed.ActionItem) tab).title);
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
		StubServer.stop();
	}
}
