/*
 * Reason combobox for an existing query. The reasons and the selected value come from the
 * controller's basis data, and editability comes from its boolean at index 34. Each commit writes
 * the selection directly to the current query, and the field always reports itself complete.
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

public class GrundComboboxEdit extends GrundCombobox {

	
	public GrundComboboxEdit(DetailPanel panel){
		super(panel);
		this.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_UrsacheAuswirkung.D_Grund");
		this.combobox.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_UrsacheAuswirkung.D_Grund");
		
		this.combobox.addCommitListener(new ComboBoxCommitListener() {
			public void valueCommited(AscComboBox comboBox) {
				// Commits are ignored when no current query is loaded.
				if (controller.getCurrentQuery() != null) {
					controller.getCurrentQuery().setRootCause((ProjectQueryRootCause) comboBox.getSelectedItem());
				}
			}
		});
	}
	
	@Override
	public boolean isComplete() {
		return true;
	}
	
	@Override
	protected List<ProjectQueryRootCause> getGruende() {
		List<ProjectQueryRootCause> result = (List<ProjectQueryRootCause>)this.controller.getBasisData().getObject(23);
		// The basis data list is sorted in place by the login person's language, so later readers
		// of that list see the new order.
		Collections.sort(result, new ComparatorPersistentEMPSObject(this.controller.getLauncher().getLoginPerson().getSprache(), true));
		return result;
	}
	
	@Override
	protected boolean getIsEnabled() {
		return this.controller.getBasisData().getBool(34);
	}
	
	@Override
	protected boolean getIsPflichtfeld() {
		// Unlike the New and Change variants, the Pflichtfeld status here comes from the current
		// query's type rather than from the panel's Vorgangstyp.
		return this.controller.getCurrentQuery().getType().isPflichtfeld(AAMPflichtfeld.GRUND);
	}
	
	@Override
	protected void setSelectedGrund() {
		this.combobox.setSelectedItem(this.controller.getBasisData().getEMPSObject(28));
	}
}
