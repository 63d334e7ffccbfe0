// Replacement for the SAP Java Connector type com.sap.conn.jco.JCoFunction (not served by a registry): a function module of an SAP system with its parameters.
package com.sap.conn.jco;

public interface JCoFunction {
	JCoParameterList getImportParameterList();

	JCoParameterList getTableParameterList();

	void execute(JCoDestination destination) throws JCoException;
}
