/*
 * Provides a Swing action that starts disabled and, if given a tree, listens to that tree's
 * selection changes; both handlers are empty here, so subclasses supply the behaviour.
 */
package de.belnevex.emps.klm;

import de.belnevex.emps.base.ui.JEMPSTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Basisklasse für Aktionen, die auf Auswahländerungen im Baum hören
 *
 */
class ApmAbstractAction extends AbstractAction implements TreeSelectionListener
{
	private static final long serialVersionUID = 1L;
	protected boolean handleKunden = true;

	protected ApmAbstractAction(Klm kdm, JEMPSTree tree, String str, Icon icon)
	{
		super(str, icon);
		// A null tree is accepted, and the action then never receives selection events.
		if (tree != null)
		{
			tree.addTreeSelectionListener(this);
		}
		setEnabled(false);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e)
	{
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
	}
}
