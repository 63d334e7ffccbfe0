/*
 * Icon-only action that installs its SelectionHandler into the RSMGui when triggered. The
 * constructor registers a tree selection listener, so after each selection change the action
 * enables itself according to the handler's isEnabled for the selected node.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.emps.base.ui.diagramm.histogram.selection.SelectionHandler;
import de.belnevex.emps.rsm.gui.RSMGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class SetSelectionHandlerAction extends AbstractAction {
	private final SelectionHandler selectionHandler;
	private final RSMGui gui;
	
	public SetSelectionHandlerAction(RSMGui gui, Icon icon, final SelectionHandler selectionHandler) {
		super("", icon);
		this.gui = gui;
		this.selectionHandler = selectionHandler;

		// With a null handler the action stays enabled. Before the first selection change it keeps
		// AbstractAction's default enabled state.
		this.gui.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				boolean isEnabled = true;
				if (SetSelectionHandlerAction.this.selectionHandler != null) {
					isEnabled = SetSelectionHandlerAction.this.selectionHandler.isEnabled(SetSelectionHandlerAction.this.gui.getSelectedKnoten());
				}

				SetSelectionHandlerAction.this.setEnabled(isEnabled);
			}
		});
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		this.gui.setSelectionHandler(this.selectionHandler);
	}
}
