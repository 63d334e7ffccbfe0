/*
 * JAXB-bound holder of the message SAP attaches to an RFC exception. Field access maps it to the
 * XML elements Text and Number in that order, with plain getters and setters and no checks.
 */
package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SAP's message of an RFC exception: its text and its message number.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RfcExceptionMessage", propOrder = { "text", "number" })
public class RfcExceptionMessage {

	@XmlElement(name = "Text")
	protected String text;
	@XmlElement(name = "Number")
	protected String number;

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String value) {
		this.number = value;
	}

}
