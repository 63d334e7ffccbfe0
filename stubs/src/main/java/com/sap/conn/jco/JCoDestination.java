// Replacement for the SAP Java Connector type com.sap.conn.jco.JCoDestination (not served by a registry): a configured SAP system.
package com.sap.conn.jco;

public interface JCoDestination {
	JCoRepository getRepository() throws JCoException;
}
