// Replacement for the maker's utility library class de.belnevex.base.util.xml.objects.AbstractXmlObject (not available): an object filled tag by tag from an XML file.
package de.belnevex.base.util.xml.objects;

public abstract class AbstractXmlObject {

	/** Takes the text content of a tag read inside this object's element. */
	public abstract void setContentOfTag(String aktuellerTag, String content);

	/** A short description for logging. */
	public abstract String getAsString();

	@Override
	public String toString() {
		return getAsString();
	}
}
