package de.belnevex.emps.projectbase.rcm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import javax.swing.AbstractAction;

/**
 * An action of the context menu of the risk overview; it works on the risk (or chance) the menu was opened on.
 */
public abstract class RisikenUebersichtAbstractAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private Risiko risiko;

	/**
	 * @param launcher the launcher the subclasses take texts and icons from
	 */
	public RisikenUebersichtAbstractAction(LauncherInterface launcher) {
		// Disabled until a risk is set.
		setEnabled(false);
	}

	public Risiko getRisiko() {
		return risiko;
	}

	public void setRisiko(Risiko risiko) {
		this.risiko = risiko;
		// Enabled exactly while a risk is set; null disables it again.
		setEnabled(risiko != null);
	}
}
