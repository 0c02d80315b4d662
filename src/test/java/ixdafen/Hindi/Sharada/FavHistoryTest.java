package ixdafen.Hindi.Sharada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FavHistoryTest extends AppTest {

    private Activity open(Class<? extends Activity> type, Intent intent) {
        Activity a = Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
        idle(100);
        return a;
    }

    private Fav_History_Activity tab(int v_pos) {
        return (Fav_History_Activity) open(Fav_History_Activity.class, new Intent().putExtra("v_pos", v_pos));
    }

    /** The page on show: the pager builds it first, after its title strip. */
    private static ViewGroup shown(Activity a) {
        idle(100);
        return (ViewGroup) ((ViewPager) a.findViewById(R.id.myviewpager)).getChildAt(1);
    }

    private static <T extends View> List<T> find(ViewGroup page, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (type.isInstance(page.getChildAt(i))) found.add(type.cast(page.getChildAt(i)));
        }
        return found;
    }

    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static Button button(Activity a, String label) {
        for (Button b : find(shown(a), Button.class)) if (b.getText().toString().startsWith(label)) return b;
        throw new AssertionError("no button " + label);
    }

    private static AlertDialog choose(Activity a, String label, int item) {
        button(a, label).performClick();
        idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        return dialog;
    }

    @Test
    public void historyListsNewestFirstOpensDeletesAndClears() {
        save("history", "light", "water", "book");
        save("fav", "walk");
        Activity a = tab(0);
        ListView list = find(shown(a), ListView.class).get(0);
        assertEquals(Arrays.asList("book", "water", "light"), rows(list, R.id.textViewWord));
        assertEquals(Arrays.asList("3", "2", "1"), rows(list, R.id.textViewSer));

        list.performItemClick(null, 1, 0);
        Intent mean = shadowOf(a).getNextStartedActivity();
        assertEquals(Fav_History_meaning_Activity.class.getName(), mean.getComponent().getClassName());
        assertEquals(1, mean.getIntExtra("pos", -1));
        assertEquals("History", mean.getStringExtra("typ"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(Arrays.asList("light", "water"), saved("history"));
        assertTrue(find(shown(a), Button.class).isEmpty());

        save("history", "book");
        a = tab(0);
        button(a, "Delete All").performLongClick();
        assertEquals(Collections.emptyList(), saved("history"));
        assertEquals(Arrays.asList("walk"), saved("fav"));

        a = tab(1);
        assertEquals(Arrays.asList("walk"), rows(find(shown(a), ListView.class).get(0), R.id.textViewWord));
    }

    @Test
    public void settingsSaveThemeFontAndCopyMode() {
        Activity a = tab(2);
        choose(a, "Theme", 0);
        assertEquals(-1, prefs().getInt("theme_load", 0));
        assertEquals("Theme : Night Mode", button(a, "Theme").getText().toString());
        choose(a, "Font", 3);
        assertEquals(1.53f, prefs().getFloat("font_size_load", 0), 0);
        assertEquals("Font : Large", button(a, "Font").getText().toString());

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(CopyService.class).create().startCommand(0, 1);
        choose(a, "Copy", 0);
        assertEquals(0, prefs().getInt("copy_load", 1));
        assertNull(shadowOf(nm).getNotification(9234));
        shadowOf(app()).clearStartedServices();
        choose(a, "Off", 3);
        assertEquals(9, prefs().getInt("copy_load", 1));
        assertEquals(CopyService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        a.onBackPressed();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void settingsMiscTopicsAndRestore() {
        Activity a = tab(2);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(CopyService.class).create().startCommand(0, 1);
        AlertDialog misc = choose(a, "Misc", 0);
        shadowOf(misc).clickOnItem(1);
        misc.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(false, prefs().getBoolean("misc_dict_start", true));
        assertEquals(true, prefs().getBoolean("misc_last_copy", false));
        assertNull(shadowOf(nm).getNotification(9234));

        AlertDialog topics = choose(a, "My Interesting Zone", 2);
        topics.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(false, prefs().getBoolean("noti_fun", true));
        List<String> asked = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) asked.add(item.msg);
        assertTrue(asked.toString(), asked.contains("unsubscribeFromTopic noti_fun"));
        assertTrue(asked.toString(), asked.contains("subscribeToTopic noti_info"));

        button(a, "RESTORE").performClick();
        assertEquals(true, prefs().getBoolean("misc_dict_start", false));
        assertEquals(false, prefs().getBoolean("misc_last_copy", true));
        assertEquals(true, prefs().getBoolean("noti_fun", false));
        assertEquals(1, prefs().getInt("copy_load", 0));
    }

    @Test
    public void helpTabLoadsTheHelpPageAndHomeGoesBack() throws Exception {
        Activity a = tab(3);
        WebView help = find(shown(a), WebView.class).get(0);
        assertEquals("file:///android_asset/help/help.html", shadowOf(help).getLastLoadedUrl());
        app().getAssets().open("help/help.html").close();
        find(shown(a), android.widget.ImageButton.class).get(0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedWordsPageThroughTheirMeanings() {
        MainActivity main = main(new Intent());
        search(main, "light");
        search(main, "सुंदर");
        Activity a = tab(0);
        find(shown(a), ListView.class).get(0).performItemClick(null, 0, 0);
        Activity pager = open(Fav_History_meaning_Activity.class, shadowOf(a).getNextStartedActivity());
        String p = page(find(shown(pager), WebView.class).get(0));
        assertTrue(p, p.contains("<strong>\"सुंदर\"</strong>") && p.contains("1.&ensp;beautiful") && p.contains("2.&ensp;pretty"));

        find(shown(a), ListView.class).get(0).performItemClick(null, 1, 0);
        pager = open(Fav_History_meaning_Activity.class, shadowOf(a).getNextStartedActivity());
        p = page(find(shown(pager), WebView.class).get(0));
        assertTrue(p, p.contains("<strong>\"light\"</strong>") && p.contains("1.&ensp;प्रकाश"));
    }
}
