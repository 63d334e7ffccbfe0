/*
 * Reason combobox for a query being created. The reasons come unsorted from the project's
 * getGeschaeftsbereich() for the panel's Vorgangstyp, and each commit reports completeness to the
 * panel.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;

import java.util.List;

public class GrundComboboxNew extends GrundCombobox {

	public GrundComboboxNew(DetailPanel panel) {
		super(panel);
		this.combobox.setIsPflichtFeld(this.getIsPflichtfeld());
		this.combobox.addCommitListener(new ComboBoxCommitListener() {
			public void valueCommited(AscComboBox comboBox) {
				panel.inputComplete(GrundComboboxNew.this, isComplete());
			}
		});

	}

	@Override
	protected boolean getIsPflichtfeld() {
		return this.panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.GRUND);
	}
	
	@Override
	public boolean isComplete() {
		// The field is complete unless it is visible, a Pflichtfeld, and still on the null entry
		// that the base class always adds for this class.
		return getIsSichtbar() && this.getIsPflichtfeld()?combobox.getSelectedItem() != null:true;
	}
	
	@Override
	protected List<ProjectQueryRootCause> getGruende() {
		return this.panel.getProjekt().getGeschaeftsbereich().getGruendeNachVorgangstyp(panel.getVorgangstyp());
	}

	@Override
	protected boolean getIsEnabled() {
		return true;
	}
	
	@Override
	protected void setSelectedGrund() {
		// Nothing is preselected. Instead the initial completeness is reported, so a visible
		// Pflichtfeld starts out incomplete.
		panel.inputComplete(this, isComplete());
	}
}
