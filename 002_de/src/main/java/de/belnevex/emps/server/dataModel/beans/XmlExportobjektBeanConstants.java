package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Represents table xml_exportobjekt in database.</p>
 */
public interface XmlExportobjektBeanConstants
{
	/**
	 * <p>Name of table xml_exportobjekt in database.</p>
	 */
	public static final String TABLE_NAME = "xml_exportobjekt";

	/**
	 * <p>Name of column id in database.</p>
	 */
	public static final String SPALTE_ID = "id";
	/**
	 * <p>Name of column is_aktiv in database.</p>
	 */
	public static final String SPALTE_IS_AKTIV = "is_aktiv";
	/**
	 * <p>Name of column is_rekursiv in database.</p>
	 */
	public static final String SPALTE_IS_REKURSIV = "is_rekursiv";
	/**
	 * <p>Name of column ordnungsknoten_id in database.</p>
	 */
	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
	/**
	 * <p>Name of column projektelement_id in database.</p>
	 */
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	/**
	 * <p>Name of column xml_exportmodul_id in database.</p>
	 */
	public static final String SPALTE_XML_EXPORTMODUL_ID = "xml_exportmodul_id";
}
