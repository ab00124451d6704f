/*
 * Records each SDK callback the game receives as a short text event, so tests can wait on and
 * compare what arrived. Callbacks may come from SDK threads while the test thread polls with has,
 * and the copy-on-write list allows that. The token from the latest login is kept for later
 * checks.
 */
package com.lanlevio;

import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records what the SDK hands the game. */
public class Recorder implements YZXInitCallback {
    /**
     * Events read as name, code and sometimes message, in arrival order, so onInitResult(1, "") is
     * stored as "init 1 " with a trailing space, and tests compare that exact string.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Null until the first login callback, then replaced on every later login.
     */
    public NTToken token;

    @Override public void onInitResult(int code, String msg) { events.add("init " + code + " " + msg); }
    @Override public void onLoginResult(int code, NTToken t) { token = t; events.add("login " + code); }
    @Override public void onSwitchAccount(NTToken t) { events.add("switch"); }
    @Override public void onLogout() { events.add("logout"); }
    @Override public void onPayResult(int code, String msg) { events.add("pay " + code); }
    @Override public void onSubmitExtraDataResult(int code) { events.add("submit " + code); }
    /**
     * These four callbacks record nothing, so tests cannot wait on them.
     */
    @Override public void onAdRewardVerify() { }
    @Override public void onAuthentication(int status, boolean adult) { }
    @Override public void onGMStoreResult(int code, String msg) { }
    @Override public void onProductQueryResult(List<NTProductQueryResult> list) { }
    @Override public void onExit() { events.add("exit"); }

    /**
     * Matches by prefix, so has("login") is true for both "login 4" and "login 5", and has("init
     * 1") is also true for any code that starts with 1.
     */
    public boolean has(String prefix) {
        return events.stream().anyMatch(e -> e.startsWith(prefix));
    }
}
