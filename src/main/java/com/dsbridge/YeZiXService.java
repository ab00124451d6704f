package com.dsbridge;

/**
 * What the web shells do for the page's bridge calls (YZXJavascriptInterface hands each call on).
 */
public interface YeZiXService {

    /**
     * Methods without a CompletionHandler can send nothing back to the page.
     */
    void InitDSBridge(Object msg, CompletionHandler<Object> handler);

    void Login(Object msg, CompletionHandler<Object> handler);

    void Logout(Object msg);

    void Pay(Object msg, CompletionHandler<Object> handler);

    void SaveData(Object msg, CompletionHandler<Object> handler);

    void IsHasMethod(Object msg, CompletionHandler<Object> handler);

    void Toast(Object msg);

    void Share(Object msg, CompletionHandler<Object> handler);

    void UserCenter(Object msg);

    void SwitchAccount(Object msg);
}
