/*
 * Shows a team search inside an AdmileoDialog with OK and Cancel buttons and returns the chosen
 * team through getSuchergebnis. The constructor stores its collaborators and immediately builds
 * and shows the dialog. The dialog and the search panel are created lazily by their getters and
 * shared by all methods. Each change in the panel re-evaluates the OK button, and Cancel passes
 * null to the panel's object before closing, so only OK leaves a selection in place.
 */
package de.belnevex.emps.base.ui.dialog.suche;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchTeamPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Dimension;
import java.awt.Window;

public class SucheTeamDialog {

	private final LauncherInterface launcher;
	private final Window window;
	private final ModuleInterface module;
	private AdmileoDialog dialog;
	private SearchTeamPanel sucheTeamPanel;

	public SucheTeamDialog(LauncherInterface launcher, ModuleInterface module, Window window) {
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		showDialog();
	}

	private void showDialog() {
		getDialog().setTitle(tr("Suche Team"), "");
		getDialog().setIcon(launcher.getGraphic().getIconsForNavigation().getSearch());
		getDialog().setPreferredSize(new Dimension(300, 180));

		// The table layout places the search panel alone in cell 0,0, filling the width at its
		// preferred height.
		getDialog().getMainPanel().setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
		getDialog().getMainPanel().add(getSucheTeamPanel(), "0,0");

		getDialog().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Both commands close the dialog. Cancel first nulls the panel's object so the cancel path
		// leaves no team selected.
		getDialog().addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.ABBRECHEN.equals(commandAction)) {
					getSucheTeamPanel().setObject(null);
				}
				closeDialog();
			}
		});
		getDialog().setSpaceArroundMainPanel(true);
		getDialog().pack();
		// This re-registers the default button after pack. updateOkButton below then enables or
		// disables whatever getDefaultButton returns at that point.
		getDialog().removeDefaultButton();
		getDialog().registerDefaultButton();
		updateOkButton();
		getSucheTeamPanel().requestFocus();
		getDialog().setVisible(true);
	}

	private AdmileoDialog getDialog() {
		if (dialog == null) {
			dialog = new AdmileoDialog(window, module, launcher);
		}

		return dialog;
	}

	private void closeDialog() {
		getDialog().setVisible(false);
		getDialog().dispose();
	}

	private SearchTeamPanel getSucheTeamPanel() {
		if (sucheTeamPanel == null) {
			sucheTeamPanel = new SearchTeamPanel(window, module, launcher);
			sucheTeamPanel.setIsPflichtFeld(true);

			// Unlike the person search, a found team never closes the dialog. Every change,
			// including null, only updates the OK button.
			sucheTeamPanel.addSearchListener(new SearchListener<Team>() {

				@Override
				public void objectChanged(Team object) {
					updateOkButton();
				}
			});
		}

		return sucheTeamPanel;
	}

	/**
	 * This reads the panel's current object directly, so the value reflects the panel's state at
	 * the moment of the call.
	 */
	public Team getSuchergebnis() {
		return getSucheTeamPanel().getObject();
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	/**
	 * OK is enabled exactly when the panel reports a value, which enforces the mandatory flag set
	 * on the panel.
	 */
	private void updateOkButton() {
		if (getSucheTeamPanel().hasValue()) {
			getDialog().getDefaultButton().setEnabled(true);
		}
		else {
			getDialog().getDefaultButton().setEnabled(false);
		}
	}

}
