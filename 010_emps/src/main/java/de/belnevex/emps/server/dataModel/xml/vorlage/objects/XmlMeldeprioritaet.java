package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

/**
 * A message priority read from an XML template (element message_priority): its value, its colour
 * key and whether it applies to incoming or outgoing messages.
 */
public class XmlMeldeprioritaet extends AbstractAdmileoXmlObject {

	private int value;
	private String color;
	/**
	 * Stays false until is_incoming is read. The value stays 0 until value is read.
	 */
	private boolean incoming;

	@Override
	public String getAsString() {
		return "{Value: " + value + "; Color: " + color + "; Incoming: " + incoming + "}";
	}

	@Override
	public void setContentOfTag(final String aktuellerTag, final String content) {
		// Unknown tags are ignored here, and so is a null tag, which matches none of the
		// constants.
		if ("value".equals(aktuellerTag)) {
			value = XmlStringParserHelper.getInstance().createIntegerFromString(content);
		} else if ("color".equals(aktuellerTag)) {
			color = content;
		} else if ("is_incoming".equals(aktuellerTag)) {
			incoming = XmlStringParserHelper.getInstance().createBooleanFromString(content);
		}
	}

	public int getValue() {
		return value;
	}

	public String getColor() {
		return color;
	}

	public boolean isIncoming() {
		return incoming;
	}
}
