package com.bun.miitmdid.supplier;

/** Stand-in for the OAID device SDK's identifier supplier. */
public interface IdSupplier {
    String getOAID();
}
