/*
 * Action that opens a chosen time line in the PJC module by handing its index to model.openInPJC.
 * Callers set the index with setZeitlinie before triggering the action. That call also refreshes
 * the icon and tooltip, and it enables the action only for milestone lines.
 */
package de.belnevex.emps.base.ui.diagramm.zeitlinien;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

public class OpenMilestoneInPJCAction extends AbstractMabAction {

	private final LauncherInterface launcher;
	private int zeitlinie;

	private final ZeitlinienPanelModel model;

	public OpenMilestoneInPJCAction(final LauncherInterface launcher, final ZeitlinienPanelModel model) {
		super(launcher, String.format(launcher.getTranslator().translate("Öffnen mit %s"),
				launcher.translateModulKuerzel("PJC")));
		setEMPSModulAbbildId("M_PJC");

		this.launcher = launcher;
		this.model = model;

		// -1 means no line is chosen, so setZeitlinie skips the model query and the action starts
		// disabled.
		this.setZeitlinie(-1);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		model.openInPJC(zeitlinie);
	}

	public boolean hasEllipsis() {
		return true;
	}

	public void setZeitlinie(final int zeitlinie) {
		this.zeitlinie = zeitlinie;

		// A negative index short-circuits to false so the model is never asked about an invalid
		// line.
		final boolean isMilestone = zeitlinie >= 0 ? model.isMeilensteinLine(zeitlinie) : false;

		putValue(SMALL_ICON, launcher.getIconsForModul("PJC").scaleIcon16x16());

		// This stays empty for milestone lines, leaving the tooltip's second line blank; otherwise
		// it explains why the action is disabled.
		String disabledString = "";
		if (!isMilestone) {
			disabledString = launcher.getTranslator()
					.translate("Das Modul kann nur auf Meilenstein-Zeitlinien aufgerufen werden.");
		}

		final String tooltip = String.format(
				launcher.getTranslator().translate(
						"<html>Öffnet das Modul \"%s\" mit der gewählten Meilenstein-Zeitlinie<br>%s</html>"),
				launcher.translateModul("PJC"), disabledString);
		putValue(SHORT_DESCRIPTION, tooltip);

		setEnabled(isMilestone);
	}

}
