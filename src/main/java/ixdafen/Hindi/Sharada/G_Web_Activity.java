package ixdafen.Hindi.Sharada;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Searches the web for the word that the popup hands on in the extra "word".
 */
public class G_Web_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String word = "";
        Bundle b = getIntent().getExtras();
        if (b != null && b.getString("word") != null) {
            word = b.getString("word");
        }
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        setContentView(web);
        web.loadUrl("https://www.google.com/search?q=" + Uri.encode(word.trim()));
    }
}
