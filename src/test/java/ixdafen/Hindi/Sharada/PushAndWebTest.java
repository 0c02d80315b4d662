package ixdafen.Hindi.Sharada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PushAndWebTest extends AppTest {

    @Test
    public void pushMessageBecomesANotificationThatOpensTheDictionary() throws Exception {
        final byte[] picture = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_settings.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/picture.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, picture.length);
                OutputStream out = exchange.getResponseBody();
                out.write(picture);
                out.close();
            }
        });
        server.start();
        try {
            Intent push = new Intent()
                    .putExtra("gcm.notification.title", "Word of the day")
                    .putExtra("gcm.notification.body", "light means प्रकाश")
                    .putExtra("1@$", "word@light")
                    .putExtra("color", "#fff3e0")
                    .putExtra("hide_time", "15")
                    .putExtra("image", "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png");
            Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        } finally {
            server.stop(0);
        }
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(2124);
        assertEquals("light means प्रकाश", shadowOf(n).getContentText().toString());
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("word@light", open.getStringExtra("@$"));
        assertEquals("#fff3e0", open.getStringExtra("color"));
        assertEquals(15, open.getIntExtra("hide_time", 0));

        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("1@$", "word@water")).create().startCommand(0, 1);
        assertEquals("word@water", shadowOf(shadowOf(nm).getNotification(2124).contentIntent).getSavedIntent().getStringExtra("@$"));
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("gcm.notification.title", "Fun")).create().startCommand(0, 1);
        assertEquals("", shadowOf(shadowOf(nm).getNotification(2124).contentIntent).getSavedIntent().getStringExtra("@$"));
    }

    @Test
    public void tokenRefreshGetsAToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String asked = ShadowLog.getLogsForTag("FirebaseInstanceId").get(0).msg;
        assertTrue(asked, asked.matches("getToken [0-9a-f-]{36}"));
    }

    @Test
    public void webSearchLoadsTheWord() {
        Intent intent = new Intent(app(), G_Web_Activity.class).putExtra("word", "light bulb");
        Activity a = Robolectric.buildActivity(G_Web_Activity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.google.com/search?q=light%20bulb", shadowOf(web).getLastLoadedUrl());
    }
}
