/*
 * Runs in the background as a sticky service that watches the system clipboard and, when text is
 * copied, looks it up in a bundled dictionary database linking English words (eng_w_e_ml) to Hindi
 * meanings (eng_w_ml), then shows the result in a floating overlay window. The clipboard listener
 * passes the copied text to show_window through a short CountDownTimer gated by the show flag, so
 * one copy produces one popup. show_window reads preferences, builds an HTML page from a ladder of
 * exact, shortened and wildcard queries, and wires the popup's buttons to the speech, bookmark,
 * history, store, share and mail helpers. Usage counters kept in default SharedPreferences are
 * bumped on each action and feed the rating prompt, interstitial gating and analytics properties.
 */
package ixdafen.Hindi.Sharada;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnInitListener so the TextToSpeech engine created in text_to_speak reports back to
 * onInit on this same object; all popup, preference and counter state lives in instance fields
 * shared across these callbacks.
 */
public class CopyService extends Service implements TextToSpeech.OnInitListener  {

	private final String tag = "[[ClipboardWatcherService]] "; 
	private final String theme="white"; 
	/**
	 * Clipboard manager fetched in performClipboardCheck; onDestroy removes the listener from it
	 * only once a check has set it.
	 */
	private ClipboardManager cb; 
	/**
	 * The listener currently registered on cb, kept in a field so the next start and onDestroy can
	 * remove exactly this instance.
	 */
	private ClipboardManager.OnPrimaryClipChangedListener clip_listener;
	/**
	 * Speech engine, replaced on every speak tap and read back in onInit.
	 */
	public TextToSpeech talker;
	/**
	 * copy_mode_pref: 1 and 9 render numbered meaning lines, 9 also unlocks the longest fallback
	 * ladders, -1 renders a comma list, and 0 adds no popup and posts no start notification. show
	 * is 1 when a new copy may open a popup and 0 while a popup timer runs. theme_mode_pref: 0
	 * auto by hour, 1 light, -1 dark.
	 */
	public int copy_mode_pref=1,show=1,theme_mode_pref=0;
	public SharedPreferences sharedPreferences; 
	/**
	 * Multiplier written into every span as an em font size; loaded from font_size_load with
	 * default 1.
	 */
	public float font_size_pref=1;
	/**
	 * Headword of the last successful lookup; onInit speaks this, not the raw copied text.
	 */
	public String str_spk="";
	InterstitialAd mInterstitialAd;
	public String ad_id = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * The most recently inflated popup root; the MENU-key handler removes the window through this
	 * field.
	 */
	public View view = null;
	private FirebaseAnalytics firebaseAnalytics;
	/**
	 * f_inst_date_today is whole days since the stored first-use time; day_usage is how many
	 * lookups were already counted for that day before the latest one; ad_show drops to 0 while
	 * f_inst_date_today is below ad_show_min_day, and nothing in this class sets it back to 1.
	 */
	public int f_inst_date_today = 0,day_usage = 0,ad_show=1,ad_show_min_day=3, ad_show_main_dict_time_sec = 45;
	/**
	 * First-use timestamp in milliseconds read from F_Date; 0 means none has been stored yet.
	 */
	long millis_dt = 0;
	/**
	 * In-memory copies of the usage counters, filled only by date_usage_stat and reported by
	 * firebase_analytics; the stored values themselves are incremented separately through
	 * date_usage_stat_upd.
	 */
	int w_srch = 0,m_srch = 0,t_srch = 0,to_main = 0,e_srch_n = 0,m_srch_n = 0,w_say = 0,w_pron = 0,w_star = 0,share_app = 0,share_html = 0,w_goo = 0;
	private FirebaseRemoteConfig mFirebaseRemoteConfig;
	int noti_start=1;
	public CopyService() {
		
		super();
	}

	/**
	 * Returns null so no client can bind; the service is only started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Issues startService for MainActivity and MyFirebaseMessagingService, then registers the
	 * clipboard listener.
	 */
	@Override
    public void onStart(Intent intent,int startid )
    {
		startService(new Intent(this,MainActivity.class));
        super.onStart(intent,startid);

		startService(new Intent(this,MyFirebaseMessagingService.class));
        performClipboardCheck();
    }
	
	/**
	 * Unregisters the clipboard listener so copies stop opening popups once the service ends; cb
	 * is null if no check ever ran.
	 */
	@Override
    public void onDestroy() {
		if (cb != null) cb.removePrimaryClipChangedListener(clip_listener);
    }
	
    /**
     * Each start command logs analytics with the counters currently in memory and re-registers the
     * listener; START_STICKY asks the system to recreate the service after it is killed.
     */
    public int onStartCommand(Intent intent, int flags, int startId) 
    { 
	    	firebase_analytics();
			performClipboardCheck();
			return START_STICKY;
	  
    }  
    
	
    /**
     * Reloads theme_load (0 auto, 1 light, -1 dark) and noti_start from default preferences;
     * show_window calls it on every lookup, so a theme change applies to the next popup.
     */
    public void theme_sett_load()
	{

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		theme_mode_pref = sharedPreferences.getInt("theme_load", 0);
	 	noti_start = sharedPreferences.getInt("noti_start", 1);

	}

	/**
	 * Sorts the rows in place by one column, ignoring case, and returns the same array.
	 * Arrays.sort on objects is stable, so rows with equal keys keep their query order. Arrays
	 * with fewer than two rows are returned untouched; every row must hold a non-null string at
	 * sortIndex or compare throws.
	 */
	public static String[][] sort_array(String[][] arr ,final int sortIndex) 
	{ 

		if (arr.length<2) return arr;

		Arrays.sort(arr, new Comparator<String[]>()  
	    { 
	        public int compare(String[] o1, String[] o2) { 
	     
	            return o1[sortIndex].compareToIgnoreCase(o2[sortIndex]);
	        } 
	    }); 
	    return arr; 
	} 
	
