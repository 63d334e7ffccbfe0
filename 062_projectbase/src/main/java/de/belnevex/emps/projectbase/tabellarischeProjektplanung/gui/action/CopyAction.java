/*
 * Forwards to a given Action, such as the table's copy action. An action of that kind works on the
 * component given as the event source, so the event is rebuilt with the JTable as source while
 * keeping its ID, command, time and modifiers.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.action;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Copies the selected cells: hands on to the table's own copy action, with the table as source.
 */
public class CopyAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final Action tableAction;
	private final TabellarischeProjektplanungGui gui;

	public CopyAction(String name, Icon icon, Action tableAction, TabellarischeProjektplanungGui gui) {
		super(name, icon);
		this.tableAction = tableAction;
		this.gui = gui;
		putValue(SHORT_DESCRIPTION, name);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With a null table action, this action does nothing.
		if (tableAction != null) {
			tableAction.actionPerformed(new ActionEvent(gui.getJTable(), e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
		}
	}
}
