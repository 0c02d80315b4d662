package ixdafen.Hindi.Sharada;

import android.content.Context;

/**
 * The user's history and bookmarks (tables history and fav).
 */
public class DatabaseHelper_fh extends DatabaseHelper {
    public DatabaseHelper_fh(Context context) {
        super(context, "db_fh.sqlite");
    }
}
