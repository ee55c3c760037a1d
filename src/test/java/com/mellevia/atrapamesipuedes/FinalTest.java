/*
 * Drives the final level through the Start host and checks it with the GameTest helpers. It covers
 * the score and misses the level is opened with, the attack and rest buttons that swap on a timer,
 * the bar's colour bands, and the end of the game by an empty bar or by too many misses. It also
 * checks that the level stops counting while another activity covers it. Most tests call open
 * first, then read views by id or set the level's fields directly to reach a case quickly.
 */
package com.mellevia.atrapamesipuedes;

import static com.mellevia.atrapamesipuedes.GameTest.shown;
import static com.mellevia.atrapamesipuedes.GameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.LayerDrawable;
import android.widget.ProgressBar;

import com.mellevia.atrapamesipuedes.db.Mydb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The final level, opened as the game opens it after level 15. */
@RunWith(RobolectricTestRunner.class)
public class FinalTest {

	private final Start host = new Start();

	/** Opens the final level with the extras that the game hands it after level 15. */
	static Final open(Start host, long score, int corazon) throws Exception {
		// Launching first puts the menu under the final level, so a back step has an activity to
		// return to.
		host.launch();
		host.open(new Intent(host.current(), Final.class).putExtra("SCORE", score).putExtra("CORAZON", corazon));
		return (Final) host.current();
	}

	private ProgressBar bar() {
		return (ProgressBar) host.view("bar");
	}

	private int colour() {
		// Takes the progress layer of the bar's drawable and unwraps every wrapper around it,
		// since the colour filter is read from the innermost drawable; a filter of another kind
		// fails the cast.
		Drawable progress = ((LayerDrawable) bar().getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
		while (progress instanceof DrawableWrapper) {
			progress = ((DrawableWrapper) progress).getDrawable();
		}
		return ((PorterDuffColorFilter) progress.getColorFilter()).getColor();
	}

	@Test
	public void theFinalLevelCarriesScoreAndHeartsAndSwapsAttackEveryTwoSeconds() throws Exception {
		Final last = open(host, 1000, 4);
		assertEquals("Final Level", text(host, "nivel"));
		assertEquals("Score: 1000", text(host, "puntaje"));
		// Four misses are expected to hide the first two hearts, CL4 and CM4, and leave CL3 on.
		assertFalse(shown(host, "CL4") || shown(host, "CM4"));
		assertTrue(shown(host, "CL3"));
		host.tap("atacando");
		assertEquals(99, bar().getProgress());
		assertEquals("Score: 1250", text(host, "puntaje"));
		// host.waitFor lets real time pass as well as the looper's clock, which Start says the
		// game's threads need.
		host.waitFor(2100);
		assertTrue(shown(host, "noAtacando"));
		assertFalse(shown(host, "atacando") || shown(host, "CL3"));
		// The swap to rest raised the misses from 4 to 5; the swap back to attack is expected to
		// add none.
		assertEquals(5, last.corazon);
		host.waitFor(2000);
		assertTrue(shown(host, "atacando"));
		assertFalse(shown(host, "noAtacando"));
		assertEquals(5, last.corazon);
		host.step("back");
		assertTrue(host.current() instanceof Menu);
	}

	@Test
	public void leavingTheAppCostsNoMissUntilTheFinalLevelIsBack() throws Exception {
		Final last = open(host, 1000, 4);
		// While the menu covers the level, 2100 ms add no miss; once back leaves the menu, the
		// next 2100 ms add one.
		host.open(new Intent(last, Menu.class));
		host.waitFor(2100);
		assertEquals(4, last.corazon);
		host.step("back");
		host.waitFor(2100);
		assertEquals(5, last.corazon);
	}

	@Test
	public void theBarIsGreenFromSeventyYellowFromThirtyAndRedBelow() throws Exception {
		Final last = open(host, 0, 0);
		assertEquals(Color.GREEN, colour());
		// Each tap lowers progreso by one, as the empty-bar test shows. From 71, the taps give 70,
		// still green, then 69, yellow. From 31 they give 30, still yellow, then 29, red.
		last.progreso = 71;
		host.tap("atacando");
		assertEquals(Color.GREEN, colour());
		host.tap("atacando");
		assertEquals(Color.YELLOW, colour());
		last.progreso = 31;
		host.tap("atacando");
		assertEquals(Color.YELLOW, colour());
		host.tap("atacando");
		assertEquals(Color.RED, colour());
	}

	@Test
	public void anEmptyBarFinishesTheGameAndRestartOpensANewOne() throws Exception {
		Final last = open(host, 1000, 0);
		// At 1 the next tap empties the bar and adds 250 points, making 1250 on an empty table, so
		// the record text and the name field follow.
		last.progreso = 1;
		host.tap("atacando");
		assertEquals(0, bar().getProgress());
		assertEquals("You got a new record!\nAnd you finish the game!", text(host, "texto"));
		assertFalse(shown(host, "atacando") || shown(host, "noAtacando") || shown(host, "menu"));
		host.step("type:nombre=Zoe");
		host.tap("upadatescoreok");
		assertEquals("Zoe", new Mydb(last).recuperarRECORD(1, "records").getNOMBRE());
		assertTrue(shown(host, "menu"));
		host.tap("reinicia");
		assertTrue(host.current() instanceof MainAtrapame);
	}

	@Test
	public void seventeenMissesEndTheRoundWithoutTheFinishText() throws Exception {
		open(host, 1000, 16);
		// With 16 misses, the swap after about 2 s brings the 17th, which ends the round; the
		// second wait shows the buttons stay hidden, so the swapping has stopped.
		host.waitFor(2100);
		assertEquals("You got a new record!", text(host, "texto"));
		assertFalse(shown(host, "atacando") || shown(host, "noAtacando"));
		host.waitFor(2100);
		assertFalse(shown(host, "atacando") || shown(host, "noAtacando"));
	}
}
