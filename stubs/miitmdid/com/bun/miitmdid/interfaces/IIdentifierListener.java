// Stand-in for the device identifier SDK (com.bun.miitmdid), as used by com.lanlevio.game.ChannelOaid.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
