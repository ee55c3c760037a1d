/*
 * Runs one round of a tap-the-ghost game in which up to five ghost buttons, each with its own
 * countdown, jump to random screen spots when tapped or when their time runs out. A tap scores by
 * the time left and shortens that ghost's next countdown. Seven taps on a ghost bring in the next
 * one, and seven on the fifth end the level; level 6 adds a copy beside each ghost, level 11 a
 * second copy, and level 16 hands score and misses to the Final activity. Each expiry is a miss
 * counted in corazon, which hides life images and ends the game on the 17th, when checaPuntaje
 * ranks the score against a ten-row records table and updateScoreOk stores a new record after
 * subestimar shifts the rows. The timers, the press handlers, pause() and play() share the
 * per-ghost lengths, the saved remaining times and the flags uno to cinco, and play() relies on
 * pause() having saved those times first.
 */
package com.mellevia.atrapamesipuedes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellevia.atrapamesipuedes.db.Mydb;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.Locale;

@SuppressLint("NewApi")
public class MainAtrapame extends Activity {

	/**
	 * 0 until the first blink step of a bonus button has run, then 1; the blink thread sets it
	 * back to 0 when it ends.
	 */
	int parpadeo=0;
	/**
	 * Scratch coordinates holding the last random position, shared by every placement in the
	 * class.
	 */
	int X ,Y;
	/**
	 * Screen size in pixels from display(), used as the bounds for every random placement.
	 */
	int longitudPantallaX, longitudPantallaY;
	/**
	 * Set by checaPuntaje to the first rank the score beats (1 to 10) and read by updateScoreOk;
	 * it ends at 11 when no rank is beaten.
	 */
	int poscicionRecord;
	int level=1;
	/**
	 * Seven hits on one ghost unlock the next. corazon counts misses: 17 ends the game, a heart
	 * bonus subtracts 4 and a bomb adds 2.
	 */
	int toquesHabilitarOtroFantasma=7, corazon;
	/**
	 * Length in ms of ghost one's next countdown: each hit lowers it by level*30, pause() stores
	 * the remaining time here, and reinicioTiempoBotones puts it back to 5000.
	 */
	int tiempoBoton1=5000;
	int tiempoBoton2=5000;
	int tiempoBoton3=5000;
	int tiempoBoton4=5000;
	int tiempoBoton5=5000;
	/**
	 * pause is set true only at game over. uno to cinco are true for a ghost taken out of play at
	 * level end, so desaparece, pause and play skip its timer; they are false at start and again
	 * once the ghost is unlocked.
	 */
	boolean pause, uno, dos, tres, cuatro, cinco;
	/**
	 * score accumulates over the whole game; tiempoScore holds the remaining time from whichever
	 * timer ticked last.
	 */
	long tiempoScore, score;
	/**
	 * Each timer's last remaining time, kept for pause() and for scoring a hit on that ghost.
	 */
	long pausa1,pausa2,pausa3,pausa4,pausa5;
	/**
	 * True once that ghost's level-6 copy has been tapped away, so play() does not show it again;
	 * a hit on the ghost clears it.
	 */
	boolean dosPausa, unoPausa, tresPausa,cuatroPausa,cincoPausa;
	/**
	 * Same as above for the level-11 copies.
	 */
	boolean dosPausa2, unoPausa2, tresPausa2,cuatroPausa2,cincoPausa2;
	/**
	 * Last position of each ghost; copies are placed here when they are shown at unlock or at
	 * level start.
	 */
	int Xuno,Yuno,Xdos,Ydos,Xtres,Ytres,Xcuatro,Ycuatro,Xcinco,Ycinco;
	/**
	 * Hits on each ghost in the current level, compared with toquesHabilitarOtroFantasma and
	 * zeroed at level end.
	 */
	int toquesBoton1, toquesBoton2, toquesBoton3, toquesBoton4, toquesBoton5;
	String nombrePuntajeAlto;
	/**
	 * Each timerX method assigns a new instance here on every hit, expiry and resume, so cancel()
	 * reaches the most recent countdown.
	 */
	CountDownTimer tiempo1,tiempo2,tiempo3,tiempo4,tiempo5;
	/**
	 * level610 becomes true at level 6 and, since only checaPuntaje clears it, stays true through
	 * level 15; level1116 becomes true at 11. salirCorazonExtra keeps the bonus blink loop
	 * running.
	 */
	boolean level610=false, level1116=false,salirCorazonExtra=true;
	/**
	 * True from pause() until play(); expiries in that span neither count a miss nor re-arm.
	 */
	private boolean pausaProblema;
	/**
	 * True while the round is paused because the player left the app; onResume resumes it.
	 */
	private boolean pausaSalida;

