package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ZhrSAdmileo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ZhrSAdmileo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Feld1" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZhrSAdmileo", propOrder = { "feld1" })
public class ZhrSAdmileo {

	// Each table row holds a single string field; a null value is still marshalled without error
	// even though the schema requires it.
	@XmlElement(name = "Feld1", required = true)
	protected String feld1;

	/**
	 * Gets the value of the feld1 property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	public String getFeld1() {
		return feld1;
	}

	/**
	 * Sets the value of the feld1 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFeld1(String value) {
		this.feld1 = value;
	}

}
