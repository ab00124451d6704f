/*
 * Checks that reading a meta-data key from a plain Robolectric activity, which declares no such
 * entry, returns null and does not throw.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MetaDataUtilTest {

    @Test
    public void activityWithoutMetaDataReadsNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(MetaDataUtil.getMetaDataInActivity(activity, "com.lanlevio.channelid"));
    }
}
