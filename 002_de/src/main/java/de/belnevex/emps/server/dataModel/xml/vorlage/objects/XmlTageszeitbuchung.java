package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

import java.util.Date;

/**
 * A person's day booking read from a template, identified by its date. Unknown tags are ignored.
 */
public class XmlTageszeitbuchung extends AbstractAdmileoXmlObject {

	private Date datum;

	@Override
	public String getAsString() {
		return "{XmlTageszeitbuchung --> Datum: " + getDatum() + "}"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		// Only the date tag is read. datum stays null when no date tag arrives.
		if ("date".equals(aktuellerTag)) { //$NON-NLS-1$
			datum = XmlStringParserHelper.getInstance().createDateFromString(content);
		}
	}

	public Date getDatum() {
		return datum;
	}
}
