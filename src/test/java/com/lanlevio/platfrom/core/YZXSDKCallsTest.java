/*
 * Calls YZXSDK directly for order creation, delivery notice, the pay limit, role data submission
 * and the home check. start initialises and, when asked, logs in first. answers collects what
 * callbacks hand back in order: the order object first, then the delivery result.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.Recorder;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.utils.SDKRes;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class YZXSDKCallsTest extends AppTestBase {
    private final Activity activity = newActivity();
    private final Recorder recorder = new Recorder();
    /**
     * Filled from callback threads and read by polling, so tests wait on its size.
     */
    private final List<Object> answers = new ArrayList<>();

    private void start(boolean login) {
        YZXGameSDK.getInstance().init(activity, recorder);
        Await.until("init", () -> recorder.has("init 1"));
        if (login) {
            YZXGameSDK.getInstance().login(activity);
            Await.until("login 4", () -> recorder.has("login 4"));
        }
    }

    private static YZXAnalyticsParams role(String type, String roleId) {
        YZXAnalyticsParams role = new YZXAnalyticsParams();
        role.setType(type);
        role.setRoleid(roleId);
        role.setServerid("s1");
        return role;
    }

    @Test
    public void orderCarriesTheServersValuesAndIsDelivered() {
        start(true);
        // The order request carries the player's platform openid, and the callback gets the
        // server's order values.
        YZXSDK.getInstance().onPayOrder(item(600), answers::add);
        Await.until("order", () -> !answers.isEmpty());
        YZXPayParams order = (YZXPayParams) answers.get(0);
        String orderId = order.getOrderID();
        assertEquals(recorder.token.getOpenid(), server.lastRequest("sdk/onPayOrder").get("openid"));
        assertTrue(orderId.startsWith("yzxo"));
        assertTrue(order.getTransid().startsWith("yzxt"));
        assertEquals(32, order.getSign().length());
        assertFalse(order.getTime().isEmpty());
        assertEquals("cp-ext-1", order.getExtension());
        // Reports delivery of the order by its id. The server then marks it delivered and answers
        // with a code.
        YZXSDK.getInstance().deliverNotify(Map.of("orderid", orderId), new JsonCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                answers.add(result);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        Await.until("delivered", () -> answers.size() == 2);
        assertTrue(server.delivered(orderId));
        // The parsed answer holds the code as the double 200.0, not an int.
        assertEquals(200.0, ((Map) answers.get(1)).get("code"));
    }

    @Test
    public void payLimitAndRefusedOrderEndWithoutOrder() {
        start(true);
        // With a pay limit set, the order request shows a notice with a visible close button, and
        // closing it removes the fragment.
        server.limitPay("今日充值已达上限");
        YZXSDK.getInstance().onPayOrder(item(600), answers::add);
        Await.until("notice", () -> activity.getFragmentManager().findFragmentByTag("notice") != null);
        View notice = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("notice")).getView();
        assertEquals("今日充值已达上限",
                ((TextView) notice.findViewById(SDKRes.getId(activity, "mf_yzx_top_notice_content"))).getText().toString());
        View close = notice.findViewById(SDKRes.getId(activity, "mf_yzx_top_notice_submit"));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        Await.until("closed", () -> activity.getFragmentManager().findFragmentByTag("notice") == null);
        server.limitPay(null);
        // With the limit cleared, an order for item(0) is refused. The player sees a toast with
        // the request id, no order reaches answers, and no progress dialog is left showing.
        YZXSDK.getInstance().onPayOrder(item(0), answers::add);
        Await.until("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("订单创建失败，RequestId=req-"));
        assertTrue(answers.isEmpty());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void roleDataIsKeptOrRefusedAndTypeThreeAgreesForTheNextLogin() {
        start(true);
        String openid = recorder.token.getOpenid();
        assertFalse(recorder.token.isAgree());
        YZXGameSDK.getInstance().submitExtraData(role("3", "r7"));
        Await.until("kept", () -> "r7".equals(server.role(openid).get("roleid")));
        // A single submission of type 3 is expected to produce two "submit 37" events.
        Await.until("37", () -> recorder.events.stream().filter("submit 37"::equals).count() == 2);
        // A role with an empty role id is refused with 38, and the stored type stays 3.
        YZXGameSDK.getInstance().submitExtraData(role("4", ""));
        Await.until("38", () -> recorder.has("submit 38"));
        assertEquals("3", server.role(openid).get("type"));
        YZXGameSDK.getInstance().logOut();
        YZXGameSDK.getInstance().login(activity);
        Await.until("login again", () -> recorder.events.stream().filter("login 4"::equals).count() == 2);
        assertEquals(openid, recorder.token.getOpenid());
        // After logging out and in again the openid is kept, and isAgree is now true because of
        // the type 3 submission.
        assertTrue(recorder.token.isAgree());
    }

    @Test
    public void checkLoadHomeWithoutLoginAnswers48AndAsksNothing() {
        start(false);
        // Without a login, checkLoadHome answers at once through onInitResult with 48 and an empty
        // message, and sends nothing to the server.
        YZXSDK.getInstance().checkLoadHome(role("3", "r7"), null);
        assertEquals("init 48 ", recorder.events.get(recorder.events.size() - 1));
        assertNull(server.lastRequest("sdk/checkLoadHome"));
    }
}
