package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Namespace and local name must match the fault element in the WSDL exactly, or JAXB will not
	 * map SOAP fault details to this type.
	 */
	private final static QName ZRFC_ADMILEO_DATEI_ATTRIB_EXCEPTION_QNAME = new QName(
			"urn:sap-com:document:sap:soap:functions:mc-style",
			"ZRfcAdmileoDateiAttrib.Exception");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: de.belnevex.emps.server.jobs.
	 * sapFileTransferSoap.zWebAdmileoDateiDatum
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create a new ZRfcAdmileoDateiAttribRfcException
	 * 
	 */
	public ZRfcAdmileoDateiAttribRfcException createZRfcAdmileoDateiAttribRfcException() {
		return new ZRfcAdmileoDateiAttribRfcException();
	}

	/**
	 * Create a new ZRfcAdmileoDateiAttribResponse
	 * 
	 */
	public ZRfcAdmileoDateiAttribResponse createZRfcAdmileoDateiAttribResponse() {
		return new ZRfcAdmileoDateiAttribResponse();
	}

	/**
	 * Create a new ZRfcAdmileoDateiAttrib
	 * 
	 */
	public ZRfcAdmileoDateiAttrib createZRfcAdmileoDateiAttrib() {
		return new ZRfcAdmileoDateiAttrib();
	}

	/**
	 * Create a new RfcExceptionMessage
	 * 
	 */
	public RfcExceptionMessage createRfcExceptionMessage() {
		return new RfcExceptionMessage();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ZRfcAdmileoDateiAttribRfcException }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:sap-com:document:sap:soap:functions:mc-style", name = "ZRfcAdmileoDateiAttrib.Exception")
	public JAXBElement<ZRfcAdmileoDateiAttribRfcException> createZRfcAdmileoDateiAttribException(
			ZRfcAdmileoDateiAttribRfcException value) {
		return new JAXBElement<ZRfcAdmileoDateiAttribRfcException>(
				ZRFC_ADMILEO_DATEI_ATTRIB_EXCEPTION_QNAME,
				ZRfcAdmileoDateiAttribRfcException.class, null, value);
	}

}
