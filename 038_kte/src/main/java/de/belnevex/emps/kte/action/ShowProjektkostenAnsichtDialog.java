/*
 * Command that opens the dialog listing all project-cost views. The constructor sets its
 * translated name, the icon and the tooltip. Each activation constructs a fresh dialog from the
 * launcher and module passed in.
 */
package de.belnevex.emps.kte.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.kte.dialoge.ProjektkostenAnsichtDialog;

import java.awt.event.ActionEvent;

public class ShowProjektkostenAnsichtDialog extends AbstractMabAction {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	public ShowProjektkostenAnsichtDialog(final LauncherInterface launcher, final ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		final String dialogTitle = launcher.getTranslator().translate("Projektkosten-Ansichten anzeigen");
		final String dialogTooltip = launcher.getTranslator().translate("Öffnet den Dialog, in dem alle Ansichten der Projektkosten angezeigt werden");
		putValue(NAME, dialogTitle);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getLogout());
		// The tooltip is built from the translated title and description, in the same way as the
		// other view command.
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(dialogTitle, dialogTooltip));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Builds a new dialog on each activation rather than reusing one.
		new ProjektkostenAnsichtDialog(launcher, module).showDialog();
	}

	public boolean hasEllipsis() {
		return true;
	}

}
