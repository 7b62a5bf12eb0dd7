package com.sydafen.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The question bank v4.db (course, subject, chapter, question). Like DataBaseHelper's sydafen.db
 * it is copied from the assets, here on first use, into the folder where SQLiteOpenHelper opens
 * it, beside sydafen.db, so that DataBaseHelper can ATTACH it.
 */
public class NewDataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "v4.db";

	public NewDataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		File dbFile = context.getDatabasePath(DB_NAME);
		if (!dbFile.exists()) {
			try {
				copyDataBase(context, dbFile);
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	private static void copyDataBase(Context context, File dbFile) throws IOException {
		dbFile.getParentFile().mkdirs();
		InputStream myInput = context.getAssets().open(DB_NAME);
		OutputStream myOutput = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.close();
		myInput.close();
	}

	public void open() throws SQLException {
		this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
