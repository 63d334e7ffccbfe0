/*
 * Action that fully collapses the subtree under the tree's current selection path. As a tree
 * selection listener it stays enabled only while some path is selected, and valueChanged(null) in
 * the constructor sets the initial state.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class TeilbaumSchliessenAction extends AbstractAction implements
		TreeSelectionListener {

	private final PJPGui gui;
	
	public TeilbaumSchliessenAction(PJPGui gui) {
		super(gui.getLauncher().getTranslator().translate("Teilbaum komplett schließen"), gui.getLauncher().getGraphic().getIconsForNavigation().getTreeCollapse());
		this.gui = gui;
		gui.addTreeSelectionListener(this);
		valueChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The selection path is read at click time from the tree itself, not taken from the last
		// selection event.
		gui.getProjektTree().schliesseTeilbaumKomplett(gui.getProjektTree().getSelectionPath());
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		setEnabled(gui.getProjektTree().getSelectionPath() != null);
	}
}
