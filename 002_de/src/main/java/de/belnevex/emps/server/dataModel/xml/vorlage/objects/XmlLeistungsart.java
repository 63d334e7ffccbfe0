package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

/**
 * Activity type read from a template's activity_type tag (name and description, as
 * HelperObjectToXmlMaker.addLeistungsart writes them). Unknown tags are ignored.
 */
public class XmlLeistungsart extends AbstractAdmileoXmlObject {

	private String name;
	private String beschreibung;

	@Override
	public String getAsString() {
		return "{XmlLeistungsart --> Name: " + getName() + "; Beschreibung: " + getBeschreibung() + "}"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		// The name tag is in lower case, while the description is under the literal
		// TAG_BESCHREIBUNG. Any other tag, or a null tag, leaves the fields as they are.
		if ("name".equals(aktuellerTag)) { //$NON-NLS-1$
			name = content;
		} else if ("TAG_BESCHREIBUNG".equals(aktuellerTag)) { //$NON-NLS-1$
			beschreibung = content;
		}
	}

	public String getName() {
		return name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}
}
