package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

/**
 * Filter of a template, read from a TAG_FILTER element of the export editor's XML.
 */
public class XmlExportfilter extends AbstractXmlBenanntesObjekt {
}
