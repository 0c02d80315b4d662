package ixdafen.Hindi.Sharada;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Pages through the saved words of the table named by the "typ" extra, showing each word's
 * meanings in a WebView.
 */
public class Fav_History_meaning_Activity extends Activity {
    private static final String TAG = "Main";
     MyPagerAdapter myPagerAdapter;
    private ProgressDialog progressBar;
    ViewPager viewPager;
    public String[] word_arr_title;
    String word = "";
    Integer pos = 0;
    String typ = "History";
    public SharedPreferences sharedPreferences;
    public int copy_mode_pref = 1;
    public int theme_mode_pref = 0;
    public float font_size_pref = 1;

  @Override  
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);  
      // Intent extras must be read first, because the table name and starting tab come from them.
      fm_fhList();
         load_activity(pos);
}    
	  private void load_activity(int tab_pos)
	{
		// The titles must be loaded before the adapter is built, since the adapter copies the
		// array length when it is constructed.
		load_mean_name_with_word(typ);
		setContentView(R.layout.fav_history_window);
		viewPager = (ViewPager) findViewById(R.id.myviewpager);
		myPagerAdapter = new MyPagerAdapter();
		viewPager.setAdapter(myPagerAdapter);
		viewPager.setCurrentItem(tab_pos);
	}
	

    
 	
    public void  fm_fhList()
    {
         Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
        { 
          word = bundle.getString("word");
          pos = bundle.getInt("pos");
          typ =  bundle.getString("typ");
        }   
            
    }
    
    /**
     * Fills word_arr_title from column 1 of the given table; with an empty table the field stays
     * null.
     */
    private void load_mean_name_with_word(String table)
    {
         DatabaseHelper_fh myDbHelper1 = new DatabaseHelper_fh(this);
         ArrayList<String> word_arr = new ArrayList<String>();


         try {
                myDbHelper1.openDataBase();
              } catch (Exception sqle) {}


          // The table name is concatenated into the SQL as given, so it must be a known table
          // name.
          String word_ary_s = "Select * From " + table + "";
            SQLiteDatabase  sQLiteDatabase = myDbHelper1.getReadableDatabase();
           Cursor Cur_fh = sQLiteDatabase.rawQuery(word_ary_s, null);
           String word_cp;
          Cur_fh.moveToFirst();
          while (!Cur_fh.isAfterLast()) {
           word_cp = "";
              try {
              word_cp =   String.valueOf(Cur_fh.getString(1));
            } catch (Exception sqlee) {}

              word_arr.add(word_cp);
               // The array is rebuilt on each row, so after the loop it holds every row in order.
               String[] word_arr_title_cp = new String[word_arr.size()];
              word_arr_title = word_arr.toArray(word_arr_title_cp);
	          Cur_fh.moveToNext();
          }
          try {
              myDbHelper1.close();
              } catch (Exception sqlee) {}

          
    }

 //region Settings Pref


      public void pref_sett_load() {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        copy_mode_pref = sharedPreferences.getInt("copy_load", 1);
        font_size_pref = sharedPreferences.getFloat("font_size_load", 1);
    }


    /**
     * Default 1 selects the light theme; a stored 0 means the theme is picked by the hour.
     */
    public void theme_sett_load() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            theme_mode_pref = sharedPreferences.getInt("theme_load",1);
    }

