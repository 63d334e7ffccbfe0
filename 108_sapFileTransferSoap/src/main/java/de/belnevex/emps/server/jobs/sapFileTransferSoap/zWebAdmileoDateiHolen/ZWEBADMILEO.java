/*
 * Client contract of the Z_WEB_ADMILEO SOAP service. Its one operation, ZRfcAdmileo, sends a Data
 * table and a DateiName string. It returns a Data table in the same holder.
 */
package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", name = "Z_WEB_ADMILEO")
@XmlSeeAlso({de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen.ObjectFactory.class})
public interface ZWEBADMILEO {

	// Data is INOUT. The Holder's value is marshalled into the ZRfcAdmileo request wrapper. On
	// return the runtime sets holder.value to the Data taken from ZRfcAdmileoResponse, so callers
	// read the result from the Holder they passed in. A service fault arrives as
	// ZRfcAdmileoException.
	@WebMethod(operationName = "ZRfcAdmileo", action = "urn:sap-com:document:sap:soap:functions:mc-style:Z_WEB_ADMILEO:ZRfcAdmileoRequest")
	@RequestWrapper(localName = "ZRfcAdmileo", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen.ZRfcAdmileo")
	@ResponseWrapper(localName = "ZRfcAdmileoResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen.ZRfcAdmileoResponse")
	public void zRfcAdmileo(
			@WebParam(name = "Data", mode = WebParam.Mode.INOUT, targetNamespace = "")
			Holder<ZhrTAdmileo> data,

			@WebParam(name = "DateiName", targetNamespace = "")
			java.lang.String dateiName
	) throws ZRfcAdmileoException;
}
