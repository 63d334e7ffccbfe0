package de.belnevex.emps.server.base.p2p;

/**
 * Kommunikationsbereich< der teilnehmende Instanzen innerhalb eines einzelenen
 * Servers erstellen koennen. D.h. die Instanzen duerfen sich untereinander auf
 * dem aktuellen server miteinandern Nachrichten versenden.
 */
public interface P2PDomain {

    /**
     * ID, die die Identitaet der Instanz festlegt.
     *
     * @return die ID der Instanz.
     */
    String getInstanceId();

    /**
     * Sendet eine Nachricht an andere Instanz auf dem aktuellen Server. Ob die
     * Nachrichte Wahllos oder ueber bestimmte Kriterien an andere Empfaenger
     * verteilt wird, haengt von der Implementierung ab.
     *
     * @param key       ein technischer Name fuer die Nachricht.
     * @param value     der Inhalt der Nachricht.
     */
    void sendMessage(final Object key, final Object value);

    /**
     * Fuegt einen Listener hinzu, der informiert wird, sobald eine Nachricht
     * uebermittelt wurde. Der Zustellzeitpunkt der Nachricht haengt von der
     * Implementierung, somit kann es passieren, dass die Nachricht in einem
     * beliebig folgende Zyklus zugestellt wird. D.h. es kann passieren, dass
     * die Nachricht gar nicht bei dem Empfaenger ankommt, wenn dieser waehrend
     * des Versenden temporaer nicht verfuegbar war.
     *
     * @param p2pMessageListener
     */
    void addMessageListener(final P2PMessageListener p2pMessageListener);

    /**
     * Fuegt einen Listener hinzu, der informiert werden moechte wenn eine
     * Nachricht empfangen wurde.
     *
     * @param p2pMessageListener der Listener, der auf Events lauscht.
     * @param priority           mit dieser Prioritaet wird der Listener behandelt. Je kleiner
     *                           die Nummer desto weiter hinten wird der Listener behandelt.
     */
    void addMessageListener(final P2PMessageListener p2pMessageListener, final int priority);

    /**
     * Undoes a registration made through a domain with the same domain id and instance id. In
     * P2PManager the listener is matched by equals and its priority is ignored. Only one matching
     * registration is removed per call, so a listener added twice must be removed twice. A
     * listener that was never added is ignored.
     */
    void removeMessageListener(final P2PMessageListener p2pMessageListener);
}
