package de.belnevex.emps.mdm.object;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.AbstractMessageTable;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.table.TableCellRenderer;

/**
 * Table of the messages of an object in one status. A new message that stays selected for the delay of the user moves
 * on to its next status (e.g. read).
 */
public class ObjectMessageTable extends AbstractMessageTable {
	private static final long serialVersionUID = 1L;

	private final ObjectMessageTableModel model;
	private Meldung selected;

	public ObjectMessageTable(LauncherInterface launcherInterface, ObjectMessageTableModel model, MeldeStatus meldeStatus) {
		super(launcherInterface, model, meldeStatus);
		this.model = model;

		TableCellRenderer renderer = new MessageTableCellRenderer(launcherInterface, meldeStatus);
		// One renderer serves every column class the model reports.
		setDefaultRenderer(Object.class, renderer);
		setDefaultRenderer(String.class, renderer);
		setDefaultRenderer(Date.class, renderer);
		setDefaultRenderer(ImageIcon.class, renderer);
		setDefaultRenderer(Meldeprioritaet.class, renderer);

		getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				startTimerForSelection();
			}
		});
	}

	private void startTimerForSelection() {
		// Every new selection restarts the delay and drops the earlier candidate.
		getTimer().stop();
		selected = null;
		// Only a single selected row in the new status starts the timer; several rows or another
		// status start nothing.
		if (getSelectedRowCount() == 1) {
			int modelRow = convertRowIndexToModel(getSelectedRow());
			if (getMeldeStatusNeu().equals(model.getMeldeStatus(modelRow))) {
				selected = model.getObjectAtRow(modelRow);
				// One-shot, so a message moves on at most once per selection.
				getTimer().setRepeats(false);
				getTimer().start();
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only a message that is still selected and still new moves on.
		if (selected != null && getSelectedRowCount() == 1
				&& selected.equals(model.getObjectAtRow(convertRowIndexToModel(getSelectedRow())))
				&& getMeldeStatusNeu().equals(selected.getMeldeStatus())) {
			selected.setNextMeldeStatus();
		}
		// Cleared so that a later tick without a fresh selection changes nothing.
		selected = null;
	}
}
