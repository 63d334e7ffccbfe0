package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Eine GuiPanel Klasse
 * 
 */
public class GuiPanel extends de.belnevex.emps.server.dataModel.beans.GuiPanelBean {

	/**
	 * Creating a GuiPanel notifies only the DataServer of its object store, as a one-element list.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> retList = new LinkedList<>();
		retList.add(DataServer.getInstance(getObjectStore()));
		return retList;
	}

	/**
	 * Erstellt ein neues XKomponentenInLaschen. Ein XKomponentenInLaschen stellt eine Beziehung zwischen einer Oberflächekomponente und dem Element dar.
	 *
	 * @param iFelder                Element, welches als Zusatzfeld hinzugefügt wird.
	 * @param xPosition              an der die Oberflächenkomponente sich in der Lasche befindet
	 * @param yPosition              an der die Oberflächenkomponente sich in der Lasche befindet
	 * @param breite                 der Oberflächenkomponente in der Lasche
	 * @param hoehe                  der Oberflächenkomponente in der Lasche
	 * @param oberflaechenkomponente Oberflächenkomponente, die hinzugefügt werden soll
	 * @return XKomponentenInLaschen
	 */
	public de.belnevex.emps.server.dataModel.XKomponentenInLaschen createAndGetXKomponentenInLaschen(de.belnevex.emps.server.dataModel.interfaces.IFelder iFelder, int xPosition, int yPosition, int breite, int hoehe, String oberflaechenkomponente) {
		// Wrapper der XKomponentenInLaschen repräsentiert
		java.util.HashMap<String, Object> map = new java.util.HashMap<>();
		map.put("gui_panel_id", getId());

		// A ZusatzfeldImpl is stored as an object reference under "kontakt_zusatzfelder_id"; any
		// other IFelder is stored by its toString() under "vordefiniertes_feld", so that string
		// form has to stay stable for stored rows. A null iFelder fails with a
		// NullPointerException here.
		if(iFelder instanceof ZusatzfeldImpl){
			map.put("kontakt_zusatzfelder_id", (ZusatzfeldImpl)iFelder);
		} else {
			map.put("vordefiniertes_feld", iFelder.toString());
		}

		// Positions and sizes are passed as decimal strings, for example xPosition 12 becomes
		// "12".
		map.put("x_position", "" + xPosition);
		map.put("y_position", "" + yPosition);
		map.put("oberflaechenkomponente", oberflaechenkomponente);
		map.put("breite", "" + breite);
		map.put("hoehe", "" + hoehe);

		// The new row is created first and then loaded by its returned id, so the caller gets the
		// persisted object.
		return (de.belnevex.emps.server.dataModel.XKomponentenInLaschen) getObject(createObject(XKomponentenInLaschen.class, map));
	}

	/**
	 * Fügt dem GUI-Panel einen CRM-Bereich hinzu.
	 * 
	 * @param crmBereich der hinzuzufügende CRM-Bereich
	 * @return XGuiPanelCrmBereich
	 */
	public de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich createAndGetXGuipanelCrmBereich(CrmBereich crmBereich) {
		// Wrapper der XGuiPanelCrmBereich repräsentiert
		java.util.HashMap<String, Object> map = new java.util.HashMap<>();
		map.put("gui_panel_id", getId());
		// crmBereich must not be null; its id is read without a check.
		map.put("crm_bereich_id", crmBereich.getId());

		return (de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich) getObject(createObject(XGuiPanelCrmBereich.class, map));
	}

	/**
	 * Liefert Ebenen Trennung Company für das GUI-Panel.
	 */
	public Company getOrganisationselementEbenenTrennungCompany() {
		// The cast throws ClassCastException if the stored reference is not a Company; a null
		// reference passes through as null.
		return Company.class.cast(super.getOrganisationselementEbenentrennungCompanyId());
	}

	/**
	 * Liefert Ebenen Trennung Team für das GUI-Panel.
	 */
	public Team getOrganisationselementEbenenTrennungTeam() {
		return Team.class.cast(super.getOrganisationselementEbenentrennungTeamId());
	}

	/**
	 * Liefert eine Liste aller dem Panel bisher hinzugefügten Komponenten
	 */
	public java.util.List<de.belnevex.emps.server.dataModel.XKomponentenInLaschen> getAllXKomponentenInLaschen() {
		return getLazyList(XKomponentenInLaschen.class, getDependants(XKomponentenInLaschen.class));
	}

	/**
	 * Liefert eine Liste aller dem Panel zugewiesenen CRM-Bereiche
	 */
	public java.util.List<de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich> getAllXGuiPanelCrmBereich() {
		return getLazyList(XGuiPanelCrmBereich.class, getDependants(XGuiPanelCrmBereich.class));
	}

	/**
	 * Loescht das GuiPanel
	 */
	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded to the server; the cascading deletion below only runs
		// on the server.
		if (!isServer()) {
			executeOnServer();
		} else {
			// Dependent component and CRM-area links are removed before the panel itself, so no
			// link row is left pointing at a deleted panel.
			for (de.belnevex.emps.server.dataModel.XKomponentenInLaschen tmpXKomponentenInLaschen : getAllXKomponentenInLaschen()) {
				tmpXKomponentenInLaschen.removeFromSystem();
			}

			for (de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich tmpXGuiPanelCrmBereich : getAllXGuiPanelCrmBereich()) {
				tmpXGuiPanelCrmBereich.removeFromSystem();
			}

			deleteObject();
		}
	}

	/**
	 * Deleting the referenced Team or Company is never blocked by a GuiPanel.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungTeamId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "organisationselement_ebenentrennung_team_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "organisationselement_ebenentrennung_company_id");
	}

	/**
	 * GuiPanel changes are logged against no target object.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
