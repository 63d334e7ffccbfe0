package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Represents table xml_exportmodul in database.</p>
 */
public interface XmlExportmodulBeanConstants
{
	/**
	 * <p>Name of table xml_exportmodul in database.</p>
	 */
	public static final String TABLE_NAME = "xml_exportmodul";

	/**
	 * <p>Name of column id in database.</p>
	 */
	public static final String SPALTE_ID = "id";
	/**
	 * <p>Name of column modul_kuerzel in database.</p>
	 */
	public static final String SPALTE_MODUL_KUERZEL = "modul_kuerzel";
	/**
	 * <p>Name of column objekteinstellung in database.</p>
	 */
	public static final String SPALTE_OBJEKTEINSTELLUNG = "objekteinstellung";
	/**
	 * <p>Name of column xml_export_id in database.</p>
	 */
	public static final String SPALTE_XML_EXPORT_ID = "xml_export_id";
}
