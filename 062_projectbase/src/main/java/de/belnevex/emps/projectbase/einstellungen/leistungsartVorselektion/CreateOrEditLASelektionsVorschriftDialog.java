/*
 * Modal-style dialog with two auto-completing combo boxes, one for the standard and one for the
 * target Leistungsart, laid out in a two-by-two grid. The single action listener handles OK in two
 * guarded steps. If either box is empty, nothing happens and the dialog stays open. If the
 * subclass reports an existing rule, a warning is shown and the dialog stays open. Only otherwise
 * does it call ok(). Every other command closes the dialog without calling ok(). Subclasses supply
 * ok() and checkAlreadyExists() and read the selections through the public getters.
 */
package de.belnevex.emps.projectbase.einstellungen.leistungsartVorselektion;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Activity;

import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Dialog choosing the standard and the target Leistungsart of a preselection rule. OK calls ok()
 * unless checkAlreadyExists() reports a rule for the chosen standard Leistungsart.
 */
abstract class CreateOrEditLASelektionsVorschriftDialog extends AdmileoDialog {

	/**
	 * Created lazily by the getters below; the constructor's first getter call builds the box.
	 */
	private AscComboBox<Activity> comboBoxStandard;
	private AscComboBox<Activity> comboBoxZiel;

	public CreateOrEditLASelektionsVorschriftDialog(final Window parent, final ModuleInterface module, final LauncherInterface launcher) {
		super(parent, module, launcher);

		// Two rows by two columns with 5-pixel gaps; the labels and boxes are added row by row, so
		// the add order must stay label then box.
		getMainPanel().setLayout(new GridLayout(2, 2, 5, 5));
		getMainPanel().add(new JLabel(translate("Standard-Leistungsart")));
		getMainPanel().add(getComboBoxStandard());
		getMainPanel().add(new JLabel(translate("Ziel-Leistungsart")));
		getMainPanel().add(getComboBoxZiel());

		// The returns skip setVisible(false) and dispose(), which keeps the dialog open so the
		// user can correct the input.
		addDoActionListenerList((command) -> {
			if (CommandActions.OK.equals(command)) {
				if (getStandardLeistungsart() == null || getZielLeistungsart() == null) {
					return;
				}
				if (checkAlreadyExists()) {
					JOptionPane.showMessageDialog(this, translate("Für diese Standard-Leistungsart existiert bereits eine Selektionsvorschrift."),
							getTitle(), JOptionPane.WARNING_MESSAGE);
					return;
				}
				ok();
			}
			// Reached after ok() or for any non-OK command, so cancel closes without storing
			// anything.
			setVisible(false);
			dispose();
		});
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		setSpaceArroundMainPanel(true);
		pack();
	}

	/**
	 * Each box gets its own model filled from getAllActivities(true), so the two selections stay
	 * independent.
	 */
	private AscComboBox<Activity> createComboBox() {
		final AscComboBox<Activity> comboBox = new AscComboBox<>(getRRMHandler());
		comboBox.setModel(new ListComboBoxModel<>(getDataServer().getAllActivities(true)));
		comboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		return comboBox;
	}

	private AscComboBox<Activity> getComboBoxStandard() {
		if (comboBoxStandard == null) {
			comboBoxStandard = createComboBox();
		}
		return comboBoxStandard;
	}

	private AscComboBox<Activity> getComboBoxZiel() {
		if (comboBoxZiel == null) {
			comboBoxZiel = createComboBox();
		}
		return comboBoxZiel;
	}

	public Activity getStandardLeistungsart() {
		// The cast assumes the selected item is an Activity; getSelectedItem returns null when
		// nothing is chosen.
		return (Activity) getComboBoxStandard().getSelectedItem();
	}

	/**
	 * Setters preset the boxes, for example with an existing rule's values when editing.
	 */
	public void setStandardLeistungsart(final Activity standardLeistungsart) {
		getComboBoxStandard().setSelectedItem(standardLeistungsart);
	}

	public Activity getZielLeistungsart() {
		return (Activity) getComboBoxZiel().getSelectedItem();
	}

	public void setZielLeistungsart(final Activity zielLeistungsart) {
		getComboBoxZiel().setSelectedItem(zielLeistungsart);
	}

	/** Stores the chosen Leistungsarten. */
	protected abstract void ok();

	/** True if another rule already exists for the chosen standard Leistungsart. */
	protected abstract boolean checkAlreadyExists();
}
