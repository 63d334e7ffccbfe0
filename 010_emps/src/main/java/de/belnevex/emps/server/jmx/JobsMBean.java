package de.belnevex.emps.server.jmx;

/**
 * MBean-Interface. Wird via JMX ausgelesen.
 *
 */
public interface JobsMBean {
	/**
	 * @return die Anzahl an Jobs, deren Status weder OK noch WARNUNG ist
	 */
	int getNumberOfFaultyJobs();

	/**
	 * @return Ob gerade ein Job läuft
	 */
	boolean getIsJobRunning();
}
