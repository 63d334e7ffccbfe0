package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Liste der verfügbaren Funktionen.
 * 
 */
@WebService(name = "Z_WEB_ADMILEO_DATEI_ATTRIB", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style")
@XmlSeeAlso({ ObjectFactory.class })
public interface ZWEBADMILEODATEIATTRIB {

	/**
	 * 
	 * @param dateiName
	 * @return
	 *         returns java.lang.String
	 * @throws ZRfcAdmileoDateiAttribException
	 */
	@WebMethod(operationName = "ZRfcAdmileoDateiAttrib", action = "urn:sap-com:document:sap:soap:functions:mc-style:Z_WEB_ADMILEO_DATEI_ATTRIB:ZRfcAdmileoDateiAttribRequest")
	@WebResult(name = "ExDatei", targetNamespace = "")
	@RequestWrapper(localName = "ZRfcAdmileoDateiAttrib", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum.ZRfcAdmileoDateiAttrib")
	@ResponseWrapper(localName = "ZRfcAdmileoDateiAttribResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum.ZRfcAdmileoDateiAttribResponse")
	public String zRfcAdmileoDateiAttrib(
			@WebParam(name = "DateiName", targetNamespace = "") String dateiName)
			throws ZRfcAdmileoDateiAttribException;

}
