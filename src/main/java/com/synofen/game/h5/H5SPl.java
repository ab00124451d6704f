/*
 * Shows a splash image that fades in over one second, then hands off to the OnlyUrlWeb screen with
 * a cross-fade transition.
 */
package com.synofen.game.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.synofen.game.OnlyUrlWeb;
import com.lanlevio.platfrom.utils.ResourceUtil;

public class H5SPl extends Activity {
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and fullscreen flags are set before setContentView, because
        // requestWindowFeature throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_splash_yzx"));
        // The layout must contain a view with id "spl"; without it findViewById returns null and
        // startAnimation fails.
        ImageView imageView = findViewById(getResources().getIdentifier("spl", "id",
                getPackageName()));
        AlphaAnimation animation = new AlphaAnimation(0.4f, 1.5f);
        animation.setRepeatMode(Animation.REVERSE);
        // With zero repeats the animation runs once, so the reverse repeat mode never takes
        // effect.
        animation.setRepeatCount(0);
        animation.setDuration(1000);
        imageView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(H5SPl.this, OnlyUrlWeb.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing removes the splash from the back stack, so pressing back on the web
                // screen does not return here.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
