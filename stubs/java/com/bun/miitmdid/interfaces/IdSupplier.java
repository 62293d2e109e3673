/*
 * Stand-in for the device identifier service (a plain stand-in that lets the project's code
 * run): only what MiitHelper uses.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();
}
