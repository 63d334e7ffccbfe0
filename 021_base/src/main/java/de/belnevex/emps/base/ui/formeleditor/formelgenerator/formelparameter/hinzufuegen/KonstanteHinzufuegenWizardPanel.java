/*
 * Wizard step that fills its single layout cell with a KonstanteHinzufuegenTablePanel and enables
 * the wizard's Next button only while at least one table row is selected. Both activating the step
 * and any change of the table selection run updateActions. The chosen rows are read back through
 * getSelectedFormelparameter, which delegates to the table panel.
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

public class KonstanteHinzufuegenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	private TableLayout tableLayout;

	private KonstanteHinzufuegenTablePanel tablePanel;

	public KonstanteHinzufuegenWizardPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Konstanten auswählen"));
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		super.setLayout(getTableLayout());

		// getTablePanel creates the table panel on first use, so the layout must already be set on
		// the line above before the panel is added to cell 0,0.
		this.add(getTablePanel(), "0,0");
	}

	private ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	@Override
	public void onActivate() {
		updateActions();

		super.onActivate();
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			double[][] layout = new double[][] { { TableLayout.FILL }, { TableLayout.FILL } };

			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);

		}
		return tableLayout;
	}

	private KonstanteHinzufuegenTablePanel getTablePanel() {
		if (tablePanel == null) {
			// The wizard reference is taken at the moment the panel is first built; here that is
			// during construction of this step.
			tablePanel = new KonstanteHinzufuegenTablePanel(super.getWizard(), getModuleInterface(),
					getLauncherInterface());

			// Each selection change re-checks the Next button, so selecting or clearing rows
			// updates it immediately.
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
		// While the step is hidden, selection events are ignored; onActivate runs the check again
		// when the step is shown.
		if (!this.isVisible()) {
			return;
		}

		// Next is first disabled and then re-enabled only if needed. Example: 2 selected rows
		// gives a count of 2 >= 1, so Next is enabled; 0 rows leaves it disabled.
		this.setNextButtonEnabled(false);

		if (getTablePanel().getTable().getSelectedRowCount() >= 1) {
			this.setNextButtonEnabled(true);
		}
	}

	public List<Formelparameter> getSelectedFormelparameter() {
		return getTablePanel().getSelectedFormelparameter();
	}

}
