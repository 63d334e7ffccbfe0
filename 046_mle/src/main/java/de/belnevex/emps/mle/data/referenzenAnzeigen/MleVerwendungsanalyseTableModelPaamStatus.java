/*
 * Fills a usage analysis table for one PAAM status with rows fetched in the background. setObject
 * first resets the rows and the icon cache and stores the status in paamStatus. It then starts an
 * AscSwingWorker whose doInBackground asks the status for its rows. When the worker finishes, done
 * adds those rows only while paamStatus still equals the status the worker was started for. As a
 * result the table shows rows only for the status most recently passed in.
 */
package de.belnevex.emps.mle.data.referenzenAnzeigen;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse.VerwendungsAnalyseTableModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.mleVerwendungsanalyse.MleVerwendungsanalysePaamStatusZeile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Usage analysis of a PAAM status: one row for every tree element that has the status.
 */
public class MleVerwendungsanalyseTableModelPaamStatus extends VerwendungsAnalyseTableModel<MleVerwendungsanalysePaamStatusZeile> {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(MleVerwendungsanalyseTableModelPaamStatus.class);

	private PaamStatus paamStatus;

	public MleVerwendungsanalyseTableModelPaamStatus(Window window, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(window, launcherInterface, defaultPaamBaumelementInfoInterface, false, true);
	}

	public PaamStatus getPaamStatus() {
		return paamStatus;
	}

	/**
	 * Empties the table and loads the rows of the status in the background; null only empties it.
	 */
	public void setObject(final PaamStatus newPaamStatus) {
		// The rows and cached icons are dropped first, so the previous status's rows are gone even
		// when the new status is null or its load fails.
		clear();
		iconcache.clear();
		paamStatus = newPaamStatus;
		if (newPaamStatus == null) {
			return;
		}

		AscSwingWorker<List<MleVerwendungsanalysePaamStatusZeile>, Void> worker = new AscSwingWorker<List<MleVerwendungsanalysePaamStatusZeile>, Void>(
				window, launcherInterface.getTranslator(), null, getRootPane()) {

			@Override
			protected List<MleVerwendungsanalysePaamStatusZeile> doInBackground() {
				// The worker uses the final parameter, not the field, so the query stays tied to
				// the status this worker was started for.
				return newPaamStatus.getAllVerwendungsanalyseDataCollection();
			}

			@Override
			protected void done() {
				try {
					List<MleVerwendungsanalysePaamStatusZeile> list = get();
					// A newer status may have been set while this one was loading.
					if (list != null && newPaamStatus.equals(paamStatus)) {
						addAll(list);
					}
				}
				catch (InterruptedException | ExecutionException e) {
					// On failure the error is only logged and the table stays empty; super.done()
					// below still runs.
					log.error("Caught Exception", e);
				}
				super.done();
			}
		};
		worker.start();
	}
}
