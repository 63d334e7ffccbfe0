/*
 * Customer field for an existing Vorgang. It reads its text directly from the controller's basis
 * data and sends a newly chosen company to the current query. getValue() always returns null,
 * because the chosen company is stored only on the query.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.search.company.SearchCompanyDialog;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryBasisDataCollection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class KundePanelEdit extends KundePanel {

	public KundePanelEdit(DetailPanel panel) {
		super(panel);
		setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_KundeLieferant.D_KundeLieferant", new ModulabbildArgs[0]);
		getSearchKundeButton().setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_KundeLieferant.D_KundeLieferant.A_KundeAendern", new ModulabbildArgs[0]);
		getSearchKundeButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(controller.getCurrentQuery()!=null) {
					SearchCompanyDialog dialog = new SearchCompanyDialog(controller.getAam().getFrame(), controller.getAam().getModuleName(), controller.getLauncher(), null, types);
					Company kunde = dialog.getCompany();
					// When the dialog yields null, the query keeps its current customer.
					if(kunde != null) { 
						controller.getCurrentQuery().setKunde(kunde);
					}
				}
			}			
		});
	}

	@Override
	public void fill() {
		ProjectQueryBasisDataCollection basisData = controller.getBasisData();
		// The name from entry 44 and the number from entry 43 go through the shared formatting, so
		// an empty name blanks the field.
		fillTextfieldKunde(basisData.getString(44),
		        basisData.getString(43));
		// The search button is enabled only when basis-data flags 34 and 20 are both true; flag 34
		// also sets whether InformationAnPanelEdit is enabled.
		getSearchKundeButton().setEnabled(controller.getBasisData().getBool(34) && controller.getBasisData().getBool(20));
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	public Company getValue() {
		return null;
	}
}
