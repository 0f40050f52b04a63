/*
 * Stand-in for the POSPrinter SDK's IStatusCallback (not served by Maven Central): receives one
 * status value from the printer, -1 when the printer answered nothing.
 */
package net.posprinter.posprinterface;

public interface IStatusCallback {
    void receive(int status);
}
