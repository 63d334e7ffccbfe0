/*
 * Fills a system role from a template one tag at a time: each setContentOfTag call parses the text
 * of one known tag into its field, with XmlStringParserHelper turning text into long, int or
 * boolean, and the getters hand the values on. Fields whose tag never comes keep the Java defaults
 * 0, null or false.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

/**
 * System role read from a template's system_role tag, with the permission flags and position that
 * HelperObjectToXmlMaker.addSystemrolle writes.
 */
public class XmlSystemrolle extends AbstractAdmileoXmlObject {

	/**
	 * Id of the role as written in the template; stays 0 when no id tag is read.
	 */
	private long id;
	private String name;
	/**
	 * Read from the position tag; 0 when absent.
	 */
	private int position;
	/**
	 * Permission flags, one per is_..._role tag; each stays false until its tag is read with
	 * content the parser turns into true.
	 */
	private boolean isPjm;
	private boolean isPrm;
	private boolean isAnm;
	private boolean isAvm;
	private boolean isStrukturelementrecht;
	private boolean isPersoenlichesRecht;
	private boolean isPersonenrecht;
	private boolean isBucherrecht;
	private boolean isApvrecht;
	private boolean isOgm;
	private boolean isOgmPjm;
	private boolean isFlmPersoenlichesRecht;
	private boolean isFlmAllgemeinesPersoenlichesRecht;
	private boolean isAemVerantwortlicherRecht;

	/**
	 * Lists only name and position, not the id or the flags.
	 */
	@Override
	public String getAsString() {
		String string = "{"; //$NON-NLS-1$
		string += "XmlSystemrolle --> Name: " + getName(); //$NON-NLS-1$
		string += "; Position: " + getPosition(); //$NON-NLS-1$
		string += "}"; //$NON-NLS-1$
		return string;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		// A null tag is rejected before any comparison, as equals is called on it below.
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!"); //$NON-NLS-1$
		}
		// One parser instance from getInstance serves every branch of this call.
		XmlStringParserHelper parser = XmlStringParserHelper.getInstance();

		// Each tag matches one branch exactly and case-sensitively; a repeated tag overwrites the
		// earlier value.
		if (aktuellerTag.equals("id")) { //$NON-NLS-1$
			id = parser.createLongFromString(content);
		} else if (aktuellerTag.equals("name")) { //$NON-NLS-1$
			name = content;
		} else if (aktuellerTag.equals("position")) { //$NON-NLS-1$
			position = parser.createIntegerFromString(content);
		} else if (aktuellerTag.equals("is_pjm_role")) { //$NON-NLS-1$
			isPjm = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_prm_role")) { //$NON-NLS-1$
			isPrm = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_anm_role")) { //$NON-NLS-1$
			isAnm = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_avm_role")) { //$NON-NLS-1$
			isAvm = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_structure_component_role")) { //$NON-NLS-1$
			isStrukturelementrecht = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_personal_role")) { //$NON-NLS-1$
			isPersoenlichesRecht = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_person_role")) { //$NON-NLS-1$
			isPersonenrecht = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_booker_role")) { //$NON-NLS-1$
			isBucherrecht = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_apv_role")) { //$NON-NLS-1$
			isApvrecht = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_ogm_role")) { //$NON-NLS-1$
			isOgm = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_ogm_pjm_role")) { //$NON-NLS-1$
			isOgmPjm = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_flm_personal_role")) { //$NON-NLS-1$
			isFlmPersoenlichesRecht = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_flm_general_personal_role")) { //$NON-NLS-1$
			isFlmAllgemeinesPersoenlichesRecht = parser.createBooleanFromString(content);
		} else if (aktuellerTag.equals("is_aem_responsible_person_role")) { //$NON-NLS-1$
			isAemVerantwortlicherRecht = parser.createBooleanFromString(content);
		} else {
			// Any other tag ends the call with NotSupportedXmlTagException, unlike XmlLeistungsart
			// or XmlWaehrung, which skip unknown tags.
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	/**
	 * The getters only return the fields; a role whose tags were not all read reports defaults,
	 * e.g. isAvm() false.
	 */
	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public boolean isPjm() {
		return isPjm;
	}

	public boolean isPrm() {
		return isPrm;
	}

	public boolean isAnm() {
		return isAnm;
	}

	public boolean isAvm() {
		return isAvm;
	}

	public boolean isStrukturelementrecht() {
		return isStrukturelementrecht;
	}

	public boolean isPersoenlichesRecht() {
		return isPersoenlichesRecht;
	}

	public boolean isPersonenrecht() {
		return isPersonenrecht;
	}

	public boolean isBucherrecht() {
		return isBucherrecht;
	}

	public boolean isApvrecht() {
		return isApvrecht;
	}

	public boolean isOgm() {
		return isOgm;
	}

	public boolean isOgmPjm() {
		return isOgmPjm;
	}

	public boolean isFlmPersoenlichesRecht() {
		return isFlmPersoenlichesRecht;
	}

	public boolean isFlmAllgemeinesPersoenlichesRecht() {
		return isFlmAllgemeinesPersoenlichesRecht;
	}

	public boolean isAemVerantwortlicherRecht() {
		return isAemVerantwortlicherRecht;
	}
}