    /**
     * Builds and shows the popup for one copied string. It runs a fixed ladder of queries, each
     * stage running only while no rows have been found: exact English match, exact Hindi reverse
     * match, the first English token, that token shortened letter by letter, wildcard endings on
     * the token, and wildcard endings on the first Devanagari run. tfr_word records the form that
     * matched, for history, bookmarks and the expand and web buttons; str_spk records the form to
     * speak.
     */
    private void show_window(final String word)
    {

		// Set to the matched form by whichever stage finds rows; stays empty when none does.
		String tfr_word = "";

		// Preferences are re-read on every lookup so changes made in the settings screen apply
		// without restarting the service.
		pref_sett_load();
    	theme_sett_load();
		Calendar calendar = Calendar.getInstance();
		int hours  = calendar.get (Calendar.HOUR_OF_DAY);
		// In auto mode the hour picks the theme: hours 7 to 17 give light, others dark, so 06:59
		// (hours 6) and 18:00 (hours 18) both give dark.
		if (theme_mode_pref==0 )
		{
			if (hours>6 && hours<18) theme_mode_pref = 1;
			else theme_mode_pref = -1;
		}
		// Row count of the current cursor; each later stage runs only while it is 0, and its final
		// value decides whether the window is added.
		int w_count = 0;
		final WindowManager manager = (WindowManager)  
	      	  getApplicationContext().getSystemService(WINDOW_SERVICE); 

			// TYPE_SYSTEM_ALERT draws the popup over other apps, centered and sized to its
			// content, with the toast animation.
			final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(); 
		 	layoutParams.gravity = Gravity.CENTER; 
		 	layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; 
		 	layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; 
		 	layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; 
		 	layoutParams.alpha = 1.0f; 
		 	layoutParams.packageName = this.getPackageName(); 
	      	layoutParams.buttonBrightness = 1f; 
	      	layoutParams.windowAnimations = android.R.style.Animation_Toast; 
	      	
			// Wrapping the layout in this FrameLayout lets the popup receive key events: MENU down
			// removes the window, and a failure while removing it ends the process with
			// System.exit(0).
			final FrameLayout interceptorLayout = new FrameLayout(this) 
			{ 
	        	@Override 
	        	public boolean dispatchKeyEvent(KeyEvent event) 
		        {
					boolean retVal;
					// Only fire on the ACTION_DOWN event, or you'll get two events (one for _DOWN, one for _UP)
					if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU)

					{
                                      try {
										  // Here view is the class field, which holds the popup
										  // inflated below.
										  if(view.getWindowToken() != null){
											  try {
												  manager.removeView(view);
											  }
											  catch (Exception e){
												  System.exit(0);
											  }
										  }
										  }
										catch (Exception e) {
						                System.exit(0);
						             }
					         // Returning true consumes the MENU press; every other key goes
					         // through the normal dispatch.
					         retVal = true;
					         }
					         else retVal = super.dispatchKeyEvent(event);
					         return retVal;
		          } 
			 }; 

		 	// Inflating with a root attaches the layout to interceptorLayout and returns that
		 	// root, so view is the key-intercepting FrameLayout, and the field is pointed at it
		 	// for the MENU handler.
		 	View view = View.inflate(getApplicationContext(), R.layout.copy_service_window, interceptorLayout); 
		 	this.view = view;
		 	ScrollView sv = (ScrollView)view.findViewById(R.id.sv); 
		 	TableRow  tb1 = (TableRow )view.findViewById(R.id.tableRow1);
		 	TableRow star_row = (TableRow )view.findViewById(R.id.star_row);
		 	// Defaults match the light theme, so the page still has colors when theme_mode_pref
		 	// holds a stored value other than 1 or -1.
		 	String bgcolor = "White";
		 	String l1_color= "#1828dd";
		 	String l2_color = "#00bc19";
		 	String hd2_color = "#ff1e1e";
		 	// Odd-numbered meaning lines use l2_color and even ones l1_color; hd2_color is for
		 	// headwords and notices.
		 	if (theme_mode_pref==1 )
		 	{
		 		sv.setBackgroundColor(Color.parseColor("White"));
		 		tb1.setBackgroundColor(Color.parseColor("White"));
				star_row.setBackgroundColor(Color.parseColor("White"));
		 		bgcolor = "White";
		 		l1_color= "#1828dd";
		 		l2_color = "#00bc19";
		 		hd2_color = "#ff1e1e";

		 	}

		 	if (theme_mode_pref==-1 )
		 	{
		 		sv.setBackgroundColor(Color.parseColor("Black"));
		 		tb1.setBackgroundColor(Color.parseColor("Black")); 
				star_row.setBackgroundColor(Color.parseColor("Black"));
				bgcolor = "Black";
		 		l1_color= "#ffffff";
		 		l2_color = "#d1f3fc";
		 		hd2_color = "#e5ff00";

		 	}
		 	
			// The helper is closed at the end of the try and again at the end of the method, so
			// the second close also covers the path where a query throws.
			final DatabaseHelper myDbHelper = new DatabaseHelper(this);
			final WebView web=(WebView)view.findViewById(R.id.web);
			boolean is_hindi = false;
			String html = "<html><body bgcolor=\""+bgcolor+"\""+ ">";
			try
			 {
				// Errors from opening are swallowed here; any failure in the queries below falls
				// to the empty catch that ends this try block.
				myDbHelper.openDataBase();
			 }catch(Exception ex) {}

