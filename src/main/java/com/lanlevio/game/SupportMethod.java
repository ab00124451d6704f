/*
 * Reports whether a method name matches one of six fixed names, ignoring case; a null name throws
 * NullPointerException.
 */
package com.lanlevio.game;

public class SupportMethod {

    public static boolean isSupportMethod(String method) {
        return method.equalsIgnoreCase("InitDSBridge") || method.equalsIgnoreCase("Login")
                || method.equalsIgnoreCase("Pay") || method.equalsIgnoreCase("SaveData")
                || method.equalsIgnoreCase("Toast") || method.equalsIgnoreCase("Logout");
    }
}
