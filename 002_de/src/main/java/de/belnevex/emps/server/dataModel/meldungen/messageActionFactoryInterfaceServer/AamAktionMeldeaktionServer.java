/*
 * Message action for messages whose source is a ProjectQueryAktion. The result text and the
 * completion date are both read from that action. The action is reached through
 * getAktionFromMeldung, which throws rather than return null when the source has another type.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.interfaces.MessageActionFactoryInterfaceServer;

public class AamAktionMeldeaktionServer implements MessageActionFactoryInterfaceServer {
	
	@Override
	public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {
		// The closing person is added after a space, just as getPersonHatAbgeschlossen returns it.
		return translator.translate("Abgeschlossen von") + " " + getAktionFromMeldung(meldung).getPersonHatAbgeschlossen();
	}

	@Override
	public DateUtil getDatumErledigt(Meldung meldung) {
		ProjectQueryAktion aktionFromMeldung = getAktionFromMeldung(meldung);
		// Only a closed action reports its due date as the completion date. An open action yields
		// null.
		if (aktionFromMeldung.getIsAbgeschlossen()) {
			return aktionFromMeldung.getDueDate();
		}
		return null;
	}

	protected ProjectQueryAktion getAktionFromMeldung(Meldung m) {
		PersistentEMPSObject meldeQuelle = m.getMeldeQuelle();
		if (meldeQuelle != null && meldeQuelle instanceof ProjectQueryAktion) {
			return (ProjectQueryAktion) meldeQuelle;
		}
		// A null or foreign source ends here with an exception that names the message and its
		// source, so the public methods never work on a missing action.
		throw new IllegalArgumentException(
			"Meldequelle der Meldung ist nicht vom Typ ProjectQueryAction\n"
			+"Meldung: " + m + "\n"
			+"MeldeQuelle: " + m.getMeldeQuelle());
	}
}
