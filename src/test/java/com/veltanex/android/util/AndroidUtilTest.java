/*
 * Checks the AndroidUtil singleton against an activity built by Robolectric. It covers the account
 * name the util reports, the version it reads, a GET request against a local HTTP server, a bitmap
 * written as a PNG, int and string values saved to files and loaded back, and integer averaging.
 * Results are read back either through the same util or through Android APIs such as
 * BitmapFactory.
 */
package com.veltanex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest {
	private final AndroidUtil util = AndroidUtil.getInstance();
	/**
	 * JUnit makes a new instance of the class for each test, so every test gets its own freshly
	 * set-up activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void usernameIsTheGoogleAccountOrEmpty() {
		// With no account at all, the name is the empty string, not null.
		assertEquals("", util.getUsername(activity));
		shadowOf(AccountManager.get(activity)).addAccount(new Account("other@example.com", "com.example"));
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
		// Only the account of type com.google is reported; the com.example account added first is
		// passed over.
		assertEquals("player@example.com", util.getUsername(activity));
	}

	@Test
	public void versionIsTheManifestsOrUnknown() {
		assertEquals("1.0", util.getVersion(activity));
		// Once the package is gone from the shadow package manager, the expected version is the
		// fallback "Unknown".
		shadowOf(activity.getPackageManager()).removePackage(activity.getPackageName());
		assertEquals("Unknown", util.getVersion(activity));
	}

	@Test
	public void fetchGetReadsTheFirstLineOrEmptyOnFailure() throws Exception {
		// Port 0 lets the system pick a free port, which is read back on the base URL line.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "first line\nsecond line\n".getBytes(StandardCharsets.UTF_8);
			// Only /ok answers 200. Every other path gets 404 with the same two-line body, so the
			// empty result for /missing shows that a failed status gives "" even though a body
			// arrives.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals("first line", util.fetchGet(base + "/ok"));
			assertEquals("", util.fetchGet(base + "/missing"));
		} finally {
			// This sits in finally so the server stops even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void savesABitmapAsPng() {
		util.saveBitmapToFile(activity, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888), "picture.png");
		File file = new File(activity.getFilesDir(), "picture.png");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With only the bounds decoded, the file's size is read without building a bitmap, which
		// is enough to check the 3 by 2 size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		assertEquals(3, options.outWidth);
		assertEquals(2, options.outHeight);
	}

	@Test
	public void savesAndLoadsIntsAndStrings() {
		util.saveIntToFile(activity, "number", 42);
		assertEquals(42, util.loadIntFromFile(activity, "number"));
		util.saveStringToFile(activity, "text", "first\nsecond");
		assertEquals("first", util.loadStringFromFile(activity, "text"));
		// each save replaces the file; what is not an int loads as 0
		assertEquals(0, util.loadIntFromFile(activity, "text"));
		// An empty file loads as null as a string, while a missing file loads as ""; both load as
		// the int 0.
		util.saveStringToFile(activity, "text", "");
		assertNull(util.loadStringFromFile(activity, "text"));
		assertEquals(0, util.loadIntFromFile(activity, "text"));
		assertEquals("", util.loadStringFromFile(activity, "missing"));
		assertEquals(0, util.loadIntFromFile(activity, "missing"));
	}

	@Test
	public void averageTruncatesAndFailsOnNoValues() {
		// (1 + 2 + 4) / 3 is 7 / 3, which truncates to 2.
		assertEquals(2, util.average(1, 2, 4));
		// (-1 + -2) / 2 is -3 / 2, which truncates toward zero to -1, not down to -2.
		assertEquals(-1, util.average(-1, -2));
		try {
			// With no values, the call is expected to throw ArithmeticException, as an integer
			// division by a count of zero does.
			util.average();
			throw new AssertionError("no ArithmeticException");
		} catch (ArithmeticException expected) {
		}
	}
}
