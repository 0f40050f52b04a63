/*
 * Stand-in for the POSPrinter SDK's IDataCallback (not served by Maven Central): receives the bytes
 * that the printer sent back.
 */
package net.posprinter.posprinterface;

public interface IDataCallback {
    void receive(byte[] data);
}
