/*
 * Table and column name keys for druckvorlage; the bean passes these names to
 * getObjectKeys().indexOf and to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DruckvorlageBeanConstants {
	static final String TABLE_NAME = "druckvorlage";

	static final String SPALTE_BELEGART = "belegart";
	static final String SPALTE_ID = "id";
	static final String SPALTE_IS_DEFAULT = "is_default";
	static final String SPALTE_IS_MASTER = "is_master";
	static final String SPALTE_NAME = "name";
	static final String SPALTE_XML_CONTENT = "xml_content";
}
