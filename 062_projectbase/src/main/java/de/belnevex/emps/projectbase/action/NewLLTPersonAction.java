/*
 * Enabled only while an XProjektLieferLeistungsart is selected. When triggered, it asks the
 * planning-state button first, then opens a person search dialog and creates a person assignment
 * from the result.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.suche.SuchePersonDialog;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.awt.event.ActionEvent;

/**
 * Ordnet dem gewählten Liefer- und Leistungstyp eines Projekts eine Person zu.
 */
@SuppressWarnings("serial")
public class NewLLTPersonAction extends ProjektAbstractAction {

	private final PlanungsZustandButton planungsZustandButton;

	public NewLLTPersonAction(ModuleInterface modInterface, LauncherInterface launcher, PlanungsZustandButton planungsZustandButton) {
		super(modInterface, launcher);
		this.planungsZustandButton = planungsZustandButton;
		// The trailing ellipsis character marks that the action opens a dialog before doing
		// anything.
		putValue(NAME, tr("Person zuordnen") + '\u2026');
		setDefaultTooltip();
		putValue(SMALL_ICON, graphic.getIconsForPerson().getPerson());
	}

	@Override
	protected void doUpdate() {
		setEnabled(selected instanceof XProjektLieferLeistungsart);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The selection is checked again here. The search dialog opens only when
		// askPlanungszustand returns true, so a refusal ends the action.
		if (selected instanceof XProjektLieferLeistungsart && planungsZustandButton.askPlanungszustand()) {
			Person person = new SuchePersonDialog(launcher, modInterface, modInterface.getFrame()).getSuchergebnis();
			// A null result means no person was picked, and nothing changes.
			if (person != null) {
				((XProjektLieferLeistungsart) selected).createPersonZuordnung(person);
			}
		}
	}
}
