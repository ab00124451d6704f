// Stand-in for the dsbridge library's OnReturnValue: receives what a page function called by callHandler returned.
package com.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
