package de.belnevex.emps.projectbase.logic;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Switches "ist planbar" of a project element and everything below it, as soon as it is created.
 * Nothing happens if the element already has the wanted state; switching to not plannable removes
 * plan costs and plan hours, so the user confirms it first.
 */
public class HandlePlanbarToggle {

	public HandlePlanbarToggle(ModuleInterface module, LauncherInterface launcher, Frame parent, ProjektElement elem, boolean planbar) {
		// A null element or an unchanged state does nothing and asks nothing.
		if (elem == null || elem.isPlanbar() == planbar) {
			return;
		}
		// Only switching off asks first. Cancelling or closing the dialog leaves the element
		// unchanged. Switching on needs no confirmation.
		if (!planbar && JOptionPane.showConfirmDialog(parent,
				launcher.getTranslator().translate("Ohne Planbarkeit werden Plankosten und Planstunden entfernt und die APs auf nicht planbar gesetzt."),
				module.getModuleName(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION) {
			return;
		}
		// This applies to the element and everything below it.
		elem.setPlanbarRekursiv(planbar);
	}
}
