/*
 * Puts the stub server and the saved login into a known state before each test, and lets
 * asynchronous app work finish by pumping the main looper until a condition holds.
 */
package cn.ralrotra.client3128840;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stub.StubServer;
import unnamed.AppConfig;

/** Shared by the tests: the stub server, a saved login, and waiting for the app's threads. */
public final class TestSupport {
	/** A fresh server state, and the given login saved as the app saves it ("" for none). */
	public static void startWithLogin(String loginStr) {
		StubServer.reset();
		StubServer.start();
		// commit() finishes the write before it returns, so the login is already stored when the
		// first activity starts and reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("loginstr", loginStr).commit();
		// As the app holds it once started, for tests that open a screen without main.
		AppConfig.loginStr = loginStr;
	}

	/** Runs the main looper until the condition holds, while the app's threads work. */
	public static void waitFor(BooleanSupplier condition) {
		// A 15-second limit, so a condition that never holds fails the test instead of hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			// idle() runs what the app's threads have posted to the main thread, and the sleep
			// gives those threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One last pass runs tasks that were posted just as the condition became true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
