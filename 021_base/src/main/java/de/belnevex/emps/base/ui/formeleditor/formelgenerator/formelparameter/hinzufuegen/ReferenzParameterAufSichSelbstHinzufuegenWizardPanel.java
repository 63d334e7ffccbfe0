/*
 * Wizard step that shows one table panel in which the user picks one or more Formelparameter for a
 * reference parameter that points at its own formula object. The constructor builds the layout and
 * the table panel, and hooks a selection listener to the table. That listener and onActivate both
 * call updateActions, which enables Next only while at least one row is selected. After the step,
 * getSelectedFormelparameter hands the table panel's current selection to the caller.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;

import java.awt.Window;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Hinzufügen-Panel für einen Referenz-Parameter, der auf das eigene Formelobjekt zeigt.
 *
 */
public class ReferenzParameterAufSichSelbstHinzufuegenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
    private TableLayout tableLayout;
    private ReferenzParameterAufSichSelbstHinzufuegenTablePanel tablePanel;

	/**
	 * Der Konstruktor.
	 * @param parentWindow Das Eltern-Window.
	 * @param moduleInterface Das Eltern-Modul.
	 * @param launcherInterface Der Launcher.
	 */
	public ReferenzParameterAufSichSelbstHinzufuegenWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		// The step title is passed through the launcher's translator before it reaches the
		// superclass, so the wizard shows the localised text.
		super(launcherInterface, launcherInterface.getTranslator().translate("Referenz-Parameter (Referenz auf sich selbst) auswählen"));
        this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		// The layout has to be set before add, because the constraint "0,0" names a cell of this
		// TableLayout.
		super.setLayout(getTableLayout());
		super.add(getTablePanel(), "0,0");
	}

	private ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	@Override
	public void onActivate() {
		// The Next state is computed before the superclass activation, so the button matches the
		// selection the table still holds when the page is shown again.
		updateActions();
		super.onActivate();
	}

	private TableLayout getTableLayout() {
        if (tableLayout == null) {
            // One column and one row, both FILL, so the table panel takes the whole page; the
            // vertical gap has no effect with a single row.
            double[][] layout = { {TableLayout.FILL},
                                  {TableLayout.FILL}};
            tableLayout = new TableLayout(layout);
            tableLayout.setVGap(3);
        }
        return tableLayout;
	}

	private ReferenzParameterAufSichSelbstHinzufuegenTablePanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new ReferenzParameterAufSichSelbstHinzufuegenTablePanel(super.getWizard(), getModuleInterface(), getLauncherInterface());
			// Every selection event, including adjusting ones, re-evaluates the Next button, so it
			// follows the selection as the user clicks.
			tablePanel.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateActions();
				}
			});
		}
		return tablePanel;
	}

	protected void updateActions() {
		// A hidden panel keeps its button state untouched; onActivate calls this method again once
		// the page is visible.
		if (!isVisible()) {
            return;
        }
		super.setNextButtonEnabled(false);
		// Next is disabled first and re-enabled only when one or more rows are selected; with zero
		// rows it stays off.
		if (getTablePanel().getTable().getSelectedRowCount() >= 1) {
			super.setNextButtonEnabled(true);
		}
	}

	/**
	 * The list comes from the table panel, so it reflects whatever is selected at the moment of
	 * the call.
	 */
	public List<Formelparameter> getSelectedFormelparameter() {
		return getTablePanel().getSelectedFormelparameter();
	}
}
