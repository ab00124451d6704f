/*
 * Receives the qualification result as one YZXQualificationParams object carrying both agreement
 * addresses.
 */
package com.lanlevio.platfrom.core.plugin.game;

public interface YZXQualificationCallback {
    void qualification(YZXQualificationParams params);
}
