/*
 * Swing action that edits the Verleihstatus held in a Workcontract selected in a table. The
 * table's selection listener passes the selected object to setObject, which stores it only when it
 * is a Workcontract and updates the enabled state and tooltip. actionPerformed opens the
 * Verleihstatus wizard for the contract's second person and hands it the contract.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.orga.dialog.wizardVerleihstatus.WizardVerleihstatus;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ActionVerleihstatusBearbeiten
	extends AbstractAction
{
	Workcontract workcontract;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	public ActionVerleihstatusBearbeiten(ModuleInterface modI, LauncherInterface li,
			final JxTable<Workcontract> table)
	{
		this.moduleInterface = modI;
		this.launcher = li;
		dict = li.getTranslator();
		this.setEnabled(false);
		this.putValue(NAME, dict.translate("Verleihstatus bearbeiten"));
		this.putValue(SMALL_ICON, li.getGraphic().getIconsForPerson().getPersonStatus()
				.getIconEdit());
		// Until the first selection change the tooltip is just the bold name; setObject replaces
		// it with the name plus a description.
		this.putValue(SHORT_DESCRIPTION, dict.translate("<html><b>Verleihstatus bearbeiten</b></html>"));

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
	 * Anything that is not a Workcontract, null included, clears the field, disables the action
	 * and sets a tooltip saying nothing is selected for editing.
	 */
	public void setObject(Object obj)
	{
		if (obj instanceof Workcontract)
		{
			this.workcontract = (Workcontract) obj;
			this.setEnabled(true);
			this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(
					dict.translate("Verleihstatus bearbeiten"),
					dict.translate("Den selektierten Personenstatus bearbeiten.")));
		}
		else
		{
			this.workcontract = null;
			this.setEnabled(false);
			this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(
					dict.translate("Verleihstatus bearbeiten"),
					dict.translate("Es ist kein Verleihstatus zum Bearbeiten ausgewählt.")));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Checked again because actionPerformed can be called directly even while the action is
		// disabled.
		if (workcontract != null)
		{
			WizardVerleihstatus wvs = new WizardVerleihstatus(launcher, moduleInterface,
					workcontract.getPerson_2());
			// The wizard is built for the contract's person, and the contract is handed to it
			// before setVisible is called.
			wvs.setWorkcontract(workcontract);
			wvs.setVisible();
		}
	}
}
