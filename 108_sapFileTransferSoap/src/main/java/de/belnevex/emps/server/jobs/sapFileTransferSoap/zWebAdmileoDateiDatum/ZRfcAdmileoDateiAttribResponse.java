package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für anonymous complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExDatei" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "exDatei" })
@XmlRootElement(name = "ZRfcAdmileoDateiAttribResponse")
public class ZRfcAdmileoDateiAttribResponse {

	// ExDatei is the single response value. It is returned as the web method's String result
	// through the response wrapper.
	@XmlElement(name = "ExDatei", required = true)
	protected String exDatei;

	/**
	 * Ruft den Wert der exDatei-Eigenschaft ab.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExDatei() {
		return exDatei;
	}

	/**
	 * Legt den Wert der exDatei-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExDatei(String value) {
		this.exDatei = value;
	}

}
