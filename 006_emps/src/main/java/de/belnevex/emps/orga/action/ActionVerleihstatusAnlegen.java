/*
 * Swing action that starts the wizard for a new Verleihstatus of a person. When a tree is passed,
 * every selection change sends the last node of the event path to setObject. setObject keeps the
 * node only if it is a Person and enables the action to match. actionPerformed builds the wizard
 * for that person and makes it visible.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.orga.dialog.wizardVerleihstatus.WizardVerleihstatus;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ActionVerleihstatusAnlegen
	extends AbstractAction
{

	Person person;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	public ActionVerleihstatusAnlegen(ModuleInterface modI, LauncherInterface li, JEMPSTree tree)
	{
		this.moduleInterface = modI;
		this.launcher = li;
		this.setEnabled(false);
		Translator dict = li.getTranslator();
		this.putValue(NAME, dict.translate("Verleihstatus anlegen"));
		this.putValue(SMALL_ICON, li.getGraphic().getIconsForPerson().getPersonStatus()
				.getIconAdd());
		this.putValue(SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(NAME), dict
				.translate("Legt einen neuen Verleihstatus an.")));

		if (tree != null)
		{
			tree.addTreeSelectionListener(new TreeSelectionListener()
			{
				@Override
				public void valueChanged(TreeSelectionEvent e)
				{
					// The last path component is the node the user selected; selecting any node
					// other than a Person switches the action off.
					Object object = e.getPath().getLastPathComponent();
					setObject(object);
				}
			});
		}
	}

	/**
	 * Any non-Person value, null included, clears the stored person and disables the action.
	 */
	public void setObject(Object obj)
	{
		if (obj instanceof Person)
		{
			this.person = (Person) obj;
			this.setEnabled(true);
		}
		else
		{
			this.person = null;
			this.setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		WizardVerleihstatus wvs = new WizardVerleihstatus(launcher, moduleInterface, person);
		// The wizard is created first and shown in a separate call.
		wvs.setVisible();
	}
}
