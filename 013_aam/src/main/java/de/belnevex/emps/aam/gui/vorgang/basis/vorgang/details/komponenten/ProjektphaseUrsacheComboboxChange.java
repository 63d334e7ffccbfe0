/*
 * Edits the cause phase of an existing process. The candidates are the phases of the project's
 * business area, sorted for the login person's language. The mandatory flag comes from the panel's
 * process type. Visibility is true if either the panel's type or the current query's type shows
 * the field. Completeness is reported to the DetailPanel through inputComplete after every fill
 * and every commit, and update() writes the selection back to the process.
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

public class ProjektphaseUrsacheComboboxChange extends ProjektphaseUrsacheCombobox {
	public ProjektphaseUrsacheComboboxChange(DetailPanel panel) {
		super(panel);
		combobox.setIsPflichtFeld(getIsPflichtfeld());
		// The warning colour is set once, here, when the panel's own type hides the field and it
		// appears only because the current query's type shows it.
		setWarnung(!super.getIsSichtbar());
		// Each commit reports the new completeness to the panel at once.
		combobox.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				panel.inputComplete(ProjektphaseUrsacheComboboxChange.this, isComplete());
			}
		});
	}

	@Override
	public boolean isComplete() {
		// A selection is required only when the field is both visible and mandatory. In every
		// other case the field counts as complete.
		if (getIsSichtbar() && getIsPflichtfeld()) {
			return combobox.getSelectedItem() != null;
		} else
			return true;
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
		Projektphase phase = (Projektphase) controller.getBasisData().getEMPSObject(13);
		// If the stored phase is not among the candidates, a null entry is added and selected, so
		// the box shows empty instead of a value from outside its list.
		if (!model.contains(phase)) {
			model.add(null);
			combobox.setSelectedItem(null);
		} else
			combobox.setSelectedItem(phase);
	}

	@Override
	protected boolean getIsSichtbar() {
		// Visible when either the current query's type or the panel's type makes the field
		// visible.
		return getIsSichtbarAktuell() || super.getIsSichtbar();
	}

	private boolean getIsSichtbarAktuell() {
		return controller.getCurrentQuery().getType().isSichtbaresFeld(AAMPflichtfeld.PROJEKTPHASE_URSACHE);
	}

	private void setWarnung(boolean warnung) {
		if (warnung) {
			combobox.setBackground(DetailPanel.FARBE_WEGFALL);
		}
	}

	@Override
	public void fill() {
		super.fill();
		// Runs after super.fill() so that completeness is judged on the selection that was just
		// set.
		panel.inputComplete(this, isComplete());
	}

	@Override
	public void update() {
		// Checks only the panel type's visibility. If that type hides the field, the cause is
		// cleared even when the combo box shows a value.
		if (!super.getIsSichtbar())
			panel.getVorgang().setProjektphaseUrsache(null);
		else
			panel.getVorgang().setProjektphaseUrsache((Projektphase) combobox.getSelectedItem());
	}

	@Override
	public boolean changes() {
		// Counts as a change when a value is selected that the panel's type would drop, or when a
		// required selection is missing.
		if (getIsSichtbarAktuell() && !super.getIsSichtbar() && combobox.getSelectedItem() != null)
			return true;

		if (!isComplete())
			return true;
		return false;
	}

}
