/*
 * Priority selector that compares the current query's type with the DetailPanel's Vorgangstyp.
 * Priorities come from the data server sorted by order_num, and the selection comes from the basis
 * data. Completeness is reported to the DetailPanel on each commit and after each fill. update
 * stores the selection in the panel's Vorgang, or null when the DetailPanel's Vorgangstyp hides
 * the field.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio;

import java.util.List;

public class PrioritaetComboboxChange extends PrioritaetCombobox {

	public PrioritaetComboboxChange(DetailPanel panel) {
		super(panel);

		combobox.setIsPflichtFeld(getIsPflichtfeld());
		// The warning uses the inherited visibility, from the DetailPanel's Vorgangstyp only. When
		// that type hides the field, the combobox editor is coloured FARBE_WEGFALL.
		setWarnung(!super.getIsSichtbar());
		
		combobox.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				panel.inputComplete(PrioritaetComboboxChange.this, isComplete());						
			}
		});
	}

	@Override
	protected boolean getIsEnabled() {
		return true;
	}
	@Override
	protected boolean getIsPflichtfeld() {
		return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.PRIORITAET);
	}
	@Override
	protected List<ProjectQueryPrio> getPrioritaeten() {
		return controller.getDataServer().getAllEMPSObjects(ProjectQueryPrio.class, "order_num");
	}
	@Override
	protected void setSelectedPrioritaet() {
		combobox.setSelectedItem(controller.getBasisData().getEMPSObject(12));
	}
	@Override
	public boolean isComplete() {
		// The field is incomplete only when it is visible, required and nothing is selected.
		return getIsSichtbar() && getIsPflichtfeld()
				? combobox.getSelectedItem() != null
				: true;
	}
	
	@Override
	protected boolean getIsSichtbar() {
		// The field is shown if either type shows it, so a priority that update would drop stays
		// visible.
		return getIsSichtbarAktuell() || super.getIsSichtbar();
	}
	private boolean getIsSichtbarAktuell() {
		return controller.getCurrentQuery().getType().isSichtbaresFeld(AAMPflichtfeld.PRIORITAET);
	}
	
	private void setWarnung(boolean warnung) {
		if (warnung) {
			combobox.getEditor().getEditorComponent().setBackground(DetailPanel.FARBE_WEGFALL);
		}
	}
	
	@Override
	public void fill() {
		// Reporting after super.fill lets the DetailPanel see the completeness of the freshly
		// loaded selection.
		super.fill();
		panel.inputComplete(this, isComplete());
	}
	
	@Override
	public void update() {
		if (!super.getIsSichtbar()) {
			panel.getVorgang().setPrio(null);
		} else {
			panel.getVorgang().setPrio((ProjectQueryPrio) combobox.getSelectedItem());
		}
	}
	
	@Override
	public boolean changes() {				
		// The current type shows the field, the DetailPanel's Vorgangstyp hides it, and a priority
		// is selected. update would null the priority, so this counts as a change.
		if (getIsSichtbarAktuell() && !super.getIsSichtbar()) {
			if (combobox.getSelectedItem() != null) {
				return true;
			}
		}
		
		if (!isComplete()) {
			return true;
		}
		
		return false;
	}
}
