/*
 * Holds one access right of a report template. Only the calling module comes from tag text,
 * through setContentOfTag; person, company role and system role are set as objects by other code
 * through their setters. getRecht then reports the holder of the right by taking the first
 * non-null of person, company role and system role.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlBerichtRecht extends AbstractAdmileoXmlObject {

	private final static String DER_UEBERGEBENE_STRING_KANN_NICH_IN_EIN_GEWANDELT_WERDEN = "Der übergebene String kann nich in ein '{}' gewandelt werden.";

	private final static String CAUGTH_EXCETPTION = "Caugth Excetption"; //$NON-NLS-1$

	private final static Logger log = LoggerFactory.getLogger(XmlBerichtRecht.class);

	private XmlPerson person;
	private XmlFirmenrolle firmenrolle;
	private XmlSystemrolle systemrolle;
	private BerichtAufrufModul berichtAufrufModul; // Das einzige, welches in der Vorlage definiert wird!

	@Override
	public String getAsString() {
		String string = "{"; //$NON-NLS-1$
		string += "XmlBerichtRecht --> Systemrolle: " + getSystemrolle(); //$NON-NLS-1$
		string += "; Bericht-Aufruf-Modul: " + getBerichtAufrufModul(); //$NON-NLS-1$
		string += "}"; //$NON-NLS-1$
		return string;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!"); //$NON-NLS-1$
		}

		if (aktuellerTag.equals("bericht_aufruf_modul")) { //$NON-NLS-1$
			setBerichtAufrufModul(content);
		}
		else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public XmlPerson getPerson() {
		return person;
	}

	public void setPerson(XmlPerson person) {
		this.person = person;
	}

	public XmlFirmenrolle getFirmenrolle() {
		return firmenrolle;
	}

	public void setFirmenrolle(XmlFirmenrolle firmenrolle) {
		this.firmenrolle = firmenrolle;
	}

	public XmlSystemrolle getSystemrolle() {
		return systemrolle;
	}

	public void setSystemrolle(XmlSystemrolle systemrolle) {
		this.systemrolle = systemrolle;
	}

	public BerichtAufrufModul getBerichtAufrufModul() {
		return berichtAufrufModul;
	}

	public void setBerichtAufrufModul(String berichtAufrufModul) {
		// Null or empty input is ignored; an unknown constant name is logged and the earlier value
		// is kept.
		if (berichtAufrufModul != null && !berichtAufrufModul.isEmpty()) {
			try {
				this.berichtAufrufModul = BerichtAufrufModul.valueOf(berichtAufrufModul);
			}
			catch (Exception e) {
				log.error(DER_UEBERGEBENE_STRING_KANN_NICH_IN_EIN_GEWANDELT_WERDEN, BerichtAufrufModul.class);
				log.error(CAUGTH_EXCETPTION, e);
			}
		}
	}

	/**
	 * The order decides precedence: with both a person and a system role set, the person is
	 * returned. It returns null only when all three are unset.
	 */
	public AbstractAdmileoXmlObject getRecht() {
		if (getPerson() != null) {
			return getPerson();
		}
		else if (getFirmenrolle() != null) {
			return getFirmenrolle();
		}
		else if (getSystemrolle() != null) {
			return getSystemrolle();
		}
		else {
			return null;
		}
	}

}
