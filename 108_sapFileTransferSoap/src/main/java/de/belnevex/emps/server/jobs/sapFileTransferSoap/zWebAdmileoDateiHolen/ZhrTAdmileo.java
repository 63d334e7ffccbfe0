package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ZhrTAdmileo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ZhrTAdmileo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{urn:sap-com:document:sap:soap:functions:mc-style}ZhrSAdmileo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZhrTAdmileo", propOrder = { "item" })
public class ZhrTAdmileo {

	// Null until the first getItem call; an empty table and an absent table look the same to
	// callers, since getItem creates an empty list on demand.
	protected List<ZhrSAdmileo> item;

	/**
	 * Gets the value of the item property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the item property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getItem().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ZhrSAdmileo }
	 * 
	 * 
	 */
	public List<ZhrSAdmileo> getItem() {
		// Lazy creation means getItem never returns null, and the list it returns is the field
		// itself, so changes to it reach the request.
		if (item == null) {
			item = new ArrayList<ZhrSAdmileo>();
		}
		return this.item;
	}

}
