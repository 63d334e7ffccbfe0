package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.action;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Pastes into the table from the selected cell on: hands on to the table's own paste action, with the table as target.
 */
public class PasteAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final Action tableAction;
	private final TabellarischeProjektplanungGui gui;

	public PasteAction(String name, Icon icon, Action tableAction, TabellarischeProjektplanungGui gui) {
		super(name, icon);
		this.tableAction = tableAction;
		this.gui = gui;
		putValue(SHORT_DESCRIPTION, name);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// In a read-only table the paste does nothing.
		if (tableAction != null && gui.isEditable()) {
			// The table's action pastes into the event's source, so the source is swapped from the
			// button to the table.
			tableAction.actionPerformed(new ActionEvent(gui.getJTable(), e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
		}
	}
}
