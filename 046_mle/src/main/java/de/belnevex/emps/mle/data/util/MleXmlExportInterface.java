/*
 * Element and attribute names that MleXmlExport uses for the tags it writes into the generated XML
 * document.
 */
package de.belnevex.emps.mle.data.util;

public interface MleXmlExportInterface {

	String CATEGORY = "category";
	String NAME = "name";
	String DESCRIPTION = "description";
	String LANGUAGE = "language";

	String ATTRIBUTES = "all_attributes";
	String ATTRIBUTE = "attribute";
	String OBJECTS = "all_object";
	String OBJECT = "object";
	String TYPE = "type";
	String COMPONENT_TYPE = "component_type";
	String VALUE = "value";

}
