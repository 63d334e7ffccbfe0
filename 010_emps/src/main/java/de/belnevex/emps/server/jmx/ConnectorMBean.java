package de.belnevex.emps.server.jmx;

/**
 * Exposed over JMX as the attributes IsConnected, IsActivated and IsFaulty.
 */
public interface ConnectorMBean {
    /**
     * @return ob der Server Verbindung mit dem Konnektor hat
     */
    boolean getIsConnected();
 
    /**
     * @return ob der Konnektor aktiviert ist
     */
    boolean getIsActivated();

    /**
     * @return ob der Konnektor aktiviert, aber nicht online ist
     */
    boolean getIsFaulty();
}
