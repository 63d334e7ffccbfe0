/*
 * Table model for the structure-related usage analysis. It has only the columns from the base
 * initColumn. setObject clears the previous rows, listeners and icon cache and then fetches the
 * element's usage rows from the server's PAAM management on a background worker. A load counter
 * makes sure that only the most recent request fills the table.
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

public class VerwendungsanalyseStrukturbezogenTableModel extends VerwendungsAnalyseTableModel<VerwendungsAnalyseDataCollection> {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(VerwendungsanalyseStrukturbezogenTableModel.class);

	/**
	 * Erzeugt ein {@link VerwendungsanalyseStrukturbezogenTableModel} Object
	 *
	 * @param window
	 *            das uebergeordnete Windows
	 * @param launcherInterface
	 *            das {@link LauncherInterface}
	 * @param defaultPaamBaumelementInfoInterface
	 *            das {@link DefaultPaamBaumelementInfoInterface}
	 */
	public VerwendungsanalyseStrukturbezogenTableModel(final Window window,
			final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
			final boolean detailsZurFunktion) {
		super(window, launcherInterface, defaultPaamBaumelementInfoInterface, detailsZurFunktion);
		super.initColumn();
	}

	@Override
	public void setObject(final PaamBaumelement newPaamBaumelement) {
		removeAllEMPSObjectListener();
		clear();
		iconcache.clear();
		// The counter is incremented before the null check, so clearing the element also makes any
		// pending load stale.
		final int ladeNummer = ++ladeZaehler;
		if (newPaamBaumelement == null) {
			this.paamBaumelement = null;
			return;
		}
		final AscSwingWorker<List<VerwendungsAnalyseDataCollection>, Void> worker = new AscSwingWorker<List<VerwendungsAnalyseDataCollection>, Void>(
				this.window, this.launcherInterface.getTranslator(), null, getRootPane()) {

			@Override
			protected List<VerwendungsAnalyseDataCollection> doInBackground() {
				// The element is stored on the worker thread just before the server query that
				// uses it.
				VerwendungsanalyseStrukturbezogenTableModel.this.paamBaumelement = newPaamBaumelement;
				return VerwendungsanalyseStrukturbezogenTableModel.this.launcherInterface
						.getDataserver().getPaamManagement()
						.getVerwendungsAnalyseStrukturbezogenDataCollections(VerwendungsanalyseStrukturbezogenTableModel.this.paamBaumelement);
			}

			@Override
			protected void done() {
				try {
					final List<VerwendungsAnalyseDataCollection> list = get();
					// A result is kept only when its load number still equals the counter. For
					// example, calls for A (number 1) and then B (number 2) leave A's late list
					// unused.
					if (list != null && ladeNummer == ladeZaehler) {
						VerwendungsanalyseStrukturbezogenTableModel.this.addAll(list);
					}
				} catch (final InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (final ExecutionException e) {
					log.error("Caught Exception", e);
				}
				// Called after the result handling whether or not it succeeded.
				super.done();
			}

		};
		worker.start();
	}

}
