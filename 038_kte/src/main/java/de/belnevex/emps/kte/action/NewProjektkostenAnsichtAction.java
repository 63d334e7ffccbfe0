/*
 * Toolbar or menu command that opens the dialog for creating a new project-cost view. Label, icon
 * and tooltip are fixed at construction from translated texts. Each invocation builds a fresh
 * dialog from the stored launcher and module.
 */
package de.belnevex.emps.kte.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.kte.dialoge.NewProjektkostenAnsichtDialog;

import java.awt.event.ActionEvent;

public class NewProjektkostenAnsichtAction extends AbstractMabAction {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	public NewProjektkostenAnsichtAction(final LauncherInterface launcher, final ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		final String dialogTitle = launcher.getTranslator().translate("Projektkosten-Ansicht anlegen");
		final String dialogTooltip = launcher.getTranslator().translate("Zum Anlegen einer neuen Ansicht der Darstellung von Projekt-Kosten");
		putValue(NAME, dialogTitle);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());
		// The tooltip combines the translated title and description through the shared UiUtils
		// helper.
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(dialogTitle, dialogTooltip));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// A new dialog instance is created on every click, so no dialog state carries over.
		new NewProjektkostenAnsichtDialog(launcher, module).showDialog();
	}

	public boolean hasEllipsis() {
		return true;
	}

}
