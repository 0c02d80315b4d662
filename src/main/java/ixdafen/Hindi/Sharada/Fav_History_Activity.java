/*
 * Shows a four-page swipeable screen: pages 0 and 1 list rows from the History and Fav tables,
 * page 2 holds settings buttons, and page 3 shows a bundled help page in a WebView. onCreate loads
 * the stored theme, font and copy preferences into fields, reads the starting page from the launch
 * extras, and calls load_activity, which replaces the whole content view and pager. The list pages
 * call load_activity again after a delete, so every page is rebuilt from current data. Settings
 * dialogs write to the default SharedPreferences, and most of them set setting_change, which
 * onBackPressed checks to choose between a plain back and relaunching MainActivity in a cleared
 * task. Notification interest choices are mirrored into Firebase topic subscriptions.
 */
package ixdafen.Hindi.Sharada;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;

public class Fav_History_Activity extends Activity {

    /**
     * Replaced with a new adapter on every load_activity call, so it always refers to the pager
     * currently on screen.
     */
    MyPagerAdapter myPagerAdapter;
    ViewPager viewPager;

    private ProgressDialog progressBar;
    /**
     * Reassigned by every load, save and state helper below, so it holds whatever the latest
     * helper fetched.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Copy mode as stored under "copy_load": -1 reduced result, 0 off, 1 on (the default), 9
     * extended result.
     */
    public int copy_mode_pref=1;
    /**
     * Theme mode as stored under "theme_load": -1 night, 0 auto (the default), 1 day.
     */
    public int theme_mode_pref=0;
    /**
     * Becomes 1 once pref_save or font_size_pref_sett_save runs, and stays 1 for the life of the
     * instance; start_main_activity reads it on back.
     */
    public int setting_change=0;
    /**
     * Page index the pager opens on, taken from the "v_pos" extra; 0 (History) when there are no
     * extras.
     */
    public int v_pos=0;
    /**
     * Font scale factor; the font dialog stores one of 0.45, 0.72, 1.0, 1.53 or 1.9, and 1.0 is
     * used when nothing is stored.
     */
    public float font_size_pref=1.0f;

    private static final String TAG = "Main";
    /**
     * Loaded from the "t_srch" preference by theme_sett_load; when it is 0, load_activity puts the
     * pager into a fake drag.
     */
    int t_srch=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else, so that after the activity is rebuilt, back still
        // relaunches MainActivity if a setting was saved earlier.
        if (savedInstanceState != null) setting_change = savedInstanceState.getInt("setting_change");
        // Must run before load_activity, because besides the theme it also loads t_srch, which
        // load_activity checks.
        theme_sett_load();
        font_size_pref_sett_load();
        copy_pref_sett_load();

