// Replacement for the SAP Java Connector type com.sap.conn.jco.JCoParameterList (not served by a registry): the import, export or table parameters of an SAP function.
package com.sap.conn.jco;

public interface JCoParameterList {
	void setValue(String name, String value);

	JCoTable getTable(String name);
}
