/*
 * Customer field used while the type of an existing Vorgang is being changed. fill() loads the
 * company from the basis data. update() writes that company to the Vorgang, or clears it when the
 * chosen Vorgangstyp is not external. Switching from an external to a non-external type tints the
 * field with DetailPanel.FARBE_WEGFALL and makes changes() true while a company is set.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.search.company.SearchCompanyDialog;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class KundePanelChange extends KundePanel {

	private Company kunde = null;
	
	public KundePanelChange(DetailPanel panel) {
		super(panel);
		if (panel.getVorgang().getType().isExtern() && !panel.getVorgangstyp().isExtern()) {
			setWarnung(true);
		}

		getSearchKundeButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(controller.getCurrentQuery()!=null) {
					SearchCompanyDialog dialog = new SearchCompanyDialog(controller.getAam().getFrame(), controller.getAam().getModuleName(), controller.getLauncher(), null, types);
					kunde = dialog.getCompany();
					fill();
				}
			}

		});
	}

	@Override
	public void fill() {
		this.kunde = (Company) controller.getBasisData().getEMPSObject(19);
		if (this.kunde != null) {
			// The customer number is preferred; the supplier number is used only when the customer
			// number is null.
			fillTextfieldKunde(this.kunde.getName(), this.kunde.getKundennummer() != null ? this.kunde.getKundennummer().toString() : this.kunde.getLieferantennummer().toString());
		} else {
			fillTextfieldKunde(null, null);
		}
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	public Company getValue() {
		return kunde;
	}

	private void setWarnung(boolean warnung) {
		// Only applies the warning background; passing false does not restore the previous colour.
		if (warnung) { 
			getTextfieldKunde().getTextField().setBackground(DetailPanel.FARBE_WEGFALL);
		}
	}

	@Override
	public void update() {
		// A non-external Vorgangstyp drops the company from the Vorgang, whatever the field shows.
		if (!panel.getVorgangstyp().isExtern()) {
			panel.getVorgang().setKunde(null);
		} else {
			panel.getVorgang().setKunde(this.kunde);
		}
	}

	@Override
	public boolean changes() {
		if (panel.getVorgang().getType().isExtern() && !panel.getVorgangstyp().isExtern() && this.kunde != null) {
			return true;
		} else if (!isComplete()) {
			return true;
		}
		return false;
	}

}
