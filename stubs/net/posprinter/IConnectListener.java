/*
 * Stand-in for the POSPrinter SDK's IConnectListener (not served by Maven Central): the callback
 * through which a connection reports its status code, connection info and message.
 */
package net.posprinter;

public interface IConnectListener {
    void onStatus(int code, String connInfo, String msg);
}
