/*
 * Swing action that opens the edit dialog for the position that a selected sub-position belongs
 * to. The caller passes in the current selection through setTeilPosition, which works out the
 * enabled state and tooltip from the controller's planning state and from whether anything is
 * selected. actionPerformed checks the selection again, lets the controller confirm the planning
 * state, and then shows a PosBearbeitenDialogPresenter for the parent position.
 */
package de.belnevex.emps.kap.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.kap.controller.KapController;
import de.belnevex.emps.kap.controller.PosBearbeitenDialogPresenter;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * Action um das Bearbeiten-Dialog für eine Position zu starten
 *
 */
public class PositionBearbeitenAction extends AbstractMabAction {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final KapController controller;
	private SKvTeilPosition teilPosition;

	public PositionBearbeitenAction(LauncherInterface launcher,
									ModuleInterface module,
									Window window,
									KapController controller) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.controller = controller;

		putValue(NAME, TranslatorTexteKap.DIALOG_TITLE_POSITION_BEARBEITEN(true));
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getEdit());
		// Runs the enable logic once so the action starts disabled with a tooltip; it must come
		// after putValue(NAME), because the tooltip text is built from NAME.
		setTeilPosition(null);
	}

	public SKvTeilPosition getTeilPosition() {
		return teilPosition;
	}

	public void setTeilPosition(SKvTeilPosition teilPosition) {
		this.teilPosition = teilPosition;
		// The planning-state check wins over the selection check: while the state is invalid, the
		// action stays disabled even with a selected sub-position.
		if(!controller.isValidPlanungszustand()) {
			setEnabled(false);
			putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText((String) getValue(NAME), TranslatorTexteKap.FEHLER_PLANUNGSZUSTAND_BEREITS_AKTIV(true)));
		} else if(teilPosition == null) {
			setEnabled(false);
			putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText((String) getValue(NAME), TranslatorTexteKap.TOOLTIP_KEINE_POSITION_SELEKTIERT(true)));
		} else {
			setEnabled(true);
			putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText((String) getValue(NAME), TranslatorTexteKap.TOOLTIP_POSITION_BEARBEITEN(true)));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// actionPerformed does not check isEnabled itself, so it returns here when nothing is
		// selected.
		if(getTeilPosition() == null)
			return;

		// If the controller's confirmation returns false, no dialog is opened.
		if(!controller.askPlanungsZustandIfNeeded())
			return;

		// The dialog is built for the sub-position's parent position, from getPosition(), not for
		// the sub-position itself.
		new PosBearbeitenDialogPresenter(launcher,
				module,
				window,
				controller,
				getTeilPosition().getPosition(),
				true
		).showDialog();
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}

}
