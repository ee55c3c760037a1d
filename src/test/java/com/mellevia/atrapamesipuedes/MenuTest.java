/*
 * Checks the launcher menu and the records screen through the Start host. It covers the ten empty
 * slots seeded at launch, the owner label built from slot 1's name, opening the game and the
 * records table, and the links to other games. Those links open the store app or, without one, a
 * web page. Records are written straight into Mydb before the screen that shows them is launched.
 */
package com.mellevia.atrapamesipuedes;

import static com.mellevia.atrapamesipuedes.GameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.mellevia.atrapamesipuedes.db.Mydb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher screen, its play and records buttons, and the links to other games. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final Start host = new Start();

	private String owner(String name) throws Exception {
		// Writes slot 1 and then launches the menu again, so the label shows the new name.
		new Mydb(RuntimeEnvironment.getApplication()).modificarRECORD(1, name, 500L, "records");
		host.launch();
		return text(host, "dueno");
	}

	@Test
	public void launchSeedsTenEmptySlotsAndHidesTheOwnerLabel() throws Exception {
		host.launch();
		Mydb db = new Mydb(RuntimeEnvironment.getApplication());
		for (int slot = 1; slot <= 10; slot++) {
			// An empty slot reads back as a null name and a score of 0.
			assertNull(db.recuperarRECORD(slot, "records").getNOMBRE());
			assertEquals(0L, db.recuperarRECORD(slot, "records").getRECORD());
		}
		assertEquals(View.INVISIBLE, host.view("dueno").getVisibility());
	}

	@Test
	public void ownerLabelNamesTheTopRecordInTheChillerFontAtAFifthOfTheWidth() throws Exception {
		// The first launch seeds the table, so owner's write lands in an existing slot.
		host.launch();
		assertEquals("Ana's house", owner("Ana"));
		TextView label = (TextView) host.view("dueno");
		assertEquals(View.VISIBLE, label.getVisibility());
		assertNotEquals(Typeface.DEFAULT, label.getTypeface());
		int width = host.current().getResources().getDisplayMetrics().widthPixels;
		// Expects width / 20, in integer division, as a size in sp, turned into pixels by
		// scaledDensity: a 1080 px wide screen gives 54 sp.
		assertEquals(width / 20 * label.getResources().getDisplayMetrics().scaledDensity, label.getTextSize(), 0.01f);
		// The second launch inserted the ten slots again and left slot 1 as it was.
		assertEquals(500L, new Mydb(RuntimeEnvironment.getApplication()).recuperarRECORD(1, "records").getRECORD());
	}

	@Test
	public void ownerLabelTakesOnlyAnApostropheAfterALowercaseS() throws Exception {
		host.launch();
		// Andres ends in a lowercase s and takes only the apostrophe; ANDRES ends in an uppercase
		// S and takes 's.
		assertEquals("Andres' house", owner("Andres"));
		assertEquals("ANDRES's house", owner("ANDRES"));
	}

	@Test
	public void ownerLabelIsSpanishOnASpanishDevice() throws Exception {
		// Set before the launch so the menu's resources resolve in Spanish.
		Start.language("es");
		host.launch();
		assertEquals("Casa de Andres", owner("Andres"));
	}

	@Test
	public void playOpensLevelOneAndClosesTheMenu() throws Exception {
		Menu menu = (Menu) host.launch();
		host.tap("atrapameSiPuedes");
		assertTrue(host.current() instanceof MainAtrapame);
		assertEquals("Level 1", text(host, "nivel"));
		// Play finishes the menu, and Start's follow destroys an activity that finishes.
		assertTrue(menu.isDestroyed());
	}

	@Test
	public void recordsShowsTheTableAndBackReturnsToTheMenu() throws Exception {
		host.launch();
		// Written after the launch has seeded the table; empty slots are expected to show --- and
		// 0.
		new Mydb(RuntimeEnvironment.getApplication()).modificarRECORD(2, "Bea", 300L, "records");
		host.tap("records");
		assertTrue(host.current() instanceof Records);
		assertEquals("---", text(host, "unoN"));
		assertEquals("0", text(host, "unoR"));
		assertEquals("Bea", text(host, "dosN"));
		assertEquals("300", text(host, "dosR"));
		assertEquals("---", text(host, "diezN"));
		host.step("back");
		assertTrue(host.current() instanceof Menu);
	}

	@Test
	public void linksOpenTheStorePage() throws Exception {
		host.launch();
		host.tap("records");
		Application app = RuntimeEnvironment.getApplication();
		String[] ids = {"gato", "agilidadMental", "mat"};
		String[] packages = {"com.mellevia.gato", "com.mellevia.agilidadmental", "com.mellevia.matematicas"};
		for (int i = 0; i < ids.length; i++) {
			host.view(ids[i]).performClick();
			// With activity checks off, Robolectric records the started intent even though no app
			// could open it, so the store-scheme URI can be read back.
			assertEquals(Uri.parse("market://details?id=" + packages[i]), shadowOf(app).getNextStartedActivity().getData());
		}
	}

	@Test
	public void linksFallBackToTheWebPageWithoutAStoreApp() throws Exception {
		host.launch();
		host.tap("records");
		Application app = RuntimeEnvironment.getApplication();
		// With checks on, starting an intent that no activity resolves throws. Only the web intent
		// gets a resolver here, so the click is expected to fall back to the web page.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.mellevia.gato"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		host.view("gato").performClick();
		assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
	}
}
