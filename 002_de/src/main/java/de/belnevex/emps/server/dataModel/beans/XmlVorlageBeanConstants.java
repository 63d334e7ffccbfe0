package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Represents table xml_vorlage in database.</p>
 */
public interface XmlVorlageBeanConstants
{
	/**
	 * <p>Name of table xml_vorlage in database.</p>
	 */
	public static final String TABLE_NAME = "xml_vorlage";

	/**
	 * <p>Name of column a_xml_exportfilter_id in database.</p>
	 */
	public static final String SPALTE_A_XML_EXPORTFILTER_ID = "a_xml_exportfilter_id";
	/**
	 * <p>Name of column beschreibung in database.</p>
	 */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	/**
	 * <p>Name of column id in database.</p>
	 */
	public static final String SPALTE_ID = "id";
	/**
	 * <p>Name of column java_constant in database.</p>
	 */
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	/**
	 * <p>Name of column name in database.</p>
	 */
	public static final String SPALTE_NAME = "name";
	/**
	 * <p>Name of column xml_exporttyp_id in database.</p>
	 */
	public static final String SPALTE_XML_EXPORTTYP_ID = "xml_exporttyp_id";
}
