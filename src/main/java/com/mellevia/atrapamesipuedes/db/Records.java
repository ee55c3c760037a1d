package com.mellevia.atrapamesipuedes.db;

/**
 * One row of the records table, as Mydb.recuperarRECORD reads it: the slot, the name (null while
 * the slot is empty) and the score.
 */
public class Records {

	private int _id;
	private String nombre;
	private long record;

	public Records(int _id, String nombre, long record) {
		this._id = _id;
		this.nombre = nombre;
		this.record = record;
	}

	public String getNOMBRE() {
		return nombre;
	}

	public long getRECORD() {
		return record;
	}
}
