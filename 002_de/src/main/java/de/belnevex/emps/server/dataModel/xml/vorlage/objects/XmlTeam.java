/*
 * Fills a team from a template tag by tag: name and team_token are kept as text, id is parsed to a
 * long, and any other tag throws NotSupportedXmlTagException.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

/**
 * Team read from a template's team tag (name and team token, as HelperObjectToXmlMaker.addTeamBasics
 * writes them).
 */
public class XmlTeam extends AbstractAdmileoXmlObject {

	/**
	 * 0 until an id tag is read.
	 */
	private long id;
	private String name;
	private String teamKurzzeichen;

	@Override
	public String getAsString() {
		String string = "{"; //$NON-NLS-1$
		string += "XmlTeam --> Name: " + getName(); //$NON-NLS-1$
		string += "; Kurzzeichen: " + getTeamKurzzeichen(); //$NON-NLS-1$
		string += "}"; //$NON-NLS-1$
		return string;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		// A null tag fails here with a message, before equals is called on it.
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!"); //$NON-NLS-1$
		}

		if (aktuellerTag.equals("name")) { //$NON-NLS-1$
			name = content;
		} else if (aktuellerTag.equals("team_token")) { //$NON-NLS-1$
			teamKurzzeichen = content;
		} else if (aktuellerTag.equals("id")) { //$NON-NLS-1$
			id = XmlStringParserHelper.getInstance().createLongFromString(content);
		} else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTeamKurzzeichen() {
		return teamKurzzeichen;
	}
}
