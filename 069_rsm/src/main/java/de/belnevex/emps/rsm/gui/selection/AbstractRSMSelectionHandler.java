/*
 * Opens a table window for a date range selected in a histogram. The window opens only when the
 * tree selection is an RSMOrgaDataCollection. handleSelection limits the range to a
 * ResourceKapaModel's Laufzeit and asks the subclass for rows through getTableModel. It then
 * titles the window with getTitle plus the formatted range and shows it through
 * SimpleFrameWithTable. At most one such window is tracked in theDialog. It is disposed before the
 * next one opens and when the gui window closes.
 */
package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.SimpleFrameWithTable;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModel;
import de.belnevex.emps.base.ui.diagramm.histogram.selection.SelectionHandler;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

public abstract class AbstractRSMSelectionHandler implements SelectionHandler {
	/**
	 * Last frame opened by handleSelection; null before the first one and after clearSelection
	 * disposed it.
	 */
	private JFrame theDialog = null;

	private final RSMGui gui;

	public AbstractRSMSelectionHandler(final RSMGui gui) {
		this.gui = gui;

		// Closing the main gui window also disposes the open table frame.
		gui.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				clearSelection();
			}
		});
	}

	public void clearSelection() {
		// A frame that is no longer visible is not disposed here and keeps its reference until the
		// next handleSelection overwrites it.
		if (theDialog != null && theDialog.isVisible()) {
			theDialog.dispose();
			theDialog = null;
		}
	}

	/**
	 * Receives the already clamped range, so implementations need not check it against the
	 * Laufzeit again.
	 */
	protected abstract TableModel getTableModel(HistogramModel model, Date start, Date ende);

	protected abstract String getTitle();

	public void handleSelection(HistogramModel model, Date start, Date ende, Translator translator) {
		// For any other tree node, only an error dialog is shown and the currently open frame
		// stays as it is.
		if (!(gui.getSelectedKnoten() instanceof RSMOrgaDataCollection)) {
			JOptionPane.showMessageDialog(
					gui,
					gui.getLauncher()
							.getTranslator()
							.translate("Diese Aktion ist nur ausführbar, wenn Sie im Baum eine Ressource (Firma, Team oder Person) selektieren."),
					gui.getLauncher().getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
		} else {
			// The previous frame is disposed first, so it is gone even if the range check below
			// returns early.
			clearSelection();

			if (model instanceof ResourceKapaModel) {
				final ResourceKapaModel rkModel = (ResourceKapaModel) model;

				// Intersects the selection with the Laufzeit, e.g. 1 Jan–31 Mar against 15 Feb–30
				// Jun gives 15 Feb–31 Mar.
				start = DateUtil.max(start, rkModel.getLaufzeitStart());
				ende = DateUtil.min(ende, rkModel.getLaufzeitEnde());

				// With no overlap, ende falls before start and nothing is shown.
				if (new DateUtil(ende).beforeDate(start)) {
					return;
				}
			}

			TableModel tableModel = getTableModel(model, start, ende);

			// Uses the default locale's medium date style, giving a title such as "<title>
			// (<start> - <ende>)".
			final String datumString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(start) + " - "
					+ DateFormat.getDateInstance(DateFormat.MEDIUM).format(ende);
			final String title = String.format("%s (%s)", getTitle(), datumString);

			final JFrame dlg = SimpleFrameWithTable.show(gui.getLauncher(), tableModel, title, gui, gui.getIconImage());
			theDialog = dlg;
		}
	}

	protected String tr(String string) {
		return gui.getLauncher().getTranslator().translate(string);
	}

	protected RSMGui getGui() {
		return gui;
	}

}
