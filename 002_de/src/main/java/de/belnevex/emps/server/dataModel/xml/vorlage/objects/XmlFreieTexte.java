/*
 * Holds one free-text entry read from XML as plain strings. setContentOfTag sends the tags typ,
 * name, TAG_BESCHREIBUNG, name_token and TAG_SPRACHE to their setters. The setters store the
 * content as given, with no conversion or null check.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

public class XmlFreieTexte extends AbstractAdmileoXmlObject {

	private String type;
	private String name;
	private String beschreibung;
	private String kurzzeichen;
	private String spracheIso2;

	@Override
	public String getAsString() {
		String string = "{"; //$NON-NLS-1$
		string += "XmlFreieTexte --> Typ: " + getType(); //$NON-NLS-1$
		string += "; Name: " + getName(); //$NON-NLS-1$
		string += "; Beschreibung: " + getBeschreibung(); //$NON-NLS-1$
		string += "; Kurzzeichen: " + getKurzzeichen(); //$NON-NLS-1$
		string += "; Sprache (ISO2): " + getSpracheIso2(); //$NON-NLS-1$
		string += "}"; //$NON-NLS-1$
		return string;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!"); //$NON-NLS-1$
		}

		if (aktuellerTag.equals("typ")) { //$NON-NLS-1$
			setType(content);
		}
		else if (aktuellerTag.equals("name")) { //$NON-NLS-1$
			setName(content);
		}
		else if (aktuellerTag.equals("TAG_BESCHREIBUNG")) { //$NON-NLS-1$
			setBeschreibung(content);
		}
		else if (aktuellerTag.equals("name_token")) { //$NON-NLS-1$
			setKurzzeichen(content);
		}
		else if (aktuellerTag.equals("TAG_SPRACHE")) { //$NON-NLS-1$
			setSpracheIso2(content);
		}
		else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public String getKurzzeichen() {
		return kurzzeichen;
	}

	public void setKurzzeichen(String kurzzeichen) {
		this.kurzzeichen = kurzzeichen;
	}

	public String getSpracheIso2() {
		return spracheIso2;
	}

	public void setSpracheIso2(String spracheIso2) {
		this.spracheIso2 = spracheIso2;
	}

}