	/**
	 * Reads the display size into the placement bounds; it must run before the first random
	 * placement, which onCreate ensures by calling it before starting any timer.
	 */
	@SuppressLint("NewApi")
	private void display() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		longitudPantallaX = size.x;
		longitudPantallaY = size.y;
	}

	/**
	 * Builds the full-screen layout, reads the screen size and starts only ghost one's countdown;
	 * the other ghosts start when unlocked.
	 */
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or the window call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main_atrapame);
		display();
		
		timerUno();
		final TextView lvl = (TextView) findViewById(R.id.nivel);
		final String lgg = Locale.getDefault().getLanguage();
		switch (lgg) {
		// default shares the "en" branch, so any language other than Spanish shows the English
		// label.
		default:
		case "en":
			lvl.setText("Level "+level);
			break;
		case "es":
			lvl.setText("Nivel "+level);
			break;
		}


	//Publisher key de AdBuddiz, nos identifica como nosotros mismos y poder tener acceso a ellos.
	AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
	// Caches ads ahead of the showAd calls made at game over and when a record is saved.
	AdBuddiz.cacheAds(this);


	}

	 /**
	  * Back never leaves the round: the pause field turns true only at game over, so before that
	  * every press goes through pause() and after it back does nothing.
	  */
	 @Override
	public void onBackPressed() {
		if (pause==false) {
		pause(null);
		}
		}

	/**
	 * Leaving the app pauses a running round, so no countdown runs out unseen, and coming back
	 * resumes it. A round already paused, or over, stays as it is.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (pause==false && pausaProblema==false && !isFinishing()) {
			pause(null);
			pausaSalida = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared first so only a pause made by onPause is undone by a resume.
		if (pausaSalida) {
			pausaSalida = false;
			play(null);
		}
	}

	/**
	 * Builds and starts ghost one's countdown with the current tiempoBoton1; called from onCreate,
	 * from each hit and expiry, from play() and at level start.
	 */
	public void timerUno() {

		// Ticks every 10 ms. Each tick stores the remaining time in pausa1, for pause() and for
		// scoring a hit on ghost one, and in tiempoScore.
		tiempo1 = new CountDownTimer(tiempoBoton1, 10) {

			public void onTick(long millisUntilFinished) {
				tiempoScore = millisUntilFinished;
				pausa1=millisUntilFinished;
			}

			// Each expiry counts as a miss. The timer re-arms itself before the miss is counted, so
			// ghost one keeps cycling every tiempoBoton1 ms until it is cancelled, and the game
			// over on the 17th miss cancels the new timer. While pausaProblema is set, an expiry
			// costs no heart and does not re-arm.
			public void onFinish() {
				if (pausaProblema==false) {
				timerUno();
				corazon++;
				corazon();
				Button B1 = (Button) findViewById(R.id.moveUno);

				// X falls in [0, screen width minus button width), e.g. 1080 wide with a 200 px
				// button gives 0 to 879; Y uses the same rule shifted down by 30 px.
				X = (int) (Math.random() * (longitudPantallaX - B1.getWidth())
						+ 0.0);
				Y = (int) (Math.random() * (longitudPantallaY - B1.getHeight())
						+ 30.0);

				Xuno = X;
				Yuno = Y;

				B1.setX(X);
				B1.setY(Y);
				
				// Copies follow ghost one to the same spot and are shown again even if they had
				// been tapped away.
				if (level610) {
					Button B12 = (Button) findViewById(R.id.moveUno2);
					B12.setVisibility(View.VISIBLE);
					B12.setX(X);
					B12.setY(Y);
				}
				if (level1116) {
					Button B13 = (Button) findViewById(R.id.moveUno3);
					B13.setVisibility(View.VISIBLE);
					B13.setX(X);
					B13.setY(Y);
				}
				}
			}
		}.start();
	}

	/**
	 * Same cycle as timerUno for ghost two: each expiry re-arms, counts a miss and moves ghost two
	 * and its copies, unless a pause is in force.
	 */
	public void timerDos() {
		tiempo2 = new CountDownTimer(tiempoBoton2, 10) {

			public void onTick(long millisUntilFinished) {
				tiempoScore = millisUntilFinished;
				pausa2=millisUntilFinished;
			}

			public void onFinish() {
				if (pausaProblema==false) {
				timerDos();
				corazon++;
				corazon();
				Button B2 = (Button) findViewById(R.id.moveDos);

				X = (int) (Math.random() * (longitudPantallaX - B2.getWidth())
						+ 0.0);
				Y = (int) (Math.random() * (longitudPantallaY - B2.getHeight())
						+ 30.0);

				Xdos = X;
				Ydos = Y;

				B2.setX(X);
				B2.setY(Y);
				if (level610) {
					Button B12 = (Button) findViewById(R.id.moveDos2);
					B12.setVisibility(View.VISIBLE);
					B12.setX(X);
					B12.setY(Y);
				}
				if (level1116) {
					Button B13 = (Button) findViewById(R.id.moveDos3);
					B13.setVisibility(View.VISIBLE);
					B13.setX(X);
					B13.setY(Y);
				}
				}
			}
		}.start();
	}

	/**
	 * Countdown cycle for ghost three, built like timerUno; each expiry re-arms, counts a miss and
	 * moves it, except while paused.
	 */
	public void timerTres() {

		tiempo3 = new CountDownTimer(tiempoBoton3, 10) {

			public void onTick(long millisUntilFinished) {
				tiempoScore = millisUntilFinished;
				pausa3=millisUntilFinished;
			}

			public void onFinish() {
				if (pausaProblema==false) {
				timerTres();
				corazon++;
				corazon();
				Button B3 = (Button) findViewById(R.id.moveTres);
				X = (int) (Math.random() * (longitudPantallaX - B3.getWidth())
						+ 0.0);
				Y = (int) (Math.random() * (longitudPantallaY - B3.getHeight())
						+ 30.0);

				Xtres = X;
				Ytres = Y;

				B3.setX(X);
				B3.setY(Y);
				if (level610) {
					Button B12 = (Button) findViewById(R.id.moveTres2);
					B12.setVisibility(View.VISIBLE);
					B12.setX(X);
					B12.setY(Y);
				}
				if (level1116) {
					Button B13 = (Button) findViewById(R.id.moveTres3);
					B13.setVisibility(View.VISIBLE);
					B13.setX(X);
					B13.setY(Y);
				}
				}
			}
		}.start();
	}

	/**
	 * Countdown cycle for ghost four, built like timerUno, with the same miss counting and
	 * re-arming.
	 */
	public void timerCuatro() {
		tiempo4 = new CountDownTimer(tiempoBoton4, 10) {

			public void onTick(long millisUntilFinished) {
				tiempoScore = millisUntilFinished;
				pausa4=millisUntilFinished;
			}

			public void onFinish() {
				if (pausaProblema==false) {
				timerCuatro();
				corazon++;
				corazon();

				Button B4 = (Button) findViewById(R.id.moveCuatro);

				X = (int) (Math.random() * (longitudPantallaX - B4.getWidth())
						+ 0.0);
				Y = (int) (Math.random() * (longitudPantallaY - B4.getHeight())
						+ 30.0);

				Xcuatro = X;
				Ycuatro = Y;

				B4.setX(X);
				B4.setY(Y);
				if (level610) {
					Button B12 = (Button) findViewById(R.id.moveCuatro2);
					B12.setVisibility(View.VISIBLE);
					B12.setX(X);
					B12.setY(Y);
				}
				if (level1116) {
					Button B13 = (Button) findViewById(R.id.moveCuatro3);
					B13.setVisibility(View.VISIBLE);
					B13.setX(X);
					B13.setY(Y);
				}
			}
		}
		}.start();
	}

	/**
	 * Countdown cycle for ghost five, built like timerUno, with the same miss counting and
	 * re-arming.
	 */
	public void timerCinco() {

		tiempo5 = new CountDownTimer(tiempoBoton5, 10) {

			public void onTick(long millisUntilFinished) {
				tiempoScore = millisUntilFinished;
				pausa5=millisUntilFinished;
			}

			public void onFinish() {
				if (pausaProblema==false) {
				timerCinco();
				corazon++;
				corazon();

				Button B5 = (Button) findViewById(R.id.moveCinco);

				X = (int) (Math.random() * (longitudPantallaX - B5.getWidth())
						+ 0.0);
				Y = (int) (Math.random() * (longitudPantallaY - B5.getHeight())
						+ 30.0);

				Xcinco = X;
				Ycinco = Y;
				B5.setX(X);
				B5.setY(Y);
				if (level610) {
					Button B12 = (Button) findViewById(R.id.moveCinco2);
					B12.setVisibility(View.VISIBLE);
					B12.setX(X);
					B12.setY(Y);
				}
				if (level1116) {
					Button B15 = (Button) findViewById(R.id.moveCinco3);
					B15.setVisibility(View.VISIBLE);
					B15.setX(X);
					B15.setY(Y);
				}
			}
		}
		}.start();
	}

	/**
	 * Maps the miss count to the eight life images, hidden in the order CL4, CM4, CL3, CM3, CL2,
	 * CM2, CL1, CM1. Miss 1 hides CL4, miss 3 CM4, and so on to miss 15 hiding CM1; the even count
	 * after each re-hides the same set. Each case hides the whole set up to its point, so after
	 * corazonExtra lowers the count, the next miss brings the screen back in line. Counts of zero
	 * or below, or above 17, match no case.
	 */
	public void corazon() {

		final Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		ImageView CL4, CL3, CL2, CL1;
		CL4 = (ImageView) findViewById(R.id.CL4);
		CL3 = (ImageView) findViewById(R.id.CL3);
		CL2 = (ImageView) findViewById(R.id.CL2);
		CL1 = (ImageView) findViewById(R.id.CL1);
		ImageView CM4, CM3, CM2, CM1;
		CM4 = (ImageView) findViewById(R.id.CM4);
		CM3 = (ImageView) findViewById(R.id.CM3);
		CM2 = (ImageView) findViewById(R.id.CM2);
		CM1 = (ImageView) findViewById(R.id.CM1);

		// odd counts vibrate and fall through to the next even case
		switch (corazon) {
		case 1:
			v.vibrate(200);
		case 2:
			CL4.setVisibility(View.INVISIBLE);
			break;
		case 3:
			v.vibrate(200);
		case 4:
			CL4.setVisibility(View.INVISIBLE);
			CM4.setVisibility(View.INVISIBLE);
			break;
		case 5:
			v.vibrate(200);
		case 6:
			CL4.setVisibility(View.INVISIBLE);
			CM4.setVisibility(View.INVISIBLE);
			CL3.setVisibility(View.INVISIBLE);
			break;
		case 7:
			v.vibrate(200);
		case 8:
			CL4.setVisibility(View.INVISIBLE);
			CM4.setVisibility(View.INVISIBLE);
			CL3.setVisibility(View.INVISIBLE);
			CM3.setVisibility(View.INVISIBLE);
			break;
		case 9:
			v.vibrate(200);
		case 10:
			CL4.setVisibility(View.INVISIBLE);
			CM4.setVisibility(View.INVISIBLE);
			CL3.setVisibility(View.INVISIBLE);
			CM3.setVisibility(View.INVISIBLE);
			CL2.setVisibility(View.INVISIBLE);
			break;
		case 11:
			v.vibrate(200);
		case 12:
			CL4.setVisibility(View.INVISIBLE);
			CM4.setVisibility(View.INVISIBLE);
			CL3.setVisibility(View.INVISIBLE);
			CM3.setVisibility(View.INVISIBLE);
			CL2.setVisibility(View.INVISIBLE);
			CM2.setVisibility(View.INVISIBLE);
			break;
		case 13:
			v.vibrate(200);
		case 14:
			CL4.setVisibility(View.INVISIBLE);
			CM4.setVisibility(View.INVISIBLE);
			CL3.setVisibility(View.INVISIBLE);
			CM3.setVisibility(View.INVISIBLE);
			CL2.setVisibility(View.INVISIBLE);
			CM2.setVisibility(View.INVISIBLE);
			CL1.setVisibility(View.INVISIBLE);
			break;
		case 15:
			v.vibrate(200);
		case 16:
			CL4.setVisibility(View.INVISIBLE);
			CM4.setVisibility(View.INVISIBLE);
			CL3.setVisibility(View.INVISIBLE);
			CM3.setVisibility(View.INVISIBLE);
			CL2.setVisibility(View.INVISIBLE);
			CM2.setVisibility(View.INVISIBLE);
			CL1.setVisibility(View.INVISIBLE);
			CM1.setVisibility(View.INVISIBLE);
			break;
		// The 17th miss vibrates longer and ends the game through checaPuntaje.
		case 17:
			v.vibrate(400);
			checaPuntaje();
			break;
		}
	}

	/**
	 * Game over: turns off the level copies, sets pause so back does nothing, and scans ranks 1 to
	 * 10 for the first stored record lower than the score. The test is strictly greater, so a tie
	 * does not take the rank.
	 */
	protected void checaPuntaje() {
		level610 = false;
		level1116 = false;
		Mydb MDB = new Mydb(getApplicationContext());
		pause = true;
		poscicionRecord = 1;
		while (poscicionRecord < 11) {
			long record = MDB.recuperarRECORD(poscicionRecord, "records")
					.getRECORD();
			// Example: stored records 500, 300, 100 and a score of 300 give no win at rank 2
			// (equal) and a win at rank 3; the loop breaks with poscicionRecord at 3 for
			// updateScoreOk.
			if (score > record) {
				// desaparece cancels the timers and shows restart, so restart and pause are hidden
				// after it, leaving only the name entry.
				desaparece();
				Button pause, rei, update;
				TextView texto;
				EditText nombre;
				pause = (Button) findViewById(R.id.pause);
				rei = (Button) findViewById(R.id.reinicia);
				update = (Button) findViewById(R.id.upadatescoreok);
				nombre = (EditText) findViewById(R.id.nombre);
				texto = (TextView) findViewById(R.id.texto);
				pause.setVisibility(View.INVISIBLE);
				rei.setVisibility(View.INVISIBLE);
				update.setVisibility(View.VISIBLE);
				nombre.setVisibility(View.VISIBLE);
				texto.setVisibility(View.VISIBLE);
				final String lgg = Locale.getDefault().getLanguage();
				switch (lgg) {
				default:
				case "en":
					texto.setText("You got a new record!");
					break;
				case "es":
					texto.setText("¡Conseguiste un nuevo record!");
					break;
				}
				Button B1 = (Button) findViewById(R.id.moveUno);
				Button B12 = (Button) findViewById(R.id.moveUno2);
				Button B13 = (Button) findViewById(R.id.moveUno3);
				B1.setVisibility(View.INVISIBLE);
				B12.setVisibility(View.INVISIBLE);
				B13.setVisibility(View.INVISIBLE);
				break;
			}
			else {
				// Reached only when no rank was beaten: shows an ad and the end screen with menu,
				// and restart stays visible from desaparece; the increment below then makes
				// poscicionRecord 11 and ends the loop.
				if (poscicionRecord == 10) {
					//AdBuddiz

					AdBuddiz.showAd(MainAtrapame.this);
					desaparece();
					TextView menu;
					menu = (TextView) findViewById(R.id.menu);
					Button pause;
					pause = (Button) findViewById(R.id.pause);
					pause.setVisibility(View.INVISIBLE);
					menu.setVisibility(View.VISIBLE);
					Button B1 = (Button) findViewById(R.id.moveUno);
					Button B12 = (Button) findViewById(R.id.moveUno2);
					Button B13 = (Button) findViewById(R.id.moveUno3);
					B1.setVisibility(View.INVISIBLE);
					B12.setVisibility(View.INVISIBLE);
					B13.setVisibility(View.INVISIBLE);
				}
				poscicionRecord++;
			}
		}
		MDB.close();
	}

	/**
	 * Makes room at rank posicion by copying each row from posicion to 9 one rank down, starting
	 * with 9 into 10 and moving up, so every row is read before it is overwritten; copying
	 * top-down would repeat one row everywhere. Row 10's old entry is dropped, and row posicion
	 * keeps its old value until the caller writes the new one. Example: posicion 3 copies 9 to 10,
	 * 8 to 9, down to 3 to 4. Rank 10, or any value outside 1 to 9, moves nothing.
	 */
	public void subestimar(int posicion) {
		Mydb MDB = new Mydb(getApplicationContext());
		switch (posicion) {
		case 1:
			MDB.modificarRECORD(10,
					MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB
							.recuperarRECORD(9, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(9,
					MDB.recuperarRECORD(8, "records").getNOMBRE(), MDB
							.recuperarRECORD(8, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(8,
					MDB.recuperarRECORD(7, "records").getNOMBRE(), MDB
							.recuperarRECORD(7, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(7,
					MDB.recuperarRECORD(6, "records").getNOMBRE(), MDB
							.recuperarRECORD(6, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(6,
					MDB.recuperarRECORD(5, "records").getNOMBRE(), MDB
							.recuperarRECORD(5, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(5,
					MDB.recuperarRECORD(4, "records").getNOMBRE(), MDB
							.recuperarRECORD(4, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(4,
					MDB.recuperarRECORD(3, "records").getNOMBRE(), MDB
							.recuperarRECORD(3, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(3,
					MDB.recuperarRECORD(2, "records").getNOMBRE(), MDB
							.recuperarRECORD(2, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(2,
					MDB.recuperarRECORD(1, "records").getNOMBRE(), MDB
							.recuperarRECORD(1, "records").getRECORD(),
					"records");
			break;
		case 2:
			MDB.modificarRECORD(10,
					MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB
							.recuperarRECORD(9, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(9,
					MDB.recuperarRECORD(8, "records").getNOMBRE(), MDB
							.recuperarRECORD(8, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(8,
					MDB.recuperarRECORD(7, "records").getNOMBRE(), MDB
							.recuperarRECORD(7, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(7,
					MDB.recuperarRECORD(6, "records").getNOMBRE(), MDB
							.recuperarRECORD(6, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(6,
					MDB.recuperarRECORD(5, "records").getNOMBRE(), MDB
							.recuperarRECORD(5, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(5,
					MDB.recuperarRECORD(4, "records").getNOMBRE(), MDB
							.recuperarRECORD(4, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(4,
					MDB.recuperarRECORD(3, "records").getNOMBRE(), MDB
							.recuperarRECORD(3, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(3,
					MDB.recuperarRECORD(2, "records").getNOMBRE(), MDB
							.recuperarRECORD(2, "records").getRECORD(),
					"records");
			break;
		case 3:
			MDB.modificarRECORD(10,
					MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB
							.recuperarRECORD(9, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(9,
					MDB.recuperarRECORD(8, "records").getNOMBRE(), MDB
							.recuperarRECORD(8, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(8,
					MDB.recuperarRECORD(7, "records").getNOMBRE(), MDB
							.recuperarRECORD(7, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(7,
					MDB.recuperarRECORD(6, "records").getNOMBRE(), MDB
							.recuperarRECORD(6, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(6,
					MDB.recuperarRECORD(5, "records").getNOMBRE(), MDB
							.recuperarRECORD(5, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(5,
					MDB.recuperarRECORD(4, "records").getNOMBRE(), MDB
							.recuperarRECORD(4, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(4,
					MDB.recuperarRECORD(3, "records").getNOMBRE(), MDB
							.recuperarRECORD(3, "records").getRECORD(),
					"records");
			break;
		case 4:
			MDB.modificarRECORD(10,
					MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB
							.recuperarRECORD(9, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(9,
					MDB.recuperarRECORD(8, "records").getNOMBRE(), MDB
							.recuperarRECORD(8, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(8,
					MDB.recuperarRECORD(7, "records").getNOMBRE(), MDB
							.recuperarRECORD(7, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(7,
					MDB.recuperarRECORD(6, "records").getNOMBRE(), MDB
							.recuperarRECORD(6, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(6,
					MDB.recuperarRECORD(5, "records").getNOMBRE(), MDB
							.recuperarRECORD(5, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(5,
					MDB.recuperarRECORD(4, "records").getNOMBRE(), MDB
							.recuperarRECORD(4, "records").getRECORD(),
					"records");
			break;
		case 5:
			MDB.modificarRECORD(10,
					MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB
							.recuperarRECORD(9, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(9,
					MDB.recuperarRECORD(8, "records").getNOMBRE(), MDB
							.recuperarRECORD(8, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(8,
					MDB.recuperarRECORD(7, "records").getNOMBRE(), MDB
							.recuperarRECORD(7, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(7,
					MDB.recuperarRECORD(6, "records").getNOMBRE(), MDB
							.recuperarRECORD(6, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(6,
					MDB.recuperarRECORD(5, "records").getNOMBRE(), MDB
							.recuperarRECORD(5, "records").getRECORD(),
					"records");
			break;
		case 6:
			MDB.modificarRECORD(10,
					MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB
							.recuperarRECORD(9, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(9,
					MDB.recuperarRECORD(8, "records").getNOMBRE(), MDB
							.recuperarRECORD(8, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(8,
					MDB.recuperarRECORD(7, "records").getNOMBRE(), MDB
							.recuperarRECORD(7, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(7,
					MDB.recuperarRECORD(6, "records").getNOMBRE(), MDB
							.recuperarRECORD(6, "records").getRECORD(),
					"records");
			break;
		case 7:
			MDB.modificarRECORD(10,
					MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB
							.recuperarRECORD(9, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(9,
					MDB.recuperarRECORD(8, "records").getNOMBRE(), MDB
							.recuperarRECORD(8, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(8,
					MDB.recuperarRECORD(7, "records").getNOMBRE(), MDB
							.recuperarRECORD(7, "records").getRECORD(),
					"records");
			break;
		case 8:
			MDB.modificarRECORD(10,
					MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB
							.recuperarRECORD(9, "records").getRECORD(),
					"records");
			MDB.modificarRECORD(9,
					MDB.recuperarRECORD(8, "records").getNOMBRE(), MDB
							.recuperarRECORD(8, "records").getRECORD(),
					"records");
			break;
		case 9:
			MDB.modificarRECORD(10,
					MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB
							.recuperarRECORD(9, "records").getRECORD(),
					"records");
			break;
		}
		MDB.close();
	}

	/**
	 * OK handler of the record screen; relies on checaPuntaje having set poscicionRecord. An empty
	 * name shows an "ERROR" toast and leaves the entry open. Otherwise the rows are shifted before
	 * the new row is written at that rank, so the new entry is not pushed down, and the screen
	 * switches to the menu.
	 */
	public void updateScoreOk(View v) {
		AdBuddiz.showAd(MainAtrapame.this);
		EditText nombre = (EditText) findViewById(R.id.nombre);
		// Only the empty string is refused; a name made of spaces is accepted.
		if (!"".equals(nombre.getText().toString())) {
			subestimar(poscicionRecord);

			nombrePuntajeAlto = nombre.getText().toString();
			Mydb MDB = new Mydb(getApplicationContext());
			MDB.modificarRECORD(poscicionRecord, nombrePuntajeAlto, score,
					"records");
			// Called again here, so restart becomes visible next to the menu.
			desaparece();

			Button update;
			TextView texto;
			TextView menu;

			update = (Button) findViewById(R.id.upadatescoreok);

			texto = (TextView) findViewById(R.id.texto);
			menu = (TextView) findViewById(R.id.menu);
			update.setVisibility(View.INVISIBLE);
			menu.setVisibility(View.VISIBLE);
			nombre.setVisibility(View.INVISIBLE);
			texto.setVisibility(View.INVISIBLE);
			MDB.close();
		} else {
			Context context = getApplicationContext();
			CharSequence text = "ERROR";
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		}
	}

	/**
	 * Hides all fifteen ghost buttons, shows restart and cancels the timers of ghosts still in
	 * play; ghosts marked out of play were already cancelled at level end.
	 */
	public void desaparece() {
		Button B1 = (Button) findViewById(R.id.moveUno);
		B1.setVisibility(View.INVISIBLE);
		Button B2 = (Button) findViewById(R.id.moveDos);
		B2.setVisibility(View.INVISIBLE);
		Button B3 = (Button) findViewById(R.id.moveTres);
		B3.setVisibility(View.INVISIBLE);
		Button B4 = (Button) findViewById(R.id.moveCuatro);
		B4.setVisibility(View.INVISIBLE);
		Button B5 = (Button) findViewById(R.id.moveCinco);
		B5.setVisibility(View.INVISIBLE);
		Button B12 = (Button) findViewById(R.id.moveUno2);
		B12.setVisibility(View.INVISIBLE);
		Button B22 = (Button) findViewById(R.id.moveDos2);
		B22.setVisibility(View.INVISIBLE);
		Button B32 = (Button) findViewById(R.id.moveTres2);
		B32.setVisibility(View.INVISIBLE);
		Button B42 = (Button) findViewById(R.id.moveCuatro2);
		B42.setVisibility(View.INVISIBLE);
		Button B52 = (Button) findViewById(R.id.moveCinco2);
		B52.setVisibility(View.INVISIBLE);
		Button B13 = (Button) findViewById(R.id.moveUno3);
		B13.setVisibility(View.INVISIBLE);
		Button B23 = (Button) findViewById(R.id.moveDos3);
		B23.setVisibility(View.INVISIBLE);
		Button B33 = (Button) findViewById(R.id.moveTres3);
		B33.setVisibility(View.INVISIBLE);
		Button B43 = (Button) findViewById(R.id.moveCuatro3);
		B43.setVisibility(View.INVISIBLE);
		Button B53 = (Button) findViewById(R.id.moveCinco3);
		B53.setVisibility(View.INVISIBLE);
		Button rei;
		rei = (Button) findViewById(R.id.reinicia);
		rei.setVisibility(View.VISIBLE);

		// tiempo2 to tiempo5 stay null until their ghost is first unlocked, hence the null checks.
		if (tiempo1 != null && uno == false) {
			tiempo1.cancel();
		}
		if (tiempo2 != null && dos == false) {
			tiempo2.cancel();
		}
		if (tiempo3 != null && tres == false) {
			tiempo3.cancel();
		}
		if (tiempo4 != null && cuatro == false) {
			tiempo4.cancel();
		}
		if (tiempo5 != null && cinco == false) {
			tiempo5.cancel();
		}

	}

	/**
	 * Restarts the game by replacing this activity with a new instance, so every field starts
	 * again from its initializer.
	 */
	public void reinicio(View v) {
		Intent i = new Intent(this, MainAtrapame.class);
		finish();
		startActivity(i);
	}

	/**
	 * Leaves the round for the Menu activity, finishing this one.
	 */
	public void menu(View v) {
		Intent i = new Intent(this, Menu.class);
		finish();
		startActivity(i);
	}

	/**
	 * Called at each unlock, at level end and at the end of play(); it discards the per-hit
	 * speed-up and any saved remaining times. Only timers created after the call use the 5000 ms.
	 */
	public void reinicioTiempoBotones() {
		tiempoBoton1 = 5000;
		tiempoBoton2 = 5000;
		tiempoBoton3 = 5000;
		tiempoBoton4 = 5000;
		tiempoBoton5 = 5000;
	}

	/**
	 * Zeroes the hit counts at level end so the unlock test can match again in the next level.
	 */
	public void reinicioToqueBotones() {
		toquesBoton1 = 0;
		toquesBoton2 = 0;
		toquesBoton3 = 0;
		toquesBoton4 = 0;
		toquesBoton5 = 0;
	}

	/**
	 * Tap on ghost one: moves it and its copies to a new random spot, cancels the running
	 * countdown, counts the hit, shortens the next countdown, adds to the score and restarts the
	 * timer.
	 */
	public void pressUno(View view) {

		Button B1 = (Button) findViewById(R.id.moveUno);
		TextView pt = (TextView) findViewById(R.id.puntaje);

		X = (int) (Math.random() * (longitudPantallaX - B1.getWidth()) + 0.0);
		Y = (int) (Math.random() * (longitudPantallaY - B1.getHeight()) + 30.0);

		Xuno = X;
		Yuno = Y;
		// Copies come back with the ghost; clearing unoPausa lets play() show the copy again.
		if (level610) {
			Button B12 = (Button) findViewById(R.id.moveUno2);
			B12.setX(X);
			B12.setY(Y);
			B12.setVisibility(View.VISIBLE);
			unoPausa  = false;
		}
		if (level1116) {
			Button B13 = (Button) findViewById(R.id.moveUno3);
			B13.setX(X);
			B13.setY(Y);
			B13.setVisibility(View.VISIBLE);
			unoPausa2  = false;
		}
		


		B1.setX(X);
		B1.setY(Y);
		// Without this cancel the old countdown would still expire and count a miss for a ghost
		// that was hit.
		tiempo1.cancel();
		toquesBoton1 = toquesBoton1 + 1;
		// At level 1 each hit takes 30 ms off, e.g. 5000 to 4970 after the first; at level 4 it
		// takes 120 ms per hit.
		tiempoBoton1 = tiempoBoton1 - (level * 30);
		// pausa1 is the remaining time at the last tick; integer division drops the last two
		// digits before the level multiplies, e.g. 3456 ms left at level 2 gives 34 × 2 = 68
		// points.
		score = score + ((pausa1 / 100) * level);
		final String lgg = Locale.getDefault().getLanguage();
		switch (lgg) {
		default:
		case "en":
			pt.setText("Score: "+score);
			break;
		case "es":
			pt.setText("Puntaje: "+score);
			break;
		}

		// Matches only on the exact 7th hit; the count keeps rising until level end, so ghost two
		// is unlocked once per level. Ghost two shows where it last was, and its copies are placed
		// at Xdos, Ydos.
		if (toquesBoton1 == toquesHabilitarOtroFantasma) {

			Button B2 = (Button) findViewById(R.id.moveDos);
			B2.setVisibility(View.VISIBLE);
			if (level610) {
				Button B22 = (Button) findViewById(R.id.moveDos2);
				B22.setX(Xdos);
				B22.setY(Ydos);
				B22.setVisibility(View.VISIBLE);	
				}
			if (level1116) {
				Button B23 = (Button) findViewById(R.id.moveDos3);
				B23.setX(Xdos);
				B23.setY(Ydos);
				B23.setVisibility(View.VISIBLE);
			}
			
			// Ghost two starts with its current length, then all lengths go back to 5000 and
			// extra() spawns a bonus; dos=false puts ghost two back under desaparece, pause and
			// play.
			timerDos();
			reinicioTiempoBotones();
			extra();
			dos = false;
		}

		// Restarted last so it reads tiempoBoton1 after any reset above.
		timerUno();
	}
	/**
	 * Tapping ghost one's level-6 copy only hides it, with no score and no timer change; unoPausa
	 * keeps play() from showing it, and it returns at the next hit or expiry of ghost one.
	 */
	public void levelSeisUno(View v) {
		Button B12 = (Button) findViewById(R.id.moveUno2);
		B12.setVisibility(View.INVISIBLE);
		unoPausa=true;
	}
	/**
	 * Same as levelSeisUno for ghost one's level-11 copy.
	 */
	public void levelOnceUno(View v) {
		Button B13 = (Button) findViewById(R.id.moveUno3);
		B13.setVisibility(View.INVISIBLE);
		unoPausa2 = true;
		
	}

	/**
	 * Tap on ghost two, handled like pressUno; its 7th hit unlocks ghost three.
	 */
	public void pressDos(View view) {

		Button B2 = (Button) findViewById(R.id.moveDos);
		TextView pt = (TextView) findViewById(R.id.puntaje);

		X = (int) (Math.random() * (longitudPantallaX - B2.getWidth()) + 0.0);
		Y = (int) (Math.random() * (longitudPantallaY - B2.getHeight()) + 30.0);

		Xdos = X;
		Ydos = Y;
		if (level610) {
			Button B12 = (Button) findViewById(R.id.moveDos2);
			B12.setX(X);
			B12.setY(Y);
			B12.setVisibility(View.VISIBLE);
			dosPausa  = false;
		}
		if (level1116) {
			Button B13 = (Button) findViewById(R.id.moveDos3);
			B13.setX(X);
			B13.setY(Y);
			B13.setVisibility(View.VISIBLE);
			dosPausa2  = false;
		}
		B2.setX(X);
		B2.setY(Y);
		tiempo2.cancel();
		toquesBoton2 = toquesBoton2 + 1;
		tiempoBoton2 = tiempoBoton2 - (level * 30);
		score = score + ((pausa2 / 100) * level);
		final String lgg = Locale.getDefault().getLanguage();
		switch (lgg) {
		default:
		case "en":
			pt.setText("Score: "+score);
			break;
		case "es":
			pt.setText("Puntaje: "+score);
			break;
		}

		if (toquesBoton2 == toquesHabilitarOtroFantasma) {
			Button B3 = (Button) findViewById(R.id.moveTres);
			B3.setVisibility(View.VISIBLE);
			if (level610) {
				Button B32 = (Button) findViewById(R.id.moveTres2);
				B32.setX(Xtres);
				B32.setY(Ytres);
				B32.setVisibility(View.VISIBLE);
			}
			if (level1116) {
				Button B33 = (Button) findViewById(R.id.moveTres3);
				B33.setX(Xtres);
				B33.setY(Ytres);
				B33.setVisibility(View.VISIBLE);
			}
			
			timerTres();
			reinicioTiempoBotones();
			extra();
			tres = false;
		}

		timerDos();

	}
	/**
	 * Hides ghost two's level-6 copy and flags it so play() leaves it hidden.
	 */
	public void levelSeisDos(View v) {
		Button B12 = (Button) findViewById(R.id.moveDos2);
		B12.setVisibility(View.INVISIBLE);
		dosPausa = true;
	}
	/**
	 * Hides ghost two's level-11 copy and flags it so play() leaves it hidden.
	 */
	public void levelOnceDos(View v) {
		Button B13 = (Button) findViewById(R.id.moveDos3);
		B13.setVisibility(View.INVISIBLE);
		dosPausa2 = true;
		
	}

	/**
	 * Tap on ghost three, handled like pressUno; its 7th hit unlocks ghost four.
	 */
	public void pressTres(View view) {

		Button B3 = (Button) findViewById(R.id.moveTres);
		TextView pt = (TextView) findViewById(R.id.puntaje);

		X = (int) (Math.random() * (longitudPantallaX - B3.getWidth()) + 0.0);
		Y = (int) (Math.random() * (longitudPantallaY - B3.getHeight()) + 30.0);

		Xtres = X;
		Ytres = Y;
		if (level610) {
			Button B12 = (Button) findViewById(R.id.moveTres2);
			B12.setX(X);
			B12.setY(Y);
			tresPausa = false;
			B12.setVisibility(View.VISIBLE);
			
		}
		if (level1116) {
			Button B13 = (Button) findViewById(R.id.moveTres3);
			B13.setX(X);
			B13.setY(Y);
			tresPausa2 = false;
			B13.setVisibility(View.VISIBLE);
		}
		
		B3.setX(X);
		B3.setY(Y);
		tiempo3.cancel();
		toquesBoton3 = toquesBoton3 + 1;
		tiempoBoton3 = tiempoBoton3 - (level * 30);
		score = score + ((pausa3 / 100) * level);
		final String lgg = Locale.getDefault().getLanguage();
		switch (lgg) {
		default:
		case "en":
			pt.setText("Score: "+score);
			break;
		case "es":
			pt.setText("Puntaje: "+score);
			break;
		}

		if (toquesBoton3 == toquesHabilitarOtroFantasma) {
			Button B4 = (Button) findViewById(R.id.moveCuatro);
			B4.setVisibility(View.VISIBLE);
			if (level610) {
				Button B42 = (Button) findViewById(R.id.moveCuatro2);
				B42.setX(Xcuatro);
				B42.setY(Ycuatro);
				B42.setVisibility(View.VISIBLE);
			}
			if (level1116) {
				Button B43 = (Button) findViewById(R.id.moveCuatro3);
				B43.setX(Xcuatro);
				B43.setY(Ycuatro);
				B43.setVisibility(View.VISIBLE);
			}

			timerCuatro();
			reinicioTiempoBotones();
			extra();
			cuatro = false;
		}
		timerTres();
	}
	public void levelSeisTres(View v) {
		Button B12 = (Button) findViewById(R.id.moveTres2);
		B12.setVisibility(View.INVISIBLE);
		tresPausa = true;
	}
	public void levelOnceTres(View v) {
		Button B13 = (Button) findViewById(R.id.moveTres3);
		B13.setVisibility(View.INVISIBLE);
		tresPausa2 = true;
	}
	/**
	 * Tap on ghost four, handled like pressUno; its 7th hit unlocks ghost five.
	 */
	public void pressCuatro(View view) {

		Button B4 = (Button) findViewById(R.id.moveCuatro);
		TextView pt = (TextView) findViewById(R.id.puntaje);

		X = (int) (Math.random() * (longitudPantallaX - B4.getWidth()) + 0.0);
		Y = (int) (Math.random() * (longitudPantallaY - B4.getHeight()) + 30.0);

		Xcuatro = X;
		Ycuatro = Y;
		if (level610) {
			Button B12 = (Button) findViewById(R.id.moveCuatro2);
			B12.setX(X);
			B12.setY(Y);
			B12.setVisibility(View.VISIBLE);
			cuatroPausa = false;
		}
		if (level1116) {
			Button B13 = (Button) findViewById(R.id.moveCuatro3);
			B13.setX(X);
			B13.setY(Y);
			B13.setVisibility(View.VISIBLE);
			cuatroPausa2 = false;
		}
		
		B4.setX(X);
		B4.setY(Y);
		tiempo4.cancel();
		toquesBoton4 = toquesBoton4 + 1;
		tiempoBoton4 = tiempoBoton4 - (level * 30);
		score = score + ((pausa4 / 100) * level);
		final String lgg = Locale.getDefault().getLanguage();
		switch (lgg) {
		default:
		case "en":
			pt.setText("Score: "+score);
			break;
		case "es":
			pt.setText("Puntaje: "+score);
			break;
		}

		if (toquesBoton4 == toquesHabilitarOtroFantasma) {
			Button B5 = (Button) findViewById(R.id.moveCinco);
			B5.setVisibility(View.VISIBLE);
			if (level610) {
				Button B52 = (Button) findViewById(R.id.moveCinco2);
				B52.setX(Xcinco);
				B52.setY(Ycinco);
				B52.setVisibility(View.VISIBLE);
			}
			if (level1116) {
				Button B53 = (Button) findViewById(R.id.moveCinco3);
				B53.setX(Xcinco);
				B53.setY(Ycinco);
				B53.setVisibility(View.VISIBLE);
			}

			timerCinco();
			reinicioTiempoBotones();
			extra();
			cinco = false;
		}
		timerCuatro();
	}
	public void levelSeisCuatro(View v) {
		Button B12 = (Button) findViewById(R.id.moveCuatro2);
		B12.setVisibility(View.INVISIBLE);
		cuatroPausa = true;
	}
	public void levelOnceCuatro(View v) {
		Button B13 = (Button) findViewById(R.id.moveCuatro3);
		B13.setVisibility(View.INVISIBLE);
		cuatroPausa2 = true;
	}

	/**
	 * Tap on ghost five, handled like pressUno, except that its 7th hit ends the level instead of
	 * unlocking a ghost.
	 */
	public void pressCinco(View view) {

		Button B5 = (Button) findViewById(R.id.moveCinco);
		TextView pt = (TextView) findViewById(R.id.puntaje);

		X = (int) (Math.random() * (longitudPantallaX - B5.getWidth()) + 0.0);
		Y = (int) (Math.random() * (longitudPantallaY - B5.getHeight()) + 30.0);

		Xcinco = X;
		Ycinco = Y;
		if (level610) {
			Button B12 = (Button) findViewById(R.id.moveCinco2);
			B12.setX(X);
			B12.setY(Y);
			B12.setVisibility(View.VISIBLE);
			cincoPausa=false;
		}
		if (level1116) {
			Button B13 = (Button) findViewById(R.id.moveCinco3);
			B13.setX(X);
			B13.setY(Y);
			B13.setVisibility(View.VISIBLE);
			cincoPausa2=false;
		}
		
		B5.setX(X);
		B5.setY(Y);
		tiempo5.cancel();
		toquesBoton5 = toquesBoton5 + 1;
		tiempoBoton5 = tiempoBoton5 - (level * 30);
		score = score + ((pausa5 / 100) * level);
		final String lgg = Locale.getDefault().getLanguage();
		switch (lgg) {
		default:
		case "en":
			pt.setText("Score: "+score);
			break;
		case "es":
			pt.setText("Puntaje: "+score);
			break;
		}

		// Level end: hit counts and lengths are reset, ghosts two to five and their copies are
		// hidden (ghost one stays), and all five timers are cancelled and marked out of play, so
		// pause, play and desaparece skip them until each is unlocked again.
		if (toquesBoton5 == toquesHabilitarOtroFantasma) {
			final TextView lvl = (TextView) findViewById(R.id.nivel);

			reinicioToqueBotones();
			reinicioTiempoBotones();
			ocultarFantasmas();

			tiempo1.cancel();
			uno = true;
			tiempo2.cancel();
			dos = true;
			tiempo3.cancel();
			tres = true;
			tiempo4.cancel();
			cuatro = true;
			tiempo5.cancel();
			cinco = true;

			level++;
			switch (lgg) {
			default:
			case "en":
				lvl.setText("Level "+level);
				break;
			case "es":
				lvl.setText("Nivel "+level);
				break;
			}
			
			
			// Example: reaching level 6 turns on the first copy beside ghost one. level610 stays
			// on at 11 to 15, so those levels show both copies.
			if (level>=6&&level <= 10) {
				level610 = true;
				Button B12 = (Button) findViewById(R.id.moveUno2);
				B12.setVisibility(View.VISIBLE);
				B12.setX(Xuno);
				B12.setY(Yuno);
			}
			if (level>=11&&level <= 15) {
				level1116 = true;
				Button B13 = (Button) findViewById(R.id.moveUno3);
				B13.setVisibility(View.VISIBLE);
				B13.setX(Xuno);
				B13.setY(Yuno);
			}
			// Only ghost one runs at the start of a level; uno goes back to false so it is handled
			// as in play.
			timerUno();
			uno = false;

			// Reaching level 16 ends the game: the Final activity receives the score as a long
			// under "SCORE" and the miss count as an int under "CORAZON".
			if (level >= 16) {
				pausaProblema = false;
				tiempo1.cancel();
				Intent intent = new Intent(this.getApplicationContext(),
						Final.class);
				intent.putExtra("SCORE", score);
				intent.putExtra("CORAZON", corazon);
				finish();
				startActivity(intent);
			}
			extra();
		} else {
			// Not the 7th hit, so ghost five simply starts its next countdown.
			timerCinco();
		}
	}

	/**
	 * Picks z uniformly from 1 to 10: 1, 3 or 8 (30%) blinks the heart bonus, 2, 4, 9 or 10 (40%)
	 * the points bonus, and 5, 6 or 7 (30%) the bomb, so each call starts one blink thread. The
	 * thread posts one step to the UI thread every 1000 ms while salirCorazonExtra holds. A step
	 * with parpadeo 0 first shows the button; a step that finds it visible hides it at a new
	 * random spot and sets parpadeo; a step that finds it hidden shows it and clears the flag,
	 * ending the loop at its next check.
	 */
	public void extra() {
		int z = (int) (Math.random() * 10 + 1.0);
		if (z == 1 || z == 3 || z == 8) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (salirCorazonExtra) {
						int timeToBlink = 1000; // in milissegunds
						try {
							Thread.sleep(timeToBlink);
						} catch (Exception e) {

						}
						// Views may only be changed on the main thread, so each step is posted
						// with runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Button extra = (Button) findViewById(R.id.extra);
								if (parpadeo == 0) {
									extra.setVisibility(View.VISIBLE);
								}
								if (extra.getVisibility() == View.INVISIBLE) {
									extra.setVisibility(View.VISIBLE);
									salirCorazonExtra = false;
								} else {
									parpadeo = 1;
									extra.setVisibility(View.INVISIBLE);
									X = (int) (Math.random() * (longitudPantallaX - extra
											.getWidth()) + 0.0);
									Y = (int) (Math.random() * (longitudPantallaY - extra
											.getHeight()) + 30.0);
									extra.setX(X);
									extra.setY(Y);
								}
							}
						});

					}
					// Restores both shared flags so the next call to extra() starts its blink from
					// the beginning.
					parpadeo = 0;
					salirCorazonExtra = true;
				}
			}).start();

		}
		// Same blink loop as above for the points bonus button.
		if (z == 2 || z == 4 || z == 9 || z == 10) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (salirCorazonExtra) {

						int timeToBlink = 1000; // in milissegunds
						try {
							Thread.sleep(timeToBlink);
						} catch (Exception e) {

						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Button extra = (Button) findViewById(R.id.extraPuntos);
								if (parpadeo == 0) {
									extra.setVisibility(View.VISIBLE);
								}
								if (extra.getVisibility() == View.INVISIBLE) {
									extra.setVisibility(View.VISIBLE);
									salirCorazonExtra = false;
								} else {
									parpadeo = 1;
									extra.setVisibility(View.INVISIBLE);
									X = (int) (Math.random() * (longitudPantallaX - extra
											.getWidth()) + 0.0);
									Y = (int) (Math.random() * (longitudPantallaY - extra
											.getHeight()) + 30.0);
									extra.setX(X);
									extra.setY(Y);
								}
							}
						});
					}
					parpadeo = 0;
					salirCorazonExtra = true;
				}
			}).start();
		}
		// Same blink loop as above for the bomb button.
		if (z == 5 || z == 6 || z == 7) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (salirCorazonExtra) {

						int timeToBlink = 1000; // in milissegunds
						try {
							Thread.sleep(timeToBlink);
						} catch (Exception e) {

						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Button extra = (Button) findViewById(R.id.bomba);
								if (parpadeo == 0) {
									extra.setVisibility(View.VISIBLE);
								}
								if (extra.getVisibility() == View.INVISIBLE) {
									extra.setVisibility(View.VISIBLE);
									salirCorazonExtra = false;
								} else {
									parpadeo = 1;
									extra.setVisibility(View.INVISIBLE);
									X = (int) (Math.random() * (longitudPantallaX - extra
											.getWidth()) + 0.0);
									Y = (int) (Math.random() * (longitudPantallaY - extra
											.getHeight()) + 30.0);
									extra.setX(X);
									extra.setY(Y);
								}
							}
						});
					}
					parpadeo = 0;
					salirCorazonExtra = true;
				}
			}).start();
		}
	}
	/**
	 * Hides ghost five's level-6 copy and flags it so play() leaves it hidden.
	 */
	public void levelSeisCinco(View v) {
		Button B12 = (Button) findViewById(R.id.moveCinco2);
		B12.setVisibility(View.INVISIBLE);
		cincoPausa = true;
	}
	/**
	 * Hides ghost five's level-11 copy and flags it so play() leaves it hidden.
	 */
	public void levelOnceCinco(View v) {
		Button B13 = (Button) findViewById(R.id.moveCinco3);
		B13.setVisibility(View.INVISIBLE);
		cincoPausa2 = true;
	}

	/**
	 * Hides ghosts two to five and their copies; ghost one and its copies are left to the caller,
	 * as pause() shows.
	 */
	public void ocultarFantasmas() {
		Button B2 = (Button) findViewById(R.id.moveDos);
		Button B3 = (Button) findViewById(R.id.moveTres);
		Button B4 = (Button) findViewById(R.id.moveCuatro);
		Button B5 = (Button) findViewById(R.id.moveCinco);
		Button B22 = (Button) findViewById(R.id.moveDos2);
		Button B32 = (Button) findViewById(R.id.moveTres2);
		Button B42 = (Button) findViewById(R.id.moveCuatro2);
		Button B52 = (Button) findViewById(R.id.moveCinco2);
		Button B23 = (Button) findViewById(R.id.moveDos3);
		Button B33 = (Button) findViewById(R.id.moveTres3);
		Button B43 = (Button) findViewById(R.id.moveCuatro3);
		Button B53 = (Button) findViewById(R.id.moveCinco3);
		B2.setVisibility(View.INVISIBLE);
		B3.setVisibility(View.INVISIBLE);
		B4.setVisibility(View.INVISIBLE);
		B5.setVisibility(View.INVISIBLE);
		B22.setVisibility(View.INVISIBLE);
		B32.setVisibility(View.INVISIBLE);
		B42.setVisibility(View.INVISIBLE);
		B52.setVisibility(View.INVISIBLE);
		B23.setVisibility(View.INVISIBLE);
		B33.setVisibility(View.INVISIBLE);
		B43.setVisibility(View.INVISIBLE);
		B53.setVisibility(View.INVISIBLE);
	}

	/**
	 * Heart bonus: with at least 2 misses it shows again the two images hidden most recently and
	 * takes 4 off the count, then the button is used up either way.
	 */
	public void corazonExtra(View v) {
		if (corazon >= 2) {

			ImageView CL4, CL3, CL2, CL1;
			CL4 = (ImageView) findViewById(R.id.CL4);
			CL3 = (ImageView) findViewById(R.id.CL3);
			CL2 = (ImageView) findViewById(R.id.CL2);
			CL1 = (ImageView) findViewById(R.id.CL1);
			ImageView CM4, CM3, CM2, CM1;
			CM4 = (ImageView) findViewById(R.id.CM4);
			CM3 = (ImageView) findViewById(R.id.CM3);
			CM2 = (ImageView) findViewById(R.id.CM2);
			CM1 = (ImageView) findViewById(R.id.CM1);
			Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

			// Example: at 7 misses CL4 to CM3 are hidden; CL3 and CM3 come back and the count
			// drops to 3, which matches the CL4 and CM4 still hidden. From 2 to 4 the count drops
			// to between −2 and 0, where corazon() has no case, so nothing changes on screen until
			// the count climbs back to 1.
			switch (corazon) {
			case 2:
				CL4.setVisibility(View.VISIBLE);
				v2.vibrate(200);
				break;
			case 3:
			case 4:
				CL4.setVisibility(View.VISIBLE);
				CM4.setVisibility(View.VISIBLE);
				v2.vibrate(200);
				break;
			case 5:
			case 6:
				CM4.setVisibility(View.VISIBLE);
				CL3.setVisibility(View.VISIBLE);
				v2.vibrate(200);
				break;
			case 7:
			case 8:
				CL3.setVisibility(View.VISIBLE);
				CM3.setVisibility(View.VISIBLE);
				v2.vibrate(200);
				break;
			case 9:
			case 10:
				CM3.setVisibility(View.VISIBLE);
				CL2.setVisibility(View.VISIBLE);
				v2.vibrate(200);
				break;
			case 11:
			case 12:
				CL2.setVisibility(View.VISIBLE);
				CM2.setVisibility(View.VISIBLE);
				v2.vibrate(200);
				break;
			case 13:
			case 14:
				CM2.setVisibility(View.VISIBLE);
				CL1.setVisibility(View.VISIBLE);
				v2.vibrate(200);
				break;
			case 15:
			case 16:
				CL1.setVisibility(View.VISIBLE);
				CM1.setVisibility(View.VISIBLE);
				v2.vibrate(200);
				break;
			}

			corazon--;
			corazon--;
			corazon--;
			corazon--;
		}
		v.setVisibility(View.INVISIBLE);
	}

	/**
	 * Points bonus: adds level × 100, e.g. 300 at level 3. The score label is not updated here and
	 * shows the new total at the next ghost hit.
	 */
	@SuppressLint("NewApi")
	public void puntosExtra(View v) {
		final Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		v2.vibrate(200);
		score = score + (level * 100);
		v.setVisibility(View.INVISIBLE);
	}

	/**
	 * A bomb counts as two misses, each through corazon(), so a bomb on 16 misses still reaches
	 * the game over on 17. Like the bonuses, it is taken once.
	 */
	public void bomba(View v) {
		corazon++;
		corazon();
		corazon++;
		corazon();
		v.setVisibility(View.INVISIBLE);
	}

	/**
	 * Freezes the round: saves each running ghost's remaining time as its next length and cancels
	 * it, e.g. 2340 ms left on ghost two becomes tiempoBoton2 = 2340 for play(). It also stops the
	 * bonus blink loop and hides any bonus or bomb button, then swaps the ghosts for play, restart
	 * and menu.
	 */
	public void pause(View view){
		pausaProblema=true;
		salirCorazonExtra=false;
		Button play, pause, B1, B12, B13, rei, menu,unoE,dosE,tresE;
		play = (Button) findViewById(R.id.play);
		pause = (Button) findViewById(R.id.pause);
		B1 = (Button) findViewById(R.id.moveUno);
		B12 = (Button) findViewById(R.id.moveUno2);
		B13 = (Button) findViewById(R.id.moveUno3);
		rei = (Button) findViewById(R.id.reinicia);
		menu = (Button) findViewById(R.id.menu);
		unoE = (Button) findViewById(R.id.extra);
		dosE = (Button) findViewById(R.id.extraPuntos);
		tresE= (Button) findViewById(R.id.bomba);
		unoE.setVisibility(View.INVISIBLE);
		dosE.setVisibility(View.INVISIBLE);
		tresE.setVisibility(View.INVISIBLE);
		
		
		// Ghost one has no uno check because its timer exists from onCreate on.
		if (tiempo1 != null) {
			tiempoBoton1=(int) pausa1;
			tiempo1.cancel();
		}
		if (tiempo2 != null && dos == false) {
			tiempoBoton2=(int) pausa2;
			tiempo2.cancel();
		}
		if (tiempo3 != null && tres == false) {
			tiempoBoton3=(int) pausa3;
			tiempo3.cancel();
		}
		if (tiempo4 != null && cuatro == false) {
			tiempoBoton4=(int) pausa4;
			tiempo4.cancel();
		}
		if (tiempo5 != null && cinco == false) {
			tiempoBoton5=(int) pausa5;
			tiempo5.cancel();
		}
		// Ghost one and its copies are hidden here because ocultarFantasmas leaves them alone.
		B1.setVisibility(View.INVISIBLE);
		B12.setVisibility(View.INVISIBLE);
		B13.setVisibility(View.INVISIBLE);
		ocultarFantasmas();
		play.setVisibility(View.VISIBLE);
		rei.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);
		pause.setVisibility(View.INVISIBLE);
		
		
	}
	/**
	 * Resumes a paused round: restarts each ghost in play from the time saved by pause() and shows
	 * it and its copies, unless a copy was tapped away.
	 */
	public void play(View v){
		pausaProblema=false;
		salirCorazonExtra=true;
		Button play, pause, B1, B2, B3, B4, B5, B12, B22, B32, B42, B52,B13, B23, B33, B43, B53, rei, menu;
		play = (Button) findViewById(R.id.play);
		pause = (Button) findViewById(R.id.pause);
		B1 = (Button) findViewById(R.id.moveUno);
		B2 = (Button) findViewById(R.id.moveDos);
		B3 = (Button) findViewById(R.id.moveTres);
		B4 = (Button) findViewById(R.id.moveCuatro);
		B5 = (Button) findViewById(R.id.moveCinco);
		B12 = (Button) findViewById(R.id.moveUno2);
		B22 = (Button) findViewById(R.id.moveDos2);
		B32 = (Button) findViewById(R.id.moveTres2);
		B42 = (Button) findViewById(R.id.moveCuatro2);
		B52 = (Button) findViewById(R.id.moveCinco2);
		B13 = (Button) findViewById(R.id.moveUno3);
		B23 = (Button) findViewById(R.id.moveDos3);
		B33 = (Button) findViewById(R.id.moveTres3);
		B43 = (Button) findViewById(R.id.moveCuatro3);
		B53 = (Button) findViewById(R.id.moveCinco3);
		rei = (Button) findViewById(R.id.reinicia);
		menu = (Button) findViewById(R.id.menu);
		
		// As in pause(), ghost one is resumed whenever its timer exists.
		if (tiempo1 != null ) {
			timerUno();
			B1.setVisibility(View.VISIBLE);
			if (level610&&unoPausa==false) {
				B12.setVisibility(View.VISIBLE);
				}
			if (level1116&&unoPausa2==false) {
				B13.setVisibility(View.VISIBLE);
				}
		}
		if (tiempo2 != null && dos == false) {
			timerDos();
			B2.setVisibility(View.VISIBLE);
			if (level610&&dosPausa==false) {
				B22.setVisibility(View.VISIBLE);
				}
			if (level1116&&dosPausa2==false) {
				B23.setVisibility(View.VISIBLE);
				}
		}
		if (tiempo3 != null && tres == false) {
			timerTres();
			B3.setVisibility(View.VISIBLE);
			if (level610&&tresPausa==false) {
				B32.setVisibility(View.VISIBLE);
				}
			if (level1116&&tresPausa2==false) {
				B33.setVisibility(View.VISIBLE);
				}
		}
		if (tiempo4 != null && cuatro == false) {
			timerCuatro();
			B4.setVisibility(View.VISIBLE);
			if (level610&&cuatroPausa==false) {
				B42.setVisibility(View.VISIBLE);
				}
			if (level1116&&cuatroPausa2==false) {
				B43.setVisibility(View.VISIBLE);
				}
		}
		if (tiempo5 != null && cinco == false) {
			timerCinco();
			B5.setVisibility(View.VISIBLE);
			if (level610&&cincoPausa==false) {
				B52.setVisibility(View.VISIBLE);
				}
			if (level1116&&cincoPausa2==false) {
				B53.setVisibility(View.VISIBLE);
				}
		}
		play.setVisibility(View.INVISIBLE);
		rei.setVisibility(View.INVISIBLE);
		menu.setVisibility(View.INVISIBLE);
		pause.setVisibility(View.VISIBLE);
		// Must follow the timer calls, since each new timer took its length when it was built;
		// later cycles run the full 5000 ms, and the per-hit speed-up from before the pause is
		// gone.
		reinicioTiempoBotones();
		
		
	}
	

}
