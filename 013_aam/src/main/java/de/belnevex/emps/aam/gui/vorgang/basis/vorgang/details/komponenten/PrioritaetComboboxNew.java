/*
 * Priority combobox for a new record that is always enabled and loads every priority from the data
 * server, ordered by "order_num". It takes its mandatory flag from the detail panel's process
 * type. It reports completeness to the detail panel whenever a value is committed and when the
 * selection step runs.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio;

import java.util.List;

public class PrioritaetComboboxNew extends PrioritaetCombobox
{

	public PrioritaetComboboxNew(DetailPanel panel)
	{
		super(panel);
		// The mandatory marking is read once, here in the constructor, from the detail panel's
		// process type.
		combobox.setIsPflichtFeld(getIsPflichtfeld());
		combobox.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				panel.inputComplete(PrioritaetComboboxNew.this, isComplete());
			}
		});
	}

	@Override
	protected boolean getIsEnabled()
	{
		return true;
	}
	


	@Override
	protected boolean getIsPflichtfeld()
	{
		return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.PRIORITAET);
	}

	@Override
	protected List<ProjectQueryPrio> getPrioritaeten()
	{
		return controller.getDataServer().getAllEMPSObjects(ProjectQueryPrio.class, "order_num");
	}

	@Override
	protected void setSelectedPrioritaet()
	{
		// No item is preselected; this step only reports the current completeness to the detail
		// panel.
		panel.inputComplete(PrioritaetComboboxNew.this, isComplete());
	}

	

	@Override
	public boolean isComplete()
	{
		// A selection is demanded only when the field is both visible and mandatory; in every
		// other case the box counts as complete even when empty.
		return (getIsSichtbar() && getIsPflichtfeld()) ? combobox.getSelectedItem() != null : true;
	}

	
}
