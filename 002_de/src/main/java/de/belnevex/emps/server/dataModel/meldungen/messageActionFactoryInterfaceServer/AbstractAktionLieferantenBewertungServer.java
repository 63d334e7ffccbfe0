/*
 * Common behaviour for supplier evaluation message actions. Both methods first check whether the
 * message is done, then look for a workflow element as its source.
 */
package de.belnevex.emps.server.dataModel.meldungen.messageActionFactoryInterfaceServer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.interfaces.MessageActionFactoryInterfaceServer;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

public abstract class AbstractAktionLieferantenBewertungServer implements MessageActionFactoryInterfaceServer {

	@Override
	public DateUtil getDatumErledigt(Meldung meldung) {

		// An open message reports its server date as the completion date, not null.
		if (!meldung.getMeldeStatus().isErledigt()) {
			return meldung.getServerDate();
		}

		PersistentEMPSObject meldeQuelle = meldung.getMeldeQuelle();

		if (meldeQuelle instanceof WorkflowElement) {

			WorkflowElement wfElement = (WorkflowElement) meldeQuelle;
			// A done message takes the element's close date when one is set. Otherwise it falls
			// back to the server date below.
			DateUtil abgeschlossenDatum = wfElement.getAbgeschlossenDatum();

			if (abgeschlossenDatum != null) {
				return abgeschlossenDatum;
			}
		}

		return meldung.getServerDate();

	}

	@Override
	public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {

		if (!meldung.getMeldeStatus().isErledigt()) {
			// Open messages show "-" as their result.
			return "-";
		}

		PersistentEMPSObject meldeQuelle = meldung.getMeldeQuelle();

		if (meldeQuelle instanceof WorkflowElement) {


			return translator.translate("Bewertung abgeschlossen");
		}

		// A done message whose source is not a workflow element has an empty result.
		return "";
	}
}
