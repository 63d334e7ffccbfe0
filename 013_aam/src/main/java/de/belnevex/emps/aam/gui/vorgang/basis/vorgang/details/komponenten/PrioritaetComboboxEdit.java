/*
 * Priority selector for editing in place. Its list and selection come from the controller's basis
 * data, its enablement from a basis-data boolean, and whether it is required from the current
 * query's type. Each committed selection is written straight to the current query, and isComplete
 * is always true.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio;

import java.util.List;

public class PrioritaetComboboxEdit extends PrioritaetCombobox {
	
	public PrioritaetComboboxEdit(DetailPanel panel) {
		super(panel);
		
		setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Status.D_Prio");
		// The same id is set on the panel and on the combobox itself.
		combobox.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Status.D_Prio");
		
		combobox.addCommitListener(new ComboBoxCommitListener() {
			
			@Override
			public void valueCommited(AscComboBox comboBox) {
				// Without a current query, the selection is not stored anywhere.
				if (controller.getCurrentQuery() != null) {
					controller.getCurrentQuery().setPrio((ProjectQueryPrio) comboBox.getSelectedItem());
				}
			}
		});
	}
	
	@Override protected boolean getIsEnabled() {
		return controller.getBasisData().getBool(34);
	}
	@Override
	protected boolean getIsPflichtfeld() {
		return controller.getCurrentQuery().getType().isPflichtfeld(AAMPflichtfeld.PRIORITAET);
	}
	@SuppressWarnings("unchecked")
	@Override protected List<ProjectQueryPrio> getPrioritaeten() {
		return (List<ProjectQueryPrio>) controller.getBasisData().getObject(22);
	}
	@Override
	protected void setSelectedPrioritaet() {
		combobox.setSelectedItem(controller.getBasisData().getEMPSObject(12));
	}

	@Override
	public boolean isComplete() {
		return true;
	}
}
