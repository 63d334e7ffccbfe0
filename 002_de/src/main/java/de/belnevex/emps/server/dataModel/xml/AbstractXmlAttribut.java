package de.belnevex.emps.server.dataModel.xml;

/**
 * A column an XML export writes for an object: its database column, the tag it is written under
 * (null: the column name), and for a reference the export element of the referenced object (null:
 * the value itself is written).
 */
public interface AbstractXmlAttribut {

	/**
	 * The column whose value is written; it is also the tag name when getTagname returns null.
	 */
	String getDatenbankname();

	String getTagname();

	XmlExportElement getUnterXmlExportElement();
}
