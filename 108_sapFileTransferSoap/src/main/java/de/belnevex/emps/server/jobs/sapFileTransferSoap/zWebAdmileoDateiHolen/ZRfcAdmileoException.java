/*
 * Checked exception raised by the ZRfcAdmileo operation when the service replies with a
 * ZRfcAdmileo.Exception fault. The fault detail travels as a ZRfcAdmileoRfcException bean, which
 * callers read back through getFaultInfo.
 */
package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen;

import javax.xml.ws.WebFault;

@WebFault(name = "ZRfcAdmileo.Exception", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style")
public class ZRfcAdmileoException extends Exception {

	/**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
	private final ZRfcAdmileoRfcException faultInfo;

	public ZRfcAdmileoException(String message, ZRfcAdmileoRfcException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * This constructor keeps the underlying Throwable as the cause, so its stack trace stays
	 * attached.
	 */
	public ZRfcAdmileoException(String message, ZRfcAdmileoRfcException faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return
	 *         returns fault bean: de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen.ZRfcAdmileoRfcException
	 */
	public ZRfcAdmileoRfcException getFaultInfo() {
		// Returns whatever bean the constructor received, so it may be null.
		return faultInfo;
	}

}
