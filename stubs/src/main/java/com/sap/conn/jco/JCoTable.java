// Replacement for the SAP Java Connector type com.sap.conn.jco.JCoTable (not served by a registry): a table of an SAP function, read row by row.
package com.sap.conn.jco;

public interface JCoTable {
	int getNumRows();

	void setRow(int row);

	String getString(int column);
}
