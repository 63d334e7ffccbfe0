package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Data" type="{urn:sap-com:document:sap:soap:functions:mc-style}ZhrTAdmileo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "data" })
@XmlRootElement(name = "ZRfcAdmileoResponse")
public class ZRfcAdmileoResponse {

	// The response carries only the table; through the Holder in ZWEBADMILEO it replaces the table
	// the caller passed in.
	@XmlElement(name = "Data", required = true)
	protected ZhrTAdmileo data;

	/**
	 * Gets the value of the data property.
	 * 
	 * @return
	 *         possible object is {@link ZhrTAdmileo }
	 * 
	 */
	public ZhrTAdmileo getData() {
		return data;
	}

	/**
	 * Sets the value of the data property.
	 * 
	 * @param value
	 *            allowed object is {@link ZhrTAdmileo }
	 * 
	 */
	public void setData(ZhrTAdmileo value) {
		this.data = value;
	}

}
