/*
 * Exposes a server id, a settable string value and change listeners.
 */
package de.belnevex.emps.server.base.p2p;

public interface P2PAdapter {
    String getServerId();

    void setValue(final String value);

    void addP2PValueChangeListener(final P2PValueChangeListener p2PListener);
}
