/*
 * Chooses the cause phase for a new process. The candidates are the phases of the project's
 * business area, sorted for the login person's language. Nothing is preselected;
 * setSelectedProjektphase only reports completeness to the DetailPanel, and each commit does the
 * same. The base fill always gives this class an empty entry, so the user can go back to no
 * selection.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.Projektphase;

import java.util.Collections;
import java.util.List;

public class ProjektphaseUrsacheComboboxNew extends ProjektphaseUrsacheCombobox {
	
	public ProjektphaseUrsacheComboboxNew(DetailPanel panel) {
		super(panel);
		// Marks the combo box as mandatory once, using the panel's process type at construction.
		combobox.setIsPflichtFeld(getIsPflichtfeld());
		combobox.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				panel.inputComplete(ProjektphaseUrsacheComboboxNew.this, isComplete());
			}
		});
	}

	@Override
	public boolean isComplete() {
		// A selection is required only when the field is visible and mandatory; a hidden or
		// optional field is always complete.
		return getIsSichtbar() && getIsPflichtfeld() ? combobox.getSelectedItem() != null : true;
	}

	@Override
	protected boolean getIsEnabled() {
		return true;
	}

	@Override
	protected boolean getIsPflichtfeld() {
		return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.PROJEKTPHASE_URSACHE);
	}

	@Override
	protected List<Projektphase> getUrsachen() {
		List<Projektphase> ret = panel.getProjekt().getGeschaeftsbereich().getProjektphasen();
		Collections.sort(ret, new ComparatorPersistentEMPSObject(controller.getLauncher().getLoginPerson().getSprache(), true));
		return ret;
	}

	@Override
	protected void setSelectedProjektphase() {
		// Called from fill after the model is loaded, so the panel learns the starting state, for
		// example incomplete while a visible mandatory field is empty.
		panel.inputComplete(this, isComplete());
	}

}
