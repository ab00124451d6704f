/*
 * Shows the platform splash full screen without a title bar, then opens WebviewActivity with a
 * fade and finishes, so the splash leaves the back stack.
 */
package com.synofen.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.synofen.game.h5.WebviewActivity;
import com.lanlevio.platfrom.view.ui.YZXSplashActivity;

public class SplActivity extends YZXSplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, hence before
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A relaunch that only brings the existing task forward closes this new splash at once.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }


    @Override
    public void onMfSplashStop() {
        startActivity(new Intent(this, WebviewActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

}
