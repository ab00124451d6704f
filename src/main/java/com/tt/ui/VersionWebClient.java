package com.tt.ui;

import android.webkit.WebViewClient;

/**
 * 游戏页面的 WebViewClient
 */
public class VersionWebClient extends WebViewClient {
}
