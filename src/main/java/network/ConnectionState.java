/*
 * The connection's three states, from disconnected through connecting to connected.
 */
package network;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
