// Replacement for the SAP Java Connector class com.sap.conn.jco.JCoException (not served by a registry): a failure talking to an SAP system.
package com.sap.conn.jco;

public class JCoException extends Exception {
	private static final long serialVersionUID = 1L;

	public JCoException(String message) {
		super(message);
	}
}
