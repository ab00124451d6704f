/*
 * Holds a single static Activity field, main, that any code can read or replace.
 */
package com.tt.version;

import android.app.Activity;

/**
 * 全局对象
 */
public class Global {

    public static Activity main;
}
