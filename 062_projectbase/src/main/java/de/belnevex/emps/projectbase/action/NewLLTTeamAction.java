/*
 * Works like the person assignment action, but for teams. It is enabled only for a selected
 * XProjektLieferLeistungsart and gated by the planning-state button; then a team search dialog
 * supplies the team to assign.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.suche.SucheTeamDialog;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.awt.event.ActionEvent;

/**
 * Ordnet dem gewählten Liefer- und Leistungstyp eines Projekts ein Team zu.
 */
@SuppressWarnings("serial")
public class NewLLTTeamAction extends ProjektAbstractAction {

	private final PlanungsZustandButton planungsZustandButton;

	public NewLLTTeamAction(ModuleInterface modInterface, LauncherInterface launcher, PlanungsZustandButton planungsZustandButton) {
		super(modInterface, launcher);
		this.planungsZustandButton = planungsZustandButton;
		// The ellipsis in the name signals that a dialog follows.
		putValue(NAME, tr("Team zuordnen") + '\u2026');
		setDefaultTooltip();
		// Takes the team icon from the same icon set that holds the person icon.
		putValue(SMALL_ICON, graphic.getIconsForPerson().getTeam());
	}

	@Override
	protected void doUpdate() {
		setEnabled(selected instanceof XProjektLieferLeistungsart);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The selection is checked before the planning state, so the dialog never opens for a
		// wrong selection or a refused planning state.
		if (selected instanceof XProjektLieferLeistungsart && planungsZustandButton.askPlanungszustand()) {
			Team team = new SucheTeamDialog(launcher, modInterface, modInterface.getFrame()).getSuchergebnis();
			// When the search yields no team, no assignment is created.
			if (team != null) {
				((XProjektLieferLeistungsart) selected).createTeamZuordnung(team);
			}
		}
	}
}
