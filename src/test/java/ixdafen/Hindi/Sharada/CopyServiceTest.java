package ixdafen.Hindi.Sharada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CopyServiceTest extends AppTest {

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private CopyService service;

    /** Copies the text in the copy mode, and returns the popup's page, or null. */
    private String copy(int mode, String text) {
        prefs().edit().putInt("copy_load", mode).commit();
        if (service == null) service = Robolectric.buildService(CopyService.class).create().startCommand(0, 1).get();
        ClipboardManager cb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        cb.setPrimaryClip(ClipData.newPlainText("", text));
        idle(100);
        List<View> windows = windows();
        return windows.isEmpty() ? null : page((WebView) windows.get(windows.size() - 1).findViewById(R.id.web));
    }

    @Test
    public void copiedEnglishWordPopsUpItsMeaningsAndGoesToHistory() {
        String p = copy(1, "light");
        assertTrue(p, p.contains("<strong>\"light\"</strong>"));
        assertTrue(p, p.contains("1.&ensp;प्रकाश (संज्ञा)") && p.contains("4.&ensp;जलाना (क्रिया)"));
        assertEquals(Arrays.asList("light"), saved("history"));
        assertEquals(1, prefs().getInt("w_srch", 0));
    }

    @Test
    public void reducedModeListsMeaningsWithCommas() {
        String p = copy(-1, "light");
        assertTrue(p, p.contains("प्रकाश, रोशनी, हल्का, जलाना, "));
        assertTrue(p, !p.contains("1.&ensp;"));
    }

    @Test
    public void extendedModeStripsOneLetterMore() {
        assertNull(copy(1, "walkings"));
        idle(5000);
        String p = copy(9, "walkings");
        assertTrue(p, p.contains("<strong>\"walk\"</strong>") && p.contains("1.&ensp;टहलना (क्रिया)"));
    }

    @Test
    public void copiedHindiWordShowsEnglishWords() {
        String p = copy(1, "सुंदर");
        assertTrue(p, p.contains("1.&ensp;beautiful") && p.contains("2.&ensp;pretty"));
        idle(5000);
        p = copy(1, "सुंदर है");
        assertTrue(p, p.contains("<strong>\"सुंदर\"</strong>") && p.contains("1.&ensp;beautiful"));
        idle(5000);
        p = copy(1, "सुंद");
        assertTrue(p, p.contains("the exact word you copied not found") && p.contains("<strong>\"सुंदर\"</strong>"));
        assertTrue(p, p.contains("1.&ensp;beautiful") && p.contains("2.&ensp;pretty"));
    }

    @Test
    public void suffixIsStrippedAndTheMatchedFormSaved() {
        String p = copy(1, "walking");
        assertTrue(p, p.contains("the exact word you copied not found showing  result for"));
        assertTrue(p, p.contains("<strong>\"walk\"</strong>") && p.contains("1.&ensp;टहलना (क्रिया)"));
        assertEquals(Arrays.asList("walk"), saved("history"));
    }

    @Test
    public void wildcardFindsTheLongerWord() {
        String p = copy(1, "wate");
        assertTrue(p, p.contains("<strong>\"water\"</strong>") && p.contains("1.&ensp;पानी (संज्ञा)"));
        idle(5000);
        p = copy(1, "wat");
        assertTrue(p, p.contains("<strong>\"water\"</strong>"));
        assertEquals(Arrays.asList("water", "water"), saved("history"));
    }

    @Test
    public void textNotFoundOrCopyOffAddsNoWindow() {
        assertNull(copy(1, "xyzzy"));
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        idle(5000);
        assertNull(copy(1, "http://example.com"));
        assertEquals(Collections.emptyList(), saved("history"));
        idle(5000);
        assertNull(copy(0, "light"));
    }

    @Test
    public void popupButtonsActOnTheMatchedWord() {
        copy(1, "walking");
        View popup = windows().get(0);
        popup.findViewById(R.id.button_fav).performClick();
        assertEquals(Arrays.asList("walk"), saved("fav"));
        assertEquals("\"walk\" successfully added to bookmarks", ShadowToast.getTextOfLatestToast());

        popup.findViewById(R.id.button_speak).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("walk", shadowOf(tts).getLastSpokenText());

        popup.findViewById(R.id.button_expnd).performClick();
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("walk", main.getStringExtra("word"));
        assertTrue(windows().isEmpty());

        popup.findViewById(R.id.button_srch).performClick();
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(G_Web_Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("walk", web.getStringExtra("word"));

        popup.findViewById(R.id.button_share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(app()).getNextStartedActivity().getAction());
        popup.findViewById(R.id.button_mail_to).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app()).getNextStartedActivity().getAction());
        popup.findViewById(R.id.button_gplay).performClick();
        assertEquals("market://details?id=ixdafen.Hindi.Sharada", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void closeButtonAndMenuKeyCloseThePopup() {
        copy(1, "light");
        windows().get(0).findViewById(R.id.button_close).performClick();
        assertTrue(windows().isEmpty());
        idle(5000);
        copy(1, "water");
        windows().get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(windows().isEmpty());
    }

    @Test
    public void startNotificationUnlessSwitchedOff() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(CopyService.class).create().startCommand(0, 1);
        Notification n = shadowOf(nm).getNotification(9234);
        assertEquals("Copy to Get Meaning Started", shadowOf(n).getContentTitle().toString());
        nm.cancelAll();
        prefs().edit().putBoolean("misc_dict_start", false).commit();
        Robolectric.buildService(CopyService.class).create().startCommand(0, 1);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void bootStartsTheCopyService() {
        new BootBroadcastReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(CopyService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
