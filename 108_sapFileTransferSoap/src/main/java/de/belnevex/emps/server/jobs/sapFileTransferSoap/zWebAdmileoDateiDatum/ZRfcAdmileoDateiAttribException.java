package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum;

import javax.xml.ws.WebFault;

/**
 * The name and namespace tie this exception to the SOAP fault in the WSDL. JAX-WS uses them to
 * turn a received fault into this exception, with its detail as faultInfo.
 */
@WebFault(name = "ZRfcAdmileoDateiAttrib.Exception", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style")
public class ZRfcAdmileoDateiAttribException extends Exception {

	/**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
	private final ZRfcAdmileoDateiAttribRfcException faultInfo;

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 */
	public ZRfcAdmileoDateiAttribException(String message,
			ZRfcAdmileoDateiAttribRfcException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 * @param cause
	 */
	public ZRfcAdmileoDateiAttribException(String message,
			ZRfcAdmileoDateiAttribRfcException faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean:
	 *         de.belnevex.emps.server.jobs.sapFileTransferSoap
	 *         .zWebAdmileoDateiDatum.ZRfcAdmileoDateiAttribRfcException
	 */
	public ZRfcAdmileoDateiAttribRfcException getFaultInfo() {
		return faultInfo;
	}

}
