/*
 * Swing action that opens the all-roles dialog for one project team member. A single shared
 * instance is reused: each createInstance call replaces the current member and the static module
 * interface before returning it. actionPerformed passes both to AlleRollenDialog.getDialog.
 * valueChanged enables the action only while a member with a non-null role list is set.
 */
package de.belnevex.emps.mpm.gui.projekt.projektteam.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mpm.gui.projekt.projektteam.dialog.AlleRollenDialog;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamMember;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.ListSelectionEvent;

public class MehrInfoAction extends AbstractAction {

	private static Translator translator = Dispatcher.getInstance().getTranslator();
	private static MeisGraphic graphic = Dispatcher.getInstance().getGraphic();

	private ProjektTeamMember member;
	private static MehrInfoAction instance;
	private static ModuleInterface moduleInterface;

	public static MehrInfoAction createInstance(ProjektTeamMember member, ModuleInterface moduleInterface) {
		// Static and overwritten on every call, so the dialog always receives the module interface
		// of the most recent caller, even for an older member.
		MehrInfoAction.moduleInterface = moduleInterface;
		if (instance == null) {
			instance = new MehrInfoAction();
		}

		instance.setCurrentElement(member);
		return instance;
	}

	private void setCurrentElement(ProjektTeamMember member) {
		this.member = member;
	}

	private MehrInfoAction() {
		super(translator.translate("alle Rollen ..."), graphic.getIconsForPerson().getPersonRol().getIconSearch());
	}

	public void actionPerformed(ActionEvent e) {
		// With no member set, clicking does nothing; no dialog is opened.
		if (member != null) {
			AlleRollenDialog.getDialog(member, moduleInterface);
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		setEnabled(member != null && member.getAlleRollen() != null);
	}
}
