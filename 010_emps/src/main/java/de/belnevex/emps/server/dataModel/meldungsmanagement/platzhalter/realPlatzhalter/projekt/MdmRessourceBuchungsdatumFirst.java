/*
 * Finds the earliest booking time among a resource's hour bookings and renders it as a short date.
 * generatePlatzhalter reduces all booking times to their minimum and stores the result as a date.
 * viewPlatzhalter formats the stored timestamp with the recipient's locale, or returns a
 * translated message for a missing or error-flagged entry.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.List;

public class MdmRessourceBuchungsdatumFirst extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmRessourceBuchungsdatumFirst(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// A missing resource has no bookings to inspect, so the entry is stored with the error
		// flag.
		if(mdmMeldungsdaten == null || mdmMeldungsdaten.getRessource() == null){
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
			return;
		}
		
		// Long.MAX_VALUE is the neutral start for the minimum. With booking times of 5000, 2000
		// and 8000 ms, the loop ends at 2000.
		long buchugnsdatumFirst = Long.MAX_VALUE;
		List<Stundenbuchung> buchungen = mdmMeldungsdaten.getRessource().getBuchungen();
		for (Stundenbuchung stundenbuchung : buchungen) {
			buchugnsdatumFirst = Math.min(stundenbuchung.getBuchungszeit().getTime(), buchugnsdatumFirst);
		}
		
		// The emptiness check follows the loop so that the untouched Long.MAX_VALUE start value is
		// never turned into a date. An empty list yields an error entry instead.
		if (buchungen.isEmpty()) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
			return;
		}
		
		super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, new DateUtil(buchugnsdatumFirst));
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Erstes Buchungsdatum ist unbekannt");
		}
		
		return mdmMeldungsdatenPlatzhalter.getDateAsShortDateString(mdmMeldungsdatenPlatzhalter.getZeitstempel(), empfaenger.getLocale());
	}
}
