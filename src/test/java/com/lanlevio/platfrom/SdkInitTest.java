package com.lanlevio.platfrom;

import android.app.Activity;

import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.Recorder;
import com.lanlevio.platfrom.platform.YZXGameSDK;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SdkInitTest extends AppTestBase {

    @Test
    public void initHandsTheGameUrlThenSuccess() {
        Activity activity = newActivity();
        Recorder recorder = new Recorder();
        YZXGameSDK.getInstance().init(activity, recorder);
        Await.until("init 1", () -> recorder.has("init 1"));
        String gameUrl = "init 41 http://127.0.0.1:" + server.port() + "/game/index.html";
        assertEquals(gameUrl, recorder.events.get(0));
        assertEquals("1000444", server.lastRequest("sdk/init").get("gameid"));
    }
}