        // v_pos has to be set before load_activity so the pager opens on the requested page.
        setV_pos();
        load_activity(v_pos);

    }

    /**
     * Adds a list of the rows of table to lay, with the last row read shown first, and puts a
     * Delete All button above it when there are more than two rows. Each row is read as column 0
     * id, column 1 word and column 2 date. The four per-row lists are filled in step, so index i
     * in each list describes the same row. tab_pos is the pager page to reopen after a delete.
     */
    private void load_list_fh(LinearLayout lay, final String table, final int tab_pos)
    {
        final ListView listview2 = new ListView(this);

        /// delete button
        final Button del_all=new Button(this);
        del_all.setText("Delete All");
        del_all.setBackgroundColor(Color.RED);

        String id_conv;

        final ArrayList<String> id_arr;
        final ArrayList<String> word_arr;
        final ArrayList<String> dt_cr_arr;

        final ArrayList<String> SerNo_arr;

        id_arr=new ArrayList<>();
        word_arr=new ArrayList<>();
        dt_cr_arr=new ArrayList<>();
        SerNo_arr=new ArrayList<>();

        final String[] id_arr_tr;
        String[] word_arr_tr;
        String[] dt_arr_tr;
        final String[] Ser_arr_tr;

        // This helper is shared with the delete handlers below, which ask it for a database again
        // when they run, after it has been closed at the end of this method.
        DatabaseHelper_fh myDbHelper1 = new DatabaseHelper_fh(this);

        // A failure to open is swallowed; getReadableDatabase below is called either way.
        try {

            myDbHelper1.openDataBase();

        }catch(Exception sqle){


        }

        SQLiteDatabase dv = myDbHelper1.getReadableDatabase();

        // The table name comes from table, which callers pass as "History" or "Fav", and the same
        // name is reused for the delete queries below.
        Cursor Cur_fh=dv.rawQuery("Select * From "+ table, null);



        String Ser_conv;
        String  word_cp;
        String  dt_conv;

        // Counts rows from 1 in cursor order, so a row's serial is its zero-based cursor position
        // plus one; the click handler subtracts 1 to get that position back.
        Integer Ser_No=0;
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs and every list stays empty.
        Cur_fh.moveToFirst();
        while (Cur_fh.isAfterLast() == false) {


            // Reset for each row, so a column that fails to read gives an empty string rather than
            // the previous row's value.
            id_conv="";
            Ser_conv="";
            dt_conv="";
            word_cp="";


            try {

                // Incremented before getInt, so the serial still advances when reading the id
                // throws.
                Ser_No=Ser_No + 1;

                Ser_conv=String.valueOf(Ser_No);

                id_conv=String.valueOf(Cur_fh.getInt(0));

            }catch (Exception ex){

            }

            try {

                // A NULL column comes back as a null String, which String.valueOf turns into the
                // text "null".
                word_cp=String.valueOf(Cur_fh.getString(1));

            }catch (Exception ex){

            }

            try {

                dt_conv=String.valueOf(Cur_fh.getString(2));

            }catch (Exception ex){

            }


            // One entry is added to each list per row, even when a read failed, which keeps all
            // four lists the same length.
            id_arr.add(id_conv);
            word_arr.add(word_cp);
            dt_cr_arr.add(dt_conv);

            SerNo_arr.add(Ser_conv);


            Cur_fh.moveToNext();
        }
        Cur_fh.close();
        // All four lists are reversed together so they stay aligned. Example: rows with ids 5, 7,
        // 9 read in that order get serials 1, 2, 3; after reversing, position 0 holds id 9 with
        // serial 3.
        Collections.reverse(id_arr);
        Collections.reverse(word_arr);
        Collections.reverse(dt_cr_arr);

        Collections.reverse(SerNo_arr);


        id_arr_tr= id_arr.toArray(new String[id_arr.size()]);

        word_arr_tr= word_arr.toArray(new String[word_arr.size()]);

        dt_arr_tr= dt_cr_arr.toArray(new String[dt_cr_arr.size()]);

        Ser_arr_tr = SerNo_arr.toArray(new String[SerNo_arr.size()]);

        // The adapter gets only serial, word and date; ids are kept in id_arr_tr for the delete
        // handler.
        ListViewAdapter lviewAdapter = new ListViewAdapter(this, Ser_arr_tr, word_arr_tr,dt_arr_tr);


        try {
            listview2.setAdapter(lviewAdapter);
        }catch (Exception e){}

        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Sends the serial minus one, which is the row's position in the unreversed cursor
                // order. Example: position 0 showing serial 3 sends pos 2. The table name goes
                // along as typ.
                start_fav_history_mean("word",Integer.valueOf(Ser_arr_tr[position])-1,table);
            }
        });
        // Long-pressing a row deletes the row whose id sits at the same index, closes the helper,
        // and rebuilds the whole pager at tab_pos so the list reflects the change. Returning true
        // consumes the long press. Any exception is swallowed and leaves the list unchanged.
        listview2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() { @Override

        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
        {


            try {
                SQLiteDatabase db = myDbHelper1.getReadableDatabase();
                String query = "delete from " + table + " where id=" + id_arr_tr[position] + " ";
                db.execSQL(query);
                myDbHelper1.close();
                load_activity(tab_pos);
            }catch (Exception ef){}

            return true;

        }
        });


        // With zero, one or two rows the Delete All button is never added.
        if (Ser_arr_tr.length>2) {
            lay.addView(del_all);

            del_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A plain tap only shows a hint; deleting needs a long press.
                    Toast.makeText(getBaseContext(), "Press long to delete all", Toast.LENGTH_SHORT).show();

                }
            });

            // A long press removes every row of table, then rebuilds the pager on the same page.
            del_all.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        SQLiteDatabase db = myDbHelper1.getReadableDatabase();
                        String query = "delete from " + table + " ";
                        db.execSQL(query);
                        myDbHelper1.close();
                        load_activity(tab_pos);
                    }catch (Exception error){}
                    return true;
                }
            });
        }




        // The list is added after the button, so in the vertical layout the button sits above it.
        lay.addView(listview2);

        try {
            // Closed only after the listeners are set up; the handlers use the helper reference,
            // not this database object.
            myDbHelper1.close();
        }catch (Exception e){

        }
    }

    /**
     * Sets a fresh content view and a new pager and adapter on each call, so every page is built
     * again from current data. It is called at start and after each delete, with tab_pos choosing
     * the visible page.
     */
    private void load_activity(final int tab_pos){
        setContentView(R.layout.fav_history_window);

        viewPager = (ViewPager)findViewById(R.id.myviewpager);
        myPagerAdapter = new MyPagerAdapter();

        viewPager.setAdapter(myPagerAdapter);

        viewPager.setCurrentItem(tab_pos);

        // Skipped when t_srch is nonzero; a failure to start the fake drag is ignored.
        if (t_srch==0){
            try {
                viewPager.beginFakeDrag();
            }catch (Exception e){}
        }
    }


    /**
     * Reuses the app's launch intent, points it at Fav_History_meaning_Activity, and passes word,
     * pos and typ in a bundle. If the launch intent is null or starting fails, the exception is
     * swallowed and nothing opens.
     */
    private void start_fav_history_mean(String word,int pos,String typ){
        try{

            Intent LaunchIntent =  getPackageManager().getLaunchIntentForPackage(getPackageName());
            LaunchIntent.setClass(this, Fav_History_meaning_Activity.class);

            Bundle b = new Bundle();
            b.putString("word", word);
            b.putInt("pos", pos);
            b.putString("typ", typ);
            LaunchIntent.putExtras(b);
            startActivity(LaunchIntent);

        }catch (Exception e){}
    }

    /**
     * Builds the four pages on demand: 0 History list, 1 Fav list, 2 settings, 3 help.
     */
    private class MyPagerAdapter extends PagerAdapter {
        int NumberOfPages = 4;
        /**
         * Background color per page index; it needs at least NumberOfPages entries, because
         * instantiateItem indexes it by position.
         */
        final int[] backgroundcolor = {0xFF001B73,0xFF0E7803,0xFFFFFFFF,0xFFFFFFFF};
        /**
         * Page titles by index, returned by getPageTitle.
         */
        final String[] title={"History","Bookmark","Settings","How to use this dictionary ?"};
        @Override
        public int getCount() {
            return NumberOfPages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page layout itself as the key, so a view belongs to a
            // key only when they are the same object.
            return view == object;
        }

        /**
         * Each call builds one vertical LinearLayout for position, fills it by page, adds it to
         * container and returns it. A WebView is created on every call, but it is only added on
         * page 3.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            WebView wb= new WebView(Fav_History_Activity.this);
            LinearLayout layout=new LinearLayout(Fav_History_Activity.this);
            layout.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setBackgroundColor(backgroundcolor[position]);
            layout.setLayoutParams(layoutParams);

            if (position==0){
                //Your code for History goes here

                 load_list_fh(layout, "History",position);
            }
            if (position==1){
                //Your code for Fav goes here

                load_list_fh(layout, "Fav",position);
            }
            if (position==2){
                //Your code for settings goes here
                theme_sett_load();

                final Button ib_pick_theme=new Button(Fav_History_Activity.this);
                ib_pick_theme.setBackgroundResource(R.drawable.rounded_button_settings);
                // -1, 0 and 1 map to Night, Auto and Day; any other stored value leaves the button
                // without text.
                if (theme_mode_pref==-1){
                    ib_pick_theme.setText("Theme : Night Mode");
                }
                if (theme_mode_pref==0){
                    ib_pick_theme.setText("Theme : Auto Mode");
                }
                if (theme_mode_pref==1){
                    ib_pick_theme.setText("Theme : Day Mode");
                }
                ib_pick_theme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_settings, 0);
                ib_pick_theme.setGravity(Gravity.LEFT);
                ib_pick_theme.setGravity(Gravity.CENTER_VERTICAL);
                // This single LayoutParams object is shared by every settings button on the page;
                // each button sets the same margins on it again.
                LinearLayout.LayoutParams margin_setting = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                margin_setting.setMargins(81,18,81,0);
                ib_pick_theme.setLayoutParams(margin_setting);

        ib_pick_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final CharSequence[] theme_modes = {"Night", "Auto - Adjust with time", "Day"};
                    TextView title = new TextView(Fav_History_Activity.this);
                // You Can Customise your Title here
                    title.setText("Set Theme");
                    title.setBackgroundColor(0xFF666666);
                    title.setTextColor(Color.WHITE);
                    title.setPadding(10, 10, 10, 10);
                    title.setGravity(Gravity.CENTER);
                    title.setTextSize(20);

                    AlertDialog.Builder builder = new AlertDialog.Builder(Fav_History_Activity.this);
                    builder.setCustomTitle(title);
                    builder.setIcon(R.mipmap.ic_settings);
                    builder.setCancelable(true);

                    builder.setItems(theme_modes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // Dialog index 0, 1, 2 becomes -1, 0, 1 by subtracting one. Example:
                            // choosing "Day" at index 2 stores 1, and pref_save also marks
                            // setting_change.
                            theme_mode_pref = which - 1;

                            pref_save("theme_load", theme_mode_pref);
                            if (theme_mode_pref == -1) {
                                ib_pick_theme.setText("Theme : Night Mode");
                            }
                            if (theme_mode_pref == 0) {
                                ib_pick_theme.setText("Theme : Auto Mode");
                            }
                            if (theme_mode_pref == 1) {
                                ib_pick_theme.setText("Theme : Day Mode");
                            }
                        }
                    });
                    builder.show();

                }catch (Exception ed){}
                }
                });

                layout.addView(ib_pick_theme);


                // Reloaded so the label matches the stored font scale when the page is rebuilt.
                font_size_pref_sett_load();

                final Button ib_pick_font=new Button(Fav_History_Activity.this);
                ib_pick_font.setBackgroundResource(R.drawable.rounded_button_settings);
                // Exact float comparisons; they match because the dialog stores these same
                // literals. A stored value outside the five leaves the button without text.
                if (font_size_pref==0.45f){
                    ib_pick_font.setText("Font : Very Small");
                }
                if (font_size_pref==0.72f){
                    ib_pick_font.setText("Font : Small");
                }
                if (font_size_pref==1.0f){
                    ib_pick_font.setText("Font : Medium");
                }
                if (font_size_pref==1.53f){
                    ib_pick_font.setText("Font : Large");
                }
                if (font_size_pref==1.9f){
                    ib_pick_font.setText("Font : Extra Large");
                }
                ib_pick_font.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_settings, 0);
                ib_pick_font.setGravity(Gravity.LEFT);
                ib_pick_font.setGravity(Gravity.CENTER_VERTICAL);
                margin_setting.setMargins(81,18,81,0);
                ib_pick_font.setLayoutParams(margin_setting);

                ib_pick_font.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            final CharSequence[] font_modes = {"Very Small", "Small", "Medium (Recommended)", "Large", "Extra Large"};
                            TextView title = new TextView(Fav_History_Activity.this);
                                 // You Can Customise your Title here
                            title.setText("Set Font Size");
                            title.setBackgroundColor(0xFF666666);
                            title.setTextColor(Color.WHITE);
                            title.setPadding(10, 10, 10, 10);
                            title.setGravity(Gravity.CENTER);
                            title.setTextSize(20);

                            AlertDialog.Builder builder = new AlertDialog.Builder(Fav_History_Activity.this);
                            builder.setCustomTitle(title);
                            builder.setIcon(R.mipmap.ic_settings);
                            builder.setCancelable(true);

                            builder.setItems(font_modes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                    theme_mode_pref = which - 1;
                                    // Indexes 0 to 4 map to 0.45, 0.72, 1.0, 1.53 and 1.9. Each
                                    // value is saved and copied into font_size_pref so the
                                    // relabeling below picks it up.
                                    if (which == 0) {

                                        font_size_pref_sett_save("font_size_load", 0.45f);
                                        font_size_pref = 0.45f;
                                    }
                                    if (which == 1) {
                                        font_size_pref_sett_save("font_size_load", 0.72f);
                                        font_size_pref = 0.72f;
                                    }
                                    if (which == 2) {
                                        font_size_pref_sett_save("font_size_load", 1.0f);
                                        font_size_pref = 1.0f;
                                    }
                                    if (which == 3) {
                                        font_size_pref_sett_save("font_size_load", 1.53f);
                                        font_size_pref = 1.53f;
                                    }
                                    if (which == 4) {
                                        font_size_pref_sett_save("font_size_load", 1.9f);
                                        font_size_pref = 1.9f;
                                    }

                                    if (font_size_pref==0.45f){
                                        ib_pick_font.setText("Font : Very Small");
                                    }
                                    if (font_size_pref==0.72f){
                                        ib_pick_font.setText("Font : Small");
                                    }
                                    if (font_size_pref==1.0f){
                                        ib_pick_font.setText("Font : Medium");
                                    }
                                    if (font_size_pref==1.53f){
                                        ib_pick_font.setText("Font : Large");
                                    }
                                    if (font_size_pref==1.9f){
                                        ib_pick_font.setText("Font : Extra Large");
                                    }
                                }
                            });
                            builder.show();

                        }catch (Exception ed){}
                    }
                });

                layout.addView(ib_pick_font);

                copy_pref_sett_load();

                final Button ib_pick_copy=new Button(Fav_History_Activity.this);
                ib_pick_copy.setBackgroundResource(R.drawable.rounded_button_settings);
                // Labels for the four stored copy modes; any other value leaves the button without
                // text.
                if (copy_mode_pref==-1){
                    ib_pick_copy.setText("Copy : On - Reduced Result");
                }
                if (copy_mode_pref==0){
                    ib_pick_copy.setText("Copy : Off");
                }
                if (copy_mode_pref==1){
                    ib_pick_copy.setText("Copy : On");
                }

                if (copy_mode_pref==9){

                    ib_pick_copy.setText("Copy : On - Extended Result");
                }
                ib_pick_copy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_settings, 0);
                ib_pick_copy.setGravity(Gravity.LEFT);
                ib_pick_copy.setGravity(Gravity.CENTER_VERTICAL);
                margin_setting.setMargins(81,18,81,0);
                ib_pick_copy.setLayoutParams(margin_setting);
        ib_pick_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                // The dialog order differs from the stored codes: index 0 Off stores 0, 1 Reduced
                // stores -1, 2 On stores 1, 3 Extended stores 9.
                final CharSequence[] copy_modes = {"Off","On - Reduced Result","On (Recommended)","On - Extended Result"};
                    TextView title = new TextView(Fav_History_Activity.this);
                    // You Can Customise your Title here
                    title.setText("Copy To Get Meaning");
                    title.setBackgroundColor(0xFF666666);
                    title.setTextColor(Color.WHITE);
                    title.setPadding(10, 10, 10, 10);
                    title.setGravity(Gravity.CENTER);
                    title.setTextSize(20);

                    AlertDialog.Builder builder = new AlertDialog.Builder(Fav_History_Activity.this);
                    builder.setCustomTitle(title);
                builder.setIcon(R.mipmap.ic_settings);
                builder.setCancelable(true);

                builder.setItems(copy_modes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {




                        if (which==0){
                            copy_mode_pref = 0;

                            pref_save("copy_load",copy_mode_pref);
                            ib_pick_copy.setText("Off");
                            // Turning copy off saves 0 and cancels notification 9234.
                            cancel_copy_service_notification();
                        }
                        if (which==1){
                            copy_mode_pref = -1;

                            pref_save("copy_load",copy_mode_pref);
                            ib_pick_copy.setText("On - Reduced Result");
                            // Each "on" choice saves its code and starts CopyService.
                            start_copy_service();
                        }
                        if (which==2){
                            copy_mode_pref = 1;

                            pref_save("copy_load",copy_mode_pref);
                            ib_pick_copy.setText("On - Recommended");
                            start_copy_service();
                        }
                        if (which==3){
                            copy_mode_pref = 9;

                            pref_save("copy_load",copy_mode_pref);
                            ib_pick_copy.setText("On - Extended Result");
                            start_copy_service();
                        }

                    }
                });
                builder.show();

                }catch (Exception ed){}
            }
        });

                layout.addView(ib_pick_copy);

                final Button ib_pick_misc=new Button(Fav_History_Activity.this);
                ib_pick_misc.setBackgroundResource(R.drawable.rounded_button_settings);
                    ib_pick_misc.setText("Misc");
		ib_pick_misc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_settings, 0);
                ib_pick_misc.setGravity(Gravity.LEFT);
                ib_pick_misc.setGravity(Gravity.CENTER_VERTICAL);
                margin_setting.setMargins(81,18,81,0);
                ib_pick_misc.setLayoutParams(margin_setting);

        ib_pick_misc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                //list data for alert dialog
                    String[] AlertDialogItems = new String[]{
                            "Dictionary Started Notification",
                            "Show recent copied word meaning when I am opening main dictionary"
                };

                    // Initial checks come from preferences: "misc_dict_start" defaults to true,
                    // "misc_last_copy" to false. The dialog writes each toggle into this same
                    // array, which is why the empty item listener is enough and the OK handler
                    // reads the array.
                    final boolean[] Selectedtruefalse ={
                            noti_state("misc_dict_start"),
                            noti_state_false_d("misc_last_copy")
                };

                    TextView title = new TextView(Fav_History_Activity.this);
                    // You Can Customise your Title here

                    title.setText("Misc");
                    title.setBackgroundColor(0xFF666666);
                    title.setTextColor(Color.WHITE);
                    title.setPadding(10, 10, 10, 10);
                    title.setGravity(Gravity.CENTER);
                    title.setTextSize(20);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Fav_History_Activity.this);
                    builder.setCustomTitle(title);

                    builder.setIcon(R.mipmap.ic_settings);
                    builder.setCancelable(true);

                    builder.setMultiChoiceItems(AlertDialogItems, Selectedtruefalse, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {

                        }
                    });
                    // Only OK saves; cancelling the dialog leaves the preferences untouched.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Index 0 saves "misc_dict_start" and also starts CopyService or
                            // cancels its notification; index 1 saves "misc_last_copy".
                            // noti_state_upd does not mark setting_change.
                            for(int a=0 ; a<Selectedtruefalse.length ; a++){

                                boolean value=Selectedtruefalse[a];

                                if (a==0) {
                                    noti_state_upd("misc_dict_start", value);
                                }

                                if (a == 0 ) {
                                    if (value)
                                     {

                                            start_copy_service();

                                        }
                                    else {

                                        cancel_copy_service_notification();
                                    }

                                }

                                if (a==1) {
                                    noti_state_upd("misc_last_copy", value);
                                }

                            }
                        }
                    });
                    builder.show();

                }catch (Exception ed){}
            }
        });

                layout.addView(ib_pick_misc);

                final Button ib_pick_hear_about=new Button(Fav_History_Activity.this);
                ib_pick_hear_about.setBackgroundResource(R.drawable.rounded_button_settings);
                ib_pick_hear_about.setText("My Interesting Zone");
                ib_pick_hear_about.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_settings, 0);
                ib_pick_hear_about.setGravity(Gravity.LEFT);
                ib_pick_hear_about.setGravity(Gravity.CENTER_VERTICAL);
                margin_setting.setMargins(81,18,81,0);
                ib_pick_hear_about.setLayoutParams(margin_setting);
        ib_pick_hear_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    //list data for alert dialog
                    String[] AlertDialogItems = new String[]{
                            "Word of the day",
                            "Today's date special",
                            "Fun",
                            "Informative",
                            "Motivational"};

                    // All five interests default to checked when nothing is stored yet.
                    final boolean[] Selectedtruefalse ={
                            noti_state("noti_word_of_day"),
                            noti_state("noti_today_spl"),
                            noti_state("noti_fun"),
                            noti_state("noti_info"),
                            noti_state("noti_motivation")
                    };

                    TextView title = new TextView(Fav_History_Activity.this);
                    // You Can Customise your Title here


                    title.setText("I am interested in");
                    title.setBackgroundColor(0xFF666666);
                    title.setTextColor(Color.WHITE);
                    title.setPadding(10, 10, 10, 10);
                    title.setGravity(Gravity.CENTER);
                    title.setTextSize(20);

                    AlertDialog.Builder builder = new AlertDialog.Builder(Fav_History_Activity.this);
                    builder.setCustomTitle(title);

                    builder.setIcon(R.mipmap.ic_settings);
                    builder.setCancelable(true);

                    builder.setMultiChoiceItems(AlertDialogItems, Selectedtruefalse, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
            public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {

            }

            });

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Saves each checkbox under the key that matches its position in
                            // AlertDialogItems.
                            for(int a=0 ; a<Selectedtruefalse.length ; a++){

                                boolean value=Selectedtruefalse[a];

                                if (a==0) {
                                    noti_state_upd("noti_word_of_day", value);
                                }
                                if (a==1) {
                                    noti_state_upd("noti_today_spl", value);
                                }
                                if (a==2) {
                                    noti_state_upd("noti_fun", value);
                                }
                                if (a==3){
                                noti_state_upd("noti_info", value);
                            }

                            if (a==4) {
                                noti_state_upd("noti_motivation", value);
                            }
                            }
                            // Runs after all five values are saved, because it reads them back
                            // from preferences to choose between subscribing and unsubscribing.
                            Firebase_subs_topic();
            }
        });
                    builder.show();
                }catch (Exception e){}
            }
        });

                layout.addView(ib_pick_hear_about);

                final Button ib_pick_reset=new Button(Fav_History_Activity.this);
                ib_pick_reset.setBackgroundResource(R.drawable.rounded_button_settings);
                ib_pick_reset.setText("RESTORE  TO DEFAULT");
                ib_pick_reset.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_settings, 0);
                ib_pick_reset.setGravity(Gravity.LEFT);
                ib_pick_reset.setGravity(Gravity.CENTER_VERTICAL);
                margin_setting.setMargins(81,18,81,0);
                ib_pick_reset.setLayoutParams(margin_setting);
        // Writes the default for every setting: theme 0, font 1.0, copy 1, dictionary-start
        // notification on, last-copy display off, and all five interests on. It then syncs topic
        // subscriptions and rebuilds the activity.
        ib_pick_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    pref_save("theme_load", 0);

                    font_size_pref_sett_save("font_size_load", 1.0f);

                    pref_save("copy_load", 1);

                    noti_state_upd("misc_dict_start", true);

                    start_copy_service();

                    noti_state_upd("misc_last_copy", false);

                    noti_state_upd("noti_word_of_day", true);
                    noti_state_upd("noti_today_spl", true);
                    noti_state_upd("noti_fun", true);
                    noti_state_upd("noti_info", true);
                    noti_state_upd("noti_motivation", true);
                    Firebase_subs_topic();

                    // pref_save above has already set setting_change to 1, so the rebuilt instance
                    // gets that value through the saved state.
                    recreate();

                    start_copy_service();

                    setting_change=1;

                    Toast.makeText(getBaseContext(), "Dictionary default settings are restored", Toast.LENGTH_LONG).show();

                }catch (Exception ed){}
            }
        });

                layout.addView(ib_pick_reset);

                TextView txt_default_setting=new TextView(Fav_History_Activity.this);
                
                // Static footer text under the settings buttons.
                txt_default_setting.setText("\"DEFAULT SETTINGS IS THE BEST\"");
                txt_default_setting.setTextSize(12.6f);
                txt_default_setting.setTextColor(Color.parseColor("#8B8B8B"));
                txt_default_setting.setPadding(27,81,27,27);
                txt_default_setting.setGravity(Gravity.CENTER);
                layout.addView(txt_default_setting);
                
            }
            // Help page: a home button aligned right above the bundled help HTML.
            if (position==3){
                //Your code for the help page goes here
                ImageButton im_home=new ImageButton(Fav_History_Activity.this);
                im_home.setImageResource(R.mipmap.ic_bw_home);
                im_home.setBackgroundColor(Color.TRANSPARENT);
                LinearLayout.LayoutParams ln_algn_right= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ln_algn_right.gravity= Gravity.RIGHT;
                im_home.setLayoutParams(ln_algn_right);
                im_home.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls Activity's own back handling directly, which skips the override
                        // below, so this button never relaunches MainActivity, even after a
                        // setting change.
                        Fav_History_Activity.super.onBackPressed();
                    }
                });
                layout.addView(im_home);

                WebSettings wb_setting=wb.getSettings();
                wb_setting.setDefaultTextEncodingName("utf-8");
                // The help page is loaded from the app's assets with JavaScript turned on.
                wb_setting.setJavaScriptEnabled(true);
                wb.loadUrl("file:///android_asset/help/help.html");
                layout.addView(wb);
            }

            // Setting a listener makes the page clickable, so taps on empty areas are taken by the
            // page itself.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }});
            // The pager requires the view to be added to container here; destroyItem removes it
            // again.
            container.addView(layout);
            return layout;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast holds because instantiateItem returns a LinearLayout for every position.
            container.removeView((LinearLayout)object);

        }
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

    }

    /**
     * Copy mode defaults to 1 (on) when nothing is stored.
     */
    public void copy_pref_sett_load(){
        sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        copy_mode_pref= sharedPreferences.getInt("copy_load",1);
    }


    /**
     * Theme defaults to 0 (auto) and t_srch to 0 when unset.
     */
    public void theme_sett_load(){
        sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        theme_mode_pref= sharedPreferences.getInt("theme_load",0);
        t_srch = sharedPreferences.getInt("t_srch", 0);
    }

    /**
     * Marks setting_change, then commits synchronously, so the value is written before any
     * relaunch or recreate that follows.
     */
    public void pref_save(String key , int value) {
        setting_change=1;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(key, value);

        editor.commit();

    }

    /**
     * Float counterpart of pref_save; it also marks setting_change and commits synchronously.
     */
    public void font_size_pref_sett_save(String key , float value) {
        setting_change=1;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putFloat(key, value);

        editor.commit();
    }

    /**
     * Falls back to 1.0 when no font scale is stored.
     */
    public void font_size_pref_sett_load(){
        sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        font_size_pref= sharedPreferences.getFloat("font_size_load",1.0f);
    }

    /**
     * Missing keys read as true; used for the dictionary-start notification and the five interest
     * topics.
     */
    private boolean noti_state(String noti_stat){
        sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sharedPreferences.getBoolean(noti_stat,true);
    }

    /**
     * Missing keys read as false; used only for "misc_last_copy".
     */
    private boolean noti_state_false_d(String noti_stat){
        sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sharedPreferences.getBoolean(noti_stat,false);
    }

    /**
     * Saves a boolean flag synchronously; unlike pref_save it leaves setting_change as it is.
     */
    public void noti_state_upd(String key , Boolean value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean(key,value);

        editor.commit();


    }

    /**
     * Bundle.getInt without a default gives 0 when the extras exist but hold no "v_pos".
     */
    public void setV_pos(){

        Bundle b=getIntent().getExtras();
        if (b!=null){
            v_pos=b.getInt("v_pos");
        }
    }


    // recreate() hands this to the new instance, so that a settings change is not forgotten
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("setting_change", setting_change);
    }

    /**
     * Back is routed through start_main_activity, so saved settings decide where back leads.
     */
    @Override
    public void onBackPressed() {
        start_main_activity();
    }

    /**
     * When a setting was saved, MainActivity is started as a new task that clears the old one.
     * Otherwise this is a plain back. Exceptions, such as a null launch intent, are swallowed, so
     * back then does nothing.
     */
    private void start_main_activity(){

        try {
            if(setting_change==1){
                Intent LaunchIntent =  getPackageManager().getLaunchIntentForPackage(getPackageName());
                LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LaunchIntent.setClass(this, MainActivity.class);
                startActivity(LaunchIntent);
            }else{
                super.onBackPressed();
            }
        }catch (Exception ee){}
    }

    /**
     * Cancels whatever notification this app posted with id 9234; doing nothing if none is
     * showing.
     */
    private void cancel_copy_service_notification(){
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(9234);
    }

    /**
     * Uses the package name as the intent action, with the class set explicitly to CopyService.
     * Starting an already running service delivers a new start request rather than a second
     * instance.
     */
    private void start_copy_service(){

        Intent i = new Intent(getPackageName());
        i.setClass(this, CopyService.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startService(i);
    }

    /**
     * Each of the five interest keys is also a topic name: subscribe when the stored flag is true
     * (the default), unsubscribe otherwise. Example: with "noti_fun" stored false, only that topic
     * is unsubscribed and the other four stay subscribed.
     */
    private void Firebase_subs_topic() {

        if (noti_state("noti_word_of_day")){
            FirebaseMessaging.getInstance().subscribeToTopic("noti_word_of_day");
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("noti_word_of_day");
        }

        if (noti_state("noti_today_spl")){
            FirebaseMessaging.getInstance().subscribeToTopic("noti_today_spl");
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("noti_today_spl");
        }

        if (noti_state("noti_fun")){
            FirebaseMessaging.getInstance().subscribeToTopic("noti_fun");
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("noti_fun");
        }

        if (noti_state("noti_info")){
            FirebaseMessaging.getInstance().subscribeToTopic("noti_info");
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("noti_info");
        }

        if (noti_state("noti_motivation")){
            FirebaseMessaging.getInstance().subscribeToTopic("noti_motivation");
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("noti_motivation");
        }
    }
}
