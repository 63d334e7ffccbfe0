/*
 * Produces the placeholder for a follow-up's description, which is HTML: generatePlatzhalter takes
 * the description, strips the html, head and body tags and stores the rest through the base class,
 * and viewPlatzhalter returns that stored fragment or a translated notice.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmWiedervorlageBeschreibung extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmWiedervorlageBeschreibung(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Without message data or a follow-up, the base receives a null value and the flag true.
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getWiedervorlage() != null) {
			String beschreibung = mdmMeldungsdaten.getWiedervorlage().getBeschreibung();
			// remove the HTML document frame so the description can be embedded in another document
			beschreibung = StringUtils.replaceAllStartAndEndTag("html", beschreibung);
			beschreibung = StringUtils.replaceAllStartAndEndTag("head", beschreibung);
			beschreibung = StringUtils.replaceAllStartAndEndTag("body", beschreibung);

			// The stored value is already the stripped fragment, so viewPlatzhalter needs no
			// further processing and returns it as is.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, beschreibung);
		}
		else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// A null placeholder or one flagged as an error yields the translated notice instead.
		if (mdmMeldungsdatenPlatzhalter != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return mdmMeldungsdatenPlatzhalter.getText();
		}
		else {
			return translator.translate("Beschreibung ist nicht bekannt");
		}
	}

}
