/*
 * Plays the game from level one through the Start host, after each test's setup has launched the
 * menu and tapped play. Time passes mostly through idle, which moves only the main looper's clock.
 * Tests that need real time or activity changes use host.waitFor. Ghosts, hearts and bonuses are
 * found by view id, and many tests set the game's level, score or miss count directly to skip to
 * the case they check.
 */
package com.mellevia.atrapamesipuedes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

import java.util.concurrent.TimeUnit;

/** Catching the ghosts, the misses, the levels, the bonuses, pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * clearLevel hits the ghosts in this order, and each is expected to appear after seven hits on
	 * the one before it.
	 */
	static final String[] GHOSTS = {"moveUno", "moveDos", "moveTres", "moveCuatro", "moveCinco"};
	/**
	 * Hearts in the order misses hide them: after miss n the first (n + 1) / 2 are hidden.
	 */
	static final String[] HEARTS = {"CL4", "CM4", "CL3", "CM3", "CL2", "CM2", "CL1", "CM1"};

	private final Start host = new Start();
	private MainAtrapame game;

	@Before
	public void play() throws Exception {
		host.launch();
		host.tap("atrapameSiPuedes");
		game = (MainAtrapame) host.current();
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	static boolean shown(Start host, String id) {
		// Checks only the view's own visibility, not its parents', unlike Start.tap, which needs
		// isShown.
		return host.view(id).getVisibility() == View.VISIBLE;
	}

	static String text(Start host, String id) {
		return ((TextView) host.view(id)).getText().toString();
	}

	/** Seven hits on each ghost in turn: the level's end. */
	static void clearLevel(Start host) throws Exception {
		for (String ghost : GHOSTS) {
			for (int hit = 0; hit < 7; hit++) {
				// tap returns false for a ghost that is not shown, so the assertion catches one
				// that failed to appear.
				assertTrue(host.tap(ghost));
			}
		}
	}

	private int heartsHidden() {
		int hidden = 0;
		for (String heart : HEARTS) {
			hidden += shown(host, heart) ? 0 : 1;
		}
		return hidden;
	}

	@Test
	public void aHitScoresTheTimeLeftAndShortensTheGhostsNextCountdown() throws Exception {
		// After 1050 ms of the 5000 ms countdown, 3950 ms are left, and the expected score is 39.
		idle(1050);
		host.tap("moveUno");
		assertEquals("Score: 39", text(host, "puntaje"));
		// 30 ms shorter at level 1: 4970 ms.
		idle(4940);
		// 4940 ms stay under that countdown and 40 ms more cross it, so the miss counts only then.
		assertEquals(0, game.corazon);
		idle(40);
		assertEquals(1, game.corazon);
	}

	@Test
	public void theSeventhHitBringsOutTheNextGhostResetsTheCountdownsAndBlinksInABonus() throws Exception {
		for (int hit = 0; hit < 6; hit++) {
			host.tap("moveUno");
		}
		assertFalse(shown(host, "moveDos"));
		host.tap("moveUno");
		assertTrue(shown(host, "moveDos"));
		// After 2.5 s exactly one of the three bonuses is expected to be on.
		host.waitFor(2500);
		String shownBonus = null;
		int bonuses = 0;
		for (String bonus : new String[] {"extra", "extraPuntos", "bomba"}) {
			if (shown(host, bonus)) {
				shownBonus = bonus;
				bonuses++;
			}
		}
		assertEquals(1, bonuses);
		// A bonus is taken once: the tap hides it.
		assertTrue(host.tap(shownBonus));
		assertFalse(shown(host, shownBonus));
		int misses = game.corazon;
		// Both countdowns are back at 5 s: ghost one's would have run out at 4.82 s.
		idle(2400);
		assertEquals(misses, game.corazon);
		idle(200);
		// Ghost one and ghost two both run out within these 200 ms, so the misses grow by two.
		assertEquals(misses + 2, game.corazon);
	}

	@Test
	public void everyTwoMissesHideOneMoreHeartOddMissesVibrateAndTheSeventeenthEndsTheGame() {
		ShadowVibrator vibrator = shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
		// Each pass idles 5001 ms, just past one 5 s countdown, adding one miss. For example,
		// after miss 3, (3 + 1) / 2 = 2, so CL4 and CM4 are hidden and CL3 onward stay shown.
		for (int miss = 1; miss <= 16; miss++) {
			idle(5001);
			assertEquals(miss, game.corazon);
			assertEquals(miss % 2 == 1, vibrator.isVibrating());
			for (int heart = 0; heart < HEARTS.length; heart++) {
				assertEquals(HEARTS[heart] + " after miss " + miss, heart >= (miss + 1) / 2, shown(host, HEARTS[heart]));
			}
		}
		idle(5001);
		assertTrue(shown(host, "menu"));
		// Every countdown stopped with the game.
		idle(5001);
		assertEquals(17, game.corazon);
	}

	@Test
	public void theSeventhHitOnGhostFiveEndsTheLevelAndOnlyGhostOneRunsOn() throws Exception {
		clearLevel(host);
		assertEquals("Level 2", text(host, "nivel"));
		assertTrue(shown(host, "moveUno"));
		for (int ghost = 1; ghost < GHOSTS.length; ghost++) {
			assertFalse(shown(host, GHOSTS[ghost]));
		}
		idle(5001);
		assertEquals(1, game.corazon);
	}

	@Test
	public void levelsSixToTenAddACopyOfEachGhostAndElevenToFifteenASecond() throws Exception {
		// Setting the level to 5 makes clearing it open level 6.
		game.level = 5;
		clearLevel(host);
		assertEquals("Level 6", text(host, "nivel"));
		assertTrue(shown(host, "moveUno2"));
		assertFalse(shown(host, "moveUno3"));
		long score = game.score;
		host.tap("moveUno2");
		// A copy disappears when tapped but, unlike a ghost, adds no score and no miss.
		assertFalse(shown(host, "moveUno2"));
		assertEquals(score, game.score);
		assertEquals(0, game.corazon);
		for (int hit = 0; hit < 7; hit++) {
			host.tap("moveUno");
		}
		assertTrue(shown(host, "moveUno2"));
		assertTrue(shown(host, "moveDos2"));
		game.level = 10;
		clearLevel(host);
		assertEquals("Level 11", text(host, "nivel"));
		assertTrue(shown(host, "moveUno3"));
		host.tap("moveUno3");
		assertFalse(shown(host, "moveUno3"));
		assertEquals(0, game.corazon);
	}

	@Test
	public void endingLevelFifteenOpensTheFinalLevelWithTheScoreAndMisses() throws Exception {
		game.level = 15;
		// One miss before the level ends, so the final level is expected to open with corazon 1
		// and CL4 hidden.
		idle(5001);
		clearLevel(host);
		assertTrue(host.current() instanceof Final);
		Final last = (Final) host.current();
		assertEquals(game.score, last.score);
		assertEquals(1, last.corazon);
		assertEquals("Score: " + game.score, text(host, "puntaje"));
		assertFalse(shown(host, "CL4"));
		host.step("back");
		assertTrue(host.current() instanceof Menu);
	}

	@Test
	public void theBonusesGiveBackHeartsAddPointsOrCostTwoMisses() throws Exception {
		// Six misses hide three hearts. performClick skips tap's shown check, so each bonus can be
		// used at any time. The extra heart takes 6 misses to 2, the bomb adds 2, and the extra
		// heart takes 4 to 0.
		idle(6 * 5001);
		assertEquals(3, heartsHidden());
		host.view("extra").performClick();
		assertEquals(2, game.corazon);
		assertEquals(1, heartsHidden());
		host.view("bomba").performClick();
		assertEquals(4, game.corazon);
		assertEquals(2, heartsHidden());
		host.view("extra").performClick();
		assertEquals(0, game.corazon);
		// Below two misses the extra heart gives nothing.
		host.view("extra").performClick();
		assertEquals(0, game.corazon);
		long score = game.score;
		host.view("extraPuntos").performClick();
		assertEquals(score + 100, game.score);
		assertTrue(shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void aBombOnFifteenOrSixteenMissesEndsTheGame() throws Exception {
		// 15 misses plus the bomb's two reach 17; after the restart, 16 plus two also end the
		// game.
		idle(15 * 5001);
		host.view("bomba").performClick();
		assertEquals(17, game.corazon);
		assertTrue(shown(host, "menu"));
		assertFalse(shown(host, "moveUno"));
		host.tap("reinicia");
		idle(16 * 5001);
		host.view("bomba").performClick();
		assertTrue(shown(host, "menu"));
		assertFalse(shown(host, "moveUno"));
	}

	@Test
	public void leavingTheAppFreezesTheCountdownsUntilTheGameIsBack() throws Exception {
		// 2000 ms pass before the menu covers the game, so about 3000 ms remain when it returns:
		// 2950 ms more add no miss, and 100 ms after that add one.
		idle(2000);
		host.open(new Intent(game, Menu.class));
		idle(10000);
		assertEquals(0, game.corazon);
		host.step("back");
		assertTrue(host.current() == game && shown(host, "moveUno"));
		idle(2950);
		assertEquals(0, game.corazon);
		idle(100);
		assertEquals(1, game.corazon);
	}

	@Test
	public void pauseFreezesTheCountdownsAndPlayResumesThemWhereTheyStopped() throws Exception {
		for (int hit = 0; hit < 7; hit++) {
			host.tap("moveUno");
		}
		// The seventh hit restarts both countdowns. Pausing after 2000 ms leaves 3000 ms for each,
		// so after play both run out together and add two misses.
		idle(2000);
		host.step("back");
		assertTrue(shown(host, "play") && shown(host, "reinicia") && shown(host, "menu"));
		assertFalse(shown(host, "pause") || shown(host, "moveUno") || shown(host, "moveDos"));
		idle(10000);
		assertEquals(0, game.corazon);
		host.tap("play");
		assertTrue(shown(host, "moveUno") && shown(host, "moveDos") && shown(host, "pause"));
		assertFalse(shown(host, "play"));
		idle(2950);
		assertEquals(0, game.corazon);
		idle(100);
		assertEquals(2, game.corazon);
	}
}
