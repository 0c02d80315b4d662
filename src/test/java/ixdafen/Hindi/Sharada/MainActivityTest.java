package ixdafen.Hindi.Sharada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTest {

    private Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private void menu(MainActivity a, int item) {
        a.findViewById(R.id.button3).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle(100);
    }

    private List<String> suggestions(MainActivity a, String typed) {
        AutoCompleteTextView atv = (AutoCompleteTextView) a.findViewById(R.id.autoCompleteTextView1);
        atv.setText(typed);
        ListAdapter adapter = atv.getAdapter();
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) words.add((String) adapter.getItem(i));
        return words;
    }

    @Test
    public void englishWordShowsHindiAndEnglishMeaningsAndGoesToHistory() {
        MainActivity a = main(new Intent());
        search(a, "light");
        String m = page(a, R.id.web_m);
        assertTrue(m, m.contains("1.&ensp;प्रकाश (संज्ञा)"));
        assertTrue(m, m.contains("3.&ensp;हल्का (विशेषण)"));
        assertTrue(m, m.contains("4.&ensp;जलाना (क्रिया)"));
        assertTrue(m, m.contains("Survive in Hindi : <b>\"लाइट\"</b>"));
        String e = page(a, R.id.web_en);
        assertTrue(e, e.contains("<strong>Noun :</strong>") && e.contains("<b>a source of illumination</b>"));
        assertTrue(e, e.contains("<i>the light of the sun</i>"));
        assertTrue(e, e.contains("Synonyms/Related Terms") && e.contains(">bright</span>"));
        assertTrue(e, e.contains("Antonyms") && e.contains(">dark</span>") && e.contains(">heavy</span>"));
        assertEquals(Arrays.asList("light"), saved("history"));
    }

    @Test
    public void hindiWordShowsTheEnglishWordsItMeans() {
        MainActivity a = main(new Intent());
        search(a, "सुंदर");
        String m = page(a, R.id.web_m);
        assertTrue(m, m.contains("1.&ensp;beautiful") && m.contains("2.&ensp;pretty"));
        assertEquals(Arrays.asList("सुंदर"), saved("history"));
    }

    @Test
    public void englishOnlySuggestionShowsEnglishMeaningsAndKeepsTheWord() {
        MainActivity a = main(new Intent());
        AutoCompleteTextView atv = (AutoCompleteTextView) a.findViewById(R.id.autoCompleteTextView1);
        atv.setText(suggestions(a, "ser").get(0));
        atv.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle(2500);
        assertEquals("serendipity", text(a, R.id.autoCompleteTextView1));
        String e = page(a, R.id.web_en);
        assertTrue(e, e.contains("the finding of pleasant things by chance"));
        assertTrue(e, e.contains(">luck</span>") && e.contains(">misfortune</span>"));
        assertEquals(Arrays.asList("serendipity"), saved("history"));
    }

    @Test
    public void suggestionsOfferEnglishHindiAndEnglishOnlyWords() {
        MainActivity a = main(new Intent());
        assertEquals(Arrays.asList("walk", "water"), suggestions(a, "wa"));
        assertEquals(Arrays.asList("सुंदर"), suggestions(a, "सुं"));
        assertEquals(Arrays.asList("serendipity || english only - oed db"), suggestions(a, "ser"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.clearb).getVisibility());
        a.findViewById(R.id.clearb).performClick();
        assertEquals("", text(a, R.id.autoCompleteTextView1));
        assertEquals(View.GONE, a.findViewById(R.id.clearb).getVisibility());
    }

    @Test
    public void menuBookmarksTheWordOrSaysThereIsNone() {
        MainActivity a = main(new Intent());
        menu(a, R.id.item1);
        assertEquals("Nothing found to add Bookmark", ShadowToast.getTextOfLatestToast());
        search(a, "water");
        menu(a, R.id.item1);
        assertEquals(Arrays.asList("water"), saved("fav"));
        assertEquals("\"water\" successfully added to bookmarks", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuPronouncesAndHearsAWord() {
        MainActivity a = main(new Intent());
        ((AutoCompleteTextView) a.findViewById(R.id.autoCompleteTextView1)).setText("book");
        menu(a, R.id.item2);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("book", shadowOf(tts).getLastSpokenText());

        menu(a, R.id.item3);
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList("water")));
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, heard);
        assertEquals("water", text(a, R.id.autoCompleteTextView1));
    }

    @Test
    public void menuSharesRatesAndMails() {
        MainActivity a = main(new Intent());
        search(a, "water");
        menu(a, R.id.item8);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("पानी"));
        menu(a, R.id.item9);
        assertTrue(next().getStringExtra(Intent.EXTRA_TEXT).contains("details?id=ixdafen.Hindi.Sharada"));
        menu(a, R.id.item18);
        assertEquals("market://details?id=ixdafen.Hindi.Sharada", next().getDataString());
        menu(a, R.id.item27);
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
    }

    @Test
    public void menuOpensHistoryBookmarksSettingsAndHelpTabs() {
        MainActivity a = main(new Intent());
        int[] items = {R.id.item4, R.id.item5, R.id.item6, R.id.item7};
        for (int tab = 0; tab < 4; tab++) {
            menu(a, items[tab]);
            Intent opened = next();
            assertEquals(Fav_History_Activity.class.getName(), opened.getComponent().getClassName());
            assertEquals(tab, opened.getIntExtra("v_pos", -1));
        }
    }

    @Test
    public void pushMessageActsOnItsTypeColourAndHideTime() {
        MainActivity a = main(new Intent().putExtra("@$", "html@<b>Word of the day</b>")
                .putExtra("color", "#123456").putExtra("hide_time", 12));
        assertEquals("<b>Word of the day</b>", shadowOf((android.webkit.WebView) a.findViewById(R.id.web_m)).getLastLoadDataWithBaseURL().data);
        assertEquals(0xff123456, ((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.sv_A).getBackground()).getColor());
        assertEquals(View.GONE, a.findViewById(R.id.autoCompleteTextView1).getVisibility());
        idle(13000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.autoCompleteTextView1).getVisibility());

        a = main(new Intent().putExtra("@$", "word@water"));
        idle(2500);
        assertEquals("water", text(a, R.id.autoCompleteTextView1));
        assertTrue(page(a, R.id.web_m).contains("पानी"));

        main(new Intent().putExtra("@$", "http@https://example.com/today"));
        assertEquals("https://example.com/today", next().getDataString());
        main(new Intent().putExtra("@$", "gplay@some.other.app"));
        assertEquals("market://details?id=some.other.app", next().getDataString());
    }

    @Test
    public void wordFromThePopupShowsItsMeaning() {
        MainActivity a = main(new Intent().putExtra("word", "book"));
        idle(2500);
        assertEquals("book", text(a, R.id.autoCompleteTextView1));
        assertTrue(page(a, R.id.web_m).contains("1.&ensp;किताब (संज्ञा)"));
    }

    @Test
    public void firstStartOpensTheHelpTab() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent opened = next();
        assertEquals(Fav_History_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("v_pos", -1));
        assertTrue(ShadowToast.showedToast("Press back button to Start Dictionary"));
    }

    @Test
    public void themeColoursAndFontSizeSizesTheMeaning() {
        prefs().edit().putInt("theme_load", -1).putFloat("font_size_load", 1.53f).commit();
        MainActivity a = main(new Intent());
        search(a, "water");
        String m = page(a, R.id.web_m);
        assertTrue(m, m.startsWith("<html><body bgcolor=\"Black\">"));
        assertTrue(m, m.contains("color:#d1f3fc; font-size:1.53em;\">1.&ensp;पानी"));
        assertTrue(page(a, R.id.web_en).startsWith("<html><body bgcolor=\"Black\">"));

        prefs().edit().putInt("theme_load", 1).commit();
        search(a, "water");
        m = page(a, R.id.web_m);
        assertTrue(m, m.startsWith("<html><body bgcolor=\"White\">"));
        assertTrue(m, m.contains("color:#00bc19; font-size:1.53em;\">1.&ensp;पानी"));
    }

    @Test
    public void dictionaryIsCopiedAfreshOnceAndHistoryIsKept() throws Exception {
        java.io.File stale = app().getDatabasePath("db.sqlite");
        stale.getParentFile().mkdirs();
        new java.io.FileOutputStream(stale).close();
        MainActivity a = main(new Intent());
        search(a, "water");
        assertTrue(page(a, R.id.web_m).contains("पानी"));
        a = main(new Intent());
        search(a, "book");
        assertEquals(Arrays.asList("water", "book"), saved("history"));
    }

    @Test
    public void recentCopiedWordShowsWhenAskedFor() {
        ClipboardManager cb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        cb.setPrimaryClip(ClipData.newPlainText("", "water"));
        MainActivity a = main(new Intent());
        idle(2500);
        assertFalse(page(a, R.id.web_m).contains("पानी"));

        prefs().edit().putBoolean("misc_last_copy", true).commit();
        a = main(new Intent());
        idle(2500);
        assertTrue(page(a, R.id.web_m).contains("पानी"));
    }
}
