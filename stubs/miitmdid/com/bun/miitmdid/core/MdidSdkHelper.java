// Stand-in for the device identifier SDK (com.bun.miitmdid), as used by com.lanlevio.game.ChannelOaid.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    private static final String PREFS = "miitmdid";
    private static final String KEY_OAID = "oaid";

    /** Answers the listener at once with this install's identifiers; returns 0 (success). */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        // Unlike the real SDK, which asks the device vendor's service, this always reports support
        // and uses a random per-install OAID.
        final String oaid = oaid(context);
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });
        return 0;
    }

    // Made once per install and kept in the app's own preferences.
    private static synchronized String oaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String oaid = prefs.getString(KEY_OAID, null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_OAID, oaid).commit();
        }
        return oaid;
    }
}
