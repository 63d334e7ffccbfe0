/*
 * Builds a dialog with a constants table panel in the centre and an OK/Cancel action panel. The
 * caller shows the dialog and then reads the chosen parameters from the table panel through
 * getSelectedFormelparameter.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.KonstanteHinzufuegenTablePanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

/**
 * Dialog zur Auswahl von Konstanten (und Referenzen auf Attribute) fuer die Formelparameter; der
 * Aufrufer liest die markierten Zeilen ueber getSelectedFormelparameter.
 */
public class KonstantHinzufuegenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private final KonstanteHinzufuegenTablePanel tablePanel;

	public KonstantHinzufuegenDialog(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		super.setTitle(super.translate("Konstante hinzufügen"));
		super.setIcon(super.getGraphic().getIconsForNavigation().getAdd());
		// The panel gets this dialog as its parent window and is created before being added to the
		// main panel below.
		tablePanel = new KonstanteHinzufuegenTablePanel(this, moduleInterface, launcherInterface);
		super.getMainPanel().setLayout(new BorderLayout());
		super.getMainPanel().add(tablePanel, BorderLayout.CENTER);
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Fixed initial size of 600 by 500 pixels.
		super.setSize(new Dimension(600, 500));
	}

	public List<Formelparameter> getSelectedFormelparameter() {
		// Delegates to the table panel and returns the rows marked at the time of the call. This
		// method itself does not check which button closed the dialog.
		return tablePanel.getSelectedFormelparameter();
	}
}
