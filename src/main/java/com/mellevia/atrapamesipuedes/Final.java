/*
 * Runs the last level of the catch game: a button jumps to a random spot every two seconds,
 * switching between its atacando and noAtacando forms. Each Atacar call takes one point from a
 * 100-point bar and adds 250 to the score. A background thread only sleeps and posts each move to
 * the UI thread, where corazon is counted up and shown by hiding heart images. The game ends when
 * the bar empties or corazon reaches 17. checaPuntaje then finds the rank the score earns among
 * ten stored records, and updateScoreOk shifts lower rows down and saves the player's name there.
 */
package com.mellevia.atrapamesipuedes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mellevia.atrapamesipuedes.db.Mydb;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.Locale;

@SuppressLint("NewApi")
public class Final extends Activity{
	/**
	 * Carried in from the SCORE extra and raised by 250 on each Atacar call.
	 */
	long score;
	/**
	 * Heart counter carried in from the CORAZON extra; corazon() turns it into hidden hearts, and
	 * 17 ends the game.
	 */
	int corazon;
	/**
	 * Screen size in pixels, filled by display() and used to bound the random button position.
	 */
	int longitudPantallaX;
	int longitudPantallaY;
	/**
	 * progreso starts full at 100 and loses one per Atacar call, so 100 calls empty the bar.
	 */
	int x,y,progreso = 100,parpadeo=0;
	ProgressBar Bar;
	/**
	 * ciclo keeps the blink thread running; acabo records that the bar was emptied. pausado is true
	 * while the player is out of the app, and the thread's ticks then do nothing.
	 */
	boolean ciclo = true;
	boolean acabo = false;
	boolean pausado = false;
	String nombrePuntajeAlto;
	/**
	 * Rank from 1 to 10 that checaPuntaje finds for a record-breaking score, read later by
	 * updateScoreOk; it ends at 11 when no rank is beaten.
	 */
	int poscicionRecord;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.finalito);
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this);
		// Missing extras fall back to the field defaults, so a fresh start has score 0 and no
		// hearts lost; corazon() then hides the hearts lost before this level.
		corazon = getIntent().getIntExtra("CORAZON", corazon);
		score   = getIntent().getLongExtra("SCORE", score);
		corazon();
		TextView puntaje 	= (TextView)findViewById(R.id.puntaje);
    	TextView nivel 		= (TextView)findViewById(R.id.nivel);
    	String lgg = Locale.getDefault().getLanguage();
    	switch (lgg) {
		case "es":
	    	puntaje.setText("Puntaje: "+score);
	    	nivel.setText("Nivel Final");
	    	break;
		case "en":
	    	puntaje.setText("Score: "+score);
	    	nivel.setText("Final Level");
			break;

		default:
	    	puntaje.setText("Score: "+score);
	    	nivel.setText("Final Level");
			break;
		}
		// The thread's first tick comes only after 2000 ms, by which time display() below has
		// stored the screen size the tick needs.
		Run();
		display();
		Bar = (ProgressBar) findViewById(R.id.bar);
		Bar.getProgressDrawable().setColorFilter(Color.GREEN, android.graphics.PorterDuff.Mode.SRC_IN);
	}
	
	/* Ciclo de Vida*/
	@Override
	protected void onPause() {
		super.onPause();
		// The thread keeps looping while paused, but its posted ticks return at once, so the
		// button stops moving and no hearts are lost while away.
		pausado = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		pausado = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the blink thread with the activity.
		ciclo = false;
	}

	@Override
	public void onBackPressed() {
		// Stops the blink thread before leaving, so it posts no further ticks to this finishing
		// activity.
		ciclo = false;
		Intent i = new Intent(this,Menu.class);
		finish();
        startActivity(i);
	}
	
	@SuppressWarnings("deprecation")
	public void display(){
		Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    longitudPantallaX = size.x;
	    longitudPantallaY = size.y;
	}
	
	/**
	 * Each call costs the bar one point and earns 250. For example, the 31st call drops progreso
	 * from 70 to 69 and the bar turns yellow, the 71st drops it to 29 and it turns red, and the
	 * 100th reaches 0 and ends the game as a finished one (acabo true).
	 */
	public void Atacar(View v){
		Bar = (ProgressBar) findViewById(R.id.bar);
		progreso--;
		Bar.setProgress(progreso);
		score+=250;
		TextView puntaje 	= (TextView)findViewById(R.id.puntaje);
    	String lgg = Locale.getDefault().getLanguage();
    	switch (lgg) {
		case "es":
	    	puntaje.setText("Puntaje: "+score);	    	
	    	break;
		case "en":
	    	puntaje.setText("Score: "+score);
			break;

		default:
	    	puntaje.setText("Score: "+score);
			break;
		}
		if(progreso>=70){
			Bar.getProgressDrawable().setColorFilter(Color.GREEN, android.graphics.PorterDuff.Mode.SRC_IN);
		}else if(progreso>=30){
			Bar.getProgressDrawable().setColorFilter(Color.YELLOW, android.graphics.PorterDuff.Mode.SRC_IN);
		}else{
			Bar.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
		}
		// ciclo is cleared first so the blink thread stops, and its last posted tick hides both
		// buttons instead of counting a heart.
		if(progreso<=0){
			acabo = true;
			ciclo = false;
			checaPuntaje();
		}
	}
	
	/**
	 * Scans ranks 1 to 10 from the top and stops at the first stored record the score beats
	 * strictly, so a tie leaves the older entry above. Example: with 5000 at rank 1, 4000 at rank
	 * 2 and a score of 4500, rank 1 is passed and rank 2 opens the name field.
	 */
	protected void checaPuntaje() {
		Mydb MDB =  new Mydb(getApplicationContext());
    	poscicionRecord=1;
    	while(poscicionRecord<11){
    		if(score<=MDB.recuperarRECORD(poscicionRecord, "records").getRECORD()){
    			// No rank was beaten: only at rank 10 does it show the ad and the menu and restart
    			// controls, and the loop then ends with poscicionRecord at 11.
    			if(poscicionRecord==10){
    				AdBuddiz.showAd(this);
    				Button no 		= (Button)findViewById(R.id.noAtacando);
    				Button si 		= (Button)findViewById(R.id.atacando);
    				no.setVisibility(View.INVISIBLE);
    				si.setVisibility(View.INVISIBLE);
    				TextView menu   = (TextView)findViewById(R.id.menu);
    				menu.setVisibility(View.VISIBLE);
    				Button reinicia = (Button)findViewById(R.id.reinicia);
    				reinicia.setVisibility(View.VISIBLE);
    			}
    			poscicionRecord++;
    		}else{
    			Button no 		= (Button)findViewById(R.id.noAtacando);
				Button si 		= (Button)findViewById(R.id.atacando);
				no.setVisibility(View.INVISIBLE);
				si.setVisibility(View.INVISIBLE);
    			Button update 	= (Button)findViewById(R.id.upadatescoreok);
    			EditText nombre = (EditText)findViewById(R.id.nombre);
    			TextView texto 	= (TextView)findViewById(R.id.texto);
    			update.setVisibility(View.VISIBLE);
    			nombre.setVisibility(View.VISIBLE);
    			texto.setVisibility(View.VISIBLE);
    			String lgg = Locale.getDefault().getLanguage();
    			// acabo tells a game finished by emptying the bar from one ended by corazon
    			// reaching 17; only the first adds the finishing line.
    			if(acabo){
    				switch (lgg) {
					case "es":
		    			texto.setText("¡Conseguiste un nuevo record!\n¡Y acabaste el juego!");
		    			MDB.close();
		    			return;
					case "en":
		    			texto.setText("You got a new record!\nAnd you finish the game!");
		    			MDB.close();
		    			return;
					// Other languages leave this switch, then the loop through the break below,
					// and the database is closed after the loop.
					default:
		    			texto.setText("You got a new record!\nAnd you finish the game!");
						break;
					}
    			}else{
    				switch (lgg) {
					case "es":
		    			texto.setText("¡Conseguiste un nuevo record!");
		    			MDB.close();
		    			return;
					case "en":
		    			texto.setText("You got a new record!");
		    			MDB.close();
		    			return;
					default:
		    			texto.setText("You got a new record!");
						break;
					}
    				
    			}
    			break;
    		}
    	}
    	MDB.close();
    }
	
	/**
	 * Makes room at rank posicion by copying each row from 9 down to posicion one place lower, so
	 * rank 10's old entry is lost. The copies start at the bottom (10 from 9, then 9 from 8), so
	 * each row is read before it is overwritten; copying from the top down would repeat one entry.
	 * Example: posicion 8 copies 9 into 10, then 8 into 9. Rank 10 or any other value moves
	 * nothing.
	 */
	public void subestimar(int posicion) {
		Mydb MDB =  new Mydb(getApplicationContext());
		switch (posicion) {
		case 1:
			MDB.modificarRECORD(10, MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB.recuperarRECORD(9, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(9, MDB.recuperarRECORD(8, "records").getNOMBRE() , MDB.recuperarRECORD(8, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(8, MDB.recuperarRECORD(7, "records").getNOMBRE() , MDB.recuperarRECORD(7, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(7, MDB.recuperarRECORD(6, "records").getNOMBRE() , MDB.recuperarRECORD(6, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(6, MDB.recuperarRECORD(5, "records").getNOMBRE() , MDB.recuperarRECORD(5, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(5, MDB.recuperarRECORD(4, "records").getNOMBRE() , MDB.recuperarRECORD(4, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(4, MDB.recuperarRECORD(3, "records").getNOMBRE() , MDB.recuperarRECORD(3, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(3, MDB.recuperarRECORD(2, "records").getNOMBRE() , MDB.recuperarRECORD(2, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(2, MDB.recuperarRECORD(1, "records").getNOMBRE() , MDB.recuperarRECORD(1, "records").getRECORD(), "records");
			break;
		case 2:
			MDB.modificarRECORD(10, MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB.recuperarRECORD(9, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(9, MDB.recuperarRECORD(8, "records").getNOMBRE() , MDB.recuperarRECORD(8, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(8, MDB.recuperarRECORD(7, "records").getNOMBRE() , MDB.recuperarRECORD(7, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(7, MDB.recuperarRECORD(6, "records").getNOMBRE() , MDB.recuperarRECORD(6, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(6, MDB.recuperarRECORD(5, "records").getNOMBRE() , MDB.recuperarRECORD(5, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(5, MDB.recuperarRECORD(4, "records").getNOMBRE() , MDB.recuperarRECORD(4, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(4, MDB.recuperarRECORD(3, "records").getNOMBRE() , MDB.recuperarRECORD(3, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(3, MDB.recuperarRECORD(2, "records").getNOMBRE() , MDB.recuperarRECORD(2, "records").getRECORD(), "records");
			break;
		case 3:
			MDB.modificarRECORD(10, MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB.recuperarRECORD(9, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(9, MDB.recuperarRECORD(8, "records").getNOMBRE() , MDB.recuperarRECORD(8, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(8, MDB.recuperarRECORD(7, "records").getNOMBRE() , MDB.recuperarRECORD(7, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(7, MDB.recuperarRECORD(6, "records").getNOMBRE() , MDB.recuperarRECORD(6, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(6, MDB.recuperarRECORD(5, "records").getNOMBRE() , MDB.recuperarRECORD(5, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(5, MDB.recuperarRECORD(4, "records").getNOMBRE() , MDB.recuperarRECORD(4, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(4, MDB.recuperarRECORD(3, "records").getNOMBRE() , MDB.recuperarRECORD(3, "records").getRECORD(), "records");
			break;
		case 4:
			MDB.modificarRECORD(10, MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB.recuperarRECORD(9, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(9, MDB.recuperarRECORD(8, "records").getNOMBRE() , MDB.recuperarRECORD(8, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(8, MDB.recuperarRECORD(7, "records").getNOMBRE() , MDB.recuperarRECORD(7, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(7, MDB.recuperarRECORD(6, "records").getNOMBRE() , MDB.recuperarRECORD(6, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(6, MDB.recuperarRECORD(5, "records").getNOMBRE() , MDB.recuperarRECORD(5, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(5, MDB.recuperarRECORD(4, "records").getNOMBRE() , MDB.recuperarRECORD(4, "records").getRECORD(), "records");
			break;
		case 5:
			MDB.modificarRECORD(10, MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB.recuperarRECORD(9, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(9, MDB.recuperarRECORD(8, "records").getNOMBRE() , MDB.recuperarRECORD(8, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(8, MDB.recuperarRECORD(7, "records").getNOMBRE() , MDB.recuperarRECORD(7, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(7, MDB.recuperarRECORD(6, "records").getNOMBRE() , MDB.recuperarRECORD(6, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(6, MDB.recuperarRECORD(5, "records").getNOMBRE() , MDB.recuperarRECORD(5, "records").getRECORD(), "records");
			break;
		case 6:
			MDB.modificarRECORD(10, MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB.recuperarRECORD(9, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(9, MDB.recuperarRECORD(8, "records").getNOMBRE() , MDB.recuperarRECORD(8, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(8, MDB.recuperarRECORD(7, "records").getNOMBRE() , MDB.recuperarRECORD(7, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(7, MDB.recuperarRECORD(6, "records").getNOMBRE() , MDB.recuperarRECORD(6, "records").getRECORD(), "records");
			break;
		case 7:
			MDB.modificarRECORD(10, MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB.recuperarRECORD(9, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(9, MDB.recuperarRECORD(8, "records").getNOMBRE() , MDB.recuperarRECORD(8, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(8, MDB.recuperarRECORD(7, "records").getNOMBRE() , MDB.recuperarRECORD(7, "records").getRECORD(), "records");
			break;
		case 8:
			MDB.modificarRECORD(10, MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB.recuperarRECORD(9, "records").getRECORD(), "records");
	    	MDB.modificarRECORD(9, MDB.recuperarRECORD(8, "records").getNOMBRE() , MDB.recuperarRECORD(8, "records").getRECORD(), "records");
			break;
		case 9:
			MDB.modificarRECORD(10, MDB.recuperarRECORD(9, "records").getNOMBRE(), MDB.recuperarRECORD(9, "records").getRECORD(), "records");
			break;	
		default :
			break;
		}
		MDB.close();
	}
	/**
	 * Shows the ad on each press. An empty name only shows a toast and leaves the entry form open
	 * for another try.
	 */
	public void updateScoreOk(View v){
		AdBuddiz.showAd(this);
		EditText nombre = (EditText)findViewById(R.id.nombre);
		if(!"".equals(nombre.getText().toString())){
			// The shift must come before the write; otherwise subestimar would copy the new entry
			// one rank down as well and drop the old one.
			subestimar(poscicionRecord);
			nombrePuntajeAlto = nombre.getText().toString();
			Mydb MDB =  new Mydb(getApplicationContext());
			MDB.modificarRECORD(poscicionRecord, nombrePuntajeAlto, score, "records");
			Button no 		= (Button)findViewById(R.id.noAtacando);
			Button si 		= (Button)findViewById(R.id.atacando);
			no.setVisibility(View.INVISIBLE);
			si.setVisibility(View.INVISIBLE);
			Button update 	 	= (Button)findViewById(R.id.upadatescoreok);
			TextView texto 		= (TextView)findViewById(R.id.texto);
			TextView menu   	= (TextView)findViewById(R.id.menu);
			Button reinicia 	= (Button)findViewById(R.id.reinicia);
			reinicia.setVisibility(View.VISIBLE);
			menu.setVisibility(View.VISIBLE);
			update.setVisibility(View.INVISIBLE);
			nombre.setVisibility(View.INVISIBLE);
			texto.setVisibility(View.INVISIBLE);
			MDB.close();
		}else{
			Toast toast = Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	/**
	 * One thread starts per activity instance; only ciclo is read off the UI thread, and every
	 * view change runs in the posted runnable.
	 */
	public void Run() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every 2000 ms this posts a move of the buttons to the UI thread, since views are
				// only touched there. The loop ends once ciclo is false, at the latest when the
				// activity is destroyed.
				while (ciclo) {
					int timeToBlink = 2000;
					try {
						Thread.sleep(timeToBlink);
					} catch (Exception e) {}
					
					runOnUiThread(new Runnable() {
						@SuppressWarnings("deprecation")
						@Override
						public void run() {		
							if(pausado){
								return;
							}
							Button no 				= (Button)findViewById(R.id.noAtacando);
							Button si 				= (Button)findViewById(R.id.atacando);
							// x falls between 0 and screen width minus button width, and y between
							// 30 and screen height minus button height plus 30. Example: on a
							// 1080x1920 screen with a 200x100 button, x is in 0..879 and y is in
							// 30..1849.
							int x=(int) ((Math.random()*(longitudPantallaX-si.getWidth()))+0);
							int y=(int) ((Math.random()*(longitudPantallaY-si.getHeight()))+30);
							si.setX(x);
							si.setY(y);
							// If noAtacando shows, the tick swaps in atacando at the new spot. If
							// atacando shows, noAtacando moves there, replaces it and raises
							// corazon. So corazon rises on every second tick, about every 4000 ms
							// while the game runs.
							if(no.getVisibility()==View.VISIBLE){
								si.setVisibility(View.VISIBLE);
								no.setVisibility(View.INVISIBLE);
								// Once ciclo is false, the loop may still post one tick from a
								// sleep already under way, so both buttons are hidden instead of
								// swapped.
								if(!ciclo){
									no.setVisibility(View.INVISIBLE);
									si.setVisibility(View.INVISIBLE);
								}
							}
							else{
								
								no.setX(x);
								no.setY(y);
								si.setVisibility(View.INVISIBLE);
								no.setVisibility(View.VISIBLE);
								if(!ciclo){
									si.setVisibility(View.INVISIBLE);
									no.setVisibility(View.INVISIBLE);
									// Such a tick counts no miss either.
									return;
								}
								corazon++;
								corazon();
							}
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Hearts go away cumulatively: values 2k-1 and 2k hide the first k of CL4, CM4, CL3, CM3, CL2,
	 * CM2, CL1 and CM1, and odd values also vibrate 200 ms before falling through to the even
	 * case. For example, 5 vibrates and hides CL4, CM4 and CL3. Because each case repeats all
	 * earlier hides, a value carried in from the intent restores all earlier losses at once.
	 */
	public void corazon() {
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		ImageView CL4 = (ImageView)findViewById(R.id.CL4);
		ImageView CL3 = (ImageView)findViewById(R.id.CL3);
		ImageView CL2 = (ImageView)findViewById(R.id.CL2);
		ImageView CL1 = (ImageView)findViewById(R.id.CL1);
		ImageView CM4 = (ImageView)findViewById(R.id.CM4);
		ImageView CM3 = (ImageView)findViewById(R.id.CM3);
		ImageView CM2 = (ImageView)findViewById(R.id.CM2);
		ImageView CM1 = (ImageView)findViewById(R.id.CM1);
		// 0 and values above 17 match no case and change nothing.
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
		// Vibrates for longer and ends the game with acabo still false, so checaPuntaje shows the
		// plain record text.
		case 17:
			v.vibrate(400);
			ciclo = false;
			checaPuntaje();
			break;
		}
	}
	
	/**
	 * reinicio and menu finish this activity before opening the next; the blink thread stops when
	 * onDestroy clears ciclo.
	 */
	public void reinicio(View v){
		Intent i = new Intent(this,MainAtrapame.class);
		finish();
        startActivity(i);
	}
	public void menu(View v){
		Intent i = new Intent(this,Menu.class);
		finish();
        startActivity(i);
	}
}
