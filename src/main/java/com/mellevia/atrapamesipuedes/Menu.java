/*
 * Shows the main menu. It first makes sure the records table holds ranks 1 to 10 for Final to read
 * and shift. If rank 1 has a name, it titles the screen as that player's house in Spanish or
 * English. Its two click handlers either start the game, closing the menu, or open the records
 * screen on top of it.
 */
package com.mellevia.atrapamesipuedes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mellevia.atrapamesipuedes.db.Mydb;

import java.util.Locale;

public class Menu extends Activity{
	int longitudPantallaX;
	int longitudPantallaY;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu);
		display();
		// The ten inserts, each with no name and score 0, run on every creation, so an untouched
		// table reads as ten empty ranks.
		Mydb MDB =  new Mydb(getApplicationContext());
		MDB.insertarRECORD(1, null, 0L, "records");
    	MDB.insertarRECORD(2, null, 0L, "records");
    	MDB.insertarRECORD(3, null, 0L, "records");
    	MDB.insertarRECORD(4, null, 0L, "records");
    	MDB.insertarRECORD(5, null, 0L, "records");
    	MDB.insertarRECORD(6, null, 0L, "records");
    	MDB.insertarRECORD(7, null, 0L, "records");
    	MDB.insertarRECORD(8, null, 0L, "records");
    	MDB.insertarRECORD(9, null, 0L, "records");
    	MDB.insertarRECORD(10, null, 0L, "records");
    	TextView txt = (TextView)findViewById(R.id.dueno);
    	Typeface font = Typeface.createFromAsset(getAssets(), "chiller.TTF");
    	String record = MDB.recuperarRECORD(1, "records").getNOMBRE();
    	
    	// A null name at rank 1 means no record has been named yet, so the title is hidden.
    	if(record!=null){
    		String lgg = Locale.getDefault().getLanguage();
        	switch (lgg) {
			case "es":
	    		txt.setText("Casa de "+record);
				break;
			case "en":
				// English possessive: a name ending in lowercase s gets only an apostrophe (James'
				// house), any other gets 's (Ana's house).
				if("s".equals(""+record.charAt(record.length()-1))){
					txt.setText(record+"' house");
				}else{
					txt.setText(record+"'s house");
				}
				break;

			default:
				if("s".equals(""+record.charAt(record.length()-1))){
					txt.setText(record+"' house");
				}else{
					txt.setText(record+"'s house");
				}
				break;
			}
    		txt.setTypeface(font);
    		// Size scales with screen width: a 1080 px wide screen gives 54.
    		txt.setTextSize(longitudPantallaX/20);
    	}else{
    		txt.setVisibility(View.INVISIBLE);
    	}
	}
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void display(){
		Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    longitudPantallaX = size.x;
	    longitudPantallaY = size.y;
	}
	public void atrapameSiPuedes(View v) {
		Intent i = new Intent(this,MainAtrapame.class);
		finish();
		startActivity(i);
	}
	/**
	 * Records is started without finish(), so going back returns to this menu.
	 */
	public void records(View v) {
		Intent i = new Intent(this,Records.class);
		startActivity(i);
	}
}
