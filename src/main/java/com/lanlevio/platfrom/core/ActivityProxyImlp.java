/*
 * Every method returns void, including onKeyDown and dispatchTouchEvent, so an override can
 * observe an event but cannot report it as consumed; attachBaseContext takes no Context.
 */
package com.lanlevio.platfrom.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 生命周期代理：YZXSDK 转发的每个生命周期调用都有空的默认实现，插件按需覆写
 */
public class ActivityProxyImlp {

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void attachBaseContext() {
    }

    public void onBackPressed() {
    }

    /**
     * This no-argument onCreate and onCreate(Bundle) are separate overloads, so overriding one
     * leaves the other empty.
     */
    public void onCreate() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onInstall() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
