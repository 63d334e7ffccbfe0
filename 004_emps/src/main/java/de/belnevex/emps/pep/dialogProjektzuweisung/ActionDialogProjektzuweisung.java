package de.belnevex.emps.pep.dialogProjektzuweisung;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.Pep;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * Opens the dialog in which the staff deployments of the period shown are assigned to their
 * project environment (deployment project or work package).
 */
public class ActionDialogProjektzuweisung extends DefaultMabAction {
	private static final long serialVersionUID = 1L;

	private final Pep pep;
	private final JxImageIcon icon;

	public ActionDialogProjektzuweisung(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, Pep pep) {
		super(parentWindow, moduleInterface, launcher);
		this.pep = pep;
		String title = translate("Projektzuweisung");
		putValue(NAME, title);
		// The icon is kept so the dialog shows the same one as the action.
		icon = launcher.getGraphic().getIconsForPerson().getPersonaleinsatz();
		putValue(SMALL_ICON, icon);
		putValueShortDescription(title, translate("Öffnet einen Dialog zum Zuweisen der Personaleinsätze zu einer Projektumgebung."), null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Changes need the planning state, like every other change of the plan.
		if (pep.getButtonPlanungszustand().checkPlanung()) {
			// The dialog is modal, so setVisible returns only after it has been closed and any
			// changes applied.
			new Dialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), pep, icon).setVisible(true);
		}
	}

	@Override
	public boolean hasEllipsis() {
		// True because the action opens a dialog before anything is changed.
		return true;
	}
}