//endregion

    private String show_wv(String word){
        pref_sett_load();
        theme_sett_load();
        String html = "";
        String l1_color = "", l2_color = "", hd2_color = "", bgcolor = "";

        Calendar now = Calendar.getInstance();
        int hours = now.get(Calendar.HOUR_OF_DAY);
        if (theme_mode_pref == 0) {
            // Light theme applies from 07:00 to 17:59, and dark at all other hours.
            if (hours > 6 && hours < 18)
                theme_mode_pref = 1;
            else
                theme_mode_pref = -1;
        }
        l1_color = "#1828dd";
        l2_color = "#00bc19";
        bgcolor = "White";
        hd2_color = "#ff1e1e";
        if (theme_mode_pref == 1) {
            l1_color = "#1828dd";
            l2_color = "#00bc19";
            bgcolor = "White";
            hd2_color = "#ff1e1e";
        }
        if (theme_mode_pref == -1) {
            l1_color = "#ffffff";
            l2_color = "#d1f3fc";
            bgcolor = "Black";
            hd2_color = "#e5ff00";
        }

        DatabaseHelper myDbHelper = new DatabaseHelper(this);
        html = "<html><body bgcolor=\"" + bgcolor + "\">";
        try {
            myDbHelper.openDataBase();
        } catch (Exception sqle) {
        }
        try {


            // Quotes are stripped so the word cannot end the SQL string literal; like without
            // wildcards behaves as a case-insensitive equals.
            Cursor c = myDbHelper.getReadableDatabase().rawQuery("select word,typ  from eng_w_ml where mid in (select   substr(eid,4,6)-7011 from eng_w_e_ml where word like '" + word.trim().replace("'","") + "')", null);
            int ser_no = 0;


            int w_count = c.getCount();
            if (w_count !=0)
                html = html + "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>\"" + word.trim() + "\"</strong></span><br/>";
            String line_color;
            c.moveToFirst();
            while (!c.isAfterLast()) {
                ser_no = ser_no + 1;
                if (copy_mode_pref == 1) {
                    // Lines alternate colors: odd numbers use l2_color and even numbers use
                    // l1_color.
                    if ((ser_no) % 2 == 0)
                        line_color = l1_color;
                    else
                        line_color = l2_color;


                    html = html + "<span style=\"color:" + line_color + "; font-size:" + font_size_pref + "em;\">" + ser_no + ".&ensp;" + c.getString(0).trim();
                    String typn_ml = c.getString(1).trim();

                    if (typn_ml.equals("n") == true) html = html + " (" + "നാമം" + ")";
                    if (typn_ml.equals("v") == true) html = html + " (" + "ക്രിയ" + ")";
                    if (typn_ml.equals("a") == true) html = html + " (" + "വിശേഷണം" + ")";
                    if (typn_ml.equals("adv") == true) html = html + " (" + "ക്രിയാവിശേഷണം" + ")";
                    if (typn_ml.equals("pron") == true) html = html + " (" + "\u0d38\u0d30\u0d4d\u200d\u0d35\u0d4d\u0d35\u0d28\u0d3e\u0d2e\u0d02" + ")";
                    if (typn_ml.equals("propn") == true) html = html + " (" + "സംജ്ഞാനാമം" + ")";
                    if (typn_ml.equals("phrv") == true) html = html + " (" + "ഉപവാക്യ ക്രിയ" + ")";
                    if (typn_ml.equals("conj") == true) html = html + " (" + "അവ്യയം" + ")";
                    if (typn_ml.equals("interj") == true) html = html + " (" + "വ്യാക്ഷേപകം" + ")";
                    if (typn_ml.equals("prep") == true) html = html + " (" + "\u0d09\u0d2a\u0d38\u0d30\u0d4d\u200d\u0d17\u0d02" + ")";
                    if (typn_ml.equals("pfx") == true) html = html + " (" + "\u0d2a\u0d42\u0d7c\u0d35\u0d4d\u0d35\u0d2a\u0d4d\u0d30\u0d24\u0d4d\u0d2f\u0d2f\u0d02" + ")";
                    if (typn_ml.equals("sfx") == true) html = html + " (" + "പ്രത്യയം" + ")";
                    if (typn_ml.equals("idm") == true) html = html + " (" + "ഭാഷാശൈലി" + ")";
                    if (typn_ml.equals("abbr") == true) html = html + " (" + "സംക്ഷേപം" + ")";
                    if (typn_ml.equals("auxv") == true) html = html + " (" + "പൂരകകൃതി" + ")";

                    if (typn_ml.equals("adj") == true)
                        html = html + " (" + "വിശേഷണം" + ")";


                    html = html + " </span><br/>";
                }


                if (copy_mode_pref == -1) {
                    html = html + c.getString(0).trim() + ", ";
                }

                c.moveToNext();
            }


            if (copy_mode_pref == -1) {
                // Past 441 characters the page is cut to 405 and marked with "....".
                if (html.length()>441)
                     html = html.substring(0, 405) + "....";
            }

              // With no direct match, the reverse lookup runs only when the first character falls
              // in U+0900 to U+097F (Devanagari).
              if (w_count == 0) {

                      // Throws on an empty word, which the outer catch absorbs and which leaves
                      // the page unclosed.
                      boolean is_hindi = !word.substring(0,1).matches(".*[^\u0900-\u097F].*");
                   if(is_hindi)
                   {
                        c = myDbHelper.getReadableDatabase().rawQuery("select word  from eng_w_e_ml where substr(eid,4,6)-7011 in(select   mid from eng_w_ml where word like '" + word.trim().replace("'","") + "')", null);
                     w_count = c.getCount();
                      if (w_count !=0)
                          html = html + "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>\"" + word.trim() + "\"</strong></span><br/>";
                       ser_no = 0;
                      c.moveToFirst();
                      while (!c.isAfterLast()) {
                               ser_no = ser_no + 1;
                               if ((ser_no) % 2 == 0)
                                      line_color = l1_color;
                               else
                                      line_color = l2_color;
                               html = html + "<span style=\"color:" + line_color + "; font-size:" + font_size_pref + "em;\">" + ser_no + ".&ensp;" + c.getString(0).toLowerCase().trim() + "</span> <BR/>";
                               c.moveToNext();

                      }
                  }
              }


              try {
                         c.close();
                         myDbHelper.close();
       } catch (Exception sqle) {
              }

            // This replaces the whole page, including the body color, with a not-found message.
            if (w_count == 0)
            html = "<html><p align=center><span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>" + "Word Not Found in Hindi Database" + "</strong>" + "</span></p>";
            html = html + "</body></html>";

        } catch (Exception sqle) {
        }
        try {
            myDbHelper.close();
        } catch (Exception sqlee) {
        }

        return html;

    }




























  private class MyPagerAdapter extends PagerAdapter {
      
    /**
     * Evaluated once at construction, so a null title array makes creating the adapter throw.
     */
    int NumberOfPages = word_arr_title.length;
    
    String[] title = word_arr_title;

    @Override
    public int getCount() {
      return NumberOfPages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      WebView web = new WebView(Fav_History_meaning_Activity.this);
      LinearLayout layout = new LinearLayout(Fav_History_meaning_Activity.this);
      layout.setOrientation(LinearLayout.VERTICAL);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        layout.setBackgroundColor(0xff0e7803);
        layout.setLayoutParams(layoutParams);
        String word1 = (String)getPageTitle(position);

        // The second load call replaces the first, so show_wv runs twice per page.
        web.loadDataWithBaseURL(null, show_wv(word1), "text/html", "utf-8", null);
        web.loadData(Uri.encode(show_wv(word1)), "text/html; charset=utf-8", "utf-8");
        web.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

      layout.addView(web);

        Bundle bundle = Fav_History_meaning_Activity.this.getIntent().getExtras();
        String word ="";
        if (bundle != null) {
            word = bundle.getString("word");
            // The result of this replacement is not assigned, so word stays unchanged.
            word.replaceAll(" ","+");

        }
      layout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
        
      });
      container.addView(layout);
      return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((LinearLayout) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return title[position];
    }

  }
 }
