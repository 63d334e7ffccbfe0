// Replacement for the SAP Java Connector class com.sap.conn.jco.ext.Environment (not served by a registry): holds the one registered provider of destination settings.
package com.sap.conn.jco.ext;

import java.util.Properties;

public final class Environment {

	private static DestinationDataProvider provider;

	private Environment() {
	}

	public static synchronized boolean isDestinationDataProviderRegistered() {
		return provider != null;
	}

	public static synchronized void registerDestinationDataProvider(DestinationDataProvider newProvider) {
		if (provider != null) {
			throw new IllegalStateException("a DestinationDataProvider is already registered");
		}
		provider = newProvider;
	}

	public static synchronized void unregisterDestinationDataProvider(DestinationDataProvider oldProvider) {
		if (provider != oldProvider) {
			throw new IllegalStateException("this DestinationDataProvider is not registered");
		}
		provider = null;
	}

	/** The settings of a destination from the registered provider; null without provider or destination. */
	public static synchronized Properties getDestinationProperties(String destinationName) {
		return provider == null ? null : provider.getDestinationProperties(destinationName);
	}
}
