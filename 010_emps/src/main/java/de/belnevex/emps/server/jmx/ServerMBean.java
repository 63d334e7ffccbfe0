package de.belnevex.emps.server.jmx;

/**
 * MBean-Interface. Wird via JMX ausgelesen.
 *
 */
public interface ServerMBean {
	/**
	 * @return Ob der Server Verbindungen akzeptiert, also nicht im Wartungsmodus ist.
	 */
	boolean getIsAcceptingConnections();

	/**
	 * @return den Namen des Servers
	 */
	String getName();

    /**
     * @return die Anzahl Verbindungen mit diesem Server
     */
    int getConnections();

	/**
	 * Führt Quellcode aus der Mitgegebenen Datei aus
	 *
	 * @param filename
	 *            Der Dateiname (nur der Dateiname, ohne Pfadangabe)
	 * @return Ob die Ausführung erfolgreich war
	 */
	boolean executeCodeFromFile(final String filename);

	/**
	 * @return Debug-Methode um die Menge an der aktuellen prozentualen
	 *         CPU-Auslastung des GarbageCollectors zu ermitteln.
	 */
	double getGarbageCollectorCPUPercentage();
}
