// Replacement for the SAP Java Connector type com.sap.conn.jco.JCoRepository (not served by a registry): the function modules an SAP system offers.
package com.sap.conn.jco;

public interface JCoRepository {
	JCoFunction getFunction(String name) throws JCoException;
}
