package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A message text or subject read from an XML template (element message or subject): its version
 * and its texts in the released languages.
 */
public class XmlTexte extends AbstractAdmileoXmlObject {

	private Long version;
	private final List<XmlText> texte = new ArrayList<>();

	@Override
	public String getAsString() {
		return "{Version: " + version + "; Texte: " + texte.size() + "}";
	}

	@Override
	public void setContentOfTag(final String aktuellerTag, final String content) {
		// Only the version comes in as tag content; the language texts arrive as child objects
		// through addText.
		if ("TAG_VERSION".equals(aktuellerTag)) {
			version = XmlStringParserHelper.getInstance().createLongFromString(content);
		}
	}

	/** The version in milliseconds, as the template writes it. */
	public Long getVersion() {
		return version;
	}

	public void addText(final XmlText xmlText) {
		texte.add(xmlText);
	}

	/**
	 * The live list, not a copy.
	 */
	public List<XmlText> getAllText() {
		return texte;
	}
}
