/*
 * Checks under Robolectric that WebViewScriptInjector runs a plain script as given. With features,
 * it must prefix the window.supportedFeatures assignment and pass the callback through. An empty
 * script must be ignored.
 */
package com.iab.omid.library.applovin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewScriptInjectorTest {
    @Test
    public void theScriptRunsInTheWebView() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        ShadowWebView page = shadowOf(webView);
        WebViewScriptInjector injector = new WebViewScriptInjector();
        injector.injectScript(webView, "start()");
        assertEquals("start()", page.getLastEvaluatedJavascript());

        ValueCallback<String> callback = result -> { };
        injector.injectScript(webView, "go()", Set.of("video"), callback);
        // A one-element Set.of has a single possible order, so the exact script string can be
        // compared.
        assertEquals("window.supportedFeatures=[\"video\"];go()", page.getLastEvaluatedJavascript());
        assertSame(callback, page.getLastEvaluatedJavascriptCallback());

        // Empty script with no features.
        injector.injectScript(webView, "");
        // The last evaluated script is still the previous one, so the empty script never reached
        // the WebView.
        assertEquals("window.supportedFeatures=[\"video\"];go()", page.getLastEvaluatedJavascript());
    }
}
