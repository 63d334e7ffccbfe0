/*
 * JAX-WS client for the Z_WEB_ADMILEO_DATEI_ATTRIB service. The static initializer parses a fixed
 * file URL once. If parsing fails, it stores the error instead of failing class loading. The
 * no-argument and feature-only constructors fetch that location through __getWsdlLocation, while
 * the constructors that take a URL bypass it. getBinding then returns a port proxy typed as
 * ZWEBADMILEODATEIATTRIB.
 */
package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * Liste der verfügbaren Funktionen.
 * 
 */
@WebServiceClient(name = "Z_WEB_ADMILEO_DATEI_ATTRIB", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", wsdlLocation = "file:/C:/Entwicklung/workspaces/trunk/jobs/src/main/resources/de/belnevex/emps/server/jobs/sapFileTransferSoap/wsdl_datei_datum.xml")
public class ZWEBADMILEODATEIATTRIB_Service extends Service {

	private final static URL WSDL_LOCATION;
	private final static WebServiceException EXCEPTION;
	private final static QName SERVICE_QNAME = new QName(
			"urn:sap-com:document:sap:soap:functions:mc-style",
			"Z_WEB_ADMILEO_DATEI_ATTRIB");

	static {
		// Locals are needed because each static final field must be assigned exactly once, on both
		// the success path and the failure path.
		URL url = null;
		WebServiceException e = null;
		try {
			url = new URL(
					"file:/C:/Entwicklung/workspaces/trunk/jobs/src/main/resources/de/belnevex/emps/server/jobs/sapFileTransferSoap/wsdl_datei_datum.xml");
		} catch (MalformedURLException ex) {
			e = new WebServiceException(ex);
		}
		WSDL_LOCATION = url;
		EXCEPTION = e;
	}

	public ZWEBADMILEODATEIATTRIB_Service() {
		super(__getWsdlLocation(), SERVICE_QNAME);
	}

	public ZWEBADMILEODATEIATTRIB_Service(WebServiceFeature... features) {
		super(__getWsdlLocation(), SERVICE_QNAME, features);
	}

	/**
	 * Passing an explicit WSDL URL skips the stored-exception check, so this constructor works
	 * even if the built-in location failed to parse.
	 */
	public ZWEBADMILEODATEIATTRIB_Service(URL wsdlLocation) {
		super(wsdlLocation, SERVICE_QNAME);
	}

	public ZWEBADMILEODATEIATTRIB_Service(URL wsdlLocation,
			WebServiceFeature... features) {
		super(wsdlLocation, SERVICE_QNAME, features);
	}

	public ZWEBADMILEODATEIATTRIB_Service(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public ZWEBADMILEODATEIATTRIB_Service(URL wsdlLocation, QName serviceName,
			WebServiceFeature... features) {
		super(wsdlLocation, serviceName, features);
	}

	/**
	 * Returns the port proxy for the port QName "binding" in the service namespace.
	 */
	@WebEndpoint(name = "binding")
	public ZWEBADMILEODATEIATTRIB getBinding() {
		return super
				.getPort(new QName("urn:sap-com:document:sap:soap:functions:mc-style", "binding"), ZWEBADMILEODATEIATTRIB.class);
	}

	@WebEndpoint(name = "binding")
	public ZWEBADMILEODATEIATTRIB getBinding(WebServiceFeature... features) {
		return super
				.getPort(new QName("urn:sap-com:document:sap:soap:functions:mc-style", "binding"), ZWEBADMILEODATEIATTRIB.class, features);
	}

	/**
	 * Rethrows the stored parse error at construction time; otherwise it returns the parsed URL.
	 */
	private static URL __getWsdlLocation() {
		if (EXCEPTION != null) {
			throw EXCEPTION;
		}
		return WSDL_LOCATION;
	}

}
