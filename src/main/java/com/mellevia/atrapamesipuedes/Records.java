/*
 * Shows a ten-place score table and offers links to other apps' store pages. On creation it binds
 * twenty text views, a name and a score for each place from one to ten. It fills them from the
 * records table through Mydb, and each lookup is a separate query that opens and closes the
 * database. Three click handlers each try the store app's market scheme first and fall back to the
 * web store page when no activity can handle that scheme.
 */
package com.mellevia.atrapamesipuedes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mellevia.atrapamesipuedes.db.Mydb;

public class Records extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before setContentView, because window features requested
		// after the content is set make the platform throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.records);
		// The helper is built with the application context. The database file and the records
		// table are created by Mydb.onCreate the first time a read below opens it.
		Mydb MDB = new Mydb(getApplicationContext());
		
		// Views ending in N hold the player names and views ending in R hold the scores, with one
		// pair per place in the layout.
		TextView unoN = (TextView) findViewById(R.id.unoN);
		TextView dosN = (TextView) findViewById(R.id.dosN);
		TextView tresN = (TextView) findViewById(R.id.tresN);
		TextView cuatroN = (TextView) findViewById(R.id.cuatroN);
		TextView cincoN = (TextView) findViewById(R.id.cincoN);
		TextView seisN = (TextView) findViewById(R.id.seisN);
		TextView sieteN = (TextView) findViewById(R.id.sieteN);
		TextView ochoN = (TextView) findViewById(R.id.ochoN);
		TextView nueveN = (TextView) findViewById(R.id.nueveN);
		TextView diezN = (TextView) findViewById(R.id.diezN);
		
		TextView unoR = (TextView) findViewById(R.id.unoR);
		TextView dosR = (TextView) findViewById(R.id.dosR);
		TextView tresR = (TextView) findViewById(R.id.tresR);
		TextView cuatroR = (TextView) findViewById(R.id.cuatroR);
		TextView cincoR = (TextView) findViewById(R.id.cincoR);
		TextView seisR = (TextView) findViewById(R.id.seisR);
		TextView sieteR = (TextView) findViewById(R.id.sieteR);
		TextView ochoR = (TextView) findViewById(R.id.ochoR);
		TextView nueveR = (TextView) findViewById(R.id.nueveR);
		TextView diezR = (TextView) findViewById(R.id.diezR);
		
		// Rows 1 to 10 are the ten ranking slots. A slot whose name is still null, or that has no
		// row yet, shows "---" instead.
		if (MDB.recuperarRECORD(1, "records").getNOMBRE() == null) {
			unoN.setText("---");
			
		}else {
		// The name is fetched with a second query rather than reused from the null check. The
		// empty-string concatenation turns the value into a String for setText.
		unoN.setText(""+ MDB.recuperarRECORD(1, "records").getNOMBRE());
		}

		if (MDB.recuperarRECORD(2, "records").getNOMBRE() == null) {
			dosN.setText("---");
			
		}else {
			dosN.setText(""+ MDB.recuperarRECORD(2, "records").getNOMBRE());
			}

		if (MDB.recuperarRECORD(3, "records").getNOMBRE() == null) {
			tresN.setText("---");
			
		}else {
			tresN.setText(""+ MDB.recuperarRECORD(3, "records").getNOMBRE());
			}

		if (MDB.recuperarRECORD(4, "records").getNOMBRE() == null) {
			cuatroN.setText("---");
			
		}else {
			cuatroN.setText(""+ MDB.recuperarRECORD(4, "records").getNOMBRE());
			}

		if (MDB.recuperarRECORD(5, "records").getNOMBRE() == null) {
			cincoN.setText("---");
			
		}else {
			cincoN.setText(""+ MDB.recuperarRECORD(5, "records").getNOMBRE());
			}

		if (MDB.recuperarRECORD(6, "records").getNOMBRE() == null) {
			seisN.setText("---");
			

		}else {
			seisN.setText(""+ MDB.recuperarRECORD(6, "records").getNOMBRE());
			}

		if (MDB.recuperarRECORD(7, "records").getNOMBRE() == null) {
			sieteN.setText("---");
			
		}else {
			sieteN.setText(""+ MDB.recuperarRECORD(7, "records").getNOMBRE());
			}

		if (MDB.recuperarRECORD(8, "records").getNOMBRE() == null) {
			ochoN.setText("---");
			
		}else {
			ochoN.setText(""+ MDB.recuperarRECORD(8, "records").getNOMBRE());
			}

		if (MDB.recuperarRECORD(9, "records").getNOMBRE() == null) {
			nueveN.setText("---");
			
		}else {
			nueveN.setText(""+ MDB.recuperarRECORD(9, "records").getNOMBRE());
			}

		if (MDB.recuperarRECORD(10, "records").getNOMBRE() == null) {
			diezN.setText("---");
			
		}else {
			diezN.setText(""+ MDB.recuperarRECORD(10, "records").getNOMBRE());
			}
		
		// Scores get no placeholder. An empty slot reads as score 0 from recuperarRECORD, so if
		// place 7 has no row, its line shows "---" and "0".
		unoR.setText(""+ MDB.recuperarRECORD(1, "records").getRECORD());
		dosR.setText(""+ MDB.recuperarRECORD(2, "records").getRECORD());
		tresR.setText(""+ MDB.recuperarRECORD(3, "records").getRECORD());
		cuatroR.setText(""+ MDB.recuperarRECORD(4, "records").getRECORD());
		cincoR.setText(""+ MDB.recuperarRECORD(5, "records").getRECORD());
		seisR.setText(""+ MDB.recuperarRECORD(6, "records").getRECORD());
		sieteR.setText(""+ MDB.recuperarRECORD(7, "records").getRECORD());
		ochoR.setText(""+ MDB.recuperarRECORD(8, "records").getRECORD());
		nueveR.setText(""+ MDB.recuperarRECORD(9, "records").getRECORD());
		diezR.setText(""+ MDB.recuperarRECORD(10, "records").getRECORD());
		
		
	}
	
	/**
	 * The method is public and takes a single View, which is the form a layout's onClick attribute
	 * needs to call it.
	 */
	public void gato(View view){
		try
    	{
    	  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mellevia.gato")));
    	} catch (ActivityNotFoundException e) 
    	{
    	  // This runs only when no installed app handles the market scheme. The same store page
    	  // then opens over http in whatever app handles web links.
    	  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.mellevia.gato")));
    	}
	}
	
	public void agilidadMental(View view){
		try
    	{
    	  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mellevia.agilidadmental")));
    	} catch (ActivityNotFoundException e) 
    	{
    	  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.mellevia.agilidadmental")));
    	}
	}
	
	public void mat(View view){
		try
    	{
    	  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mellevia.matematicas")));
    	} catch (ActivityNotFoundException e) 
    	{
    	  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.mellevia.matematicas")));
    	}
	}
	
	
}