			try {

					// Exact English lookup: the inner select maps each eng_w_e_ml row whose word
					// matches the copied text to a mid through substr(eid,4,6)-7011, and the outer
					// select lists the distinct meanings and type codes for those mids. LIKE
					// without wildcards matches the whole text, ignoring ASCII case in SQLite, so
					// Apple matches apple; single quotes are stripped so the literal stays closed.
					Cursor c = myDbHelper.getReadableDatabase().rawQuery( "select  distinct  word,typ  from eng_w_ml where mid in (" +
					"select   substr(eid,4,6)-7011 from eng_w_e_ml where word like '"+ word.trim().replace("'", "") +"')",null
									);
						w_count = c.getCount();

				// A hit shows the copied text as headword and sets str_spk; a miss hides the speak
				// button, and nothing below makes it visible again.
				if (w_count != 0){
					tfr_word = word;
					html = html + "<span style=\"color:"+hd2_color+"; font-size:"+font_size_pref+"em; text-decoration: none;\"><strong>\"" + word.trim() + "\"</strong></span>"+ "<br/>";
					str_spk = word.trim();
				}
					else {
					View spk = view.findViewById(R.id.button_speak);
					spk.setVisibility(View.GONE);
				}

					// Rows render by copy_mode_pref: modes 1 and 9 give one numbered,
					// color-alternating line per meaning with a Hindi part-of-speech label for its
					// typ code, mode -1 gives a comma-separated run of meanings, and any other
					// value adds nothing.
					int ser_no = 0;
					c.moveToFirst();
					while (!c.isAfterLast())
					{
						ser_no = ser_no+1;

						if (copy_mode_pref==1||copy_mode_pref==9) {
							String line_color = l2_color;
							if (ser_no%2 == 0){line_color = l1_color;}
							html = html + "<span style=\"color:"+line_color+"; font-size:"+font_size_pref+"em;\">" + ser_no+ ".&ensp;" + c.getString(0).trim();
							String typ = c.getString (1).trim();
							// A typ code other than the ten checked gets no label.
							if (typ.equals ("n")) html = html + " " + "("+"संज्ञा"+")";
							if (typ.equals ("v")) html = html + " " + "("+"क्रिया"+")";
							if (typ.equals ("adj")) html = html + " " + "("+"विशेषण"+")";
							if (typ.equals ("adv")) html = html + " " + "("+"क्रिया-विशेषण"+")";
							if (typ.equals ("pron")) html = html + " " + "("+"सर्वनाम"+")";
							if (typ.equals ("conj")) html = html + " " + "("+"संयोजन"+")";
							if (typ.equals ("interj")) html = html + " " + "("+"विस्मयादिबोधक"+")";
							if (typ.equals ("prep")) html = html + " " + "(" + "पूर्वसर्ग" + ")";
							if (typ.equals ("art")) html = html + " " + "(" + "लेख" + ")";
							if (typ.equals ("abbr")) html = html + " " + "(" + "संक्षिप्त नाम" + ")";
							html = html + " </span>"+ "<br/>";
						}
						if (copy_mode_pref==-1) {html = html + c.getString(0).trim() + ", ";}
						c.moveToNext();
					}
				// Compact mode caps the page: once the whole string, including the opening body
				// tag, exceeds 441 characters it is cut to its first 405 plus an ellipsis, so 500
				// characters become 409.
				if (copy_mode_pref==-1 && html.length() > 441) html = html.substring(0,405) + "....";

                //*** no result show next option

                  if (w_count==0)
				  {
					  // true when the copied text starts with a Devanagari character
					  is_hindi = !word.substring(0,1).matches(".*[^\u0900-\u097F].*");

					  // Reverse lookup for Hindi text: the inner select finds the mids whose Hindi
					  // word matches, and the outer select returns the distinct English words
					  // linked to them.
					  if (is_hindi) {
						  String t_word = word;

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  word  from eng_w_e_ml where substr(eid,4,6)-7011 in(" +
										  "select   mid from eng_w_ml where word like '"+ word.trim().replace("'", "") +"')",null
						  );
						  w_count = c.getCount();



						  // With no match, the text is cut at the first character outside the
						  // Devanagari block, such as a space or Latin letter, and only that first
						  // run is tried; t_word holds it for the headword.
						  if (w_count == 0) {
							  String[] hindi_runs = word.split("[^\u0900-\u097F]");
							  t_word = hindi_runs[0];
                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  word  from eng_w_e_ml where substr(eid,4,6)-7011 in(" +
											  "select   mid from eng_w_ml where word like '"+ hindi_runs[0].trim().replace("'", "") +"')",null
							  );

						  }

						  // On a hit the headword shows t_word, but tfr_word keeps the full copied
						  // text, so history and the buttons receive what was copied.
						  w_count = c.getCount();
						  if (w_count != 0) {
							  tfr_word = word;
							  html = html + "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>\"" + t_word.trim() + "\"</strong></span>" + "<br/>";
						  }

						  // English results are lowercased and numbered with the same alternating
						  // colors; copy_mode_pref does not change this list.
						  int ser_no_eg = 0;




						  c.moveToFirst();
						  while (!c.isAfterLast())
						  {
							  ser_no_eg = ser_no_eg + 1;
							  String line_colors = l2_color;
							  if (ser_no_eg % 2 == 0) {
								  line_colors = l1_color;
							  }
							  html = html + "<span style=\"color:" + line_colors + "; font-size:" + font_size_pref + "em;\">" + ser_no_eg + ".&ensp;" + c.getString(0).toLowerCase().trim() + "</span> <BR/>";
							  c.moveToNext();
						  }
					  }
				  }

				  // Latin fallback: the text is split on anything that is not a letter or
				  // apostrophe and the first piece is retried, so Running, gives Running. A piece
				  // of one letter or containing http is skipped, and so is text starting with a
				  // separator, since its first piece is empty.
				  if (w_count==0 && !is_hindi)
				  {
					  String[] f_word = word.split("[^a-zA-Z'\']+");

					  if(f_word[0].length()>1 && !f_word[0].contains("http")) {

						  String word_alt = f_word[0];

                          c = myDbHelper.getReadableDatabase().rawQuery( "select  distinct  word,typ  from eng_w_ml where mid in (" +
											  "select   substr(eid,4,6)-7011 from eng_w_e_ml where word like '"+ word_alt.trim().replace("'", "") +"')",null
							  );
						  w_count = c.getCount();

						  // Same headword, speak handling and row rendering as the exact lookup,
						  // using the first piece instead of the copied text and showing it
						  // lowercased.
						  if (w_count != 0){
							  tfr_word = word_alt;
							  html = html + "<span style=\"color:"+hd2_color+"; font-size:"+font_size_pref+"em; text-decoration: none;\"><strong>\"" + word_alt.toLowerCase().trim() + "\"</strong></span>"+ "<br/>";
							  str_spk = word_alt.trim();
						  }

						  else {
							  View spk = view.findViewById(R.id.button_speak);
							  spk.setVisibility(View.GONE);
						  }


						  ser_no = 0;
						  c.moveToFirst();
						  while (!c.isAfterLast())
						  {
							  ser_no = ser_no+1;

							  if (copy_mode_pref==1||copy_mode_pref==9) {
								  String line_color = l2_color;
								  if (ser_no%2 == 0){line_color = l1_color;}
								  html = html + "<span style=\"color:"+line_color+"; font-size:"+font_size_pref+"em;\">" + ser_no+ ".&ensp;" + c.getString(0).trim();
								  String typ = c.getString (1).trim();
								  if (typ.equals ("n")) html = html + " " + "("+"संज्ञा"+")";
								  if (typ.equals ("v")) html = html + " " + "("+"क्रिया"+")";
								  if (typ.equals ("adj")) html = html + " " + "("+"विशेषण"+")";
								  if (typ.equals ("adv")) html = html + " " + "("+"क्रिया-विशेषण"+")";
								  if (typ.equals ("pron")) html = html + " " + "("+"सर्वनाम"+")";
								  if (typ.equals ("conj")) html = html + " " + "("+"संयोजन"+")";
								  if (typ.equals ("interj")) html = html + " " + "("+"विस्मयादिबोधक"+")";
								  if (typ.equals ("prep")) html = html + " " + "("+"पूर्वसर्ग"+")";
								  if (typ.equals ("art")) html = html + " " + "("+"लेख"+")";
								  if (typ.equals ("abbr")) html = html + " " + "("+"संक्षिप्त नाम"+")";
								  html = html + " </span>"+ "<br/>";
							  }
							  if (copy_mode_pref==-1) {html = html + c.getString(0).trim() + ", ";}
							  c.moveToNext();
						  }
						  if (copy_mode_pref==-1 && html.length() > 441) html = html.substring(0,405) + "....";
					  }
				  }


				  // Suffix trimming, skipped in mode -1: the first piece loses one letter per step
				  // while longer than two letters, up to three steps, with a fourth in mode 9.
				  // Running is tried as Runnin, Runni, Runn and, in mode 9, Run.
				  if (w_count==0 && !is_hindi && copy_mode_pref>0)
				  {
					  String[] f_word = word.split("[^a-zA-Z'\']+");

					  if(f_word[0].length()>1 && !f_word[0].contains("http")) {

						  String word_alt = f_word[0];

						  if (word_alt.length() > 2) {
							  word_alt = word_alt.substring(0, word_alt.length() - 1);

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  word,typ  from eng_w_ml where mid in (" +
											  "select   substr(eid,4,6)-7011 from eng_w_e_ml where word like '"+ word_alt.trim().replace("'", "") +"')",null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0) {
							  word_alt = word_alt.substring(0, word_alt.length() - 1);

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  word,typ  from eng_w_ml where mid in (" +
											  "select   substr(eid,4,6)-7011 from eng_w_e_ml where word like '"+ word_alt.trim().replace("'", "") +"')",null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0) {
							  word_alt = word_alt.substring(0, word_alt.length() - 1);

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  word,typ  from eng_w_ml where mid in (" +
											  "select   substr(eid,4,6)-7011 from eng_w_e_ml where word like '"+ word_alt.trim().replace("'", "") +"')",null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0 && copy_mode_pref==9) {
							  word_alt = word_alt.substring(0, word_alt.length() - 1);

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  word,typ  from eng_w_ml where mid in (" +
											  "select   substr(eid,4,6)-7011 from eng_w_e_ml where word like '"+ word_alt.trim().replace("'", "") +"')",null
							  );
							  w_count = c.getCount();
						  }


						  // A hit adds a not-found notice above the shortened headword, and
						  // tfr_word and str_spk take the shortened form.
						  if (w_count != 0 && copy_mode_pref>0) {
							  tfr_word = word_alt;
							  html = html + "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>" + "the exact word you copied not found showing  result for " + "</strong></span>" + "<br/>";
							  html = html + "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>\"" + word_alt.toLowerCase().trim() + "\"</strong></span>" + "<br/>";
							  str_spk = word_alt.trim();
						  } else {
							  View spk = view.findViewById(R.id.button_speak);
							  spk.setVisibility(View.GONE);
						  }


						  ser_no = 0;
						  c.moveToFirst();
						  while (!c.isAfterLast()) {
							  ser_no = ser_no + 1;

							  // Every positive mode renders numbered lines here, since this stage
							  // already requires copy_mode_pref above 0.
							  if (copy_mode_pref > 0) {
								  String line_color = l2_color;
								  if (ser_no % 2 == 0) {
									  line_color = l1_color;
								  }
								  html = html + "<span style=\"color:" + line_color + "; font-size:" + font_size_pref + "em;\">" + ser_no + ".&ensp;" + c.getString(0).trim();
								  String typ = c.getString(1).trim();
								  if (typ.equals("n")) html = html + " " + "(" + "संज्ञा" + ")";
								  if (typ.equals("v")) html = html + " " + "(" + "क्रिया" + ")";
								  if (typ.equals("adj")) html = html + " " + "(" + "विशेषण" + ")";
								  if (typ.equals("adv")) html = html + " " + "(" + "क्रिया-विशेषण" + ")";
								  if (typ.equals("pron")) html = html + " " + "(" + "सर्वनाम" + ")";
								  if (typ.equals("conj")) html = html + " " + "(" + "संयोजन" + ")";
								  if (typ.equals("interj")) html = html + " " + "(" + "विस्मयादिबोधक" + ")";
								  if (typ.equals("prep")) html = html + " " + "(" + "पूर्वसर्ग" + ")";
								  if (typ.equals("art")) html = html + " " + "(" + "लेख" + ")";
								  if (typ.equals("abbr")) html = html + " " + "(" + "संक्षिप्त नाम" + ")";
								  html = html + " </span>" + "<br/>";
							  }
							  if (copy_mode_pref == -1) {
								  html = html + c.getString(0).trim() + ", ";
							  }
							  c.moveToNext();
						  }
						  if (copy_mode_pref == -1 && html.length() > 441)
							  html = html.substring(0, 405) + "....";
					  }
				  }



				  // Wildcard endings: in LIKE, _ matches exactly one character, so the first piece
				  // is tried with one and then two extra characters, then shortened by one and
				  // tried again, continuing further in mode 9. The join returns candidate English
				  // word, meaning and type, capped at 405 rows. For colr the queries are colr_,
				  // colr__ and col_; mode 9 also tries col__ and co_.
				  if (w_count==0 && !is_hindi &&  copy_mode_pref>0)
				  {
					  String[] f_word = word.split("[^a-zA-Z'\']+");
					  String word_alt = f_word[0];

					  if(word_alt.length()>1 && !word_alt.contains("http")) {
						  if (word_alt.length() > 2) {

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '"+
											  word_alt.trim().replace("'", "") + "_"+"' Limit 405",null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0) {

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '" +
											  word_alt.trim().replace("'", "") + "__" + "' Limit 405", null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '" +
											  word_alt.trim().replace("'", "") + "__" + "' Limit 405", null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0) {
							  word_alt = word_alt.substring(0, word_alt.length() - 1);
                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '" +
											  word_alt.trim().replace("'", "") + "_" + "' Limit 405", null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '" +
											  word_alt.trim().replace("'", "") + "__" + "' Limit 405", null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {
                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '" +
											  word_alt.trim().replace("'", "") + "__" + "' Limit 405", null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {
							  word_alt = word_alt.substring(0, word_alt.length() - 1);
                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '" +
											  word_alt.trim().replace("'", "") + "_" + "' Limit 405", null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '" +
											  word_alt.trim().replace("'", "") + "__" + "' Limit 405", null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '" +
											  word_alt.trim().replace("'", "") + "__" + "' Limit 405", null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {
							  word_alt = word_alt.substring(0, word_alt.length() - 1);
                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '" +
											  word_alt.trim().replace("'", "") + "_" + "' Limit 405", null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '" +
											  word_alt.trim().replace("'", "") + "__" + "' Limit 405", null
							  );
							  w_count = c.getCount();
						  }

						  if (word_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                              c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word,typ from eng_w_e_ml  inner join eng_w_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid  where eng_w_e_ml.word like '" +
											  word_alt.trim().replace("'", "") + "__" + "' Limit 405", null
							  );
							  w_count = c.getCount();
						  }


						  if (w_count != 0) {
							  // Rows are copied into an array of candidate word, meaning and type
							  // sized by w_count, then sorted by candidate word so each
							  // candidate's meanings sit together under one headword.
							  String[][] word_w_mean_arr = new String[w_count][3];

							  int arr_int = 0;
							  c.moveToFirst();

							  while (!c.isAfterLast()) {
								  word_w_mean_arr[arr_int][0] = c.getString(0).trim();
								  word_w_mean_arr[arr_int][1] = c.getString(1).trim();
								  word_w_mean_arr[arr_int][2] = c.getString(2).trim();
								  arr_int = arr_int + 1;
								  c.moveToNext();
							  }
							  String[][] show_mean_arr = sort_array(word_w_mean_arr, 0);


							  html = html + "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>" + "the exact word you copied not found showing  result for " + "</strong></span>" + "<br/>";
							  for (int i = 0; i < show_mean_arr.length; i++) {
								  // A headword is printed for the first row and whenever the
								  // candidate differs from the row before, and the first candidate
								  // after sorting becomes tfr_word. With rows for colt and cold,
								  // cold's meanings come first under cold, then colt's under colt.
								  if (i == 0) {
									  tfr_word = show_mean_arr[i][0].toLowerCase();
									  html = html + "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>\"" + show_mean_arr[i][0].toLowerCase().trim() + "\"</strong></span>" + "<br/>";
									  ser_no = 0;
								  } else {
									  if (!(show_mean_arr[i - 1][0].equals(show_mean_arr[i][0]))) {
										  html = html + "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>\"" + show_mean_arr[i][0].toLowerCase().trim() + "\"</strong></span>" + "<br/>";
										  ser_no = 0;
									  }
								  }
								  // Each meaning line in this list is numbered 1 and drawn in
								  // l2_color.
								  if (copy_mode_pref == 1 || copy_mode_pref == 9) {
									  ser_no = 1;
									  String line_color = l2_color;

									  html = html + "<span style=\"color:" + line_color + "; font-size:" + font_size_pref + "em;\">" + ser_no + ".&ensp;" + show_mean_arr[i][1];
									  String typ = show_mean_arr[i][2];
									  if (typ.equals("n")) html = html + " " + "(" + "संज्ञा" + ")";
									  if (typ.equals("v")) html = html + " " + "(" + "क्रिया" + ")";
									  if (typ.equals("adj")) html = html + " " + "(" + "विशेषण" + ")";
									  if (typ.equals("adv")) html = html + " " + "(" + "क्रिया-विशेषण" + ")";
									  if (typ.equals("pron")) html = html + " " + "(" + "सर्वनाम" + ")";
									  if (typ.equals("conj")) html = html + " " + "(" + "संयोजन" + ")";
									  if (typ.equals("interj")) html = html + " " + "(" + "विस्मयादिबोधक" + ")";
									  if (typ.equals("prep")) html = html + " " + "(" + "पूर्वसर्ग" + ")";
									  if (typ.equals("art")) html = html + " " + "(" + "लेख" + ")";
									  if (typ.equals("abbr")) html = html + " " + "(" + "संक्षिप्त नाम" + ")";

									  html = html + " </span>" + "<br/>";
								  }


								  if (copy_mode_pref == -1) {
									  html = html + c.getString(0).trim() + ", ";
								  }
							  }

							  // str_spk takes the shortened piece that was queried, not a
							  // candidate word from the rows.
							  str_spk = word_alt.trim();
						  } else {
							  View spk = view.findViewById(R.id.button_speak);
							  spk.setVisibility(View.GONE);
						  }
					  }

					  if (copy_mode_pref == -1 && html.length() > 441)
						  html = html.substring(0, 405) + "....";


				  }

				  // Hindi wildcard stage: the first Devanagari run is tried with one wildcard
				  // ending; mode 9 continues with two, three and four, then drops a character and
				  // repeats the exact-plus-one-to-four pattern, three times in all, while the run
				  // is longer than two characters. The join returns English word and Hindi word.
				  if (is_hindi && w_count==0 && copy_mode_pref>0) {

					  String word_m_alt = word.split("[^\u0900-\u097F]")[0];
					  if (word_m_alt.length() > 2 && w_count == 0) {
                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "_" + "'",null
						  );
						  w_count = c.getCount();
					  }


					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {
                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "__" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "___" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "____" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {
						  word_m_alt = word_m_alt.substring(0, word_m_alt.length() - 1);
                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {
                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "_" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "__" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "___" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "____" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {
						  word_m_alt = word_m_alt.substring(0, word_m_alt.length() - 1);
                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {
                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "_" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "__" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "___" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "____" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {
						  word_m_alt = word_m_alt.substring(0, word_m_alt.length() - 1);
                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {
                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "_" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "__" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "___" + "'",null
						  );
						  w_count = c.getCount();
					  }

					  if (word_m_alt.length() > 2 && w_count == 0 && copy_mode_pref == 9) {

                          c = myDbHelper.getReadableDatabase().rawQuery("select  distinct  eng_w_e_ml.word,eng_w_ml.word from eng_w_ml  inner join eng_w_e_ml on substr(eng_w_e_ml.eid,4,6)-7011=eng_w_ml.mid where eng_w_ml.word like  '" +
										  word_m_alt.trim().replace("'", "") + "____" + "'",null
						  );
						  w_count = c.getCount();
					  }


					  // Rows are sorted by Hindi word so each matched Hindi form heads a group
					  // with its English words numbered from 1 below it; tfr_word becomes the
					  // first Hindi form after sorting.
					  if (w_count != 0) {
						  String[][] word_w_mean_arr = new String[w_count][2];

						  int arr_int = 0;
						  c.moveToFirst();

						  while (!c.isAfterLast()) {
							  word_w_mean_arr[arr_int][0] = c.getString(0).trim();
							  word_w_mean_arr[arr_int][1] = c.getString(1).trim();
							  arr_int = arr_int + 1;
							  c.moveToNext();
						  }
						  String[][] show_mean_arr = sort_array(word_w_mean_arr, 1);


						  html = html + "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>" + "the exact word you copied not found showing  result for " + "</strong></span>" + "<br/>";
						  for (int i = 0; i < show_mean_arr.length; i++) {
							  // The color is picked from ser_no before this row's reset and
							  // increment, so it follows the previous row's number.
							  String line_color = l2_color;
							  if (ser_no % 2 == 0) {
								  line_color = l1_color;
							  }

							  if (i == 0) {
								  tfr_word = show_mean_arr[i][1].toLowerCase();
								  html = html + "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>\"" + show_mean_arr[i][1].toLowerCase().trim() + "\"</strong></span>" + "<br/>";
								  ser_no = 0;
							  } else {
								  if (!(show_mean_arr[i - 1][1].equals(show_mean_arr[i][1]))) {
									  html = html + "<span style=\"color:" + hd2_color + "; font-size:" + font_size_pref + "em; text-decoration: none;\"><strong>\"" + show_mean_arr[i][1].toLowerCase().trim() + "\"</strong></span>" + "<br/>";
									  ser_no = 0;
								  }
							  }

							  ser_no = ser_no + 1;
							  html = html + "<span style=\"color:" + line_color + "; font-size:" + font_size_pref + "em;\">" + ser_no + ".&ensp;" + show_mean_arr[i][0]+ "<br/>";

						  }
					  }
				  }




				// Reached only when every step above succeeded; an exception skips these closes
				// and lands in the empty catch, with html keeping whatever was added before it.
				c.close();
				myDbHelper.close();
				} catch(Exception ex) {}

				// Rating prompt: shown when day_usage is a multiple of 9 during the first
				// ad_show_min_day days, or a multiple of 27 after them, and only once day_usage
				// exceeds 3. Both values come from the last date_usage_stat call, which runs after
				// a successful lookup, so a fresh service starts with 0 and shows the footer. With
				// ad_show_min_day 3, day 3 itself matches neither branch.
				if (day_usage%9==0 && f_inst_date_today < ad_show_min_day && day_usage>3)
				 {
					 html = html + "<p align=\"center\" style=\"font-size:.9234em;color:" + hd2_color + "\"> &hearts; &nbsp; &nbsp; &nbsp; If you like this app &nbsp; &nbsp; &nbsp;  &hearts; <br/> " + "&hearts; &nbsp; Please rate it 5 Star &nbsp; &hearts;";
				 }

				 else if (day_usage%27==0 && f_inst_date_today > ad_show_min_day && day_usage>3)
				 {
					 html = html + "<p align=\"center\" style=\"font-size:.9234em;color:" + hd2_color + "\"> &hearts; &nbsp; &nbsp; &nbsp; If you like this app &nbsp; &nbsp; &nbsp;  &hearts; <br/> " + "&hearts; &nbsp; Please rate it 5 Star &nbsp; &hearts;";
				 }

				else {
					// Without the prompt the star button is hidden and a small right-aligned
					// credit line is added instead.
					ImageButton btn_fv = (ImageButton) view.findViewById(R.id.button_gplay_f_star);
					btn_fv.setVisibility(View.GONE);
					html = html + "<p align=\"right\" " + "style=\"font-size:.45em\">&hearts; By Sample Author - Ver : " + "Pro 0.90 " + "</p>";
				}

			html = html + "</body></html>";

			// UTF-8 is set so the Devanagari labels and meanings render as text.
			WebSettings settings = web.getSettings();
			settings.setDefaultTextEncodingName("utf-8");

			web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			web.setScrollbarFadingEnabled(false);

			// loadData takes the page as a URL, where '#' would end it, so it is encoded first.
			web.loadData(Uri.encode(html), "text/html; charset=utf-8", "utf-8");

			// With copy mode 0 nothing is shown. Otherwise the window is added when something
			// was found; when nothing was, only a toast is shown and the no-result counter for the
			// language is bumped.
			if (copy_mode_pref!=0) {
		 	// A found word is counted in t_srch and w_srch, the day statistics are refreshed, the
		 	// interstitial request starts, and only then is the overlay added.
		 	if(w_count!=0)
			{
				date_usage_stat_upd("t_srch");
				date_usage_stat_upd("w_srch");
				date_usage_stat();
				show_int_ad();
				manager.addView(view, layoutParams);
			}
			else
			{
			    if (is_hindi) date_usage_stat_upd("m_srch_n");
			    else date_usage_stat_upd("e_srch_n");

			  Toast .makeText (getBaseContext (), "Sorry No Result Found : Sample Author", Toast.LENGTH_SHORT).show ();
			}
			 // Each button is wired inside its own try, so a missing view id in the layout only
			 // leaves that button without a listener.
			 try{
				 ImageButton btn = (ImageButton ) view.findViewById(R.id.button_close);
						btn.setOnClickListener (new View.OnClickListener ()
						{
						  public void onClick(View v) 
						  {
						    
								 // Removal is skipped when the window is no longer attached, for
								 // example after another button removed it; any exception is
								 // swallowed.
								 try{
								
								 if(view.getWindowToken() != null)
				                 {
				                   manager.removeView(view);
				                 }
									}
								 	 catch (Exception e)
									 {
								 	 }
				                 }	
							});
							}
					  	 catch (Exception e)
						{
							}

			try{
					ImageButton btn = (ImageButton ) view.findViewById(R.id.button_speak);

					btn.setOnClickListener (new View.OnClickListener ()
					{
						public void onClick(View v)
							  {
							// The speak tap passes the raw copied text, but onInit then speaks
							// str_spk, the matched form.
							text_to_speak(word);
							  }
					});
			     	}
				  	 catch (Exception e)
					{
						}
                          try{
						 ImageButton btn = (ImageButton ) view.findViewById(R.id.button_expnd);
						 // The final copy lets the listener capture tfr_word, which is reassigned
						 // above and so cannot be captured directly.
						 final String finalTfr_word1 = tfr_word;
						 btn.setOnClickListener (new View.OnClickListener ()
						 {
						 public void onClick(View v)
						 {

						     if(view.getWindowToken() != null)
						     {
						     manager.removeView(view);
						     }
						     // The window is removed before the main dictionary opens on the
						     // matched form.
						     start_main_dict(finalTfr_word1);
						     }
						     });
						 }
						 catch (Exception e)
						 {
						     }

				try{
						ImageButton btn = (ImageButton ) view.findViewById(R.id.button_srch);
						final String finalTfr_word = tfr_word;
						btn.setOnClickListener (new View.OnClickListener ()
						{

						public void onClick(View v) 
						  {

							    if(view.getWindowToken() != null)
			                    {
			                    	manager.removeView(view);
			                    }
        						start_gweb(finalTfr_word);
							  } 
						});
						}
						catch (Exception e)
						{
						}

			try{
					ImageButton btn = (ImageButton ) view.findViewById(R.id.button_gplay);
					btn.setOnClickListener (new View.OnClickListener ()
					{
					  public void onClick(View v) 
					  {

							    if(view.getWindowToken() != null)
	                           {
	                            manager.removeView(view);
	                           }
	
	                           go_play_store();
	
						  } 
						});
						}
						catch (Exception e)
						{
						}
			try{
							ImageButton btn = (ImageButton ) view.findViewById(R.id.button_gplay_f_star);
							btn.setOnClickListener (new View.OnClickListener ()
							{
							  public void onClick(View v) 
							  {
									    if(view.getWindowToken() != null)
			                            {
			                            manager.removeView(view);
			                            }

			                            go_play_store();

								  } 
								});
							}
							catch (Exception e)
							{
			 				}
			try{
								ImageButton btn = (ImageButton ) view.findViewById(R.id.button_share);
								btn.setOnClickListener (new View.OnClickListener ()
								{
								  public void onClick(View v) 
								  {
										    if(view.getWindowToken() != null)
				                            {
				                             manager.removeView(view);
				                            }
				
				                           play_store_share(); 
				
									  } 
									});
								}
								 catch (Exception e)
								{
								}
			try{
									 ImageButton btn = (ImageButton ) view.findViewById(R.id.button_mail_to);
									 btn.setOnClickListener (new View.OnClickListener ()
										{
									       public void onClick(View v) 
									       
									       {
											    if(view.getWindowToken() != null)
			        		                    {
			        		                     manager.removeView(view);
			        		                    }

											   mail_to();
									       } 
									    });
						}
						catch (Exception e)
						{
			 				}
			try{
										ImageButton btn = (ImageButton ) view.findViewById(R.id.button_fav);
										final String finalTfr_word3 = tfr_word;
										btn.setOnClickListener (new View.OnClickListener ()
										{
										  public void onClick(View v)
										  {
												  fav_update(finalTfr_word3);
										  }
										});
								}
								catch (Exception e)
								{
					 			}
			// History records the matched form only when some stage found rows.
			if (w_count!=0){
				history_update(tfr_word);
			}
			try{
				myDbHelper.close();
			}
						 	catch (Exception e)
							 {
							 }
			}
     }      
    
   
    
    private void performClipboardCheck() { 
    	 
	  	  Firebase_subs_topic();
		   // When the stored copy mode is 0, no start notification is posted.
		   pref_sett_load();
		   // The notification is re-posted on every start while copy mode is not 0.
		   if (copy_mode_pref!=0 ) notification_copy_service();
	 	   
    	 	 cb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE); 
	
           // performClipboardCheck runs from both onStart and onStartCommand. Each start replaces
           // the listener that an earlier start added, and onDestroy removes it.
           cb.removePrimaryClipChangedListener(clip_listener);
           cb.addPrimaryClipChangedListener(clip_listener = new ClipboardManager.OnPrimaryClipChangedListener() 
           { 
             @Override 
             public void onPrimaryClipChanged() 
             { 
                  // Only a clip whose description carries one of the four text MIME types below
                  // goes on to the lookup.
                  ClipData cd = cb.getPrimaryClip(); 
                  // Any of the four text MIME types is accepted. Other clip types, and no clip at
                  // all (a cleared clipboard), are ignored without showing anything.
                  if (cd != null && ( cd.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML) 
                          || 
                        cd.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_INTENT) 
                          || 
                        cd.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) 
                          || 
                        cd.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_URILIST))    
              ) 
                  { 
                      try  
                      {
                           // Only the first clip item is read; an item with no text throws here
                           // and the empty catch drops that copy.
                           final String copied = cd.getItemAt(0).getText().toString();
				           pref_sett_load();
                           if (copied != null && (show==1)) {

                                    	 // A 4536 ms timer with 9 ms ticks: its first tick shows
                                    	 // the popup and clears show, so copies during the rest of
                                    	 // the run are ignored, and onFinish reopens the gate.
                                    	 // Copying two words within about 4.5 seconds shows only
                                    	 // the first.
                                    	 new CountDownTimer(4536, 9) {

                                    		 public void onTick(long millisUntilFinished) {
                                    			 if(show==1)
                                    			 {
                                    				 show_window(copied);
                                    				 show = 0;
                                    				 // The flag is also written to preferences on each
                                    				 // change.
                                    				 pref_save("show",0);
 			                                 
                                    			 }
                                    				 
                                    		 }

			                              public void onFinish() {
			                            	  show = 1;
			                            	  pref_save("show",1);
			                            	 	                                     
			                            	 
			                              }  
			                            	  
			                              }.start(); 
			                             
                           }
                      }  
                      catch (Exception e)  
                      {  
                      }
                  } 
            }    
          });     
    } 

	/**
	 * Reloads copy_load (default 1) and font_size_load (default 1) from default preferences into
	 * the fields that show_window and the clipboard listener read.
	 */
	public void pref_sett_load()
	{

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		copy_mode_pref = sharedPreferences.getInt("copy_load", 1);
		font_size_pref=sharedPreferences.getFloat("font_size_load",1);
	}

/**
 * Counts the action in to_main, then starts this app's launcher activity with the word in the word
 * extra.
 */
private void start_main_dict(final String word)
{

	date_usage_stat_upd("to_main");
	Intent LaunchIntent = this.getPackageManager().getLaunchIntentForPackage(getPackageName());
	Bundle b = new Bundle();
	b.putString("word", word);
	LaunchIntent.putExtras(b);

	startActivity(LaunchIntent);
}

	/**
	 * Counts w_goo, then reuses this package's launch intent retargeted by setClass to
	 * G_Web_Activity, passing the word in the same extra.
	 */
	private void start_gweb(final String word)
	{

		date_usage_stat_upd("w_goo");
		Intent LaunchIntent = this.getPackageManager().getLaunchIntentForPackage(getPackageName());
		LaunchIntent.setClass(this, G_Web_Activity.class);

		Bundle b = new Bundle();
		b.putString("word", word);
		LaunchIntent.putExtras(b);
		startActivity(LaunchIntent);
	}

	/**
	 * Counts w_star and inserts the word with a timestamp into the fav table using bound
	 * arguments, so quotes in the word need no stripping; the toast appears only when the insert
	 * does not throw.
	 */
	private void fav_update(String word)
	{
		date_usage_stat_upd("w_star");
		DatabaseHelper_fh myDbHelper1 = new DatabaseHelper_fh(this);
		try
			{
				myDbHelper1.openDataBase ();
			}
			catch (Exception ex)
			{
			}
			try
			{
				SQLiteDatabase db = myDbHelper1.getReadableDatabase ();
				String query = "INSERT INTO fav(word, updated_at) VALUES(?, ?)";

				db.execSQL (query, new Object[]{word, getDateTime ()});
				Toast .makeText (getBaseContext (), "\""+word+"\"" + " " +"successfully added to bookmarks", Toast.LENGTH_LONG).show ();

			}
			catch (Exception ex)
			{
			}
			try
			{
				myDbHelper1.close();
			}
			catch (Exception e)
			{
			}
	}

	/**
	 * Same insert pattern as fav_update into the history table, without a counter or toast; each
	 * successful lookup adds a row.
	 */
	private void history_update(String word)
	{
		DatabaseHelper_fh myDbHelper1 = new DatabaseHelper_fh(this);
		try
		{
			myDbHelper1.openDataBase ();
		}
		catch (Exception ex)
		{
		}
		try
		{
			SQLiteDatabase db = myDbHelper1.getReadableDatabase ();
			String query = "INSERT INTO history(word, updated_at) VALUES(?, ?)";
			db.execSQL (query, new Object[]{word, getDateTime ()});


		}
		catch (Exception ex)
		{
		}
		try
		{
			myDbHelper1.close();
		}
		catch (Exception e)
		{
		}
	}
	/**
	 * Each tap shuts down the engine of the tap before and creates a new one. Speech actually
	 * starts in onInit. The speak call here usually runs before the engine is ready.
	 */
	private void text_to_speak(String word)
	{
		date_usage_stat_upd("w_pron");
		if (talker != null) talker.shutdown();
		talker = new TextToSpeech(this, this);
		talker.setLanguage(Locale.ENGLISH);
		if (talker.isLanguageAvailable(Locale.UK) == TextToSpeech.LANG_COUNTRY_AVAILABLE) talker.setLanguage(Locale.UK);
		talker.speak(word, TextToSpeech.QUEUE_FLUSH, null);
	}
	/**
	 * Runs once the engine created in text_to_speak is ready. After the UK-or-English choice, any
	 * status other than ERROR sets Locale.ENGLISH, so a successful start speaks str_spk in
	 * Locale.ENGLISH, flushing anything queued.
	 */
	@Override
	public void onInit(int status) {

		if (talker.isLanguageAvailable(Locale.UK) == TextToSpeech.LANG_COUNTRY_AVAILABLE)
			talker.setLanguage(Locale.UK);
		else talker.setLanguage(Locale.ENGLISH);
		if (status != TextToSpeech.ERROR)
			talker.setLanguage(Locale.ENGLISH);

		if (status == TextToSpeech.SUCCESS)
		{
			talker.speak(str_spk, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

    /**
     * Opens the store app's details page for this package and, when no activity handles that
     * scheme, falls back to the web store page; NEW_TASK is needed because a service has no
     * activity task to start into.
     */
    private void go_play_store() 
    { 
       final String appPackageName = getPackageName();
       
		try 
		   {
		       Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)); 
		       myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		       startActivity(myIntent); 
		   } 
		      catch (ActivityNotFoundException anfe) 
		 { 
		        try
		          {
		       		   
		       Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)); 
		        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		        startActivity(myIntent);  
		          }  
		         catch(Exception e) 
		         { 
		        		 
		         }
		  } 
    } 
  
    /**
     * Opens a mail composer through the mailto data with a fixed subject; if no app handles it,
     * the exception from startActivity is swallowed.
     */
    private void mail_to()
    {
    	Intent i=new Intent(Intent.ACTION_SENDTO);
    	i.setType("message/rfc822");
    	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	i.addFlags(Intent.FLAG_FROM_BACKGROUND);
    	i.setData(Uri.parse("mailto:support@mail.example"));
		//Subject//
    	i.putExtra(Intent.EXTRA_SUBJECT, "Hindi Dictionary Pro Ver 0.90");

    	try{
    		startActivity(i);
    	}
    	catch(Exception ex)
    	{}
    }
    
    /**
     * Counts share_app and offers a plain-text share of a short message followed by the store link
     * for this package.
     */
    private void play_store_share()
    {

		date_usage_stat_upd("share_app");
		try {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			i.putExtra(Intent.EXTRA_SUBJECT, "Hindi Dictionary Pro");

			String sAux = "No need to open dictionary if you have this app";
			sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
			i.putExtra(Intent.EXTRA_TEXT, sAux);
			startActivity(i);
		} catch (Exception ex) {
		}
	}
    
    
    /**
     * Timestamp for fav and history rows: day, abbreviated month name in the device locale,
     * four-digit year and 24-hour time.
     */
    private String getDateTime() 
    { 
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault()); 
        Date date = new Date(); 
        return dateFormat.format(date); 
    }
    
