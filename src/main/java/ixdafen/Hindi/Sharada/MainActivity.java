/*
 * Runs a dictionary lookup screen around one auto-complete field. Typing queries SQLite word
 * tables for suggestions, and choosing, entering, speaking or pasting a word renders Hindi
 * meanings into one WebView, then after a delay English definitions, synonyms and antonyms into a
 * second. onCreate must prepare the databases, theme and usage counters before anything reads
 * them, and only then handles launch extras and the clipboard. Preferences hold the copy, theme
 * and font settings, usage counters and a first-launch time. Those counters gate interstitial ads,
 * feed analytics user properties, and rendered HTML collects in html_share for sharing.
 */
package ixdafen.Hindi.Sharada;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * One activity holds all lookup, settings, sharing, ad and analytics logic, and its fields carry
 * state between the asynchronous steps of a lookup.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Every preference helper reassigns this to the default SharedPreferences before using it, so
     * its earlier value is never relied on.
     */
    public SharedPreferences sharedPreferences;
    public String ad_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    InterstitialAd mInterstitialAd;
    public String word_for_srch_asynk = "";
    /**
     * Copy mode read from "copy_load" (default 1). The copy dialog maps 1 to Normal, -1 to Minimal
     * and 0 to Off, and any non-zero value makes onCreate check the overlay permission.
     */
    public int copy_mode_pref = 1;
    /**
     * Stored value 0 means follow the clock. theme_sett_load replaces it with 1 for light or -1
     * for dark, and the render code only checks for 1 and -1.
     */
    public int theme_mode_pref = 0;
    /**
     * Multiplier written into every generated span as "font-size:Nem", read from "font_size_load"
     * with a default of 1.0.
     */
    public float font_size_pref = 1;
    protected static final int RESULT_SPEECH = 1;
    public Button clearbutton = null;
    /**
     * Holds the last word that produced a Hindi heading in show_wv.
     */
    public String str_spk = "";

    /**
     * Request code that routes the speech recogniser's reply through onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * The speech engine is replaced on each pronounce request, and the previous one is shut down
     * first.
     */
    public TextToSpeech talker;
    /**
     * Text offered by the share action. show_wv replaces it with the Hindi page, show_eng_web
     * appends the English page, and an "html" notification overwrites it.
     */
    public String html_share = "";
    /**
     * Whole days since the stored first-launch time. It stays 0 on the launch that records that
     * time.
     */
    public int f_inst_date_today = 0;
    /**
     * Launch count already stored for today's day index, read before day_usage increments it.
     */
    public int day_usage = 0;
    /**
     * 1 lets an interstitial load. day_usage and add_show force 0 while the install is younger
     * than ad_show_min_day days.
     */
    public int ad_show = 1;
    /**
     * Both ad timings are defaults that show_remote_config_fm_firebase overwrites with remote
     * config values.
     */
    public int ad_show_min_day = 3;
    public int ad_show_main_dict_time_sec = 45;
    /**
     * Request code for the overlay permission settings screen, checked in onActivityResult.
     */
    public static final int REQUEST_CODE = 10101;
    private ClipboardManager cb;
    /**
     * First-launch time in epoch milliseconds from "F_Date". 0 means none has been stored yet.
     */
    long millis_dt = 0;
    /**
     * Counters mirror preference keys of the same names and are loaded by date_usage_stat.
     * date_usage_stat_upd increments only the stored values, so these fields stay at their
     * launch-time values.
     */
    int w_srch = 0, m_srch = 0, t_srch = 0, to_main = 0,
            e_srch_n = 0, m_srch_n = 0, w_say = 0, w_pron = 0, w_star = 0, share_app = 0, share_html = 0, w_goo = 0;
    int noti_start = 1;
    /**
     * Gate for the clipboard lookup: 1 lets the next tick run a lookup, and the timer's finish
     * restores 1.
     */
    int show = 1;
    /**
     * Set to 1 once a newline in the text has triggered a lookup, which stops the enter-key
     * listener from looking up again. Nothing in this class sets it back to 0.
     */
    int shown_enter = 0;
    /**
     * Page colours used by show_wv. theme_sett_load sets only bgcolor, and show_wv sets them all
     * from theme_mode_pref.
     */
    String bgcolor = "White", l1_color = "#1828dd", l2_color = "#00bc19", hd1_color = "#ff1e1e", hd2_color = "#ff1e1e";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * show_wv is false for 1.8 seconds after a lookup starts. noti_stat becomes true when launch
     * extras carry a key containing "@$", and it then suppresses the clipboard lookup.
     */
    public boolean show_wv = true, noti_stat = false;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Databases are prepared first because later steps, such as fm_window, query them.
        // Counters must load before the t_srch check and before firebase_analytics reads them.
        load_db();
        theme_sett_load();
        copy_pref_sett_load();
        date_usage_stat();
        show_remote_config_fm_firebase();
        req_focus_tv();
        start_copy_service();
        menu_call();
        load_auto();
        atv_update();
        fm_window();
        show_int_ad();
        firebase_analytics();
        // t_srch is 0 only while no lookup has ever been counted. The settings activity then opens
        // at position 3 in front of the dictionary.
        if (t_srch == 0) {
            start_setting_fh_misc(3);
            Toast.makeText(getBaseContext(), "Press back button to Start Dictionary", Toast.LENGTH_SHORT).show();
        }
        // Copy mode 0 (Off) skips the permission request. start_copy_service above has already
        // started the service regardless of mode.
        if (copy_mode_pref != 0) {
            m_over_lay_check();
        }
        // Notification extras are read after fm_window and before the clipboard check, because
        // clip_board_Check depends on noti_stat, which extras_notification sets.
        extras_notification();
        clip_board_Check();
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    /**
     * Below API 23 the permission needs no runtime grant and the result is true. On API 23 and
     * later, when the grant is missing, it opens the system settings screen and returns false, and
     * onActivityResult starts the service if the user grants it there.
     */
    public boolean checkDrawOverlayPermission() {
        boolean dw_ov = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "Draw over other apps to Yes for enjoying copy to get meaning function", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
                dw_ov = false;
            } else {
                dw_ov = true;
            }
        }
        return dw_ov;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    // Handles the overlay permission screen and the speech input result.
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returning from the overlay settings screen starts the copy service only if the grant is
        // now in place. Denial leaves the service as it was.
        if (requestCode == REQUEST_CODE && Settings.canDrawOverlays(this)) {
            startService(new Intent(this, CopyService.class));
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT:
            {
                // A cancelled recogniser or a missing data intent leaves the field unchanged.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    AutoCompleteTextView spk_atv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
                    // Index 0 holds the recogniser's top result. Setting it fires both text
                    // watchers, so suggestions load as if the user had typed it.
                    spk_atv.setText(result.get(0));
                }
                break;
            }

        }
    }

    /**
     * Starts the copy service at once when the overlay permission is already held. Otherwise the
     * service starts from onActivityResult after the settings screen returns.
     */
    public void m_over_lay_check() {
        if (checkDrawOverlayPermission()) {
            startService(new Intent(this, CopyService.class));
        }
    }

    /**
     * Prepares the main, favourites/history and English databases in that order, then closes each
     * helper again.
     */
    public void load_db() {
        db_access();
        db_access_en();
    }

    private void menu_call() {
        final Button button1 = (Button) findViewById(R.id.button3);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPopup(v);
            }
        });
    }

    public void showPopup(View v) {
        // The theme is reloaded on each menu open, so a time-of-day theme switches the moment the
        // clock crosses 7:00 or 18:00.
        theme_sett_load();
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main_menu, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu items map to actions. item4 to item7 open the settings activity at
                // positions 0 to 3, and the two toasts go with the positions that hold deletable
                // word lists.
                switch (item.getItemId()) {
                    case R.id.item1:
                        fav_update();
                        break;
                    case R.id.item2:
                        text_to_speak();
                        break;
                    case R.id.item3:
                        Speech();
                        break;
                    case R.id.item4:
                        start_setting_fh_misc(0);
                        Toast.makeText(MainActivity.this, "Press long on the word to delete", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.item5:
                        start_setting_fh_misc(1);
                        Toast.makeText(MainActivity.this, "Press long on the word to delete", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.item8:
                        Share_html();
                        break;
                    case R.id.item6:
                        start_setting_fh_misc(2);
                        break;
                    case R.id.item7:
                        start_setting_fh_misc(3);
                        break;
                    case R.id.item9:
                        play_store_share();
                        break;


                    case R.id.item18:

                        go_play_store();
                        break;

                    case R.id.item27:

                        mail_to();
                        break;


                }
                return true;
            }
        });
    }


    /**
     * Shows a three-choice dialog preselected from the stored copy mode.
     */
    private void copy_option_menu() {
        copy_pref_sett_load();
        final CharSequence[] items = {"Normal", "Minimal", "Off"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Copy to Get Meaning Function");
        int i;
        i = 0;
        // Stored -1 selects index 1, 0 selects index 2, and 1 or any other value selects index 0.
        if (copy_mode_pref == -1) {
            i = 1;
        }
        if (copy_mode_pref == 0) {
            i = 2;
        }
        if (copy_mode_pref == 1) {
            i = 0;
        }
        // Normal and Minimal save their mode and go through the overlay check. Off only saves 0
        // and does not stop a running service.
        builder.setSingleChoiceItems(items, i, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                if (item == 0) {
                    pref_save("copy_load", 1);
                    m_over_lay_check();
                }
                if (item == 1) {
                    pref_save("copy_load", -1);
                    m_over_lay_check();
                }
                if (item == 2) {
                    pref_save("copy_load", 0);
                }

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * commit() writes synchronously, so the value is on disk before the caller reads it back.
     */
    public void pref_save(String key, int str) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, str);
        editor.commit();
    }


    public void copy_pref_sett_load() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        copy_mode_pref = sharedPreferences.getInt("copy_load", 1);

    }
    /**
     * Resolves the stored theme, then recolours the layout containers. Stored values other than 0,
     * 1 and -1 leave the colours unchanged.
     */
    public void theme_sett_load() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        theme_mode_pref = sharedPreferences.getInt("theme_load", 0);
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // theme 0 follows the time of day: light by day, dark at night
        if (theme_mode_pref == 0) {
            // For example, 6:59 gives hour 6 and dark, 7:00 gives light, 17:59 gives light, and
            // 18:00 gives dark.
            if (hours > 6 && hours < 18) {
                theme_mode_pref = 1;
            } else {
                theme_mode_pref = -1;
            }
        }
        // Only the light theme tints the search field. Dark keeps whatever background the field
        // already has.
        AutoCompleteTextView tv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        if (theme_mode_pref == 1) {
            bgcolor = "White";
            bg_color_layout_view(bgcolor);
            tv.setBackgroundColor(0xffe2f0fa);

        }
        if (theme_mode_pref == -1) {
            bgcolor = "Black";
            bg_color_layout_view(bgcolor);

        }

    }



    public void font_size_pref_sett_save(String key, float str) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, str);
        editor.commit();
    }

    public void font_size_pref_sett_load() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        font_size_pref = sharedPreferences.getFloat("font_size_load", 1.0f);
    }






    /**
     * This variant returns true when the key is missing. The next one, and status_check, return
     * false.
     */
    private boolean noti_state(String noti_stat) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sharedPreferences.getBoolean(noti_stat, true);
    }

    private boolean noti_state_false_d(String noti_stat) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sharedPreferences.getBoolean(noti_stat, false);
    }

    private boolean status_check(String status) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sharedPreferences.getBoolean(status, false);
    }

    public void status_update(String key, Boolean str) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, str);
        editor.commit();
    }

    public void req_focus_tv() {
        AutoCompleteTextView tv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        tv.requestFocus();
    }

    /**
     * The "Pro DB Ver 9.0" flag limits the deletion of "db.sqlite" to launches where the flag is
     * still unset. Setting it afterwards stops later launches from deleting again.
     */
    private void db_access() {
        if (!status_check("Pro DB Ver 9.0")) {
            try {
                deleteDatabase("db.sqlite");
            } catch (Exception e) {
            }
            status_update("Pro DB Ver 9.0", true);
        }
        // Exceptions from creating and closing the helpers are swallowed, so a failed copy shows
        // up only as empty query results later.
        DatabaseHelper myDbHelper;
        myDbHelper = new DatabaseHelper(this);
        try {
            myDbHelper.createDataBase();
        } catch (Exception e) {
        }
        DatabaseHelper_fh myDbHelper1;
        myDbHelper1 = new DatabaseHelper_fh(this);
        try {
            myDbHelper1.createDataBase();
        } catch (Exception e) {
        }
        try {
            myDbHelper1.close();
        } catch (Exception e) {
        }
        try {
            myDbHelper.close();
        } catch (Exception e) {
        }
    }

    private void db_access_en() {
        DatabaseHelper_en myDbHelper_en = new DatabaseHelper_en(this);
        try {
            myDbHelper_en.createDataBase();
        } catch (Exception e) {
        }
        try {
            myDbHelper_en.close();
        } catch (Exception e) {
        }
    }

    /**
     * Renders the English section 1809 ms after the call on the UI thread. hindi_not_found is true
     * when show_wv found no Hindi result, and it adds a theme reload and a history entry. The page
     * is built from three queries (definitions, related terms, antonyms), and each runs in its own
     * try so one failure does not stop the others.
     */
    private void show_eng_web(final String word_en, final boolean hindi_not_found) {
        final DatabaseHelper_en myDbHelper_en = new DatabaseHelper_en(this);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (hindi_not_found) {
                    theme_sett_load();
                }
                font_size_pref_sett_load();
                // These local colours shadow the fields of the same names, so this page never
                // changes the colours show_wv uses.
                String bgcolor = "White", l1_color = "#1828dd", l2_color = "#00bc19", hd1_color = "#ff1e1e";
                if (theme_mode_pref == 1) {
                    bgcolor = "White";
                    l1_color = "#1828dd";
                    l2_color = "#00bc19";
                    hd1_color = "#ff1e1e";
                }
                if (theme_mode_pref == -1) {
                    bgcolor = "Black";
                    l1_color = "#ffffff";
                    l2_color = "#d1f3fc";
                    hd1_color = "#e5ff00";

                }
                try {
                    myDbHelper_en.openDataBase();
                } catch (Exception e) {
                }
                String html = "<html><body bgcolor=\"" + bgcolor + "\">";

                SQLiteDatabase database;
                int ser_no;
                String line_color;
                Cursor c;
                String s;
                String[] mean_t;

                try {

                    database = myDbHelper_en.getReadableDatabase();
                    // Joins definitions to words where eng.wid equals the 8 characters of
                    // eng_w.eid starting at position 4. LIKE without wildcards matches the whole
                    // word, ignoring ASCII case, and rows come grouped by p and then t.
                    c =
                            database.rawQuery("select  mean,stmt,t from eng " +
                                    "inner join eng_w on  eng.wid = substr(eng_w.eid,4,8) where eng_w.word like     ? order by p,t ", new String[]{word_en.trim()});

                    // Row numbers alternate colours: odd rows use l2_color and even rows use
                    // l1_color, so row 1 is green on the light theme.
                    ser_no = 0;
                    s = "";
                    String ck = "";
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        ser_no = ser_no + 1;


                        if (ser_no % 2 == 0) {
                            line_color = l1_color;
                        } else {
                            line_color = l2_color;
                        }


                        // Part-of-speech codes a, adj and s all become "Adjective :". An unknown
                        // code keeps the previous row's heading text.
                        if (c.getString(2).trim().equals("n")) {
                            s = "Noun :";
                        }
                        if (c.getString(2).trim().equals("v")) {
                            s = "Verb :";
                        }
                        if (c.getString(2).trim().equals("a")) {
                            s = "Adjective :";

                        }
                        if (c.getString(2).trim().equals("adj")) {
                            s = "Adjective :";
                        }
                        if (c.getString(2).trim().equals("s")) {
                            s = "Adjective :";
                        }
                        if (c.getString(2).trim().equals("r")) {
                            s = "Adverb :";
                        }

                        // A heading is emitted only when it differs from the previous row's. The
                        // ordering by t means consecutive rows of one type share a single heading.
                        if (!ck.equals(s)) {
                            html += "<br/><span style=\"color:" + hd1_color + "; font-size:" + font_size_pref + "em;\"><strong>" + s + "</strong><br/>";

                        }
                        ck = s;

                        // Each ';'-separated piece of the meaning becomes its own bold line, and
                        // pieces of stmt below become italic lines in the same colour.
                        mean_t = c.getString(0).trim().split(";");
                        for (int i = 0; i < mean_t.length; i++) {
                            html = html + "<span style=\"color:" + line_color + "; font-size:" + font_size_pref + "em;\"><b>" + mean_t[i].trim() + "</b></span><br />";

                        }
                        mean_t = c.getString(1).trim().split(";");
                        for (int i = 0; i < mean_t.length; i++) {
                            html = html + "<span style=\"color:" + line_color + "; font-size:" + font_size_pref + "em;\"> <i>" + mean_t[i].trim() + "</i></span><br />";

                        }
                        c.moveToNext();
                    }
                    c.close();

                    // History is written here only on the fallback path, because show_wv already
                    // records words that had Hindi results.
                    if (hindi_not_found) {
                        history_update(word_en.trim());
                    }
                } catch (Exception e) {
                }

                try {

                    database = myDbHelper_en.getReadableDatabase();
                    // Related terms are the distinct words whose 8-character id appears as ref_id
                    // in FOK rows keyed by the looked-up word's id.
                    c = database.rawQuery(" select distinct word from eng_w  where substr(eng_w.eid,4,8) in ( select ref_id from eng_w " +
                            " inner join FOK on substr(eng_w.eid,4,8)=FOK.fid   where word like ? order by p,word) ", new String[]{word_en.trim()});


                    // The heading appears only when at least one related term exists.
                    if (c.getCount() != 0) {
                        html += "<br/><span style=\"color:" + hd1_color + "; font-size:" + font_size_pref + "em;\">" +
                                "<strong>Synonyms/Related Terms :</strong><br/>";
                    }
                    ser_no = 0;
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        ser_no = ser_no + 1;

                        if (ser_no % 2 == 0) {
                            line_color = l1_color;
                        } else {
                            line_color = l2_color;
                        }


                        html = html + "<span style=\"color:" + line_color + "; font-size:" + font_size_pref + "em;\">" + c.getString(0).trim() + "</span><br />";

                        c.moveToNext();
                    }
                    c.close();
                } catch (Exception e) {
                }

                try {

                    database = myDbHelper_en.getReadableDatabase();
                    // Antonyms follow the same pattern through the PNG table, keyed by pid.
                    c = database.rawQuery("select distinct word from eng_w where substr(eid,4,8) in (select  PNG.ref_id from eng_w inner join " +
                            "PNG on substr(eng_w.eid,4,8)=PNG.pid  where word like ?) ", new String[]{word_en.trim()});


                    if (c.getCount() != 0) {
                        html += "<br/><span style=\"color:" + hd1_color + "; font-size:" + font_size_pref + "em;\">" +
                                "<strong>Antonyms:</strong><br/>";
                    }
                    ser_no = 0;
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        ser_no = ser_no + 1;

                        if (ser_no % 2 == 0) {
                            line_color = l1_color;
                        } else {
                            line_color = l2_color;
                        }


                        html = html + "<span style=\"color:" + line_color + "; font-size:" + font_size_pref + "em;\">" + c.getString(0).trim() + "</span><br />";

                        c.moveToNext();
                    }
                    c.close();
                } catch (Exception e) {
                }

                try {
                    myDbHelper_en.close();
                } catch (Exception e) {
                }

                html = html + "</body></html>";
                WebView web_en = (WebView) findViewById(R.id.web_en);
                // The page is loaded twice. The later loadData call with the Uri-encoded HTML and
                // charset in the MIME type replaces the first load.
                web_en.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                hide_key();
                web_en.loadData(Uri.encode(html), "text/html; charset=utf-8", "utf-8");
                // Appending after show_wv set html_share means a share carries the Hindi section
                // followed by this English section.
                html_share += html;
                hide_key();

            }
        }, 1809);
    }

    /**
     * Reuses this package's launch intent, retargeted to Fav_History_Activity, with the tab
     * position in "v_pos". A null launch intent throws, and the exception is swallowed.
     */
    private void start_setting_fh_misc(Integer v_pos) {
        try {
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

            LaunchIntent.setClass(this, Fav_History_Activity.class);
            Bundle b = new Bundle();
            b.putInt("v_pos", v_pos);
            LaunchIntent.putExtras(b);
            startActivity(LaunchIntent);
        } catch (Exception e) {
        }
    }

    /**
     * The intent's action is the package name and its explicit class is CopyService. onCreate
     * calls this on every launch, whatever the copy mode.
     */
    private void start_copy_service() {
        Intent i = new Intent(getPackageName());
        i.setClass(this, CopyService.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startService(i);

    }

    private void stop_copy_service() {
        Intent i = new Intent(getPackageName());
        i.setClass(this, CopyService.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        stopService(i);

    }

    /**
     * Rebuilds the suggestion list from the current text on every text change longer than one
     * character. The main table is queried first, switching to the Hindi table for Devanagari
     * input. English-only entries are the fallback. It opens and closes both helpers on each call.
     */
    public void auto_tv() {
        final AutoCompleteTextView auto_tv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        Cursor c;

        // The regex matches when any character lies outside U+0900 to U+097F, so the negation is
        // true only when the first character is Devanagari.
        boolean is_hindi = !auto_tv.getText().toString().substring(0, 1).matches(".*[^\u0900-\u097f].*");
        DatabaseHelper myDbHelper = new DatabaseHelper(this);
        DatabaseHelper_en myDbHelper_en = new DatabaseHelper_en(this);
        try {
            myDbHelper.openDataBase();
        } catch (Exception e) {
        }
        // Single quotes are doubled so the text stays inside the SQL literal. The trailing % makes
        // this a prefix match, capped at 306 rows.
        c = myDbHelper.getReadableDatabase().rawQuery("Select distinct word From eng_w_e_ml where word like '" + auto_tv.getText().toString().replace("'", "''") + "%' order by word LIMIT 306", null);

        if (is_hindi) {
            c.close();
            c = myDbHelper.getReadableDatabase().rawQuery("Select distinct word From eng_w_ml where word like '" + auto_tv.getText().toString().replace("'", "''") + "%'  order by word LIMIT 306", null);

        }
        // The English-only fallback needs at least 3 trimmed characters, non-Devanagari input and
        // no main-table hits.
        if (auto_tv.getText().toString().trim().length() >= 3 && !is_hindi && c.getCount() == 0) {

            // One specific literal input shows every usage counter, the theme, the copy mode and
            // the ad state in a long toast.
            if (auto_tv.getText().toString().equals("Devaki")) {
                date_usage_stat();
                Toast.makeText(getBaseContext(), "OK" + "Installed Days : " + String.valueOf(f_inst_date_today) +
                        "\nOut Side Search : " + String.valueOf(w_srch) + "\nMain Dictionary Search : " + String.valueOf(m_srch) +
                        "\nTotal Word Searched : " + String.valueOf(t_srch) + "\nGo to Main Dict : " + String.valueOf(to_main) +
                        "\nEng Search Failed : " + String.valueOf(e_srch_n) + "\nMal Search Failed : " + String.valueOf(m_srch_n) +
                        "\nWord Say : " + String.valueOf(w_say) + "\nPron : " + String.valueOf(w_pron) +
                        "\nStarred : " + String.valueOf(w_star) + "\nShare app : " + String.valueOf(share_app) +
                        "\nShare html : " + String.valueOf(share_html) + "\nGo Google : " + String.valueOf(w_goo) +
                        "\nTheme : " + String.valueOf(theme_mode_pref) + "\nCopy : " + String.valueOf(copy_mode_pref) +
                        "\nDay Usage::" + String.valueOf(day_usage)
                        + "\nAd Stat::" + String.valueOf(ad_show), Toast.LENGTH_LONG).show();
            }

            c.close();
            // Each fallback suggestion gets the suffix " || english only - oed db". show_wv later
            // strips it by splitting at the first '|'. For example, "abcd || english only - oed
            // db" becomes "abcd".
            c = myDbHelper_en.getReadableDatabase().rawQuery("Select distinct  word||' || english only - oed db' as word From eng_w where word like '" + auto_tv.getText().toString().replace("'", "''") + "%' LIMIT 207", null);


        }
        ArrayList<String> strings = new ArrayList<String>();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Suggestions are lower-cased before they enter the adapter, so a chosen suggestion
            // fills the field in lower case.
            strings.add(c.getString(0).toLowerCase());
            c.moveToNext();
        }
        String[] mString = strings.toArray(new String[strings.size()]);
        c.close();
        ArrayAdapter<String> adapter_tv = new ArrayAdapter<String>
                (this, android.R.layout.simple_dropdown_item_1line, mString);
        auto_tv.setAdapter(adapter_tv);

        myDbHelper.close();
        myDbHelper_en.close();
    }

    /**
     * The first of two text watchers on the field. This one refreshes suggestions, wires the clear
     * button and toggles its visibility.
     */
    private void load_auto() {

        final AutoCompleteTextView a_tv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        clearbutton = (Button) findViewById(R.id.clearb);
        a_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Suggestions need at least 2 characters. This also keeps auto_tv from taking
                // substring(0, 1) of empty text.
                if (s.length() > 1) {
                    auto_tv();
                    clearbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clear_atv();
                        }
                    });
                }
                // Any text shows the clear button and empty text hides it. atv_update's watcher
                // applies the same rule, so both agree.
                if (s.length() > 0) {
                    clearbutton.setVisibility(View.VISIBLE);
                } else {
                    clearbutton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        a_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Adds the field's raw text with a timestamp to the fav table. Pressing it twice stores two
     * rows, since the insert does not look for an existing entry.
     */
    private void fav_update() {

        AutoCompleteTextView tv;
        tv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        DatabaseHelper_fh myDbHelper1;
        myDbHelper1 = new DatabaseHelper_fh(this);
        try {
            myDbHelper1.openDataBase();
        } catch (Exception e) {
        }
        try {
            // The trim test rejects whitespace-only text, but the stored word keeps its original
            // spacing.
            if (tv.getText().toString().trim().length() != 0) {
                SQLiteDatabase db = myDbHelper1.getReadableDatabase();
                String query = "INSERT INTO fav(word, updated_at) VALUES(?, ?)";
                db.execSQL(query, new Object[]{tv.getText().toString(), getDateTime()});
                Toast.makeText(getBaseContext(), "\"" + tv.getText().toString() + "\" successfully added to bookmarks", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getBaseContext(), "Nothing found to add Bookmark", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Setting empty text fires both watchers, which hide the clear button.
     */
    public void clear_atv() {
        AutoCompleteTextView tv;
        tv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        tv.setText("");
    }

    /**
     * The second watcher and the key listener. They start a lookup when the text gains a newline,
     * when enter is pressed, or when a suggestion is tapped.
     */
    private void atv_update() {
        final AutoCompleteTextView tv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);

        tv.addTextChangedListener(new TextWatcher() {
                                      @Override
                                      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                      }

                                      @Override
                                      public void onTextChanged(CharSequence s, int start, int before, int count) {
                                          try {
                                              // A newline in the text looks up the trimmed text
                                              // and sets shown_enter, which blocks the key
                                              // listener from looking up the same entry again.
                                              if (tv.getText().toString().contains("\n")) {
                                                  show_wv(tv.getText().toString().trim());
                                                  shown_enter = 1;
                                              }
                                          } catch (Exception e) {
                                          }
                                          // Reinstalling the item click listener on each change
                                          // replaces the previous one, so exactly one stays
                                          // active.
                                          if (s.length() > 1) {
                                              show_mean_at();


                                          }
                                          if (s.length() > 0) {
                                              clearbutton.setVisibility(View.VISIBLE);
                                          } else {
                                              clearbutton.setVisibility(View.GONE);
                                          }

                                      }


                                      @Override
                                      public void afterTextChanged(Editable s) {

                                      }

                                  }

        );
        // Only the key-down half of an enter press triggers a lookup, so one press gives one
        // lookup.
        tv.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The enter key shows the meaning once, as it goes down, unless a newline already did

                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN) && (shown_enter == 0)) {
                    show_wv(tv.getText().toString());


                }
                // Returning false lets the field process the key too.
                return false;
            }
        });


    }

    /**
     * When the listener runs, the field text has already been replaced by the tapped suggestion,
     * so that suggestion is what gets looked up.
     */
    private void show_mean_at() {
        final AutoCompleteTextView tv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        tv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                show_wv(tv.getText().toString());
            }
        });
    }

    public void pref_sett_load() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        copy_mode_pref = sharedPreferences.getInt("copy_load", 1);
        font_size_pref = sharedPreferences.getFloat("font_size_load", 1.0f);

    }
    private void hide_key() {
        AutoCompleteTextView texthide;
        texthide = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        try {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(texthide.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Handles a "word" extra from the launching intent, which may come from the copy service.
     */
    public void fm_window() {
        Bundle b = getIntent().getExtras();
        String word = "";
        if (b != null) {
            // getString returns null when the key is absent. The trim below then throws and the
            // catch skips both steps.
            word = b.getString("word");
        }
        AutoCompleteTextView atv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        try {
            // A 1-character word such as "a" is looked up but not placed in the field. Placing it
            // would fire the text watchers.
            if (word.trim().length() > 1) {
                atv.setText(word);
            }
            if (word.trim().length() > 0) {
                show_wv(word);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Renders the Hindi section for a word, then hands off to show_eng_web. Preferences and theme
     * are reloaded first so the page uses current settings. The work runs in a Runnable posted 9
     * ms later on the UI thread.
     */
    private void show_wv(final String word) {
        // Restores the show_wv flag 1800 ms after each lookup starts.
        new CountDownTimer(1800, 9) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                show_wv = true;
            }
        }.start();
        show_wv = false;
        pref_sett_load();
        theme_sett_load();


        final DatabaseHelper myDbHelper;
        myDbHelper = new DatabaseHelper(this);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                String html = "";
                String pron = "";
                int w_count = 0;
                int ser_no = 0;
                String line_color = "";
                Cursor c;
                boolean is_hindi = false;
                AutoCompleteTextView tv;
                tv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);


                // theme colours
                if (theme_mode_pref == 1) {
                    bgcolor = "White";
                    l1_color = "#1828dd";
                    l2_color = "#00bc19";
                    hd1_color = "#ff1e1e";
                    hd2_color = "#ff1e1e";

                }
                if (theme_mode_pref == -1) {
                    bgcolor = "Black";
                    l1_color = "#ffffff";
                    l2_color = "#d1f3fc";
                    hd1_color = "#e5ff00";
                    hd2_color = "#e5ff00";
                }

                WebView web = (WebView) findViewById(R.id.web_m);
                html = "<html><body bgcolor=\"" + bgcolor + "\">";

                try {
                    myDbHelper.openDataBase();
                } catch (Exception e) {
                }
                try {

                    try {
                        // A pronunciation row's id is the 6 characters of eid from position 4,
                        // converted to a number, minus 7011. When several rows match, the last one
                        // wins.
                        c = myDbHelper.getReadableDatabase().rawQuery("select word  from eng_pron where id in " +
                                "(select   substr(eid,4,6)-7011 from eng_w_e_ml where word like '" + word.trim().replace("'", "") + "')", null);

                        c.moveToFirst();
                        while (!c.isAfterLast()) {
                            pron = c.getString(0).trim();
                            c.moveToNext();
                        }
                        c.close();
                    } catch (Exception e) {
                    }

                    // Single quotes are removed rather than escaped, so "don't" is looked up as
                    // "dont". The same derived id selects the Hindi meanings through mid.
                    c = myDbHelper.getReadableDatabase().rawQuery("select distinct  word,typ  from eng_w_ml where mid in " +
                            "(select   substr(eid,4,6)-7011 from eng_w_e_ml where word like '" + word.trim().replace("'", "") + "')", null);
                    // The row count decides whether a heading is shown, whether history is
                    // written, and which branch show_eng_web takes.
                    w_count = c.getCount();
                    if (w_count != 0) {
                        html += "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>\"" + word.trim() + "\"</strong></span><br/>";
                        str_spk = word.trim();
                    }

                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        ser_no = ser_no + 1;

                        if (ser_no % 2 == 0) {
                            line_color = l1_color;
                        } else {
                            line_color = l2_color;
                        }

                        // Meanings are numbered from 1 and use the same odd/even colour
                        // alternation as the English page.
                        html = html + "<span style=\"color:" + line_color + "; font-size:" + font_size_pref + "em;\">" + ser_no + ".&ensp;" + c.getString(0).trim();
                        // Known part-of-speech codes append a Hindi label in brackets. Unknown
                        // codes add nothing.
                        String typ = c.getString(1).trim();
                        if (typ.equals("n")) {
                            html += " (संज्ञा)";
                        }
                        if (typ.equals("v")) {
                            html += " (क्रिया)";
                        }
                        if (typ.equals("adj")) {
                            html += " (विशेषण)";
                        }
                        if (typ.equals("adv")) {
                            html += " (क्रिया-विशेषण)";
                        }
                        if (typ.equals("pron")) {
                            html += " (सर्वनाम)";
                        }
                        if (typ.equals("conj")) {
                            html += " (संयोजन)";
                        }
                        if (typ.equals("interj")) {
                            html += " (विस्मयादिबोधक)";
                        }
                        if (typ.equals("prep")) {
                            html += " (पूर्वसर्ग)";
                        }
                        if (typ.equals("art")) {
                            html += " (लेख)";
                        }
                        if (typ.equals("abbr")) {
                            html += " (संक्षिप्त नाम)";
                        }
                        html += " </span><br/>";
                        c.moveToNext();
                    }
                    // The pronunciation line appears only for strings longer than one character,
                    // whether or not meanings were found.
                    if (pron.length() > 1) {
                        html += "<span style=\"color:#9EED8E; font-size:" + font_size_pref + "em;\">Survive in Hindi : <b>\"" + pron + "\"</b> (Less Accurate)</span>";
                    }
                    if (w_count == 0) {
                        // With no English hit and Devanagari input, the lookup reverses direction.
                        is_hindi = !word.substring(0, 1).matches(".*[^\u0900-\u097f].*");
                        if (is_hindi) {
                            c.close();
                            // Lists English words whose derived id matches the mid of the Hindi
                            // word, with the numbering restarted from 1.
                            c = myDbHelper.getReadableDatabase().rawQuery("select  distinct   word  from eng_w_e_ml where substr(eid,4,6)-7011 in" +
                                    "(select   mid from eng_w_ml where word like '" + word.trim().replace("'", "") + "')", null);
                            w_count = c.getCount();
                            if (w_count != 0) {
                                html += "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>\"" + word.trim() + "\"</strong></span><br/>";
                            }
                            ser_no = 0;
                            c.moveToFirst();
                            while (!c.isAfterLast()) {
                                ser_no = ser_no + 1;

                                if (ser_no % 2 == 0) {
                                    line_color = l1_color;
                                } else {
                                    line_color = l2_color;
                                }

                                html = html + "<span style=\"color:" + line_color + "; font-size:" + font_size_pref + "em;\">" + ser_no + ".&ensp;" + c.getString(0).toLowerCase().trim() + "</span> <BR/>";
                                c.moveToNext();
                            }
                        }
                    }

                    try {
                        c.close();
                        myDbHelper.close();
                    } catch (Exception e) {
                    }
                    html = html + "</body></html>";

                    // History is recorded only when one of the two directions found rows.
                    if (w_count != 0) {
                        history_update(word);
                    }

                    web.getSettings().setDefaultTextEncodingName("utf-8");
                    web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    web.setScrollbarFadingEnabled(false);

                    // Both counters go up on every lookup that gets this far, found or not.
                    date_usage_stat_upd("t_srch");
                    date_usage_stat_upd("m_srch");

                    web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    hide_key();
                    // As in show_eng_web, the encoded loadData call replaces the page loaded just
                    // before it.
                    web.loadData(Uri.encode(html), "text/html; charset=utf-8", "utf-8");

                    // Replacing the share text here starts a fresh share for each lookup.
                    // show_eng_web then appends its section.
                    html_share = html;


                } catch (Exception e) {
                }
                try {
                    // With no hit, the text before the first '|' becomes the English query and the
                    // new field text. That strips the marker from English-only suggestions.
                    if (w_count != 0) {
                        show_eng_web(word, false);
                    } else {
                        String[] word_parts = word.split("\\|", 2);
                        show_eng_web(word_parts[0].trim(), true);
                        tv.setText(word_parts[0].trim());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, 9);
    }


    /**
     * Appends one history row per call with the current timestamp, so repeated lookups add
     * repeated rows.
     */
    private void history_update(String word) {
        DatabaseHelper_fh myDbHelper1;
        myDbHelper1 = new DatabaseHelper_fh(this);
        try {
            myDbHelper1.openDataBase();
        } catch (Exception e) {
        }
        try {
            SQLiteDatabase db = myDbHelper1.getReadableDatabase();
            String query = "INSERT INTO history(word, updated_at) VALUES(?, ?)";
            db.execSQL(query, new Object[]{word, getDateTime()});
            myDbHelper1.close();
        } catch (Exception e) {
        }
    }


    /**
     * Formats day, abbreviated month name, year and 24-hour time in the default locale, so the
     * month text in stored rows depends on the device language.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Counts the request, then creates a new engine that speaks the field text once initialisation
     * reports SUCCESS.
     */
    private void text_to_speak() {
        date_usage_stat_upd("w_pron");
        final AutoCompleteTextView atv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        if (talker != null) {
            talker.shutdown();
        }
        talker = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                // British English is used when the engine reports it available at country level.
                // Otherwise generic English is used.
                if (talker.isLanguageAvailable(Locale.UK) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                    talker.setLanguage(Locale.UK);
                } else {
                    talker.setLanguage(Locale.ENGLISH);
                }
                if (status != TextToSpeech.ERROR) {
                    talker.setLanguage(Locale.ENGLISH);
                }

                if (status == TextToSpeech.SUCCESS) {

                    talker.speak(atv.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

                }
            }
        });
        talker.speak(atv.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

    }

    /**
     * Asks the system recogniser for free-form speech. The result arrives in onActivityResult
     * under REQ_CODE_SPEECH_INPUT.
     */
    private void Speech() {
        date_usage_stat_upd("w_say");
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say a word");

        try {
            // Devices with no recogniser activity get a toast instead of a crash.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);

        } catch (ActivityNotFoundException a) {
            Toast.makeText(this, "Sorry! Your device doesn't support speech input",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void Share_html() {
        // Html.fromHtml drops the markup, and the result replaces html_share, so the shared text
        // is plain lines of the last page.
        html_share = Html.fromHtml(html_share).toString();
        date_usage_stat_upd("share_html");
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(Intent.EXTRA_SUBJECT, "Hindi Dictionary Pro");
            i.putExtra(Intent.EXTRA_TEXT, html_share);
            startActivity(i);
        } catch (Exception e) {
        }
    }

    /**
     * Applies a notification payload. It recolours the layout when given a colour, hides the
     * search bar for a while, enables JavaScript on the main WebView, and acts on the type: "html"
     * loads markup, "gplay" opens a store page, "http" opens a URL, and "word" runs a lookup. Any
     * other type only changes the WebView settings.
     */
    private void get_notif(String type, String str_action, String color, Integer hide_time) {
        WebView web = (WebView) findViewById(R.id.web_m);
        try {
            // A colour of 3 characters or fewer is ignored. A null colour throws here and the
            // exception is caught.
            if (color.length() > 3) {
                bg_color_layout_view(color);
            }
        } catch (Exception e) {
        }
        try {
            // Hiding needs more than 9 seconds. For example, hide_time 12 gives a 12000 ms timer.
            if (hide_time > 9) {
                final AutoCompleteTextView atv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
                final Button button1 = (Button) findViewById(R.id.button3);
                // Each 270 ms tick re-hides the field and menu button and closes the keyboard, so
                // anything that shows them is undone until the timer finishes.
                new CountDownTimer(hide_time * 1000, 270) {
                    public void onTick(long millisUntilFinished) {
                        atv.setVisibility(View.GONE);
                        button1.setVisibility(View.GONE);
                        hide_key();
                    }

                    public void onFinish() {
                        atv.setVisibility(View.VISIBLE);
                        button1.setVisibility(View.VISIBLE);
                    }
                }.start();
            }
        } catch (Exception e) {
        }

        // JavaScript stays enabled on the main WebView for later loads too, not only for this
        // payload.
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (type.equals("html")) {
            web.loadDataWithBaseURL(null, str_action, "text/html", "utf-8", null);
            html_share = str_action;
        }
        // The market: scheme opens the store app. When no activity handles it, the https store
        // page opens in a browser instead.
        if (type.equals("gplay")) {
            try {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + str_action));
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
            } catch (ActivityNotFoundException anfe) {
                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + str_action));
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myIntent);
                } catch (Exception e) {
                }
            }
        }
        if (type.equals("http")) {
            try {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str_action));
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
            } catch (Exception e) {
            }
        }
        // Placing the word in the field fires the watchers, and show_wv then renders it.
        if (type.equals("word")) {
            try {
                AutoCompleteTextView atv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
                atv.setText(str_action);
                show_wv(str_action);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens this app's own store listing, using the same market-then-https fallback as
     * notifications.
     */
    private void go_play_store() {
        final String appPackageName = getPackageName();
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        } catch (ActivityNotFoundException anfe) {
            try {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads all counters. On the first call it stores the current time as the install time; after
     * that it derives whole days since then, and in both cases it updates today's usage count.
     */
    public void date_usage_stat() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        millis_dt = sharedPreferences.getLong("F_Date", 0);
        w_srch = sharedPreferences.getInt("w_srch", 0);
        m_srch = sharedPreferences.getInt("m_srch", 0);
        t_srch = sharedPreferences.getInt("t_srch", 0);
        e_srch_n = sharedPreferences.getInt("e_srch_n", 0);
        m_srch_n = sharedPreferences.getInt("m_srch_n", 0);
        to_main = sharedPreferences.getInt("to_main", 0);
        w_say = sharedPreferences.getInt("w_say", 0);
        w_pron = sharedPreferences.getInt("w_pron", 0);
        w_star = sharedPreferences.getInt("w_star", 0);
        share_app = sharedPreferences.getInt("share_app", 0);
        share_html = sharedPreferences.getInt("share_html", 0);
        w_goo = sharedPreferences.getInt("w_goo", 0);

        final SharedPreferences.Editor editor = sharedPreferences.edit();
        long theDate = System.currentTimeMillis();
        // When no install time is stored, the current time is saved and f_inst_date_today stays 0
        // for this launch.
        if (millis_dt == 0) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            editor.putLong("F_Date", theDate);
            editor.commit();
        } else {
            // dt is 86,400,000 ms, and integer division floors the result. For example, a first
            // launch 3.5 days ago gives 302,400,000 / 86,400,000 = 3.
            long dt = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
            f_inst_date_today = (int) ((theDate - millis_dt) / dt);
        }

        day_usage();

    }

    /**
     * Reads, adds one and commits. A missing key counts from 0, so its first call stores 1.
     */
    public void date_usage_stat_upd(String name) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int upd = sharedPreferences.getInt(name, 0);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(name, upd + 1);
        editor.commit();
    }

    /**
     * Sends one SELECT_CONTENT event carrying t_srch, then publishes counters as user properties.
     * Each property is a colon-joined string; for example, w_srch 2, m_srch 5 and t_srch 9 give
     * "2:5:9".
     */
    public void firebase_analytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Runs after date_usage_stat in onCreate, so these are the stored counts as of launch.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, t_srch);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Overall");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);


        firebaseAnalytics.setMinimumSessionDuration(10000);//10 sec
        firebaseAnalytics.setSessionTimeoutDuration(1800000);//30 min


        // Each setUserId call replaces the previous one, so the user id left set is "Dist_4".
        firebaseAnalytics.setUserId("Dist_1");
        firebaseAnalytics.setUserProperty("Dist_1", String.valueOf(w_srch) + ":" + String.valueOf(m_srch) + ":" + String
                .valueOf(t_srch));
        firebaseAnalytics.setUserId("Dist_2");
        firebaseAnalytics.setUserProperty("Dist_2", String.valueOf(to_main) + ":" + String.valueOf(e_srch_n)
                + ":" + String.valueOf(m_srch_n) + ":" + String.valueOf(w_say) + ":" + String.valueOf(w_pron));
        firebaseAnalytics.setUserId("Dist_3");
        firebaseAnalytics.setUserProperty("Dist_3", String.valueOf(w_star) + ":" + String.valueOf(share_app)
                + ":" + String.valueOf(share_html));
        firebaseAnalytics.setUserId("Dist_4");
        firebaseAnalytics.setUserProperty("Dist_4", String.valueOf(w_goo) + ":" + String.valueOf(theme_mode_pref)
                + ":" + String.valueOf(copy_mode_pref) + ":" + String.valueOf(day_usage));

    }

    /**
     * The preference key is the day index as text, for example "3" on day 3. The count is read
     * before the increment, so day_usage excludes this launch.
     */
    public void day_usage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        day_usage = sharedPreferences.getInt(String.valueOf(f_inst_date_today), 0);
        date_usage_stat_upd(String.valueOf(f_inst_date_today));
        // In onCreate this runs before the remote config is read, so the threshold here is the
        // field default of 3.
        if (f_inst_date_today < ad_show_min_day) {
            ad_show = 0;
        }
    }

    /**
     * Reads the stored "ad_show" value (default 1), then forces 0 for installs younger than
     * ad_show_min_day days.
     */
    public void add_show() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        ad_show = sharedPreferences.getInt("ad_show", 1);

        if (f_inst_date_today < ad_show_min_day) {
            ad_show = 0;
        }
    }

    /**
     * Reads the ad thresholds from the values already active, or from the XML defaults, then
     * starts a fetch. Fetched values apply only to reads after activateFetched, which means a
     * later call.
     */
    public void show_remote_config_fm_firebase() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new
                FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // The (int) cast truncates, so a remote value of 2.9 gives 2 days.
        ad_show_min_day = (int) mFirebaseRemoteConfig.getDouble("ad_show_min_day");
        ad_show_main_dict_time_sec = (int) mFirebaseRemoteConfig.getDouble("ad_show_main_dict_time_sec");
        long cacheExpiration = 3600;
        // The fetch may reuse cached values up to 3600 seconds old.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();
                        }
                    }
                });
    }

    /**
     * Loads an interstitial only when ad_show is 1. Once loaded, it is shown
     * ad_show_main_dict_time_sec seconds later; for example, 45 gives a 45000 ms timer.
     */
    public void show_int_ad() {
        show_remote_config_fm_firebase();
        add_show();
        if (ad_show == 1) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(ad_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial(ad_show_main_dict_time_sec);
                }
            });
        }
    }

    /**
     * The ad is shown only if it is still loaded when the timer ends. Ticks every second do
     * nothing.
     */
    public void showInterstitial(int time_sec) {
        new CountDownTimer(time_sec * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }.start();
    }

    /**
     * Joins the values of every extra whose key contains "@$" in keySet order, and reads "color"
     * and "hide_time" alongside. The result is passed to get_notif. Without extras, the type is
     * empty and only the WebView settings change.
     */
    private void extras_notification() {
        String joint_value = "";
        String color = "";
        Integer hide_time = 0;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // noti_start is set to 1 for every key, so a single extra of any kind sets it.
            for (String key : b.keySet()) {
                if (key.contains("@$")) {
                    joint_value += b.getString(key);
                    noti_stat = true;
                }
                noti_start = 1;
            }
            // "color" is a web colour for the background; "hide_time" hides the search bar for that many seconds
            color = b.getString("color");
            hide_time = b.getInt("hide_time");


        }
        // The joined value is type@action; type is html, word, gplay (action is a package name) or http (action is a URL)

        String[] str_type;
        // Splits at the first '@' only, so an action may itself contain '@'. For example,
        // "word@apple" gives type "word" and action "apple", and a value with no '@' leaves the
        // action empty.
        str_type = joint_value.split("@", 2);
        String type = str_type[0];
        String action = "";
        if (str_type.length == 2) {
            action = str_type[1];
        }
        get_notif(type, action, color, hide_time);
    }
    // Copy to get meaning

    public void clip_board_Check() {
        // Runs only when the launch carried no notification key, the "misc_last_copy" preference
        // is true (default false), and at least one lookup has been counted.
        if (!noti_stat && noti_state_false_d("misc_last_copy") && t_srch != 0) {
            try {
                cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData cd = cb.getPrimaryClip();
                if (cd.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    final String copied = cd.getItemAt(0).getText().toString();
                    // Clipboard text under 18 characters is looked up. For example, "serendipity"
                    // (11 characters) runs, but a 20-character phrase is ignored. An empty
                    // clipboard throws, and the exception is caught.
                    if (copied.length() < 18 && show == 1) {
                        // The first tick runs the lookup and clears show, so later ticks skip it.
                        // The finish after about 1017 ms sets show back to 1.
                        new CountDownTimer(1017, 9) {
                            public void onTick(long millisUntilFinished) {
                                if (show == 1) {
                                    show_wv(copied);
                                    show = 0;
                                }
                            }

                            public void onFinish() {
                                show = 1;
                            }
                        }.start();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens a mail composer through a mailto URI with a fixed subject. Launch failures are
     * ignored.
     */
    private void mail_to() {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setType("message/rfc822");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_FROM_BACKGROUND);
        i.setData(Uri.parse("mailto:dictionary.feedback@example.com"));
        i.putExtra(Intent.EXTRA_SUBJECT, "Hindi Dictionary Pro Ver 0.90");
        try {
            startActivity(i);
        } catch (Exception e) {

        }
    }

    /**
     * Counts the share, then sends a fixed text block followed by this app's https store link
     * built from the package name.
     */
    private void play_store_share() {
        date_usage_stat_upd("share_app");

        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(Intent.EXTRA_SUBJECT, "Hindi Dictionary Pro");
            String sAux = "\n\u0d08 \u0d26\u0d4d\u0d35\u0d3f\u0d2d\u0d3e\u0d37\u0d3e  \u0d21\u0d3f\u0d15\u0d4d\u0d37\u0d23\u0d31\u0d3f\u0d2f\u0d3f\u0d7d \u0d07\u0d02\u0d17\u0d4d\u0d32\u0d40\u0d37\u0d4d - \u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02  / \u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02 -\u0d07\u0d02\u0d17\u0d4d\u0d32\u0d40\u0d37\u0d4d  \u0d2a\u0d26\u0d19\u0d4d\u0d19\u0d33\u0d41\u0d1f\u0d46 \u0d05\u0d7c\u0d25\u0d02 \u0d21\u0d3f\u0d15\u0d4d\u0d37\u0d23\u0d31\u0d3f \u0d06\u0d2a\u0d4d\u0d2a\u0d4d \u0d24\u0d41\u0d31\u0d15\u0d4d\u0d15\u0d3e\u0d24\u0d46 \u0d24\u0d28\u0d4d\u0d28\u0d46 \u0d32\u0d2d\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3e\u0d23\u0d4d , \u0d07\u0d28\u0d4d\u0d31\u0d46\u0d7c\u0d28\u0d46\u0d31\u0d4d\u0d31\u0d4b PDF \u0d31\u0d40\u0d21\u0d31\u0d4b \u0d0e\u0d28\u0d4d\u0d24\u0d41\u0d2e\u0d3e\u0d2f\u0d3f\u0d15\u0d4d\u0d15\u0d4a\u0d33\u0d4d\u0d33\u0d1f\u0d4d\u0d1f\u0d46 \u0d35\u0d3e\u0d15\u0d4d\u0d15\u0d4d \u0d38\u0d46\u0d32\u0d15\u0d4d\u0d1f\u0d4d \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d41\u0d15 \u0d15\u0d4b\u0d2a\u0d4d\u0d2a\u0d3f \u0d2c\u0d1f\u0d4d\u0d1f\u0d7a \u0d05\u0d2e\u0d7c\u0d24\u0d4d\u0d24\u0d41\u0d15 \u0d09\u0d1f\u0d28\u0d1f\u0d3f \u0d06 \u0d35\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d05\u0d7c\u0d25\u0d02 \u0d28\u0d3f\u0d18\u0d23\u0d4d\u0d1f\u0d41\u0d35\u0d3f\u0d7d \u0d09\u0d23\u0d4d\u0d1f\u0d46\u0d19\u0d4d\u0d15\u0d3f\u0d7d \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d33\u0d4d\u0d15\u0d4d\u0d15\u0d4d \u0d32\u0d2d\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3e\u0d23\u0d4d .  \u0d09\u0d2a\u0d2f\u0d4b\u0d17\u0d3f\u0d1a\u0d4d\u0d1a \u0d36\u0d47\u0d37\u0d02 \u0d05\u0d2d\u0d3f\u0d2a\u0d4d\u0d30\u0d3e\u0d2f\u0d02 \u0d30\u0d47\u0d16\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d41\u0d24\u0d4d\u0d24\u0d41\u0d15 . \n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + " " + "\n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(i);
        } catch (Exception e) {
        }
    }
    public class AsyncTaskRunner extends AsyncTask<String, String, String> {
        String curEnhancedStem;

        public AsyncTaskRunner(String enhancedStem) {
            this.curEnhancedStem = enhancedStem;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            if (curEnhancedStem.startsWith("a")) {
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {


        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Applies one colour to the five layout containers. Color.parseColor accepts forms such as
     * "#rrggbb" or names such as "White", and an unparseable string throws at the first call, so
     * all five keep their old colour.
     */
    private void bg_color_layout_view(String color) {
        final ScrollView svA = (ScrollView) findViewById(R.id.sv_A);
        final ScrollView svm = (ScrollView) findViewById(R.id.sv_m);
        final ScrollView sve = (ScrollView) findViewById(R.id.sv_en);
        final LinearLayout lv = (LinearLayout) findViewById(R.id.linearLayout2);
        final RelativeLayout rv = (RelativeLayout) findViewById(R.id.relativeLayout1);
        try {
            svA.setBackgroundColor(Color.parseColor(color));
            svm.setBackgroundColor(Color.parseColor(color));
            sve.setBackgroundColor(Color.parseColor(color));
            lv.setBackgroundColor(Color.parseColor(color));
            rv.setBackgroundColor(Color.parseColor(color));

        } catch (Exception e) {
        }

    }

}
