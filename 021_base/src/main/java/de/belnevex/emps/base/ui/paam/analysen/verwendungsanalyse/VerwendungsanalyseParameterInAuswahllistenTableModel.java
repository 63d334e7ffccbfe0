/*
 * Supplies the rows for the parameter-in-selection-list analysis: three text columns for the
 * selection element's name, type and list, plus the base columns. setObject clears the old state
 * and starts a background load from the server's PAAM management. A load counter discards results
 * that arrive after a newer setObject call. Rows tied to a selection element get no root icon.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseParameterInAuswahllistenDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerwendungsanalyseParameterInAuswahllistenTableModel
		extends VerwendungsAnalyseTableModel<VerwendungsAnalyseParameterInAuswahllistenDataCollection> {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(VerwendungsanalyseParameterInAuswahllistenTableModel.class);

	/**
	 * Erzeugt ein {@link VerwendungsanalyseParameterInAuswahllistenTableModel} Object
	 *
	 * @param window
	 *            das uebergeordnete Windows
	 * @param launcherInterface
	 *            das {@link LauncherInterface}
	 * @param defaultPaamBaumelementInfoInterface
	 *            das {@link DefaultPaamBaumelementInfoInterface}
	 */
	public VerwendungsanalyseParameterInAuswahllistenTableModel(final Window window,
			final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
			final boolean detailsZurFunktion) {
		super(window, launcherInterface, defaultPaamBaumelementInfoInterface, detailsZurFunktion);

		// Each value getter turns a null or empty string into "-", so the cell never shows blank
		// text.
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true) + " (" + TranslatorTextePaam.AUSWAHLELEMENT(true)
				+ ")", new ColumnValue<VerwendungsAnalyseParameterInAuswahllistenDataCollection>() {

					@Override
					public Object getValue(final VerwendungsAnalyseParameterInAuswahllistenDataCollection e) {
						String nameAuswahlelement = e.getNameAuswahlelement();
						if (nameAuswahlelement == null || nameAuswahlelement.isEmpty()) {
							nameAuswahlelement = "-";
						}
						return new FormattedString(nameAuswahlelement);
					}
				}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.TYP(true) + " (" + TranslatorTextePaam.AUSWAHLELEMENT(true)
				+ ")", new ColumnValue<VerwendungsAnalyseParameterInAuswahllistenDataCollection>() {

					@Override
					public Object getValue(final VerwendungsAnalyseParameterInAuswahllistenDataCollection e) {
						String typAuswahlelement = e.getTypAuswahlelement();
						if (typAuswahlelement == null || typAuswahlelement.isEmpty()) {
							typAuswahlelement = "-";
						}
						return new FormattedString(typAuswahlelement);
					}
				}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.AUSWAHLLISTE(true) + " (" + TranslatorTextePaam.AUSWAHLELEMENT(true)
				+ ")", new ColumnValue<VerwendungsAnalyseParameterInAuswahllistenDataCollection>() {

					@Override
					public Object getValue(final VerwendungsAnalyseParameterInAuswahllistenDataCollection e) {
						String string = e.getContainerNameAuswahlelement();
						if (string == null || string.isEmpty()) {
							string = "-";
						}
						return new FormattedString(string);
					}
				}));

		// The base columns are added after the three columns defined here.
		super.initColumn();

		// Removes the column at index 10 of the set built so far, so this call has to stay after
		// initColumn.
		super.removeColumn(10);
	}

	@Override
	public void setObject(final PaamBaumelement newPaamBaumelement) {
		// Old listeners, rows and cached icons are dropped before the new load starts. A null
		// element therefore also leaves an empty table.
		removeAllEMPSObjectListener();
		clear();
		iconcache.clear();
		// The counter is raised even for a null element, which invalidates any load still running.
		// For example, setObject(A) takes number 1 and setObject(null) raises the counter to 2, so
		// A's result is no longer accepted.
		final int ladeNummer = ++ladeZaehler;
		if (newPaamBaumelement == null) {
			this.paamBaumelement = null;
			return;
		}
		final AscSwingWorker<List<VerwendungsAnalyseParameterInAuswahllistenDataCollection>, Void> worker = new AscSwingWorker<List<VerwendungsAnalyseParameterInAuswahllistenDataCollection>, Void>(
				this.window, this.launcherInterface.getTranslator(), null, getRootPane()) {

			@Override
			protected List<VerwendungsAnalyseParameterInAuswahllistenDataCollection> doInBackground() {
				// The model's element is assigned here on the worker thread, when loading begins,
				// and not when setObject returns.
				VerwendungsanalyseParameterInAuswahllistenTableModel.this.paamBaumelement = newPaamBaumelement;
				return VerwendungsanalyseParameterInAuswahllistenTableModel.this.launcherInterface
						.getDataserver().getPaamManagement()
						.getVerwendungsAnalyseParameterInAuswahllistenDataCollections(VerwendungsanalyseParameterInAuswahllistenTableModel.this.paamBaumelement);
			}

			@Override
			protected void done() {
				try {
					final List<VerwendungsAnalyseParameterInAuswahllistenDataCollection> list = get();
					// Rows are added only if no newer setObject call has run since. If A took
					// number 1 and B took number 2 before A finished, A's done sees 1 ≠ 2 and
					// drops its list.
					if (list != null && ladeNummer == ladeZaehler) {
						VerwendungsanalyseParameterInAuswahllistenTableModel.this.addAll(list);
					}
				} catch (final InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (final ExecutionException e) {
					log.error("Caught Exception", e);
				}
				// Runs after both success and failure, so the worker's own completion handling
				// always takes place.
				super.done();
			}

		};
		worker.start();
	}

	@Override
	protected JxImageIcon getIconWurzel(final VerwendungsAnalyseParameterInAuswahllistenDataCollection e) {
		// A row with a selection-element id gets no root icon. Other rows use the base class icon.
		if (e.getIdAuswahlelement() != null) {
			return null;
		}
		return super.getIconWurzel(e);
	}
}
