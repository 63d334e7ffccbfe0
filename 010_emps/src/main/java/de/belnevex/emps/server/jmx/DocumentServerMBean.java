package de.belnevex.emps.server.jmx;

/**
 * Exposed over JMX as the attributes IsConnected, IsActivated and IsFaulty.
 */
public interface DocumentServerMBean {
    /**
     * @return ob der Server Verbindung mit dem Server hat
     */
    boolean getIsConnected();

    /**
     * @return ob der Server aktiviert ist
     */
    boolean getIsActivated();

    /**
     * @return ob der Server aktiviert, aber nicht online ist
     */
    boolean getIsFaulty();
}
