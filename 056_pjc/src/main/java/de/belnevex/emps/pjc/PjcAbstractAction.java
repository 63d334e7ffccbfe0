/*
 * Base for PJC actions: it is created disabled and, when given a tree, listens to tree selection
 * changes; both handlers are empty here.
 */
package de.belnevex.emps.pjc;

import de.belnevex.emps.base.ui.JEMPSTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class PjcAbstractAction extends AbstractAction implements TreeSelectionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Registers itself on the tree, when one is given, and starts disabled until a selection
	 * handler enables it.
	 */
	protected PjcAbstractAction(Pjc pjc, JEMPSTree tree, String pText, Icon icon) {
		super(pText, icon);
		if (tree != null) {
			tree.addTreeSelectionListener(this);
		}
		setEnabled(false);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
