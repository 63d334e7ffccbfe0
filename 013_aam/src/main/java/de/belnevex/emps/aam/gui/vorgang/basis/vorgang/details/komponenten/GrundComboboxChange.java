/*
 * Reason combobox used when a query's type is being changed. The reasons come from the project's
 * getGeschaeftsbereich() for the panel's new Vorgangstyp, and the current value comes from the
 * basis data. The box is painted FARBE_WEGFALL when the new type hides the field. update() writes
 * the selected reason to panel.getVorgang(), or null when the new type hides the field.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;

import java.util.Collections;
import java.util.List;

public class GrundComboboxChange extends GrundCombobox {

	public GrundComboboxChange(DetailPanel panel) {
		super(panel);
		this.combobox.setIsPflichtFeld(this.getIsPflichtfeld());
		// super.getIsSichtbar() checks only the new type, so a field that the new type hides is
		// marked from the start.
		this.setWarnung(!super.getIsSichtbar());
		
		this.combobox.addCommitListener(new ComboBoxCommitListener() {
			public void valueCommited(AscComboBox comboBox) {
				panel.inputComplete(GrundComboboxChange.this, isComplete());
			}
		});
	}

	@Override
	protected boolean getIsPflichtfeld() {
		return this.panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.GRUND);
	}
	
	@Override
	public boolean isComplete() {
		if (getIsSichtbar() && getIsPflichtfeld()) {
			return combobox.getSelectedItem() != null;
		}
		return true;
	}

	@Override
	protected List<ProjectQueryRootCause> getGruende() {
		List<ProjectQueryRootCause> result = panel.getProjekt().getGeschaeftsbereich().getGruendeNachVorgangstyp(panel.getVorgangstyp());
		// The list is sorted in place by the login person's language, so the returned list itself
		// is reordered.
		Collections.sort(result, new ComparatorPersistentEMPSObject(this.controller.getLauncher().getLoginPerson().getSprache(), true));
		return result;
	}
	
	@Override
	protected boolean getIsEnabled() {
		return true;
	}
	
	@Override
	protected void setSelectedGrund() {
		ProjectQueryRootCause grund = (ProjectQueryRootCause)this.controller.getBasisData().getEMPSObject(28);
		
		// A current reason that the new type does not offer becomes an empty selection, and a null
		// entry is added so that selection exists in the model.
		if(!model.contains(grund)) {
			model.add(null);
			this.combobox.setSelectedItem(null);
		} else {
			this.combobox.setSelectedItem(grund);
		}
	}
	
	@Override
	protected boolean getIsSichtbar() {
		// The field is shown when either the current or the new type shows it, so a value that is
		// about to be dropped stays visible.
		return getIsSichtbarAktuell() || super.getIsSichtbar();
	}
	
	private boolean getIsSichtbarAktuell() {
		return controller.getCurrentQuery().getType().isSichtbaresFeld(AAMPflichtfeld.GRUND);
	}
	
	
	private void setWarnung(boolean warnung) {
		if(warnung) {
			this.combobox.setBackground(DetailPanel.FARBE_WEGFALL);
		}
			
	}
	
	@Override
	public void fill() {
		super.fill();
		// Completeness is reported again after each refill so the panel's state matches the new
		// selection.
		panel.inputComplete(this, isComplete());
	}
	
	@Override
	public void update() {
		if(!super.getIsSichtbar()) {
			panel.getVorgang().setRootCause(null);
		}else {
			panel.getVorgang().setRootCause((ProjectQueryRootCause)this.combobox.getSelectedItem());
		}
	}
	
	@Override
	public boolean changes() {
		// This counts as a change when the current type shows a selected reason that the new type
		// hides, because update() will clear it. It also counts when a visible Pflichtfeld is
		// empty.
		if(this.getIsSichtbarAktuell() && !super.getIsSichtbar() && this.combobox.getSelectedItem() != null){
			return true;
		}
		if(!this.isComplete()){
			return true;
		}
		return false;
	}
}
