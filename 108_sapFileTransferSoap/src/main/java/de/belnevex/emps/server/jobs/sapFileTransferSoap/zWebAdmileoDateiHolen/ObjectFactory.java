package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _ZRfcAdmileoException_QNAME = new QName("urn:sap-com:document:sap:soap:functions:mc-style", "ZRfcAdmileo.Exception");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen
	 * 
	 */
	public ObjectFactory() {}

	/**
	 * Create an instance of {@link ZRfcAdmileo }
	 * 
	 */
	public ZRfcAdmileo createZRfcAdmileo() {
		// Each create method returns a fresh, empty instance; required fields stay null until the
		// caller sets them.
		return new ZRfcAdmileo();
	}

	/**
	 * Create an instance of {@link ZhrTAdmileo }
	 * 
	 */
	public ZhrTAdmileo createZhrTAdmileo() {
		return new ZhrTAdmileo();
	}

	/**
	 * Create an instance of {@link ZRfcAdmileoRfcException }
	 * 
	 */
	public ZRfcAdmileoRfcException createZRfcAdmileoRfcException() {
		return new ZRfcAdmileoRfcException();
	}

	/**
	 * Create an instance of {@link ZRfcAdmileoResponse }
	 * 
	 */
	public ZRfcAdmileoResponse createZRfcAdmileoResponse() {
		return new ZRfcAdmileoResponse();
	}

	/**
	 * Create an instance of {@link RfcExceptionMessage }
	 * 
	 */
	public RfcExceptionMessage createRfcExceptionMessage() {
		return new RfcExceptionMessage();
	}

	/**
	 * Create an instance of {@link ZhrSAdmileo }
	 * 
	 */
	public ZhrSAdmileo createZhrSAdmileo() {
		return new ZhrSAdmileo();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ZRfcAdmileoRfcException }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "urn:sap-com:document:sap:soap:functions:mc-style", name = "ZRfcAdmileo.Exception")

	public JAXBElement<ZRfcAdmileoRfcException> createZRfcAdmileoException(ZRfcAdmileoRfcException value) {
		// A null scope makes this a global element declaration, so the fault detail is bound
		// whichever element contains it.
		return new JAXBElement<ZRfcAdmileoRfcException>(_ZRfcAdmileoException_QNAME, ZRfcAdmileoRfcException.class, null, value);
	}

}
