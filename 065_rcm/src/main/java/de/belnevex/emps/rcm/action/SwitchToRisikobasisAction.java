/*
 * Abstract action that relabels itself on setRisiko for the base data view and also switches its
 * icon between a chance and a risk variant. Both icons are fetched lazily from the launcher
 * graphics and then reused for every later update.
 */
package de.belnevex.emps.rcm.action;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.rcm.RisikenUebersichtAbstractAction;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import javax.swing.Action;

public abstract class SwitchToRisikobasisAction extends RisikenUebersichtAbstractAction {

	private final LauncherInterface launcher;
	private JxImageIcon chanceIcon;
	private JxImageIcon risikoIcon;

	public SwitchToRisikobasisAction(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		final String text = launcher.getTranslator().translate("Risiko-Basisdaten anzeigen ...");
		this.putValue(Action.NAME, text);
		this.putValue(Action.SHORT_DESCRIPTION, text);
		this.putValue(Action.SMALL_ICON, getRisikoIcon());
	}

	@Override
	public void setRisiko(Risiko risiko) {
		super.setRisiko(risiko);
		// On null, the label and icon set for the last non-null risk remain.
		if (null == risiko) {
			return;
		}
		String text = risiko.getIstChance() ? "Chance-Basisdaten anzeigen ..." : "Risiko-Basisdaten anzeigen ...";
		text = launcher.getTranslator().translate(text);
		this.putValue(Action.NAME, text);
		this.putValue(Action.SHORT_DESCRIPTION, text);
		// The icon follows the same getIstChance test as the text, so label and icon always
		// describe the same kind of entry.
		this.putValue(Action.SMALL_ICON, risiko.getIstChance() ? getChanceIcon() : getRisikoIcon());
	}

	/**
	 * Loaded on first request only. The constructor already needs the risk icon, while the chance
	 * icon waits for the first chance passed to setRisiko.
	 */
	private JxImageIcon getChanceIcon() {
		if (null == chanceIcon) {
			chanceIcon = launcher.getGraphic().getIconsForProject().getChance().getIconArrowToExtern();
		}
		return chanceIcon;
	}

	private JxImageIcon getRisikoIcon() {
		if (null == risikoIcon) {
			risikoIcon = launcher.getGraphic().getIconsForProject().getRisiko().getIconArrowToExtern();
		}
		return risikoIcon;
	}
}
