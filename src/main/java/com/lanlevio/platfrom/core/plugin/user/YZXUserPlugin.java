/*
 * Abstract base that adds a no-op init, which YZXUsers.init calls.
 */
package com.lanlevio.platfrom.core.plugin.user;

public abstract class YZXUserPlugin implements YZXUserPlugin2{
    public void init() {

    }
}
