/* Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): only the members this project calls. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
