// Stand-in for the dsbridge library's CompletionHandler: hands a bridge method's answer back to the page.
package com.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
