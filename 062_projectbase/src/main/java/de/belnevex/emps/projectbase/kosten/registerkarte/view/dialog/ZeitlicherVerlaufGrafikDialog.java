/*
 * Shows the view of a ZeitlicherVerlaufGrafikPresenter in a dialog frame that has only a close
 * action. The constructor calls initDialog, which creates the presenter through the lazy getter
 * and adds its view to the main panel. Later getPresenter calls return that same instance. The
 * 1100 by 700 preferred size takes effect when showDialog calls pack.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.view.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.projectbase.kosten.registerkarte.ZeitlicherVerlaufGrafikPresenter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

public class ZeitlicherVerlaufGrafikDialog extends AdmileoDialogFrame {

	private ZeitlicherVerlaufGrafikPresenter presenter;

	public ZeitlicherVerlaufGrafikDialog(LauncherInterface launcherInterface, ModuleInterface moduleInterface, Window parent) {
		super(parent, moduleInterface, launcherInterface);

		initDialog();
	}

	private void initDialog() {
		setIcon(getLauncherInterface().getGraphic().getIconsForNavigation().getStatistics());
		getMainPanel().setLayout(new BorderLayout());
		// The view is added with no constraint, which BorderLayout treats as CENTER, so the view
		// fills the main panel.
		getMainPanel().add(getPresenter().getView());

		setPreferredSize(new Dimension(1100, 700));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		removeDefaultButton();
		setSpaceArroundMainPanel(true);
	}

	public void showDialog() {
		pack();
		setVisible(true);
	}

	public void closeDialog() {
		setVisible(false);
		dispose();
	}

	public ZeitlicherVerlaufGrafikPresenter getPresenter() {
		// The first call, made from initDialog during construction, creates the presenter. Later
		// calls return the cached instance.
		if (presenter == null) {
			presenter = new ZeitlicherVerlaufGrafikPresenter(getLauncherInterface(), getModuleInterface());
		}
		return presenter;
	}

}
