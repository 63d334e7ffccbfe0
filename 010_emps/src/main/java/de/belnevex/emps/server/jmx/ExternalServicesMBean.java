package de.belnevex.emps.server.jmx;

/**
 * MBean-Interface. Wird via JMX ausgelesen.
 *
 */
public interface ExternalServicesMBean {
	/**
	 * @return die Anzahl an aktivierten Services, die nicht online sind
	 */
	int getNumberOfFaultyServices();
}
