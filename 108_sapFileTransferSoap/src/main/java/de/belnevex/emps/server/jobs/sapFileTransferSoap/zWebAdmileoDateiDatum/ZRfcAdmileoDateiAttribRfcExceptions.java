package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiDatum;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für ZRfcAdmileoDateiAttrib.RfcExceptions.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ZRfcAdmileoDateiAttrib.RfcExceptions">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CommunicationFailure"/>
 *     &lt;enumeration value="FalschesVerzeichnis"/>
 *     &lt;enumeration value="KannDateiNichtLesen"/>
 *     &lt;enumeration value="KannDateiNichtOeffnen"/>
 *     &lt;enumeration value="SystemFailure"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ZRfcAdmileoDateiAttrib.RfcExceptions")
@XmlEnum
public enum ZRfcAdmileoDateiAttribRfcExceptions {

	/**
	 * Each XmlEnumValue must equal the wire string exactly, including case. The constructor
	 * argument must repeat the same string, because fromValue matches on it.
	 */
	@XmlEnumValue("CommunicationFailure")
	COMMUNICATION_FAILURE("CommunicationFailure"), @XmlEnumValue("FalschesVerzeichnis")
	FALSCHES_VERZEICHNIS("FalschesVerzeichnis"), @XmlEnumValue("KannDateiNichtLesen")
	KANN_DATEI_NICHT_LESEN("KannDateiNichtLesen"), @XmlEnumValue("KannDateiNichtOeffnen")
	KANN_DATEI_NICHT_OEFFNEN("KannDateiNichtOeffnen"), @XmlEnumValue("SystemFailure")
	SYSTEM_FAILURE("SystemFailure");
	private final String value;

	ZRfcAdmileoDateiAttribRfcExceptions(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Linear scan over the five constants. An unknown string throws IllegalArgumentException. A
	 * null argument never matches and also throws, because value.equals(null) is false.
	 */
	public static ZRfcAdmileoDateiAttribRfcExceptions fromValue(String v) {
		for (ZRfcAdmileoDateiAttribRfcExceptions c : ZRfcAdmileoDateiAttribRfcExceptions
				.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
