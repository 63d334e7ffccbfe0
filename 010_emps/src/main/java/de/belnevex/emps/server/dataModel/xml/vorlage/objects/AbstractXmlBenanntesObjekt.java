/*
 * Stores the name, description and java constant of a named element as each tag's content is
 * handed to setContentOfTag, and shows them as one text via getAsString; subclasses add their own
 * child lists.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

/**
 * An element of the export editor's XML with a name, a description and a java constant.
 */
public abstract class AbstractXmlBenanntesObjekt extends AbstractAdmileoXmlObject {

	private String name;
	private String beschreibung;
	private int javaConstant;

	@Override
	public String getAsString() {
		return "{" + getClass().getSimpleName() + " --> Name: " + getName() + " ; Java-Konstante: " + getJavaConstant() + "}";
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		// A null tag fails at once; any tag other than the three below throws
		// NotSupportedXmlTagException.
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!");
		}
		if (aktuellerTag.equals("name")) {
			name = content;
		} else if (aktuellerTag.equals("TAG_BESCHREIBUNG")) {
			beschreibung = content;
		} else if (aktuellerTag.equals("java_constant")) {
			// The content is parsed to an int by the shared helper; a repeated tag overwrites the
			// earlier value.
			javaConstant = XmlStringParserHelper.getInstance().createIntegerFromString(content);
		} else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public String getName() {
		return name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public int getJavaConstant() {
		return javaConstant;
	}
}
