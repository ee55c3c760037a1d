/*
 * Ends rounds of the game and of the final level with chosen scores and checks the record table
 * behind them. It covers whether a name is asked for, where a saved score lands among the ten
 * slots and which slot drops, the error on an empty name, restart, and the Spanish texts. Tables
 * are seeded and read straight through Mydb. table renders all ten slots as name:score in one
 * string, so a single comparison checks the whole ranking.
 */
package com.mellevia.atrapamesipuedes;

import static com.mellevia.atrapamesipuedes.GameTest.idle;
import static com.mellevia.atrapamesipuedes.GameTest.shown;
import static com.mellevia.atrapamesipuedes.GameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellevia.atrapamesipuedes.db.Mydb;
import com.mellevia.atrapamesipuedes.db.Records;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The end of a game, the records table, restart and menu. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	private final Start host = new Start();
	/**
	 * Opened on the application, so it reads and writes the rows the activities use.
	 */
	private final Mydb db = new Mydb(RuntimeEnvironment.getApplication());

	/** Ends a round of the game or of the final level with this score, the way each ends it. */
	static void endRound(Start host, boolean finalLevel, long score) throws Exception {
		if (finalLevel) {
			// With no misses and the bar at 1, one tap on attack empties the bar and adds 250, so
			// the round ends with exactly the given score.
			FinalTest.open(host, score - 250, 0).progreso = 1;
			host.tap("atacando");
		} else {
			host.launch();
			host.tap("atrapameSiPuedes");
			MainAtrapame game = (MainAtrapame) host.current();
			game.score = score;
			// One more miss after 16 ends the round, and 5001 ms just pass one 5 s countdown.
			game.corazon = 16;
			idle(5001);
		}
	}

	private void save(boolean finalLevel, long score, String name) throws Exception {
		endRound(host, finalLevel, score);
		host.step("type:nombre=" + name);
		host.tap("upadatescoreok");
	}

	/** Slots 1 to 10 hold A with 1000 down to J with 100. */
	private void seed() {
		for (int slot = 1; slot <= 10; slot++) {
			// Slot s gets letter s of the alphabet and 1100 - 100 × s: slot 1 is A with 1000, slot
			// 10 is J with 100.
			db.modificarRECORD(slot, String.valueOf((char) ('A' + slot - 1)), 1100 - 100 * slot, "records");
		}
	}

	private String table() {
		StringBuilder table = new StringBuilder();
		for (int slot = 1; slot <= 10; slot++) {
			Records row = db.recuperarRECORD(slot, "records");
			// An empty slot appears as null:0.
			table.append(row.getNOMBRE()).append(':').append(row.getRECORD()).append(' ');
		}
		return table.toString().trim();
	}

	@Test
	public void aRecordAsksForANameAndSavingPutsItInTheBeatenSlot() throws Exception {
		host.launch();
		seed();
		endRound(host, false, 650);
		assertEquals("You got a new record!", text(host, "texto"));
		assertTrue(shown(host, "nombre") && shown(host, "upadatescoreok"));
		assertFalse(shown(host, "menu") || shown(host, "pause"));
		host.step("type:nombre=Zoe");
		host.tap("upadatescoreok");
		assertEquals("A:1000 B:900 C:800 D:700 Zoe:650 E:600 F:500 G:400 H:300 I:200", table());
		assertTrue(shown(host, "menu"));
		assertFalse(shown(host, "nombre") || shown(host, "texto"));
	}

	@Test
	public void aSlotWithNoRowYetReadsAsEmpty() {
		Records row = db.recuperarRECORD(1, "records");
		assertNull(row.getNOMBRE());
		assertEquals(0, row.getRECORD());
	}

	@Test
	public void anEmptyNameShowsAnErrorAndStoresNothing() throws Exception {
		// Nothing is seeded, so any score would be a record and the name is asked for.
		endRound(host, false, 650);
		host.step("type:nombre=");
		host.tap("upadatescoreok");
		assertEquals("ERROR", ShadowToast.getTextOfLatestToast());
		// Compares only the first entry: slot 1 is still empty.
		assertEquals("null:0", table().substring(0, 6));
		assertTrue(shown(host, "nombre"));
	}

	private void ranking(boolean finalLevel) throws Exception {
		host.launch();
		seed();
		// A tie does not beat a record: 600 goes below E's 600, and J drops out.
		save(finalLevel, 600, "Tie");
		assertEquals("A:1000 B:900 C:800 D:700 E:600 Tie:600 F:500 G:400 H:300 I:200", table());
		save(finalLevel, 2000, "Top");
		assertEquals("Top:2000 A:1000 B:900 C:800 D:700 E:600 Tie:600 F:500 G:400 H:300", table());
		// 301 beats H's 300, the lowest left, so Low takes slot 10 and H drops.
		save(finalLevel, 301, "Low");
		assertEquals("Top:2000 A:1000 B:900 C:800 D:700 E:600 Tie:600 F:500 G:400 Low:301", table());
		// Tying slot 10 is no record: only the menu is offered.
		endRound(host, finalLevel, 301);
		assertTrue(shown(host, "menu") && shown(host, "reinicia"));
		assertFalse(shown(host, "nombre"));
		assertEquals("Top:2000 A:1000 B:900 C:800 D:700 E:600 Tie:600 F:500 G:400 Low:301", table());
	}

	@Test
	public void theGameRanksAndShiftsTheRecords() throws Exception {
		ranking(false);
	}

	@Test
	public void theFinalLevelRanksAndShiftsTheRecords() throws Exception {
		ranking(true);
	}

	@Test
	public void restartOpensAFreshGameAndTheMenuShowsTheSavedRecord() throws Exception {
		save(false, 650, "Zoe");
		MainAtrapame ended = (MainAtrapame) host.current();
		host.tap("reinicia");
		MainAtrapame fresh = (MainAtrapame) host.current();
		// Restart is expected to destroy the ended game and open a new one at score 0.
		assertTrue(ended.isDestroyed());
		assertEquals(0, fresh.score);
		assertEquals("Level 1", text(host, "nivel"));
		assertTrue(shown(host, "moveUno"));
		// Back pauses the fresh game and shows the menu button, whose menu is expected to name the
		// saved owner.
		host.step("back");
		host.tap("menu");
		assertEquals("Zoe's house", text(host, "dueno"));
		host.tap("records");
		assertEquals("Zoe", text(host, "unoN"));
		assertEquals("650", text(host, "unoR"));
	}

	@Test
	public void labelsAreSpanishOnASpanishDevice() throws Exception {
		Start.language("es");
		host.launch();
		host.tap("atrapameSiPuedes");
		assertEquals("Nivel 1", text(host, "nivel"));
		host.tap("moveUno");
		assertTrue(text(host, "puntaje").startsWith("Puntaje: "));
		endRound(host, false, 650);
		assertEquals("¡Conseguiste un nuevo record!", text(host, "texto"));
		// Opened after the round so the final level's texts are checked in Spanish too; the tap
		// adds 250 to 1000.
		FinalTest.open(host, 1000, 0).progreso = 1;
		assertEquals("Nivel Final", text(host, "nivel"));
		assertEquals("Puntaje: 1000", text(host, "puntaje"));
		host.tap("atacando");
		assertEquals("Puntaje: 1250", text(host, "puntaje"));
		assertEquals("¡Conseguiste un nuevo record!\n¡Y acabaste el juego!", text(host, "texto"));
	}
}
