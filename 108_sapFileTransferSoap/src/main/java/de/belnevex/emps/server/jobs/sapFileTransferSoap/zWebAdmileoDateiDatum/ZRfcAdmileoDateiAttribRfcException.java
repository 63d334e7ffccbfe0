package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für ZRfcAdmileoDateiAttrib.RfcException complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ZRfcAdmileoDateiAttrib.RfcException">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name">
 *           &lt;simpleType>
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *               &lt;enumeration value="CommunicationFailure"/>
 *               &lt;enumeration value="SystemFailure"/>
 *               &lt;enumeration value="KannDateiNichtOeffnen"/>
 *               &lt;enumeration value="KannDateiNichtLesen"/>
 *               &lt;enumeration value="FalschesVerzeichnis"/>
 *             &lt;/restriction>
 *           &lt;/simpleType>
 *         &lt;/element>
 *         &lt;element name="Text" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Message" type="{urn:sap-com:document:sap:soap:functions:mc-style}RfcExceptionMessage" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZRfcAdmileoDateiAttrib.RfcException", propOrder = { "name",
		"text", "message" })
public class ZRfcAdmileoDateiAttribRfcException {

	// Required by the schema. Stored as a string on the wire and mapped to the enum. An unknown
	// value cannot be mapped and is left unset, so callers must allow for null.
	@XmlElement(name = "Name", required = true)
	@XmlSchemaType(name = "string")
	protected ZRfcAdmileoDateiAttribRfcExceptions name;
	// Optional in the schema (minOccurs 0), so this can be null after unmarshalling.
	@XmlElement(name = "Text")
	protected String text;
	// Optional structured message (minOccurs 0), so it can be null as well.
	@XmlElement(name = "Message")
	protected RfcExceptionMessage message;

	/**
	 * Ruft den Wert der name-Eigenschaft ab.
	 * 
	 * @return possible object is {@link ZRfcAdmileoDateiAttribRfcExceptions }
	 * 
	 */
	public ZRfcAdmileoDateiAttribRfcExceptions getName() {
		return name;
	}

	/**
	 * Legt den Wert der name-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link ZRfcAdmileoDateiAttribRfcExceptions }
	 * 
	 */
	public void setName(ZRfcAdmileoDateiAttribRfcExceptions value) {
		this.name = value;
	}

	/**
	 * Ruft den Wert der text-Eigenschaft ab.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getText() {
		return text;
	}

	/**
	 * Legt den Wert der text-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setText(String value) {
		this.text = value;
	}

	/**
	 * Ruft den Wert der message-Eigenschaft ab.
	 * 
	 * @return possible object is {@link RfcExceptionMessage }
	 * 
	 */
	public RfcExceptionMessage getMessage() {
		return message;
	}

	/**
	 * Legt den Wert der message-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link RfcExceptionMessage }
	 * 
	 */
	public void setMessage(RfcExceptionMessage value) {
		this.message = value;
	}

}
