/*
 * Checks ActivityCollector's registry, which keeps one activity per class key. Adding a second
 * activity under the same key replaces the first, and both getActivity and getCurAty then return
 * the second. removeAllActivity finishes only the activity still registered, leaves the replaced
 * one running, and empties the registry.
 */
package com.zenvefen.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityCollectorTest {

    @Test
    public void keepsOneActivityPerClassAndFinishesAllOnClear() {
        ActivityCollector collector = new ActivityCollector();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        collector.addActivity(first, Activity.class);
        collector.addActivity(second, Activity.class);

        assertSame(second, collector.getActivity(Activity.class));
        assertSame(second, collector.getCurAty());
        assertTrue(collector.isActivityExist(Activity.class));

        collector.removeAllActivity();
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        assertFalse(collector.isActivityExist(Activity.class));
    }
}
