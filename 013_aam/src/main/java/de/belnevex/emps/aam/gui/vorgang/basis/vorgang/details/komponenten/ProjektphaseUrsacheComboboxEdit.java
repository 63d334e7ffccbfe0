/*
 * Edits the cause phase in edit mode. The candidate list, the enabled flag and the initial
 * selection all come from the controller's basis data, and the candidates are sorted for the login
 * person's language. Each commit writes the selection straight into the current query. The field
 * always reports itself as complete, so it never blocks input.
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

public class ProjektphaseUrsacheComboboxEdit extends ProjektphaseUrsacheCombobox {
	public ProjektphaseUrsacheComboboxEdit(DetailPanel panel) {
		super(panel);
		// Sets the module id from a fixed path, unlike the other variants.
		setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_UrsacheAuswirkung.D_ProjektphaseUrsache");
		combobox.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				// When no query is current, the commit is ignored.
				if (controller.getCurrentQuery() != null)
					controller.getCurrentQuery().setProjektphaseUrsache((Projektphase) comboBox.getSelectedItem());
			}
		});
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	protected boolean getIsEnabled() {
		return controller.getBasisData().getBool(34);
	}

	@Override
	protected boolean getIsPflichtfeld() {
		// The mandatory flag comes from the current query's type, not from the panel's process
		// type.
		return controller.getCurrentQuery().getType().isPflichtfeld(AAMPflichtfeld.PROJEKTPHASE_URSACHE);
	}

	@Override
	protected List<Projektphase> getUrsachen() {
		List<Projektphase> ret = (List<Projektphase>) controller.getBasisData().getObject(25);
		Collections.sort(ret, new ComparatorPersistentEMPSObject(controller.getLauncher().getLoginPerson().getSprache(), true));
		return ret;
	}

	@Override
	protected void setSelectedProjektphase() {
		// The object is selected without checking whether it is in the model.
		combobox.setSelectedItem(controller.getBasisData().getEMPSObject(13));
	}

}
