/*
 * Builds WebViewActivity with a "url" extra and checks, through Robolectric's WebView shadow, that
 * the address was loaded and that a WebViewClient was installed.
 */
package com.melmetor.afghanistannewsdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheAddressItWasGivenAndKeepsNavigationInside() {
        String url = "http://googleweblight.com/?lite_url=http://www.ansardaily.com/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // setContentView places the WebView as the first child of the android.R.id.content frame.
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // A non-null client is what keeps followed links inside the view instead of handing them
        // to another app.
        assertNotNull(shadowOf(webView).getWebViewClient());
    }
}
