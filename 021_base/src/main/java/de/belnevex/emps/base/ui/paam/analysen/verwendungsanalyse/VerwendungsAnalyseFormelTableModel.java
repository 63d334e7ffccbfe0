/*
 * Loads the formula usages of a selected tree element from the data server into table rows on a
 * background worker. It adds columns for the formula's name, description and text after the
 * columns the parent model sets up. setObject empties the table, its listeners and the icon cache
 * at once, then fetches the list off the event thread and adds it in done. A load counter, raised
 * on every call, lets only the newest request fill the table, so a slow earlier load cannot put
 * its rows into a later element's view.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseFormelDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Verwendungsanalyse der Formeln: je Formel, die einen Parameter des Elements nutzt, die Elemente,
 * auf die sie verweist, mit Name, Beschreibung und Text der Formel.
 */
public class VerwendungsAnalyseFormelTableModel extends VerwendungsAnalyseTableModel<VerwendungsAnalyseFormelDataCollection> {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(VerwendungsAnalyseFormelTableModel.class);

	public VerwendungsAnalyseFormelTableModel(final Window window, final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, final boolean detailsZurFunktion) {
		super(window, launcherInterface, defaultPaamBaumelementInfoInterface, detailsZurFunktion);
		// Called before the addColumn calls, so any columns the parent adds come before the three
		// formula columns.
		super.initColumn();
		addColumn(new ColumnDelegate<VerwendungsAnalyseFormelDataCollection>(String.class, launcherInterface.getTranslator().translate("Formel"),
				new ColumnValue<VerwendungsAnalyseFormelDataCollection>() {
					@Override
					public Object getValue(final VerwendungsAnalyseFormelDataCollection e) {
						return e.getNameFormel();
					}
				}));
		addColumn(new ColumnDelegate<VerwendungsAnalyseFormelDataCollection>(String.class, launcherInterface.getTranslator().translate("Beschreibung der Formel"),
				new ColumnValue<VerwendungsAnalyseFormelDataCollection>() {
					@Override
					public Object getValue(final VerwendungsAnalyseFormelDataCollection e) {
						return e.getBeschreibungFormel();
					}
				}));
		addColumn(new ColumnDelegate<VerwendungsAnalyseFormelDataCollection>(String.class, launcherInterface.getTranslator().translate("Formeltext"),
				new ColumnValue<VerwendungsAnalyseFormelDataCollection>() {
					@Override
					public Object getValue(final VerwendungsAnalyseFormelDataCollection e) {
						return e.getFormelAsString();
					}
				}));
	}

	@Override
	public void setObject(final PaamBaumelement newPaamBaumelement) {
		// Clearing happens before the null check, so passing null empties the table and drops
		// listeners just as a new element does.
		removeAllEMPSObjectListener();
		clear();
		iconcache.clear();
		// Raised even for null, so a load still running for the previous element is ignored when
		// it finishes. Example: loads 4 and 5 are started; if 4 finishes last, 4 is not equal to
		// ladeZaehler (5) and its rows are dropped.
		final int ladeNummer = ++ladeZaehler;
		if (newPaamBaumelement == null) {
			this.paamBaumelement = null;
			return;
		}
		final AscSwingWorker<List<VerwendungsAnalyseFormelDataCollection>, Void> worker = new AscSwingWorker<List<VerwendungsAnalyseFormelDataCollection>, Void>(
				this.window, this.launcherInterface.getTranslator(), null, getRootPane()) {

			@Override
			protected List<VerwendungsAnalyseFormelDataCollection> doInBackground() {
				VerwendungsAnalyseFormelTableModel.this.paamBaumelement = newPaamBaumelement;
				return VerwendungsAnalyseFormelTableModel.this.launcherInterface.getDataserver().getPaamManagement()
						.getVerwendungsAnalyseFormelDataCollections(newPaamBaumelement);
			}

			@Override
			protected void done() {
				try {
					final List<VerwendungsAnalyseFormelDataCollection> list = get();
					// A null list adds nothing; an exception from the load is only logged and the
					// table stays empty.
					if (list != null && ladeNummer == ladeZaehler) {
						VerwendungsAnalyseFormelTableModel.this.addAll(list);
					}
				} catch (final InterruptedException | ExecutionException e) {
					log.error("Caught Exception", e);
				}
				// Reached on every path, including after a logged exception.
				super.done();
			}
		};
		worker.start();
	}
}
