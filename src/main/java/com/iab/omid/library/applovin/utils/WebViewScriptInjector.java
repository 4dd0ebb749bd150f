package com.iab.omid.library.applovin.utils;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Set;

/**
 * The WebViewScriptInjector is a thin wrapper for injecting JavaScript into a WebView.
 */
public class WebViewScriptInjector {

    /**
     * Injects JavaScript into a WebView to be executed.
     *
     * @param webView  The WebView to inject the JavaScript into.
     * @param jsString The JavaScript to inject as a String.
     */
    public void injectScript(WebView webView, String jsString) {
        // The arguments go to the delegate unchanged, with no checks here, so null or empty values
        // reach it as given.
        ScriptEvaluator.evaluate(webView, jsString);
    }

    /**
     * Injects JavaScript into a WebView to be executed.
     *
     * @param webView                  The WebView to inject the JavaScript into.
     * @param jsString                 The JavaScript to inject as a String.
     * @param supportedFeaturesForHtml Feature names passed along with the script.
     * @param callback                 Callback handed on with the script.
     */
    public void injectScript(final WebView webView, final String jsString, final Set<String> supportedFeaturesForHtml, final ValueCallback<String> callback) {
        // Same as above: the feature set and callback are handed on unchanged.
        ScriptEvaluator.evaluate(webView, jsString, supportedFeaturesForHtml, callback);
    }
}
