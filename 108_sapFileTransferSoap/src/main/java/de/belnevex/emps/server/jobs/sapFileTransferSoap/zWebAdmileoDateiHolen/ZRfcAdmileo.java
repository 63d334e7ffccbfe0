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
 *         &lt;element name="DateiName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "data", "dateiName" })
@XmlRootElement(name = "ZRfcAdmileo")
public class ZRfcAdmileo {

	// The element names start with a capital letter while the field names do not; the annotation
	// name, not the field name, fixes the XML name, and propOrder lists the field names.
	@XmlElement(name = "Data", required = true)
	protected ZhrTAdmileo data;
	// Required only affects the generated schema; JAXB does not reject a null file name when
	// marshalling.
	@XmlElement(name = "DateiName", required = true)
	protected String dateiName;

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

	/**
	 * Gets the value of the dateiName property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	public String getDateiName() {
		return dateiName;
	}

	/**
	 * Sets the value of the dateiName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDateiName(String value) {
		this.dateiName = value;
	}

}
