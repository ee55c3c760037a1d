/*
 * Keeps game scores in a SQLite table of id, name and score, through SQLiteOpenHelper. The helper
 * creates the table on first open and drops and recreates it when the schema version rises.
 * Callers insert a slot once and then rewrite it by id. A read returns the row for one id, or an
 * empty entry when that id has no row. Each method gets its own database handle and closes it when
 * done.
 */
package com.mellevia.atrapamesipuedes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Mydb extends SQLiteOpenHelper {

	private static final int VERSION_BASEDATOS = 1;
	private static final String NOMBRE_BASEDATOS = "mydb.db";
	private static final String TABLA_RECORDS = "CREATE TABLE records(_id INT PRIMARY KEY, nombre TEXT, record LONG)";


	public Mydb(Context context) {
		super(context, NOMBRE_BASEDATOS, null, VERSION_BASEDATOS);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	db.execSQL(TABLA_RECORDS);


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every stored score before the fresh table is built.
		db.execSQL ("DROP TABLE IF EXISTS records");
		onCreate(db);
	}

	public void insertarRECORD(int id, String nombre, long record, String tabla){
		SQLiteDatabase bbdd = getWritableDatabase();

		if(bbdd != null){
			ContentValues valores = new ContentValues();
			valores.put("_id", id);
			valores.put("nombre", nombre);
			valores.put("record", record);

			// Because _id is the primary key, inserting an id that already exists makes insert
			// return -1 and leaves the row unchanged. Use modificarRECORD for slots that are
			// already stored.
			bbdd.insert(tabla, null, valores);

			bbdd.close();
		}
	}
	
	public void modificarRECORD(int id , String nombre, long record, String tabla){
		SQLiteDatabase bbdd = getWritableDatabase();
		ContentValues valores = new ContentValues();
		valores.put("_id", id);
		valores.put("nombre", nombre);
		valores.put("record", record);

		// The update matches only an existing row. For an id that was never inserted, nothing is
		// written, so each slot must be inserted first.
		bbdd.update(tabla, valores, "_id="+id, null);
		
		bbdd.close();
	}

	public Records recuperarRECORD(int _id, String tabla){
		SQLiteDatabase bbdd = getReadableDatabase();
		String[] valores_recuperar = {"_id", "nombre", "record"};

		Cursor c = bbdd.query(tabla, valores_recuperar, "_id="+_id, null, null, null, null);

		// A slot with no row yet reads as an empty one: no name and score 0.
		Records fila = new Records(_id, null, 0L);
		if(c != null && c.moveToFirst()){
			fila =  new Records(c.getInt(0), c.getString(1), c.getLong(2));
		}

		// The row values have already been copied into fila, so closing the database and cursor
		// does not affect the returned object.
		bbdd.close();
		c.close();
		return fila;
	}

}
