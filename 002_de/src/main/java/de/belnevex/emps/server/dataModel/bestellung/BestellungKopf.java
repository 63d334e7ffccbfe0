/*
 * Maps an order header with its buyer, supplier and currency, and owns the order positions under
 * it. Positions are created on the server from a column-name map, and calls made elsewhere are
 * forwarded with all arguments. Deleting the supplier or the buyer is allowed, but deleting the
 * currency is reported as in use. Removing the header removes each of its positions first, then
 * the header itself.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.BlBestellungKopfBean;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Klasse zum Mappen der Datenbanktabelle BL_BESTELLUNG_KOPF
 */
public class BestellungKopf extends BlBestellungKopfBean {
	/**
	 * Returned by isAvailableFor whatever the context, and false until setAvailableForClient(true)
	 * is called.
	 */
	private boolean isAvailableForClient = false;

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return isAvailableForClient;
	}

	public void setAvailableForClient(boolean isAvailableForClient) {
		this.isAvailableForClient = isAvailableForClient;
	}

	public Person getEinkaeufer() {
		return (Person) super.getEinkaeuferPersonId();
	}

	public void setEinkaeufer(Person person) {
		super.setEinkaeuferPersonId(person);
	}

	public Company getLieferant() {
		return (Company) super.getLieferantCompanyId();
	}

	public void setLieferant(Company lieferant) {
		super.setLieferantCompanyId(lieferant);
	}

	public Waehrung getWaehrung() {
		return (Waehrung) super.getAWaehrungId();
	}

	public void setWaehrung(Waehrung waehrung) {
		super.setAWaehrungId(waehrung);
	}

	/**
	 * Off the server, the call is forwarded. On the server, dependants of type BestellungPosition
	 * are loaded through getGreedyList on each call.
	 */
	public List<BestellungPosition> getPositionen() {
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			List<BestellungPosition> result = (List<BestellungPosition>) executeOnServer();
			return result;
		}
		return getGreedyList(BestellungPosition.class, getDependants(BestellungPosition.class));
	}

	/**
	 * Returns the first position with that number in list order, or null when there is none. The
	 * whole list is reloaded on every lookup.
	 */
	public BestellungPosition getPosition(int positionsNummer) {
        return getPositionen().stream().filter(pos -> pos.getPositionsNummer() == positionsNummer).findFirst().orElse(null);
    }

	public BestellungPosition createBestellungPosition(int positionsNummer, Material material,
			String materialKurztext,
			BestellanforderungPosition banfPosition, double bestellwert, double menge,
			String auftragsbestaetigungKennung, DateUtil bestaetigtesLieferdatum, boolean endlieferungVorhanden,
			boolean endrechnungVorhanden) {

		// All ten arguments are forwarded in the same order as the parameter list, so that order
		// must match when the signature changes.
		if (!isServer()) {
			return (BestellungPosition) executeOnServer(positionsNummer, material, materialKurztext, banfPosition, bestellwert,
					menge, auftragsbestaetigungKennung, bestaetigtesLieferdatum, endlieferungVorhanden, endrechnungVorhanden);
		}

		// Each key is a database column name. A misspelled key is not caught at compile time. This
		// header is stored as the owning reference.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bl_bestellung_kopf_id", this);
		map.put("positions_nummer", positionsNummer);
		map.put("bl_banf_position_id", banfPosition);
		map.put("bl_material_id", material);
		map.put("material_kurztext", materialKurztext);
		map.put("bestellwert", bestellwert);
		map.put("menge", menge);
		map.put("auftragsbestaetigung_kennung", auftragsbestaetigungKennung);
		map.put("bestaetigtes_lieferdatum", bestaetigtesLieferdatum);
		map.put("endlieferung_kennzeichen", endlieferungVorhanden);
		map.put("endrechnung_kennzeichen", endrechnungVorhanden);

		return (BestellungPosition) getObject(createObject(BestellungPosition.class, map));
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the supplier is notified when a header is created.
		return Arrays.asList(getLieferant());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Bestellungs-Kopfdaten");
	}

	/**
	 * A currency still referenced by an order header cannot be deleted.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	/**
	 * Deleting the supplier or the buyer is allowed, and each result names its column.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferantCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "lieferant_company_id");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEinkaeuferPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "einkaeufer_person_id");
	}

	@Override
	public String getName() {
		return "Bestellungs-Kopfdaten (Bestellung: " + getBestellNummer() + ")";
	}

	@Override
    public void removeFromSystem() {
        // Each position is removed with the argument true before super.removeFromSystem removes
        // the header row itself.
        getPositionen().stream().forEach(pos -> pos.removeFromSystem(true));

        super.removeFromSystem();
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list means no logging target is recorded for order headers.
		return Arrays.asList();
	}
}
