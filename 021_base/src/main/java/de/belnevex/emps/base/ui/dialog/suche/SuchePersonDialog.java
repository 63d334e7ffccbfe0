/*
 * Shows a person search inside an AdmileoDialog with OK and Cancel buttons and returns the chosen
 * person through getSuchergebnis. The constructor stores its collaborators and then builds and
 * shows the dialog, so all setup happens during construction. The dialog and the search panel are
 * each created once by their lazy getters and reused by every step. The panel's search listener
 * keeps the OK button enabled only while the panel holds a value; when closeIfPersonFound is set,
 * it instead closes the dialog as soon as a non-null person arrives. Cancel passes null to the
 * panel before closing, while OK leaves the current selection for the caller to read.
 */
package de.belnevex.emps.base.ui.dialog.suche;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Dimension;
import java.awt.Window;

public class SuchePersonDialog {

	private final LauncherInterface launcher;
	private final Window window;
	private final ModuleInterface module;
	private AdmileoDialog dialog;
	private SearchPersonPanel suchePersonPanel;
	/**
	 * When true, a non-null person from the search closes the dialog at once without OK being
	 * pressed. The three-argument constructor passes false.
	 */
	private final boolean closeIfPersonFound;

	public SuchePersonDialog(LauncherInterface launcher, ModuleInterface module, Window window) {
		this(launcher, module, window, false);
	}

	public SuchePersonDialog(LauncherInterface launcher, ModuleInterface module, Window window,
			boolean closeIfPersonFound) {
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.closeIfPersonFound = closeIfPersonFound;
		showDialog();
	}

	private void showDialog() {
		getDialog().setTitle(tr("Suche Person"), "");
		getDialog().setIcon(launcher.getGraphic().getIconsForNavigation().getSearch());
		getDialog().setPreferredSize(new Dimension(300, 180));

		// The layout has one column that fills the width and one row at preferred height, so the
		// search panel alone occupies cell 0,0.
		getDialog().getMainPanel().setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
		getDialog().getMainPanel().add(getSuchePersonPanel(), "0,0");

		getDialog().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Every command closes the dialog. Only Cancel first passes null to setObject, so OK keeps
		// the panel's current object for getSuchergebnis.
		getDialog().addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.ABBRECHEN.equals(commandAction)) {
					getSuchePersonPanel().setObject(null);
				}
				closeDialog();
			}
		});
		getDialog().setSpaceArroundMainPanel(true);
		getDialog().pack();
		// This runs after pack and before the dialog is shown, so OK starts disabled while the
		// mandatory field is still empty.
		updateOkButton();
		getSuchePersonPanel().requestFocus();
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

	private SearchPersonPanel getSuchePersonPanel() {
		if (suchePersonPanel == null) {
			suchePersonPanel = new SearchPersonPanel(window, module, launcher);
			suchePersonPanel.setIsPflichtFeld(true);

			suchePersonPanel.addSearchListener(new SearchListener<Person>() {

				@Override
				public void objectChanged(Person object) {
					// A null object, or any object when closeIfPersonFound is false, only
					// refreshes the OK button.
					if (object != null && closeIfPersonFound) {
						closeDialog();
					}
					else {
						updateOkButton();
					}
				}
			});
		}

		return suchePersonPanel;
	}

	/**
	 * This reads the panel at call time rather than a stored copy, so the result follows any later
	 * change to the panel.
	 */
	public Person getSuchergebnis() {
		return getSuchePersonPanel().getObject();
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	/**
	 * OK is enabled exactly when hasValue is true and disabled otherwise.
	 */
	private void updateOkButton() {
		if (getSuchePersonPanel().hasValue()) {
			getDialog().getDefaultButton().setEnabled(true);
		}
		else {
			getDialog().getDefaultButton().setEnabled(false);
		}
	}

}
