package j1;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;

import java.util.Set;

/**
 * Runs JavaScript in a WebView for WebViewScriptInjector.
 */
public class e_2 {

    /** The receiver of the script's result: the WebView's own value callback type. */
    public interface a_2 extends ValueCallback<String> {
    }

    public static void h(WebView webView, String jsString) {
        a(webView, jsString, null, null);
    }

    /**
     * The feature names are made known to the page, as the array window.supportedFeatures, before
     * the script runs.
     */
    public static void a(WebView webView, String jsString, Set<String> supportedFeaturesForHtml, a_2 callback) {
        if (webView == null || jsString == null || jsString.isEmpty()) {
            return;
        }
        if (supportedFeaturesForHtml != null) {
            jsString = "window.supportedFeatures=" + new JSONArray(supportedFeaturesForHtml) + ";" + jsString;
        }
        webView.evaluateJavascript(jsString, callback);
    }
}