    /**
     * Shows a Back toast and returns false, so the event is not reported as handled.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event)  
    { 
           Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show(); 
           return false; 
    }  

	/**
	 * Builds the start notification; tapping it opens MainActivity through a PendingIntent updated
	 * on each post. The fixed id 9234 makes each start replace the earlier notification instead of
	 * adding another, and it is posted only while the misc_dict_start switch is on, which it is by
	 * default.
	 */
	public void notification_copy_service() {

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setSmallIcon(R.mipmap.ic_copy_service_start);
		mBuilder.setContentTitle("Copy to Get Meaning" +  " " +
				"Started");
		mBuilder.setContentText("No Need to Open Dictionary");

		// setColor tints the notification on Lollipop and later; a failure loading the color is
		// ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {try {mBuilder.setColor(this.getResources().getColor(R.color.color_Noti_Pro));} catch (Exception e) {}}
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(contentIntent);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		theme_sett_load();

		if (noti_state("misc_dict_start"))
			mNotificationManager.notify(9234, mBuilder.build());
	}

	/**
	 * Increments the int stored under name, starting from 0, and writes it with commit, so a read
	 * right after sees the new value. Keys include the action counters and the per-day keys built
	 * by day_usage.
	 */
	public void date_usage_stat_upd(String name)
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		int upd = sharedPreferences.getInt(name, 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(name, upd+1);
		editor.commit();
	}

