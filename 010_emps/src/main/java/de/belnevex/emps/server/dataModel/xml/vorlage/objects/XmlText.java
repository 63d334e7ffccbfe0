package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

/**
 * One language version of a message text or subject read from an XML template (element text):
 * the text, its language (ISO 639-1) and whether it belongs to the incoming message.
 */
public class XmlText extends AbstractAdmileoXmlObject {

	private String text;
	private String languageIso2;
	private boolean incoming;

	@Override
	public String getAsString() {
		return "{Text: " + text + "; Language: " + languageIso2 + "; Incoming: " + incoming + "}";
	}

	@Override
	public void setContentOfTag(final String aktuellerTag, final String content) {
		// Unknown tags are ignored and a repeated tag keeps the last content; is_incoming goes
		// through the shared boolean parser.
		if ("text".equals(aktuellerTag)) {
			text = content;
		} else if ("language_iso_2".equals(aktuellerTag)) {
			languageIso2 = content;
		} else if ("is_incoming".equals(aktuellerTag)) {
			incoming = XmlStringParserHelper.getInstance().createBooleanFromString(content);
		}
	}

	public String getText() {
		return text;
	}

	public String getLanguageIso2() {
		return languageIso2;
	}

	public boolean isIncoming() {
		return incoming;
	}
}
