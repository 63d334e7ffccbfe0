package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Represents table xml_exporttyp in database.</p>
 */
public interface XmlExporttypBeanConstants
{
	/**
	 * <p>Name of table xml_exporttyp in database.</p>
	 */
	public static final String TABLE_NAME = "xml_exporttyp";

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
}
