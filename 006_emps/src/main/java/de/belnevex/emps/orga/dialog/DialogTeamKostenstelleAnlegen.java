/*
 * Lets the user pick a cost centre that is not yet linked to the team and, on OK, creates that
 * team–cost-centre link. The constructor builds the combo box in getCenter and then shows the
 * dialog. Every commit in the combo re-evaluates whether OK is enabled, and takeChanges runs only
 * for OK.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.List;

public class DialogTeamKostenstelleAnlegen extends AdmileoDialog {

	private final Team team;
	private final Translator dict;

	/**
	 * Assigned in getCenter. It is read both by the OK enable check and by takeChanges.
	 */
	private AscComboBox comboKostenstelle;

	public DialogTeamKostenstelleAnlegen(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Team team, Window parentWindow) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.team = team;
		this.dict = launcherInterface.getTranslator();

		setTitle(dict.translate("Team-Kostenstelle anlegen"));

		setSpaceArroundMainPanel(true);
		getMainPanel().add(getCenter(), BorderLayout.CENTER);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// The switch has no default branch, so any other command does nothing here.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					takeChanges();
					dispose();
					break;
				case ESC:
					dispose();
					break;
				case ABBRECHEN:
					dispose();
					break;
				}
			}
		});

		// Set once before the dialog is shown, so OK matches the combo's initial value. After
		// that, the commit listener keeps it up to date.
		setEnableStatusOkButton();

		pack();
		setVisible(true);
	}

	private Component getCenter() {

		JMABPanel panel = new JMABPanel(getRRMHandler());

		comboKostenstelle = new AscComboBox(getLauncherInterface());
		comboKostenstelle.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		comboKostenstelle.setCaption(dict.translate("Kostenstelle"));
		comboKostenstelle.setIsPflichtFeld(true);

		// A leading null entry gives an empty choice. All cost centres are then added, and any
		// already linked to the team are removed, so the same link cannot be picked twice.
		ListComboBoxModel<Costcentre> comboBoxModel = new ListComboBoxModel<Costcentre>();
		comboBoxModel.add(null);
		comboBoxModel.addAll(getDataServer().getAllCostcentres());

		List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
		for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
			comboBoxModel.remove(xTeamCostcentre.getCostcentre());
		}

		comboKostenstelle.setModel(comboBoxModel);

		comboKostenstelle.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				setEnableStatusOkButton();
			}
		});

		double[][] size = {
				{ JxTableLayout.PREFERRED, },
				{ JxTableLayout.PREFERRED } };
		panel.setLayout(new JxTableLayout(size));
		panel.add(comboKostenstelle,"0,0");
		return panel;
	}

	private void takeChanges() {
		// OK is enabled only while the required combo has a value, so this runs with a selected
		// cost centre.
		team.createXTeamCostcentre((Costcentre)comboKostenstelle.getSelectedItem());
	}

	/**
	 * Enables OK exactly when the combo reports a value.
	 */
	protected void setEnableStatusOkButton() {
		setEnabledByCommand(CommandActions.OK, comboKostenstelle.hasValue());
	}

}
