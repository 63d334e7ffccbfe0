/*
 * Builds ZWEBADMILEO proxies. A static block resolves the default WSDL location once. Each
 * constructor passes a WSDL URL and a service QName to javax.xml.ws.Service. getBinding then asks
 * the base class for the port named binding. The two constructors without a URL depend on the
 * default location, while the others use the caller's URL.
 */
package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(
		name = "Z_WEB_ADMILEO",
		targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style",
		wsdlLocation = "file:/C:/Entwicklung/workspaces/trunk/jobs/src/main/resources/de/belnevex/emps/server/jobs/sapFileTransferSoap/wsdl_datei_holen.xml")
public class ZWEBADMILEO_Service extends Service
{

	private final static URL ZWEBADMILEO_WSDL_LOCATION;
	private final static WebServiceException ZWEBADMILEO_EXCEPTION;
	private final static QName ZWEBADMILEO_QNAME = new QName("urn:sap-com:document:sap:soap:functions:mc-style", "Z_WEB_ADMILEO");

	/**
	 * A MalformedURLException is stored here rather than thrown, so class loading still succeeds.
	 * The error appears only when __getWsdlLocation runs.
	 */
	static
	{
		URL url = null;
		WebServiceException e = null;
		try
		{
			url = new URL("file:/C:/Entwicklung/workspaces/trunk/jobs/src/main/resources/de/belnevex/emps/server/jobs/sapFileTransferSoap/wsdl_datei_holen.xml");
		} catch (MalformedURLException ex)
		{
			e = new WebServiceException(ex);
		}
		ZWEBADMILEO_WSDL_LOCATION = url;
		ZWEBADMILEO_EXCEPTION = e;
	}

	/**
	 * Throws WebServiceException if the default WSDL URL could not be built.
	 */
	public ZWEBADMILEO_Service()
	{
		super(__getWsdlLocation(), ZWEBADMILEO_QNAME);
	}

	public ZWEBADMILEO_Service(WebServiceFeature... features)
	{
		super(__getWsdlLocation(), ZWEBADMILEO_QNAME, features);
	}

	public ZWEBADMILEO_Service(URL wsdlLocation)
	{
		super(wsdlLocation, ZWEBADMILEO_QNAME);
	}

	public ZWEBADMILEO_Service(URL wsdlLocation, WebServiceFeature... features)
	{
		super(wsdlLocation, ZWEBADMILEO_QNAME, features);
	}

	public ZWEBADMILEO_Service(URL wsdlLocation, QName serviceName)
	{
		super(wsdlLocation, serviceName);
	}

	public ZWEBADMILEO_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features)
	{
		super(wsdlLocation, serviceName, features);
	}

	/**
	 * 
	 * @return
	 *         returns ZWEBADMILEO
	 */
	@WebEndpoint(name = "binding")
	public ZWEBADMILEO getBinding()
	{
		// The port QName must match a port declared in the WSDL for getPort to find it.
		return super.getPort(new QName("urn:sap-com:document:sap:soap:functions:mc-style", "binding"), ZWEBADMILEO.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default values.
	 * @return
	 *         returns ZWEBADMILEO
	 */
	@WebEndpoint(name = "binding")
	public ZWEBADMILEO getBinding(WebServiceFeature... features)
	{
		return super.getPort(new QName("urn:sap-com:document:sap:soap:functions:mc-style", "binding"), ZWEBADMILEO.class, features);
	}

	/**
	 * Rethrows the stored exception, the same instance on every call, or else returns the resolved
	 * URL.
	 */
	private static URL __getWsdlLocation()
	{
		if (ZWEBADMILEO_EXCEPTION != null)
		{
			throw ZWEBADMILEO_EXCEPTION;
		}
		return ZWEBADMILEO_WSDL_LOCATION;
	}

}
