/*
 * Replaces the customer company on the selected sales document through an organisation search
 * limited to companies of type KUNDE. The action is enabled only when a document is selected and
 * ProjektUtils reports that the ERP does not own the project structure. A picked company is set,
 * and all three contact persons are cleared.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheFirmaKonfig;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.event.ActionEvent;
import java.util.Arrays;

public class ChangeKundeAction extends ProjektAbstractAction {

	public ChangeKundeAction(ModuleInterface modInterface,
			LauncherInterface launcher) {
		super(modInterface, launcher);

        setEMPSModulAbbildId("$ModulA.$ProjektAktion.A_changekunde", new ModulabbildArgs[] {});

		String text = tr("Auftraggeber ändern");

        putValue(SHORT_DESCRIPTION, text);
        putValue(NAME, text);
        putValue(SMALL_ICON, graphic.getIconsForProject().getChangeKunde());
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		SearchOrganisationselement seOrgEle;
		seOrgEle = new SearchOrganisationselement(modInterface.getFrame(), modInterface, launcher);
		SucheFirmaKonfig sucheFirmaConfig = new SucheFirmaKonfig(Arrays.asList(new Company.TYP[] {Company.TYP.KUNDE}));
		seOrgEle.setSucheFirmaKonfig(sucheFirmaConfig);
		Company comp = (Company) seOrgEle.search(null);
		
		// A null result leaves the document untouched. Otherwise the contacts are cleared after
		// the company changes, so no contact from the previous company stays on the document.
		if (comp != null) {
			selectedSdBeleg.setCompany(comp);
			selectedSdBeleg.setTechnAnsprechpartner(null);
			selectedSdBeleg.setKaufmAnsprechpartner(null);
			selectedSdBeleg.setProjAnsprechpartner(null);
		}
	}

	@Override
	protected void doUpdate() {
		setEnabled(selectedSdBeleg != null && !ProjektUtils.getErpFuehrtProjektStruktur(launcher.getDataserver()));
	}
}
