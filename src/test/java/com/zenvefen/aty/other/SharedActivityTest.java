/*
 * Opens the share screen with a JSON share payload in the "obj" extra and taps each share target.
 * Robolectric has no messaging client installed, so both targets are expected to stop at a toast
 * instead of sharing.
 */
package com.zenvefen.aty.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.zenvefen.R;
import com.zenvefen.ScreenText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharedActivityTest {

    @After
    public void tearDown() {
        ScreenText.closeAll();
    }

    private SharedActivity open() {
        // The share fields linkUrl, MiniPath, imgUrl and teamId travel as one JSON string; these
        // tests only reach the missing-client path, so none of the values is read back.
        return ScreenText.open(SharedActivity.class, new Intent().putExtra("obj",
                "{\"linkUrl\":\"http://img.example/share.png\",\"MiniPath\":\"pages/team/team\",\"imgUrl\":\"http://img.example/c.png\",\"teamId\":\"7\"}"));
    }

    @Test
    public void sharingToAChatNeedsWeChat() {
        SharedActivity a = open();
        a.findViewById(R.id.ll_wx).performClick();
        // ShadowToast records the latest toast, so its text can be read without a visible window.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The refusal does not finish the screen.
        assertFalse(a.isFinishing());
    }

    @Test
    public void sharingToMomentsNeedsWeChat() {
        SharedActivity a = open();
        a.findViewById(R.id.ll_pyq).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
