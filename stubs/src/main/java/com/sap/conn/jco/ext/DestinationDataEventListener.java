// Replacement for the SAP Java Connector type com.sap.conn.jco.ext.DestinationDataEventListener (not served by a registry): told when the settings of a destination change.
package com.sap.conn.jco.ext;

public interface DestinationDataEventListener {
	void updated(String destinationName);

	void deleted(String destinationName);
}
