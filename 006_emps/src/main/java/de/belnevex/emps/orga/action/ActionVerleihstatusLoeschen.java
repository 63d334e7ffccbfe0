/*
 * Swing action that deletes the Verleihstatus stored in a Workcontract selected in a table. The
 * table's selection listener passes the selected object to setObject, which keeps it only when it
 * is a Workcontract and sets the enabled state and tooltip to match. actionPerformed asks for
 * confirmation and calls removeFromSystem only on Yes.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ActionVerleihstatusLoeschen
	extends AbstractAction
{

	Workcontract workcontract;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	public ActionVerleihstatusLoeschen(ModuleInterface modI, LauncherInterface li,
			final JxTable<Workcontract> table)
	{
		this.moduleInterface = modI;
		this.launcher = li;
		dict = li.getTranslator();
		this.setEnabled(false);
		this.putValue(NAME, dict.translate("Verleihstatus löschen"));
		this.putValue(SMALL_ICON, li.getGraphic().getIconsForPerson().getPersonStatus()
				.getIconDelete());
		this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(NAME), dict
				.translate("Den selektierten Verleihstatus löschen.")));

		if (table != null)
		{
			table.addListSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					Object object = table.getSelectedObject();
					setObject(object);
				}
			});
		}
	}

	/**
	 * Any value that is not a Workcontract, null included, clears the field and disables the
	 * action with a tooltip saying nothing is selected for deletion.
	 */
	public void setObject(Object obj)
	{
		if (obj instanceof Workcontract)
		{
			this.workcontract = (Workcontract) obj;
			this.setEnabled(true);
			this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(
					dict.translate("Verleihstatus löschen"),
					dict.translate("Den selektierten Verleihstatus löschen.")));
		}
		else
		{
			this.workcontract = null;
			this.setEnabled(false);
			this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(
					dict.translate("Verleihstatus löschen"),
					dict.translate("Es ist kein Personenstatus zum Löschen ausgewählt.")));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// A null contract makes the action do nothing, even if it is triggered while disabled.
		if (workcontract != null)
		{
			String message = dict.translate("<html>Möchten sie wirklich den Verleihstatus löschen?</html>");
			// Uses the plain JOptionPane confirm dialog titled with the translated "Warnung";
			// closing the window returns CLOSED_OPTION, which, like No, leaves the contract in
			// place.
			int answer = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), message,
					dict.translate("Warnung"), JOptionPane.YES_NO_OPTION);
			if (answer == JOptionPane.YES_OPTION)
			{
				workcontract.removeFromSystem();
			}
		}
	}
}
