/*
 * Swing action that opens the dialog for adding a role assignment to a role holder. The holder
 * comes in through setTeam, which also switches the action on or off. actionPerformed then hands
 * the parent window, module, launcher and holder to the dialog.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.RolleHinzufuegenDialog;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *
 * Aktion das PopUp der Rollenzuordnungen
 *
 *
 */
public class ActionRollenzuordnungAnlegen
	extends AbstractAction
{
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private IRollenHolder team;
	private final Window parentWindow;

	public ActionRollenzuordnungAnlegen(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcher)
	{
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		// Starts disabled because no holder is known until setTeam is called.
		setEnabled(false);
		Translator dict = launcher.getTranslator();
		putValue(NAME, dict.translate("Rollenzuordnung anlegen"));
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForPerson().getPersonRol().getIconAdd());
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(NAME), dict.translate(
				"Öffnet einen Dialog, mit dem eine Rollenzuordnung angelegt werden kann.")));
	}

	/**
	 * A null holder disables the action and any other holder enables it, so buttons bound to it
	 * only fire once a holder is set.
	 */
	public void setTeam(IRollenHolder newTeam)
	{
		this.team = newTeam;
		if (team == null)
		{
			setEnabled(false);
		}
		else
		{
			setEnabled(true);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The dialog object is not kept in a field; its constructor receives everything it needs.
		new RolleHinzufuegenDialog(parentWindow, moduleInterface, launcher, team);
	}

}
