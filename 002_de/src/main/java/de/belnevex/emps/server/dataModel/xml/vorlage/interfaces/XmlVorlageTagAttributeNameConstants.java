package de.belnevex.emps.server.dataModel.xml.vorlage.interfaces;

/**
 * Marks the classes that read or write the tags and attributes of the XML templates. The names of
 * the template's own tags and attributes are their identifiers themselves (e.g. "TAG_BESCHREIBUNG",
 * "ATTR_ANTEILIG"); the writers and readers use them as text.
 */
public interface XmlVorlageTagAttributeNameConstants {
}
