/*
 * Runs a script in a WebView, first assigning the given feature names as a JSON array to
 * window.supportedFeatures when a set is passed. Null views and null or empty scripts are skipped.
 */
package com.iab.omid.library.applovin.utils;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;

import java.util.Set;

/**
 * Runs JavaScript in a WebView for WebViewScriptInjector.
 */
public class ScriptEvaluator {

    public static void evaluate(WebView webView, String jsString) {
        // No feature set and no callback: the script runs as given and its result is dropped.
        evaluate(webView, jsString, null, null);
    }

    /**
     * The feature names are made known to the page, as the array window.supportedFeatures, before
     * the script runs.
     */
    public static void evaluate(WebView webView, String jsString, Set<String> supportedFeaturesForHtml, ValueCallback<String> callback) {
        // Returns before evaluating, so on this path the callback is never invoked.
        if (webView == null || jsString == null || jsString.isEmpty()) {
            return;
        }
        if (supportedFeaturesForHtml != null) {
            // For example, features {"video"} and "go()" give
            // window.supportedFeatures=["video"];go().
            jsString = "window.supportedFeatures=" + new JSONArray(supportedFeaturesForHtml) + ";" + jsString;
        }
        webView.evaluateJavascript(jsString, callback);
    }
}
