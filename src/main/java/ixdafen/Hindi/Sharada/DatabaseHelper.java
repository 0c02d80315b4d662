package ixdafen.Hindi.Sharada;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the English - Hindi dictionary, a prebuilt SQLite file shipped in the assets under the
 * same name, which createDataBase copies into the app's database folder the first time.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context myContext;
    private final String db_name;

    public DatabaseHelper(Context context) {
        this(context, "db.sqlite");
    }

    DatabaseHelper(Context context, String db_name) {
        super(context, db_name, null, 1);
        this.myContext = context;
        this.db_name = db_name;
    }

    /**
     * Copies the database from the assets unless the app has it already, so that saved history
     * and bookmarks survive a restart.
     */
    public void createDataBase() throws IOException {
        File db_file = myContext.getDatabasePath(db_name);
        if (db_file.exists()) return;
        db_file.getParentFile().mkdirs();
        InputStream in = myContext.getAssets().open(db_name);
        OutputStream out = new FileOutputStream(db_file);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // a copy cut short, as on a full disk, is no database: the next open copies it again
            db_file.delete();
            throw e;
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Opens the database, copying it first where it is missing, so that a caller that opens it
     * before the dictionary screen ever ran does not get an empty one.
     */
    public SQLiteDatabase openDataBase() throws IOException {
        createDataBase();
        return getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
