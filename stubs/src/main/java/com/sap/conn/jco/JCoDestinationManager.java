// Replacement for the SAP Java Connector class com.sap.conn.jco.JCoDestinationManager (not served by a registry): finds a destination through the registered provider. The SAP connector and its native library are not on this system, so a destination fails with a clear JCoException when it is used.
package com.sap.conn.jco;

import java.util.Properties;

import com.sap.conn.jco.ext.Environment;

public final class JCoDestinationManager {

	private JCoDestinationManager() {
	}

	public static JCoDestination getDestination(String name) throws JCoException {
		Properties properties = Environment.getDestinationProperties(name);
		if (properties == null) {
			throw new JCoException("destination " + name + " is not configured");
		}
		String host = properties.getProperty("jco.client.ashost");
		// Unlike the SAP connector, getRepository here always throws.
		return () -> {
			throw new JCoException("cannot connect to SAP system " + host + " (destination " + name
					+ "): the SAP Java Connector is not installed on this system");
		};
	}
}
