package de.belnevex.emps.server.jobs.sapFileTransferSoap.zWebAdmileoDateiHolen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ZRfcAdmileo.RfcExceptions.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ZRfcAdmileo.RfcExceptions">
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
@XmlType(name = "ZRfcAdmileo.RfcExceptions")
@XmlEnum
public enum ZRfcAdmileoRfcExceptions {


	/**
	 * Enum fuer Fehlercodes
	 */
	@XmlEnumValue("CommunicationFailure")
	COMMUNICATION_FAILURE("CommunicationFailure"),
	/**
	 * Each XmlEnumValue must equal the string passed to the constructor; JAXB uses the annotation,
	 * while fromValue uses the field.
	 */
	@XmlEnumValue("FalschesVerzeichnis")
	FALSCHES_VERZEICHNIS("FalschesVerzeichnis"),
	@XmlEnumValue("KannDateiNichtLesen")
	KANN_DATEI_NICHT_LESEN("KannDateiNichtLesen"),
	@XmlEnumValue("KannDateiNichtOeffnen")
	KANN_DATEI_NICHT_OEFFNEN("KannDateiNichtOeffnen"),
	@XmlEnumValue("SystemFailure")
	SYSTEM_FAILURE("SystemFailure");

	private final String value;

	ZRfcAdmileoRfcExceptions(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The comparison is exact and case-sensitive; "systemfailure" does not match.
	 */
	public static ZRfcAdmileoRfcExceptions fromValue(String v) {
		for (ZRfcAdmileoRfcExceptions c: ZRfcAdmileoRfcExceptions.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// An unknown code or null throws IllegalArgumentException with that value as its message;
		// null never matches because equals is called on the constant.
		throw new IllegalArgumentException(v);
	}

}
