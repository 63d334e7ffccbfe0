/*
 * Stores the duration of an STM job's last run as a number of seconds and renders it as hours,
 * minutes and seconds. Generation converts the job's Duration to absolute seconds before storing.
 * Viewing rebuilds a Duration from that stored number to format it.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Repräsentiert den Platzhalter, um die Dauer eines STE-Job in einem STE-Job-Skript zurückzugeben
 * <p>
 *
 */
public class MdmSteJobDauer extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmSteJobDauer(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {

		// Data, job and last run duration must all be present. Any gap goes to the call with no
		// value and true.
		if (meldungsdaten != null && meldungsdaten.getStmJob() != null
				&& meldungsdaten.getStmJob().getLastRunDuration() != null) {
			Duration dauer = meldungsdaten.getStmJob().getLastRunDuration();
			long sek = 0L;

			if (dauer != null) {
				sek = dauer.getSekundenAbsolut();
			}

			// The long seconds value is handed to the helper, and viewPlatzhalter reads the number
			// back through getZahl.
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, sek);
		} else {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		}

	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter platzhalter, MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) {
		if (platzhalter != null && !platzhalter.getIsFehler()) {
			// The stored number is wrapped together with the factor 1000L and then split into
			// hours, minutes and seconds.
			Duration dauer = new Duration(platzhalter.getZahl(), 1000L);
			// Hours are unpadded while minutes and seconds are padded to two digits, so 1 hour, 5
			// minutes and 7 seconds prints as 1:05:07.
			return String.format("%d:%02d:%02d", (long) dauer.getStunden(), (long) dauer.getMinuten(),
					dauer.getSekunden());
		}
		return translator.translate("Dauer ist nicht bekannt");

	}

}
