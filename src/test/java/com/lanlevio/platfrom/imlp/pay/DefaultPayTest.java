/*
 * Checks that DefaultPay, after the game SDK has been initialised and logged in, sends an order to
 * the platform's onPayOrder endpoint and reports a pay event to the recorder. The test waits for
 * init, then for login, before paying, so each step runs on the state the previous one left.
 */
package com.lanlevio.platfrom.imlp.pay;

import android.app.Activity;

import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.Recorder;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.platform.YZXGameSDK;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DefaultPayTest extends AppTestBase {

    @Test
    public void placesThePlatformOrderAndAnswersUnpaid() {
        Activity activity = newActivity();
        Recorder r = new Recorder();
        YZXGameSDK.getInstance().init(activity, r);
        Await.until("init", () -> r.has("init 1"));
        YZXGameSDK.getInstance().login(activity);
        Await.until("login", () -> r.has("login 4"));
        YZXPayParams item = new YZXPayParams();
        item.setPrice(600);
        item.setRoleName("r");
        new DefaultPay().pay(item);
        Await.until("pay", () -> r.has("pay"));
        // The wait only shows that some pay event arrived, and this check pins the newest recorded
        // event to "pay 11".
        assertEquals("pay 11", r.events.get(r.events.size() - 1));
        // The price of 600 set on the item must reach the server as the paybill text "600".
        assertEquals("600", server.lastRequest("sdk/onPayOrder").get("paybill"));
    }
}
