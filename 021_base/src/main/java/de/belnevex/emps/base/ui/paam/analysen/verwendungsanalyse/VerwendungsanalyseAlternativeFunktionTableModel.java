/*
 * Loads the alternative-function usage rows for a tree element from the data server on a
 * background worker and appends them to the table. Each setObject call first drops listeners,
 * clears the rows and the icon cache, then increments the shared ladeZaehler and keeps its own
 * copy of it. The worker's done() adds the result only if that copy still equals the counter. A
 * slower, older load therefore cannot append rows after a newer request. A null element stops
 * right after the clearing, but it still bumps the counter, so any pending load is discarded.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerwendungsanalyseAlternativeFunktionTableModel extends VerwendungsAnalyseTableModel<VerwendungsAnalyseDataCollection> {

	private static final long serialVersionUID = 1L;

	private final static Logger log = LoggerFactory.getLogger(VerwendungsanalyseAlternativeFunktionTableModel.class);

	public VerwendungsanalyseAlternativeFunktionTableModel(Window parentWindow, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, boolean detailsZurFunktion) {
		super(parentWindow, launcherInterface, defaultPaamBaumelementInfoInterface, detailsZurFunktion);
		// Columns are set up only after the base constructor has stored its arguments.
		super.initColumn();
	}

	@Override
	public void setObject(final PaamBaumelement newPaamBaumelement) {
		removeAllEMPSObjectListener();
		clear();
		iconcache.clear();
		// Example: calls for elements A then B get numbers 1 and 2; if A's worker finishes after B
		// was requested, 1 != 2 and A's list is dropped.
		final int ladeNummer = ++ladeZaehler;
		if (newPaamBaumelement == null) {
			paamBaumelement = null;
			return;
		}

		AscSwingWorker<List<VerwendungsAnalyseDataCollection>, Void> worker = new AscSwingWorker<List<VerwendungsAnalyseDataCollection>, Void>(
				window, launcherInterface.getTranslator(), null, getRootPane()) {
			@Override
			protected List<VerwendungsAnalyseDataCollection> doInBackground() {
				// The field is set on the worker thread, so until doInBackground runs it still
				// holds the previously shown element.
				paamBaumelement = newPaamBaumelement;
				return launcherInterface.getDataserver()
						.getPaamManagement().getVerwendungsAnalyseAlternativeFunktionDataCollections(paamBaumelement);
			}

			@Override
			protected void done() {
				try {
					// get() rethrows a failure from doInBackground as ExecutionException; it is
					// only logged, and the table stays empty.
					List<VerwendungsAnalyseDataCollection> list = get();
					if (list != null && ladeNummer == ladeZaehler) {
						addAll(list);
					}
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				// Reached on success, on a stale result and after either catch.
				super.done();
			}

		};
		worker.start();

	}

}
