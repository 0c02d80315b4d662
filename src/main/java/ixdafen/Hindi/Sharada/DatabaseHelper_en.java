package ixdafen.Hindi.Sharada;

import android.content.Context;

/**
 * The English dictionary: meanings, examples, synonyms and antonyms.
 */
public class DatabaseHelper_en extends DatabaseHelper {
    public DatabaseHelper_en(Context context) {
        super(context, "db_en.sqlite");
    }
}
