/*
 * Checks that submitting type-2 role data when no login has happened shows the log-in prompt as
 * the latest toast.
 */
package com.lanlevio.platfrom.imlp.user;

import com.lanlevio.AppTestBase;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class DefaultUserTest extends AppTestBase {

    @Test
    public void roleDataWithoutOpenidAsksForLogin() {
        // Only an activity is set on the SDK, with no init or login, so no openid exists when the
        // role is submitted.
        YZXSDK.getInstance().setActivity(newActivity());
        YZXAnalyticsParams role = new YZXAnalyticsParams();
        role.setType("2");
        role.setRoleid("r7");
        new DefaultUser().submitExtraData(role);
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
    }
}
