/*
 * Holds one row of an export configuration and converts its criterion value to and from the
 * kind-prefixed text of the configuration file. getValueForCfg writes the value, and the static
 * getValue reads kind and text back, looking stored objects up through the DataServer. Rows are
 * compared on every field except the value, so a set or map of rows keeps one entry per export,
 * template, module, filter, link and key.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Date;
import java.util.Objects;

/**
 * One row of an automatic export configuration: the export with template, module and filter, and
 * either the link to the calling object (Verknuepfung) or one criterion (key and value) for the
 * template. In the configuration file a criterion value is written as "kind=value" (see
 * getValueForCfg and getValue): B Boolean, I Integer, L Long, F Double, S text, D date in
 * milliseconds, O stored object by id, N null.
 */
public class ExportKonfigurationsObject {

	/**
	 * Kind letters written before the "=" by getValueForCfg and matched by getValue; both methods
	 * must use the same letter for a kind.
	 */
	private static final String BOOLEAN = "B";
	private static final String INTEGER = "I";
	private static final String LONG = "L";
	private static final String DOUBLE = "F";
	private static final String TEXT = "S";
	private static final String DATUM = "D";
	private static final String OBJEKT = "O";
	private static final String NULL = "N";

	private XmlExport xmlExport;
	private XmlVorlage xmlVorlage;
	private XmlExportmodul xmlExportmodul;
	private XmlExportfilter xmlExportfilter;
	private String verknuepfung;
	private Integer key;
	private Object value;

	/**
	 * The export type comes from the template, so it is null until a template is set.
	 */
	public XmlExporttyp getExporttyp() {
		return xmlVorlage == null ? null : xmlVorlage.getXmlExporttyp();
	}

	/** The name of the export. */
	public String getName() {
		return xmlExport == null ? null : xmlExport.getName();
	}

	public XmlExport getXmlExport() {
		return xmlExport;
	}

	public void setXmlExport(XmlExport xmlExport) {
		this.xmlExport = xmlExport;
	}

	public XmlVorlage getXmlVorlage() {
		return xmlVorlage;
	}

	public void setXmlVorlage(XmlVorlage xmlVorlage) {
		this.xmlVorlage = xmlVorlage;
	}

	public XmlExportmodul getXmlExportmodul() {
		return xmlExportmodul;
	}

	public void setXmlExportmodul(XmlExportmodul xmlExportmodul) {
		this.xmlExportmodul = xmlExportmodul;
	}

	public XmlExportfilter getXmlExportfilter() {
		return xmlExportfilter;
	}

	public void setXmlExportfilter(XmlExportfilter xmlExportfilter) {
		this.xmlExportfilter = xmlExportfilter;
	}

	/** The link to the calling object; null for the other rows. */
	public String getVerknuepfung() {
		return verknuepfung;
	}

	public void setVerknuepfung(String verknuepfung) {
		this.verknuepfung = verknuepfung;
	}

	/** The criterion key (XmlVorlage.KRITERIUM_*); null for the rows without criterion. */
	public Integer getKey() {
		return key;
	}

	public void setKey(Integer key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** The value as "kind=value" for the configuration file. */
	public String getValueForCfg() {
		// The order of the checks matters: Integer and Long are tested before the general Number
		// case, which would otherwise write them as F. Any other Number, e.g. a Short 3, is
		// written as "F=3.0" and read back as a Double 3.0.
		if (value == null) {
			return NULL + "=";
		} else if (value instanceof Boolean) {
			return BOOLEAN + "=" + value;
		} else if (value instanceof Integer) {
			return INTEGER + "=" + value;
		} else if (value instanceof Long) {
			return LONG + "=" + value;
		} else if (value instanceof Number) {
			return DOUBLE + "=" + ((Number) value).doubleValue();
		} else if (value instanceof Date) {
			// A date is written as its milliseconds since the epoch, e.g. "D=0" for the epoch
			// itself.
			return DATUM + "=" + ((Date) value).getTime();
		} else if (value instanceof PersistentEMPSObject) {
			// Only the id is written, and getValue looks the object up again by this id.
			return OBJEKT + "=" + ((PersistentEMPSObject) value).getId();
		}
		// Any other object, a String included, is written as its toString after "S=".
		return TEXT + "=" + value;
	}

	/** The value that getValueForCfg wrote with the kind. */
	public static Object getValue(String kind, String valueAsString, DataServer dataServer) {
		// Switching on a null kind throws NullPointerException; S and any unknown kind fall to
		// default and return the text unchanged.
		switch (kind) {
		case BOOLEAN:
			return Boolean.valueOf(valueAsString);
		case INTEGER:
			// A text that is not a number throws NumberFormatException here, as it does for the L,
			// F, D and O kinds.
			return Integer.valueOf(valueAsString);
		case LONG:
			return Long.valueOf(valueAsString);
		case DOUBLE:
			return Double.valueOf(valueAsString);
		case DATUM:
			return new DateUtil(Long.parseLong(valueAsString));
		case OBJEKT:
			// Needs a non-null dataServer; what comes back depends on whether an object with this
			// id still exists.
			return dataServer.getObject(Long.parseLong(valueAsString));
		case NULL:
			return null;
		default:
			return valueAsString;
		}
	}

	/**
	 * Rows are equal when they belong to the same export with template, module and filter and have
	 * the same link and criterion key.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ExportKonfigurationsObject)) {
			return false;
		}
		ExportKonfigurationsObject other = (ExportKonfigurationsObject) obj;
		// The value is left out of the comparison, so two rows that differ only in their value are
		// equal.
		return Objects.equals(xmlExport, other.xmlExport) && Objects.equals(xmlVorlage, other.xmlVorlage)
				&& Objects.equals(xmlExportmodul, other.xmlExportmodul) && Objects.equals(xmlExportfilter, other.xmlExportfilter)
				&& Objects.equals(verknuepfung, other.verknuepfung) && Objects.equals(key, other.key);
	}

	@Override
	public int hashCode() {
		// Uses exactly the fields of equals, so equal rows always have equal hash codes.
		return Objects.hash(xmlExport, xmlVorlage, xmlExportmodul, xmlExportfilter, verknuepfung, key);
	}
}
