/*
 * Models a GUI panel record and creates, lists and removes the link rows that hang off it:
 * component placements and CRM area assignments. Each new link row is built as a column-name map
 * that always carries this panel's id under gui_panel_id. The map is passed to createObject and
 * the new row is read back with getObject. Deletion happens only on the server and removes both
 * link kinds before the panel itself, and creation is announced to the DataServer of the object
 * store.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.GuiPanelBean;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class GuiPanel extends GuiPanelBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();

		retList.add(DataServer.getInstance(getObjectStore()));

		return retList;
	}

	public XKomponentenInLaschen createAndGetXKomponentenInLaschen(final IFelder iFelder, int xPosition, int yPosition,
			int breite, int hoehe, String component) {
		// Column map for the new row; numbers are stored as strings, so an xPosition of 12 becomes
		// "12".
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("gui_panel_id", getId());

		// welches wurde eingebettet
		if (iFelder instanceof KontaktZusatzfelder) {
			// Only one of two columns is set: a KontaktZusatzfelder is stored as the object under
			// kontakt_zusatzfelder_id, and any other IFelder is stored by its toString text as
			// vordefiniertes_feld.
			final KontaktZusatzfelder kontaktZusatzfelder = (KontaktZusatzfelder) iFelder;
			map.put("kontakt_zusatzfelder_id", kontaktZusatzfelder);
		} else {
			final String vordefiniertesFeld = iFelder.toString();
			map.put("vordefiniertes_feld", vordefiniertesFeld);
		}

		map.put("x_position", "" + xPosition);
		map.put("y_position", "" + yPosition);
		map.put("oberflaechenkomponente", component);
		map.put("breite", "" + breite);
		map.put("hoehe", "" + hoehe);

		return (XKomponentenInLaschen) getObject(createObject(XKomponentenInLaschen.class, map));
	}

	public XGuiPanelCrmBereich createAndGetXGuipanelCrmBereich(final CrmBereich crmBereich) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("gui_panel_id", getId());
		map.put("crm_bereich_id", crmBereich.getId());

		return (XGuiPanelCrmBereich) getObject(createObject(XGuiPanelCrmBereich.class, map));
	}

	public Company getOrganisationselementEbenenTrennungCompany() {
		return (Company) super.getOrganisationselementEbenentrennungCompanyId();
	}

	public Team getOrganisationselementEbenenTrennungTeam() {
		return (Team) super.getOrganisationselementEbenentrennungTeamId();
	}

	@SuppressWarnings("unchecked")
	public List<XKomponentenInLaschen> getAllXKomponentenInLaschen() {
		return getLazyList(XKomponentenInLaschen.class, getDependants(XKomponentenInLaschen.class));
	}

	@SuppressWarnings("unchecked")
	public List<XGuiPanelCrmBereich> getAllXGuiPanelCrmBereich() {
		return getLazyList(XGuiPanelCrmBereich.class, getDependants(XGuiPanelCrmBereich.class));
	}

	@Override
	public void removeFromSystem() {
		// Off the server the call is only forwarded with executeOnServer, and nothing is deleted
		// locally.
		if (!isServer())
			executeOnServer();
		else {
			// Both link kinds are removed before deleteObject, so no dependant row carrying this
			// panel's id is left behind.
			for (XKomponentenInLaschen tmpXKomponentenInLaschen : getAllXKomponentenInLaschen())
				tmpXKomponentenInLaschen.removeFromSystem();

			for (XGuiPanelCrmBereich tmpXGuiPanelCrmBereich : getAllXGuiPanelCrmBereich())
				tmpXGuiPanelCrmBereich.removeFromSystem();

			deleteObject();
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungTeamId(DeletionCheckResultEntry parent) {
		// Always returns an OK entry naming the column, so this reference is reported as no
		// obstacle; the company check below does the same.
		return new DeletionCheckResultEntryOK(this, "organisationselement_ebenentrennung_team_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "organisationselement_ebenentrennung_company_id");
	}
}
