/*
 * Abstract action whose label and tooltip follow the type of the selected Risiko. After the base
 * class has stored the risk in setRisiko, a chance gets the "Chance-Maßnahmen" text and any other
 * risk gets the "Risiko-Maßnahmen" text. Both texts are passed through the launcher's translator.
 */
package de.belnevex.emps.rcm.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.rcm.RisikenUebersichtAbstractAction;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import javax.swing.Action;

public abstract class SwitchToMassnahmenAction extends RisikenUebersichtAbstractAction {

	private final LauncherInterface launcher;

	public SwitchToMassnahmenAction(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		final String text = launcher.getTranslator().translate("Risiko-Maßnahmen anzeigen ...");
		this.putValue(Action.NAME, text);
		this.putValue(Action.SHORT_DESCRIPTION, text);
		this.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getArrowRightBlue());
	}

	@Override
	public void setRisiko(Risiko risiko) {
		super.setRisiko(risiko);
		// A null risk leaves the label from the previous risk in place instead of resetting it.
		if (null == risiko) {
			return;
		}
		String text = risiko.getIstChance() ? "Chance-Maßnahmen anzeigen ..." : "Risiko-Maßnahmen anzeigen ...";
		text = launcher.getTranslator().translate(text);
		this.putValue(Action.NAME, text);
		this.putValue(Action.SHORT_DESCRIPTION, text);
	}

}
