/*
 * Turns request fields plus the configured signing key into a 32-character lowercase hex MD5
 * digest.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

import com.lanlevio.platfrom.core.YZXSDK;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：md5(ts + uuid + channelId + gameId + YZX_SIGN_KEY)
 */
public class GenerateSign {

    public static String getSign(Context context, long ts, String uuid, String channelId, String gameId) {
        // The key is read from the SDK params on every call; if getString gives null, Java string
        // concatenation appends the four letters null.
        String key = YZXSDK.getInstance().getSDKParams(context).getString("YZX_SIGN_KEY");
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((ts + uuid + channelId + gameId + key).getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps a first byte above 0x7f from making the value negative, and %032x
            // restores leading zeros, so a digest starting 0x0f still prints 32 characters, not
            // 31.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