	/**
	 * Loads every counter into its field, stores the first-use time on the first call, and
	 * otherwise computes whole days since then, so 36 hours gives 1. day_usage runs last because
	 * it needs f_inst_date_today; on the very first call that stays 0.
	 */
	public void date_usage_stat (){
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
		SharedPreferences.Editor editor = sharedPreferences.edit();
		long theDate = System.currentTimeMillis();
		if (millis_dt == 0)
		{
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			editor.putLong("F_Date", theDate);
			editor.commit();
		}
		else {
			long dt = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
			f_inst_date_today = (int) ((theDate - millis_dt) / dt);

			}
		day_usage();
	}

	/**
	 * Logs a select_content event with t_srch as item id and sets a user property joining sixteen
	 * values with colons. The values are the fields as they stand, loaded only by date_usage_stat,
	 * so in a fresh service they are still 0.
	 */
	public void firebase_analytics()
	{
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Bundle bundle = new Bundle();
		bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, t_srch);
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Overall");
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		firebaseAnalytics.setAnalyticsCollectionEnabled(true);
		firebaseAnalytics.setMinimumSessionDuration(10000);
		firebaseAnalytics.setSessionTimeoutDuration(1800000);
		firebaseAnalytics.setUserId("Overall_dist");

		firebaseAnalytics.setUserProperty("Overall_break_down",			// day,w_srch,m_srch,t_srch
				f_inst_date_today+":"+			    // to_main,e_srch_n,m_srch_n,w_say,
				w_srch+":"+						    // w_pron,w_star,share_app,share_html,
				m_srch+":"+						    // w_goo,theme_mode_pref,copy_mode_pref,day_usage
								t_srch+":"+
								to_main+":"+
								e_srch_n+":"+
				m_srch_n+":"+
								w_say+":"+
								w_pron+":"+
				w_star+":"+
								share_app+":"+
								share_html+":"+
				w_goo+":"+
								theme_mode_pref+":"+
								copy_mode_pref+":"+
								day_usage);

	}

	/**
	 * Reads the lookup count stored under the key for the current day index, so key 2 on the third
	 * day, then increments that stored count; day_usage therefore holds the count before this
	 * lookup. Ads are disabled during the first ad_show_min_day days.
	 */
	public void day_usage()
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		 day_usage = sharedPreferences.getInt(String.valueOf(f_inst_date_today), 0);
		date_usage_stat_upd(String.valueOf(f_inst_date_today));
		if (f_inst_date_today<ad_show_min_day)  ad_show = 0;

	}

	/**
	 * Creates a new interstitial on each call and requests an ad only when ad_show is 1; when one
	 * loads, showInterstitial waits one second and shows it. Without a request the listener never
	 * fires.
	 */
	public void show_int_ad() {
		mInterstitialAd = new InterstitialAd(CopyService.this);
		mInterstitialAd.setAdUnitId(ad_id);
		AdRequest adRequest = new AdRequest.Builder().build();
		if (f_inst_date_today < ad_show_min_day) ad_show = 0;
		if (ad_show == 1) mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {

				showInterstitial(1);

			}
		});

	}

	/**
	 * Reads a boolean switch, treating a missing key as on.
	 */
	private boolean noti_state(String noti_stat) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences (getApplicationContext ());
		return sharedPreferences.getBoolean (noti_stat, true);
	}

	/**
	 * Waits time_sec seconds with one-second ticks, then shows the ad only if it is loaded;
	 * time_sec 1 gives a 1000 ms delay.
	 */
	public void showInterstitial(final int time_sec) {

		new CountDownTimer(time_sec * 1000, 1000) {

			public void onFinish() {
				if (mInterstitialAd.isLoaded())
				{
					mInterstitialAd.show();
				}
			}
			public void onTick(long arg0) {
			}
		}.start();

	}


	/**
	 * Stores one int in default preferences and writes it with commit.
	 */
	public void pref_save(String key, int value)
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key,value);
		editor.commit();

	}

	/**
	 * Reads ad_show_min_day and ad_show_main_dict_time_sec as doubles truncated to int from the
	 * values already active, falling back to the XML defaults, and only then starts a fetch with a
	 * 3600 second cache; the fetched values are neither activated nor read here.
	 */
	public void show_remote_config_fm_firebase()
	{
		mFirebaseRemoteConfig= FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(false)
				.build();
		mFirebaseRemoteConfig.setConfigSettings(configSettings);
		mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
		ad_show_min_day=(int)mFirebaseRemoteConfig.getDouble("ad_show_min_day");
		ad_show_main_dict_time_sec=(int)mFirebaseRemoteConfig.getDouble("ad_show_main_dict_time_sec");
		long cacheExpiration = 3600;
		mFirebaseRemoteConfig.fetch(cacheExpiration);
	}

    /**
     * Mirrors five notification switches onto topic subscriptions: each topic whose switch is on,
     * including a switch never set, is subscribed, and the others unsubscribed.
     */
    private void Firebase_subs_topic()
	{

		if (noti_state ("noti_word_of_day"))
			FirebaseMessaging.getInstance().subscribeToTopic ("noti_word_of_day");
		else
			FirebaseMessaging.getInstance().unsubscribeFromTopic ("noti_word_of_day");

		if (noti_state ("noti_today_spl"))
			FirebaseMessaging.getInstance().subscribeToTopic ("noti_today_spl");
		else
			FirebaseMessaging.getInstance().unsubscribeFromTopic ("noti_today_spl");

		if (noti_state ("noti_fun"))
			FirebaseMessaging.getInstance().subscribeToTopic ("noti_fun");
		else
			FirebaseMessaging.getInstance().unsubscribeFromTopic ("noti_fun");

		if (noti_state ("noti_info"))
			FirebaseMessaging.getInstance().subscribeToTopic ("noti_info");
		else
			FirebaseMessaging.getInstance().unsubscribeFromTopic ("noti_info");

		if (noti_state ("noti_motivation"))
			FirebaseMessaging.getInstance().subscribeToTopic ("noti_motivation");
		else
			FirebaseMessaging.getInstance().unsubscribeFromTopic ("noti_motivation");
	}
}
