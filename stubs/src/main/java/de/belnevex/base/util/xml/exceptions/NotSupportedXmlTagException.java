// Replacement for the maker's utility library class de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException (not available): thrown for an XML tag that the reading object does not know.
package de.belnevex.base.util.xml.exceptions;

public class NotSupportedXmlTagException extends RuntimeException {

	public NotSupportedXmlTagException(String tag) {
		super("Not supported XML tag: " + tag);
	}
}
