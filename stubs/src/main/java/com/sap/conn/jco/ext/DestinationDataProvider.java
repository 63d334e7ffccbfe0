// Replacement for the SAP Java Connector type com.sap.conn.jco.ext.DestinationDataProvider (not served by a registry): supplies the connection settings of SAP destinations.
package com.sap.conn.jco.ext;

import java.util.Properties;

public interface DestinationDataProvider {
	Properties getDestinationProperties(String destinationName);

	boolean supportsEvents();

	void setDestinationDataEventListener(DestinationDataEventListener listener);
}
