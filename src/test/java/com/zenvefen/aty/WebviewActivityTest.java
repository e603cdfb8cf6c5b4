/*
 * Tests of WebviewActivity, built with the page address in its "url" extra. They read the
 * WebView's settings and last loaded address through Robolectric shadows. They also call the
 * installed WebViewClient's shouldOverrideUrlLoading directly to see which addresses start another
 * activity and which are loaded in place.
 */
package com.zenvefen.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A.14 in-app web page: the "url" extra is loaded; app schemes leave the page, web links stay. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the page load has already
     * been issued when it returns.
     */
    private WebviewActivity open(String url) {
        Intent intent = new Intent().putExtra("url", url);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageItIsGiven() {
        WebviewActivity aty = open("https://shop.example/notice/1");
        WebView webview = aty.findViewById(R.id.webview);
        assertEquals("https://shop.example/notice/1", shadowOf(webview).getLastLoadedUrl());
        assertTrue(webview.getSettings().getJavaScriptEnabled());
        // JavaScript must be on and file access must be off for the loaded page.
        assertFalse(webview.getSettings().getAllowFileAccess());
    }

    @Test
    public void telAndMailLinksGoToOtherAppsWebLinksStay() {
        WebviewActivity aty = open("https://shop.example/notice/1");
        WebView webview = aty.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webview).getWebViewClient();

        // The client consumes a tel: address (the call returns true) and hands it out as an
        // ACTION_VIEW intent carrying the same Uri.
        assertTrue(client.shouldOverrideUrlLoading(webview, "tel:4000000000"));
        // getNextStartedActivity removes the intent it returns, so each later call sees only newer
        // starts.
        Intent dial = shadowOf(aty).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());

        assertTrue(client.shouldOverrideUrlLoading(webview, "mailto:kf@shop.example"));
        assertEquals(Uri.parse("mailto:kf@shop.example"), shadowOf(aty).getNextStartedActivity().getData());

        // An https link also returns true, but it starts nothing and is loaded into the same
        // WebView instead.
        assertTrue(client.shouldOverrideUrlLoading(webview, "https://shop.example/notice/2"));
        assertNull(shadowOf(aty).getNextStartedActivity());
        assertEquals("https://shop.example/notice/2", shadowOf(webview).getLastLoadedUrl());
    }
}
