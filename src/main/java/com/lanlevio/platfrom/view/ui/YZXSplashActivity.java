/*
 * Splash screen that fades in an image, then shows a privacy dialog, then asks for runtime
 * permissions, and finally calls onMfSplashStop, whose body is empty here. The permission list
 * comes from an asset JSON file when one is present. A stored denial timestamp empties that list
 * for two days so the user is not asked again. Two ChannelHelp checks, or a layout without an
 * "spl" view, cut the flow short before any animation runs.
 */
package com.lanlevio.platfrom.view.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanlevio.mfsdk.app.ChannelHelp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationCallback;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.utils.PermissionUtils;
import com.lanlevio.platfrom.utils.PhoneUtil;
import com.lanlevio.platfrom.utils.ResourceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class YZXSplashActivity extends Activity {

    private static final int GRANTED = 1000;
    /**
     * Shared-preference key holding the time in milliseconds of the last plain denial; 0 (the
     * default read) means no denial was recorded.
     */
    private static final String SP_KEY = "PermissionDeniedTime";
    private final int REQUEST_CODE_PERMISSIONS = 2;

    /**
     * Default permissions; onCreate replaces them with the asset list when it has
     * "permissionList", and empties them inside the two-day window.
     */
    String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Written as true next to each onMfSplashStop call in this class, whether or not permissions
     * were granted.
     */
    private static final String PRIVACY_CONSENT_SP_KEY = "PRIVACY_CONSENT_SP_KEY";

    /**
     * 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms, i.e. two days.
     */
    private static final long TIME_LIMIT = 1000L * 60 * 60 * 24 * 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // layoutInDisplayCutoutMode exists only from API 28 (P), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            getWindow().setAttributes(lp);
        }

        int layoutId = ResourceUtil.getLayoutId(this, "activity_splash_yzx");
        setContentView(layoutId);

        try {
            // A missing asset throws IOException and bad content throws JSONException; both are
            // caught below and leave the default PERMISSIONS in place.
            String json = getJson("yzx_permission.json");

            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("permissionList")) {
                // toString on the JSONArray gives its JSON text, which GsonUtil parses into a list
                // of strings.
                String permissionList = jsonObject.get("permissionList").toString();
                PERMISSIONS = GsonUtil.GsonToList(permissionList, String.class).toArray(new String[0]);
            }
        } catch (IOException | JSONException e) {
            Log.e("yzx_permission", "没有权限配置文件可以读取，默认只获取存储权限");
            e.printStackTrace();
        }

        //用户被拒绝权限2天内不再询问，SDK隐私弹窗再提示，超过此时间再次向用户请求权限
        long time = SharePreUtil.getLong(getApplicationContext(), SP_KEY, 0);
        // Example: a denial stored one day ago gives delta 86,400,000, below 172,800,000, so
        // nothing is requested. The delta > 0 test ignores a stored time that is later than the
        // current clock.
        long delta = System.currentTimeMillis() - time;
        if (time != 0) {
            if (delta > 0 && delta < TIME_LIMIT) {
                PERMISSIONS = new String[]{};
            }
        }

        // When this check is true, the splash ends at once and consent is recorded without a
        // dialog or permission request.
        if (ChannelHelp.isSpkiSpl(this)) {
            onMfSplashStop();
            SharePreUtil.putBoolean(this, PRIVACY_CONSENT_SP_KEY, true);
            return;
        }

        // This path returns without recording consent or calling onMfSplashStop.
        if (ChannelHelp.isChannelStart(this)) {
            return;
        }

        // getIdentifier returns 0 when the package has no id named "spl", so there is no image to
        // animate and the flow ends at once.
        if (this.getResources().getIdentifier("spl", "id", getPackageName()) == 0) {
            SharePreUtil.putBoolean(this, PRIVACY_CONSENT_SP_KEY, true);
            onMfSplashStop();
            return;
        }
        ImageView imageView = findViewById(this.getResources().getIdentifier("spl", "id", getPackageName()));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Configuration cf = this.getResources().getConfiguration();
        int ori = cf.orientation;
        // The "crash_screen" drawable wins in both orientations; 0 and -1 are both treated as not
        // found, falling back to "splash_l" or "splash_p". Any other orientation leaves the image
        // unset, but the animation still runs.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            int identifier = ResourceUtil.getDrawableId(this, "crash_screen");
            if (identifier == 0 || identifier == -1) {
                imageView.setImageDrawable(this.getResources().getDrawable(ResourceUtil.getDrawableId(this, "splash_l")));
            } else {
                imageView.setImageDrawable(this.getResources().getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
            }

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            int identifier = ResourceUtil.getDrawableId(this, "crash_screen");
            if (identifier == 0 || identifier == -1) {
                imageView.setImageDrawable(this.getResources().getDrawable(ResourceUtil.getDrawableId(this, "splash_p")));
            } else {
                imageView.setImageDrawable(this.getResources().getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
            }
        }

        // Fades the image from transparent to opaque over 2000 ms, once. The privacy step starts
        // only when this fade ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(2000);
        imageView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runtime permissions exist from API 23 (M), so only those devices go on to the
                // permission request. Older ones record consent and finish right after the privacy
                // step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showPrivacy(new Runnable() {
                        @Override
                        public void run() {
                            methodRequiresTwoPermission();
                        }
                    });
                } else {
                    showPrivacy(new Runnable() {
                        @Override
                        public void run() {
                            SharePreUtil.putBoolean(YZXSplashActivity.this, PRIVACY_CONSENT_SP_KEY, true);
                            onMfSplashStop();
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Fetches qualification params from the SDK and shows the privacy dialog only when usePrivacy
     * is true and both URLs are non-null. In every other case the runnable runs directly. With the
     * dialog, the runnable runs only from initSuc; no other dialog outcome is handled here.
     */
    private void showPrivacy(final Runnable runnable) {
        YZXSDK.getInstance().getQualificationParams(this, new YZXQualificationCallback() {
            @Override
            public void qualification(YZXQualificationParams yzxQualificationParams) {
                YZXSDKLogger.d("qualification:" + yzxQualificationParams.toString());
                if (YZXSDK.getInstance().usePrivacy(YZXSplashActivity.this)) {
                    final String url = yzxQualificationParams.getUserServiceUrl();
                    final String pp = yzxQualificationParams.getPrivacyUrl();
                    if (url != null && pp != null) {
                        MfShowDialog.getInstance().showPrivacyDialog(YZXSplashActivity.this, pp, url, new YZXSDKInitCallback() {
                            @Override
                            public void initSuc() {
                                runnable.run();
                            }
                        });
                    } else {
                        runnable.run();
                    }
                } else {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Checks or requests PERMISSIONS under REQUEST_CODE_PERMISSIONS. The success callback ends the
     * splash, and an answer from a system prompt arrives in onRequestPermissionsResult. With an
     * empty array, as within the two-day window, there is nothing to ask for.
     */
    private void methodRequiresTwoPermission() {
        PermissionUtils.checkAndRequestMorePermissions(this, PERMISSIONS, REQUEST_CODE_PERMISSIONS, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                SharePreUtil.putBoolean(YZXSplashActivity.this, PRIVACY_CONSENT_SP_KEY, true);
                onMfSplashStop();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);
        // Three outcomes, all ending in onMfSplashStop. When granted, it also calls getIMEI on a
        // PhoneUtil. A plain denial stores the current time, which starts the two-day quiet window
        // read in onCreate. A denial with "don't ask again" stores no time.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            PermissionUtils.onRequestMorePermissionsResult(YZXSplashActivity.this, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    SharePreUtil.putBoolean(YZXSplashActivity.this, PRIVACY_CONSENT_SP_KEY, true);
                    new PhoneUtil(YZXSplashActivity.this).getIMEI(YZXSplashActivity.this.getApplication());
                    onMfSplashStop();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    SharePreUtil.putBoolean(YZXSplashActivity.this, PRIVACY_CONSENT_SP_KEY, true);
                    // The application context is used so the stored time does not depend on this
                    // activity.
                    SharePreUtil.putLong(getApplicationContext(), SP_KEY, System.currentTimeMillis());
                    onMfSplashStop();
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    SharePreUtil.putBoolean(YZXSplashActivity.this, PRIVACY_CONSENT_SP_KEY, true);
                    onMfSplashStop();
                }
            });
        }
    }

    /**
     * Empty here and public, so a subclass can override it. Each ending of the splash flow in this
     * class calls it, apart from the isChannelStart return.
     */
    public void onMfSplashStop() {

    }

    /**
     * Reads an asset as text line by line and joins the lines without separators, which JSON
     * tolerates. Try-with-resources closes the reader. A missing file throws IOException to the
     * caller.
     */
    public String getJson(String filName) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(filName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }
}
