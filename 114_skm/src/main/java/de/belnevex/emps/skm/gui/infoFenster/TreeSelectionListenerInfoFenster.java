/*
 * Reacts to selection changes in the info window tree by telling the panel which form to show: one
 * of three group forms chosen by node type, or the information or maintenance form chosen by the
 * entry's flag. After that it always refreshes the context menu actions, whatever was selected.
 */
package de.belnevex.emps.skm.gui.infoFenster;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class TreeSelectionListenerInfoFenster implements TreeSelectionListener
{
	private final InfoFensterPanel infoFensterPanel;

	public TreeSelectionListenerInfoFenster(InfoFensterPanel infoFensterPanel)
	{
		this.infoFensterPanel = infoFensterPanel;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e)
	{
		final Object source = e.getSource();

		// Events from other sources are ignored completely, including the context menu refresh.
		if (!(source instanceof JEMPSTree))
			return;

		PersistentEMPSObject object = ((JEMPSTree) source).getSelectedObject();

		if (object instanceof RootInfoFenster)
		{
			RootInfoFenster rootInfoFenster = (RootInfoFenster) object;

			switch (rootInfoFenster.getTyp())
			{
			case RootInfoFenster.TYP_ROOT:
				infoFensterPanel.showRootForm();
				break;

			case RootInfoFenster.TYP_INFORMATION:
				infoFensterPanel.showRootInformationForm();
				break;

			case RootInfoFenster.TYP_WARTUNG:
				infoFensterPanel.showRootWartungsForm();
				break;
			}
		}
		else if (object instanceof InfoFenster)
		{
			InfoFenster infoFenster = (InfoFenster) object;
			if (infoFenster.getIsWartungsInfo())
			{
				infoFensterPanel.showWartungsForm(infoFenster);
			}
			else
			{
				infoFensterPanel.showInformationForm(infoFenster);
			}
		}

		// Runs for every event from a JEMPSTree, even when the selection matched neither branch.
		infoFensterPanel.enableKontextMenuAction();

	}
}
