/*
 * Placeholder for the Arbeitspaket number that also covers a Meldung where no Arbeitspaket was
 * resolved but a raw number string was given. generatePlatzhalter takes the Arbeitspaket's own
 * number, or else the parsed string, or else creates a null placeholder with true. viewPlatzhalter
 * prints the stored number unless the placeholder is missing or flagged by getIsFehler, in which
 * case it prints translated text.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Gibt die Arbeitspaketnummer in der Meldung an.
 */
public class MdmArbeitspaketnummerMSA extends MdmPlatzhalterGeneratorViewerAbstract  {

	public MdmArbeitspaketnummerMSA(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		
		if ( null == mdmMeldungsdaten) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			// Es kann vorkommen, dass gar kein gültiges Arbeitspaket gefunden wurde,
			// aber es wurde eine mögliche Arbeitspaketnummer angegeben.
			if (null == mdmMeldungsdaten.getArbeitspaket()
					&& null != mdmMeldungsdaten.getArbeitspaketNummer()
					) {
				Integer arbeitspaketNummer = null;
				try {
					// Only plain integer text parses: "42" gives 42, while "42a" or " 42" throws
					// and the exception is ignored. The number then stays null, yet the
					// placeholder is still created with false rather than true.
					arbeitspaketNummer = Integer.parseInt(mdmMeldungsdaten.getArbeitspaketNummer());
				} catch (Exception ex) {
					// nop
				}
				super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, arbeitspaketNummer, false);
			} else if (null != mdmMeldungsdaten.getArbeitspaket()) {
				// When an Arbeitspaket was found, its own number is used even if a raw number
				// string is also present.
				super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getArbeitspaket().getNummer());
			} else {
				super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
			}
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger mdmMeldungsdatenPlatzhalterEmpfaenger, Translator translator)
			throws Exception
	{
		if (null != mdmMeldungsdatenPlatzhalter && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return "" + mdmMeldungsdatenPlatzhalter.getZahl();
		}
		return translator.translate("Arbeitspaketnummer ist unbekannt");
	}
}
