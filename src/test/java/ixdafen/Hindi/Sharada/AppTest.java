package ixdafen.Hindi.Sharada;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the app's tests share: its preferences, its databases, its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void allowPopups() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    Application app() {
        return RuntimeEnvironment.getApplication();
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The dictionary screen, opened as a user opens it after the first start. */
    MainActivity main(Intent intent) {
        prefs().edit().putInt("t_srch", 1).commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(100);
        return a;
    }

    /** Types the word and presses enter, then waits for both meanings. */
    static void search(MainActivity a, String word) {
        AutoCompleteTextView atv = (AutoCompleteTextView) a.findViewById(R.id.autoCompleteTextView1);
        atv.setText(word);
        atv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(2500);
    }

    static String text(Activity a, int id) {
        return ((AutoCompleteTextView) a.findViewById(id)).getText().toString();
    }

    /** The page a WebView shows last, read as a WebView reads loadData: a '#' ends it, %xx are decoded. */
    static String page(WebView web) {
        ShadowWebView.LoadData data = shadowOf(web).getLastLoadData();
        return data == null ? "" : Uri.decode(data.data.split("#", 2)[0]);
    }

    static String page(Activity a, int id) {
        return page((WebView) a.findViewById(id));
    }

    /** The words of the history or fav table, oldest first. */
    List<String> saved(String table) {
        List<String> words = new ArrayList<String>();
        DatabaseHelper_fh fh = new DatabaseHelper_fh(app());
        try {
            fh.openDataBase();
            Cursor c = fh.getReadableDatabase().rawQuery("select word from " + table + " order by id", null);
            while (c.moveToNext()) words.add(c.getString(0));
            c.close();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            fh.close();
        }
        return words;
    }

    void save(String table, String... words) {
        DatabaseHelper_fh fh = new DatabaseHelper_fh(app());
        try {
            fh.openDataBase();
            for (String w : words) {
                fh.getWritableDatabase().execSQL("insert into " + table + "(word, updated_at) values(?, ?)", new Object[]{w, "12-Dec-2026 10:00:00"});
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            fh.close();
        }
    }
}
