package de.belnevex.emps.server.dataModel.xml;

/**
 * An export column that is not configured in the database: the column is written under its own
 * name and its value as it is.
 */
public class XmlAttributOffline implements AbstractXmlAttribut {

	private final String datenbankname;

	public XmlAttributOffline(String datenbankname) {
		this.datenbankname = datenbankname;
	}

	@Override
	public String getDatenbankname() {
		return datenbankname;
	}

	/**
	 * Null means the export uses the database name as the tag.
	 */
	@Override
	public String getTagname() {
		return null;
	}

	@Override
	public XmlExportElement getUnterXmlExportElement() {
		// Null means the value is written as it is, not as a sub element.
		return null;
	}
}
