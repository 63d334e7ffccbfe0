/*
 * Models one cost or revenue booking on a project account, in a tree where invoices, payments and
 * cancellations hang below an order or own-invoice booking through x_cost_booking_id. Creation,
 * change and deletion hooks each push change events up a chain: parent booking, project account,
 * then project element or process. Several operations first check isServer(): on the client they
 * forward to executeOnServer, and on the server they do the work. The booking type (getTyp)
 * depends on the account's revenue flag and on the credit-note, obligo, closed and end-invoice
 * flags. The per-column checkDeletionFor methods decide whether objects referenced by a booking
 * may be deleted.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKostenBuchung;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Blvstatus;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Lieferschein;
import de.belnevex.emps.server.dataModel.Lieferscheintyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.CostBookingBean;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KostenBuchung
		extends CostBookingBean
        implements Comparable<Object>, WebKostenBuchung {


	/**
	 * Logs SQL failures inside createStornoBuchung.
	 */
	private static final Logger log = LoggerFactory.getLogger(KostenBuchung.class);
	/**
	 * Attribute key sent with the change events that tell a project element its bookings changed.
	 */
	static final String KOSTENBUCHUNG = "kostenbuchung";

	/**
	 * Collects the objects to notify when a booking is created. The order is: account, the
	 * account's process and that process's project head (only if a process exists), then the
	 * parent booking and the SD document. Each of these is added only when it is set.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		XProjektKonto xproko = getXProjektKonto();
		if(xproko != null) {
			ret.add(xproko);

			Optional<ProjektVorgang> projektVorgangOpt = xproko.getProjektVorgang();
			if(projektVorgangOpt.isPresent()) {
				ProjektVorgang projektVorgang = projektVorgangOpt.get();
				ret.add((ProjektVorgangImpl) projektVorgang);

				ProjektKopf projektKopf = projektVorgang.getProjektKopf();
				ret.add((ProjektKopfImpl) projektKopf);
			}
		}
		if(getParentBuchung() != null) {
			ret.add(getParentBuchung());
		}
		if (getSDBeleg() != null) {
			ret.add(getSDBeleg());
		}
		return ret;
	}

	/**
	 * Deletes the booking along with child bookings, invoice positions, BLV positions, delivery
	 * notes and person assignments. On the client the call is forwarded to the server.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		} else {
			List<PersistentEMPSObject> toRemove = new ArrayList<PersistentEMPSObject>();
			// Dependants are removed first, and each one's removeFromSystem runs its own cascade
			// and recalculation.
			toRemove.addAll(getLazyList(KostenBuchung.class, getDependants(KostenBuchung.class, "x_cost_booking_id")));
			toRemove.addAll(getLazyList(XRechnungBlvPosition.class, getDependants(XRechnungBlvPosition.class)));
			toRemove.addAll(getLazyList(BlvPosition.class, getDependants(BlvPosition.class)));
			toRemove.addAll(getLazyList(Lieferschein.class, getDependants(Lieferschein.class, "bestellung_id")));
			toRemove.addAll(this.getXPerson());

			for (PersistentEMPSObject object : toRemove) {
				object.removeFromSystem();
			}

			// Deleting an end invoice reopens the parent order it had closed. This mirrors
			// addRechnungsBuchung, which closes the parent when an end invoice is added.
			if ((getIsendrechnung() != null && getIsendrechnung())
					&& (getParentBuchung() != null && (getParentBuchung().getIsabgeschlossen() != null
							&& getParentBuchung().getIsabgeschlossen())))
			{
				getParentBuchung().setIsabgeschlossen(false);
			}

			// Deleting a cancellation booking clears the cancelled flag on the original booking it
			// cancelled.
			if (this.isStornobuchung()) {
				getParentBuchung().setIsStorniert(false);
			}

			// Account, SD document and next sum target are read before deleteObject and handed to
			// onDelete, so the follow-up work uses the links the booking had before it was
			// deleted.
			XProjektKonto xProjektKonto = getXProjektKonto();
			SDBeleg sdBeleg = getSDBeleg();
			PersistentEMPSObject nextUpdateSummenObject = this.getNextUpdateSummenObject(this);
			this.deleteObject();
			onDelete(xProjektKonto, sdBeleg, nextUpdateSummenObject);
		}
	}

	/**
	 * Runs after creation. It resets the element's earliest-booking date, fires creation on the
	 * parent booking too, recalculates the sums along the chain and then informs the project
	 * element.
	 */
	@Override
	protected void fireObjectCreate() {
		resetProjektEarliestDate(getXProjektKonto());

		super.fireObjectCreate();
		if ( getParentBuchung() != null ) {
			getParentBuchung().fireObjectCreate();
		}
		PersistentEMPSObject nextUpdateSummenObject = this.getNextUpdateSummenObject(this);

		updateSummen(nextUpdateSummenObject);

		if(this.getXProjektKonto() != null) {
			Optional<ProjektElement> projektElement = this.getXProjektKonto().getProjektElement();
			if (projektElement.isPresent()) {
				this.getObjectStore().fireVirtualObjectChange(projektElement.get().getId(), KOSTENBUCHUNG, null);
			}
		}
		resetSDBelegCache(getSDBeleg());
	}

	/**
	 * The SD document cache is reset only on the client. Null documents are ignored.
	 */
	private void resetSDBelegCache(SDBeleg sdBeleg) {
		if (!isServer() && sdBeleg != null) {
			sdBeleg.resetCache();
		}
	}

	public void setPersonIdAngelegt(Person person) {
		super.setPersonIdAngelegt(person);
	}

	/**
	 * Picks the first object whose sums a change to this booking affects. An obligo (order or own
	 * invoice) goes straight to its account. A sub-booking goes to its parent booking. A top-level
	 * booking goes to its account.
	 */
	private PersistentEMPSObject getNextUpdateSummenObject(KostenBuchung buchung) {
		if (Boolean.TRUE.equals(buchung.getIsobligo())) {
			return buchung.getXProjektKonto();
		}

		if (buchung.getParentBuchung() != null) {
			return buchung.getParentBuchung();
		}

		return buchung.getXProjektKonto();
	}

	/**
	 * From an account, the sum chain continues to its project element, or else to its process.
	 * Null ends the chain. If both are present, the element wins.
	 */
	private PersistentEMPSObject getNextUpdateSummenObject(XProjektKonto xProjektKonto) {
		Optional<ProjektElement> projektElement = xProjektKonto.getProjektElement();
		Optional<ProjektVorgang> projektVorgang = xProjektKonto.getProjektVorgang();

		if (projektElement.isPresent()) {
			return projektElement.get();
		} else if (projektVorgang.isPresent()) {
			return (ProjektVorgangImpl) projektVorgang.get();
		} else {
			return null;
		}
	}

	// Meldet die Summenänderung entlang der Kette Buchung -> Konto -> Projektelement/Vorgang
	private void updateSummen(PersistentEMPSObject object) {
		// Only the server fires sum events. Each pass fires "summen" for the current object and
		// then steps to the next one. Example: for a partial invoice under an order, the chain is
		// order, then account, then element, then stop. Elements and processes end the walk.
		if(isServer()) {
			while (null != object) {
				getObjectStore().fireVirtualObjectChange(object.getId(), "summen", null);
				if (object instanceof ProjektElement || object instanceof ProjektVorgang) {
					object = null;
				}

				if (object instanceof XProjektKonto) {
					object = getNextUpdateSummenObject((XProjektKonto) object);
				}

				if (object instanceof KostenBuchung) {
					object = getNextUpdateSummenObject((KostenBuchung) object);
				}
			}
		}
	}

	/**
	 * A booking with its own account returns that account. Otherwise it walks up to the topmost
	 * parent and uses that booking's account. A top-level booking without an account returns null.
	 */
	@Override
	public XProjektKonto getXProjektKonto() {
		if(this.getXProjektKontoId() != null) {
			return (XProjektKonto) this.getXProjektKontoId();
		}

		KostenBuchung parentBuchung = this.getParentBuchung();
		if(parentBuchung == null) {
			return (XProjektKonto) this.getXProjektKontoId();
		}
		while(parentBuchung.getParentBuchung() != null) {
			parentBuchung = parentBuchung.getParentBuchung();
		}
		return parentBuchung.getXProjektKonto();
	}

	@Override
	public void setXProjektKonto(XProjektKonto xProjektKonto) {
		super.setXProjektKontoId(xProjektKonto);
	}

	public Person getPersonAngelegt() {
		return (Person) this.getPersonIdAngelegt();
	}

	public Person getPersonBesteller() {
		return (Person) super.getPersonBestellerId();
	}

	public Waehrung getWaehrung() {
		return (Waehrung) this.getAWaehrungId();
	}

	/**
	 * An order is an obligo on an account that is not a revenue account. The Boolean from
	 * getIsobligo is unboxed here.
	 */
	public boolean isBestellung() {
		return this.getIsobligo() && this.getXProjektKonto() != null &&
				!this.getXProjektKonto().getKontoElement().getIsErloesKonto();
	}

	public boolean isLagerObligo() {
		return this.getIsLagerObligo() && this.getXProjektKonto() != null;
	}

	/**
	 * An own outgoing invoice is the revenue-side counterpart of isBestellung: an obligo on a
	 * revenue account.
	 */
	public boolean isEigeneRechnung() {
		return this.getIsobligo() && this.getXProjektKonto() != null &&
				this.getXProjektKonto().getKontoElement().getIsErloesKonto();
	}

	/**
	 * True for any booking on a revenue account, and for a sub-booking whose parent is an own
	 * invoice. This lets payment bookings without their own account still be recognised.
	 */
	public boolean isZahlungsEingang() {
		return (this.getXProjektKonto() != null && this.getXProjektKonto().getKontoElement().getIsErloesKonto()) ||
				(this.getParentBuchung() != null && this.getParentBuchung().isEigeneRechnung());
	}

	/**
	 * The cost-side counterpart of isZahlungsEingang: any booking on a non-revenue account, or any
	 * sub-booking of an order.
	 */
	public boolean isEndOderTeilRechnung() {
		return (this.getXProjektKonto() != null && !this.getXProjektKonto().getKontoElement().getIsErloesKonto()) ||
				(this.getParentBuchung() != null && this.getParentBuchung().isBestellung());
	}

	/**
	 * Only orders that are not cancelled may get a BLV position. This creates a new BLV record
	 * with status BESTELLT and the server date, then a position that links that BLV to this
	 * booking's id.
	 */
	public BlvPosition createBlvPosition() {
		if (!this.isBestellung())
			throw new RuntimeException("Erstellung einer BLV-Position nur an Kostenbuchungen möglich die auch " +
					"Bestellungen sind");
		if (this.getIsStorniert())
			throw new RuntimeException("Erstellung einer BLV-Position für stornierte Bestellungen nicht möglich");

		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("blvstatus_str", Blvstatus.BESTELLT.name());
		attr.put("erstellungsdatum", this.getServerDate());

		BestellungLieferungVersand blv = (BestellungLieferungVersand) this.getObject(this.createObject(
				BestellungLieferungVersand.class, attr));

		// The same attribute map is reused for the second object, so it is cleared to keep the BLV
		// attributes out of the position.
		attr.clear();
		attr.put("blv_id", blv);
		attr.put("cost_booking_id", this.getId());
		return (BlvPosition) this.getObject(this.createObject(BlvPosition.class, attr));
	}

	/**
	 * Only orders accept delivery notes. The note stores the type by its enum name and points back
	 * to this booking through bestellung_id.
	 */
	public Lieferschein createLieferschein(String nummer, Date datum, Lieferscheintyp typ, int menge) {
		if (!this.isBestellung())
			throw new RuntimeException("Erstellung eines Lieferscheins nur an Kostenbuchungen möglich die auch " +
					"Bestellungen sind");

		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("nummer", nummer);
		attr.put("datum", datum);
		attr.put("lieferscheintyp_str", typ.name());
		attr.put("menge", menge);
		attr.put("bestellung_id", this);

		return (Lieferschein) this.getObject(this.createObject(Lieferschein.class, attr));
	}

	@Override
	public KostenBuchung getParentBuchung() {
		return (KostenBuchung) getXCostBookingId();
	}

	/**
	 * Loads the direct sub-bookings, passing the column "nummer" as the third argument of
	 * getDependants.
	 */
	public List<KostenBuchung> getChildren() {
		return getLazyList(KostenBuchung.class, getDependants(KostenBuchung.class, "x_cost_booking_id",
				new Vector<String>(Arrays.asList(new String[]{"nummer"}))));
	}

	@Override
	public List<WebKostenBuchung> getAllChildren() {
		return (List<WebKostenBuchung>)(List<?>) getChildren();

	}

	/**
	 * Collects all descendants recursively with greedy loading. All direct children come first,
	 * then each child's own descendants in child order. Example: A has children B and C, and B has
	 * D, so the result for A is [B, C, D].
	 */
	public List<KostenBuchung> getAllUnterbuchungen() {
		List<KostenBuchung> children = getGreedyList(KostenBuchung.class,
				getDependants(KostenBuchung.class, "x_cost_booking_id", null));
		List<KostenBuchung> ret = new LinkedList<KostenBuchung>();

		ret.addAll(children);

		for (KostenBuchung buchung : children) {
			ret.addAll(buchung.getAllUnterbuchungen());
		}

		return ret;
	}

	@Override
	public List<WebKostenBuchung> getAllUnterbuchungenWeb() {
		return (List<WebKostenBuchung>)(List<?>) getAllUnterbuchungen();
	}

	/**
	 * Adds a partial or end invoice as a child of this booking. For a non-obligo sub-booking, the
	 * amount is also added to the parent's invoice total. The child always has isobligo false and
	 * inherits this booking's currency.
	 */
	public KostenBuchung addRechnungsBuchung(String nummer, Double betrag, boolean isEndrechnung, int buchungsPeriode,
			int buchungsJahr, Date datumdokument, String beschreibung, Person person)
	{
			if(this.getIsobligo()) {
			double d = (this.getBetragRechnung() == null) ? 0 : this.getBetragRechnung();
		}
		else if(this.getParentBuchung() != null) {
			this.getParentBuchung().setBetragRechnung(this.getParentBuchung().getBetragRechnung() + betrag);
		}

		HashMap<String,Object> attributes = new HashMap<String, Object>();
		attributes.put("x_cost_booking_id", this);
		attributes.put("person_id_angelegt", person);
		attributes.put("nummer", nummer);
		attributes.put("buchungs_periode", buchungsPeriode);
		attributes.put("buchungs_jahr", buchungsJahr);
		attributes.put("isobligo", false);
		attributes.put("datumdokument", datumdokument);
		attributes.put("beschreibung", beschreibung);
		attributes.put("betrag_rechnung", betrag);
		attributes.put("a_waehrung_id", this.getWaehrung());
		attributes.put("isendrechnung", isEndrechnung);
		KostenBuchung retBuchung = (KostenBuchung) getObject(this.createObject(KostenBuchung.class, attributes));

		// An end invoice marks this booking as closed. removeFromSystem and setIsStorniert reopen
		// it again.
		if(isEndrechnung) {
			this.setIsabgeschlossen(true);
		}

		return retBuchung;
	}

	@Override
	public String getName() {
		return getNummer() + " - " + getBezeichnung() + (getIsobligo() ? " ( obligo )" : "");
	}

	/**
	 * Plain deletion without the cascade of removeFromSystem. The links are still captured first,
	 * so that onDelete can update sums, the earliest date and the SD cache.
	 */
	@Override
	public void delete() {
		XProjektKonto xProjektKonto = getXProjektKonto();
		SDBeleg sdBeleg = getSDBeleg();

		PersistentEMPSObject nextUpdateSummenObject = this.getNextUpdateSummenObject(this);
		super.delete();
		this.onDelete(xProjektKonto, sdBeleg, nextUpdateSummenObject);
	}

	private void onDelete(XProjektKonto xProjektKonto, SDBeleg sdBeleg,
			PersistentEMPSObject nextUpdateSummenObject) {
		updateSummen(nextUpdateSummenObject);

		resetProjektEarliestDate(xProjektKonto);
		resetSDBelegCache(sdBeleg);
	}

	/**
	 * Resets the earliest booking date before the change event when year or period change, because
	 * those fields decide which booking is earliest.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		if (attribute.equals("buchungs_jahr") || attribute.equals("buchungs_periode")) {
			resetProjektEarliestDate(getXProjektKonto());
		}

		super.fireObjectChange(attribute, newValue);

		if (attribute.equals("betrag_stunden")) {
			Optional<ProjektElement> projektElement = this.getXProjektKonto().getProjektElement();
			if (projektElement.isPresent()) {
				this.getObjectStore().fireVirtualObjectChange(projektElement.get().getId(), KOSTENBUCHUNG,
						ObjectChangeData.ofPersistentObject(this));
			}
		}

		// For an invoice under an obligo on an account without a process, the parent's invoice
		// amount is rebuilt from its children after every attribute change. Hence editing the
		// amount or adding an end invoice keeps the order total current.
		if(
			!this.getXProjektKonto().getProjektVorgang().isPresent()
				&&
			!this.getIsobligo()
				&&
			getParentBuchung() != null
				&&
			getParentBuchung().getIsobligo()
		) {
			// Für Teil-/Endrechnungen -> Wenn Endrechnung erstellt wird oder der Endrechnungsbetrag
			// veraendert wird dann den Rechnungsbetrag des Obligos updaten
			getParentBuchung().updateRechnungsBetrag();
		}

		// Amount changes are passed on to the project element as a KOSTENBUCHUNG change.
		if (attribute.equals("betrag_obligo") || attribute.equals("betrag_rechnung")) {
			Optional<ProjektElement> projektElement = this.getXProjektKonto().getProjektElement();
			if (projektElement.isPresent()) {
				projektElement.get().fireObjectChange(KOSTENBUCHUNG, null);
			}
		}

		resetSDBelegCache(getSDBeleg());
	}

	private void resetProjektEarliestDate(XProjektKonto projektKonto) {
		if (projektKonto != null) {
			Optional<ProjektElement> projektElement = projektKonto.getProjektElement();
			if (projektElement.isPresent()) {
				projektElement.get().resetEarliestCostBookingDate();
			}
		}
	}

	/**
	 * Returns null unless this booking is cancelled. Otherwise it returns the first dependant
	 * booking found through x_cost_booking_id, which may be the cancellation booking created by
	 * createStornoBuchung.
	 */
	public KostenBuchung getStornoBuchung() {
		KostenBuchung ret = null;

		if (getIsStorniert()) {
			List<KostenBuchung> kbs = getLazyList(KostenBuchung.class, getDependants(KostenBuchung.class,
					"x_cost_booking_id"));

			if (kbs != null && kbs.size() > 0) {
				ret = kbs.get(0);
			}
		}

		return ret;
	}

	/**
	 * Cancelling an end invoice reopens its closed parent before the flag is stored. Setting the
	 * flag to false does not close the parent again.
	 */
	@Override
	public void setIsStorniert(boolean isStorniert) {
		if (isStorniert && getParentBuchung() != null) {
			if (getIsendrechnung()) {
				if (getParentBuchung().getIsabgeschlossen()) {
					getParentBuchung().setIsabgeschlossen(false);
				}
			}
		}

		super.setIsStorniert(isStorniert);
	}

	/**
	 * Only obligos are recalculated. The invoice amount becomes the sum of the children that are
	 * not cancelled. Example: children of 100, 50 (cancelled) and 30 give 130.
	 */
	public void updateRechnungsBetrag() {
		if(this.getIsobligo()) {
			double sum = 0.0;
			for(KostenBuchung buchung : getChildren()) {
				if(buchung.getIsStorniert() == false) {
					sum += buchung.getBetragRechnung();
				}
			}

			this.setBetragRechnung(sum);
		}
	}

	/**
	 * Sums the same non-cancelled child invoice amounts as updateRechnungsBetrag, but loads the
	 * children with a where clause on x_cost_booking_id. It does not check isobligo and it stores
	 * nothing.
	 */
	public double getSumTeilRechnungen() {
		double retDouble = 0.0;
		for(KostenBuchung buchung : this.getAll(KostenBuchung.class,
				"x_cost_booking_id = " + this.getId(), null))
		{
			if(buchung.getIsStorniert() == false) {
				retDouble += buchung.getBetragRechnung();
			}
		}

		return retDouble;
	}

	public List<XCostBookingPerson> getXPerson() {
		return getLazyList(XCostBookingPerson.class, getDependants(XCostBookingPerson.class));
	}

	/**
	 * Links a person and activity to this booking. The duration is stored as absolute
	 * milliseconds.
	 */
	public XCostBookingPerson createXPerson(Person person, Activity activity, Duration stunden) {
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("person_id", person);
		map.put("a_activity_id", activity);
		map.put("x_cost_booking_id", this);
		map.put("stunden", stunden.getMilliSekundenAbsolut());

		return (XCostBookingPerson)getObject(this.createObject(XCostBookingPerson.class, map));
	}

	/**
	 * The client asks the server, which applies its rules in order. A booking without year or
	 * period may never change. If the ERP manages costs, if the day difference between the server
	 * date and the first day of the booking period exceeds the configured maximum (no maximum
	 * means no limit), if the element is closed, or if this booking or its parent is cancelled,
	 * the result is false.
	 */
	public boolean isAllowedToChange() {
		if (!isServer()) {
			return (boolean)executeOnServer();
		} else {
			DataServer server = DataServer.getInstance(this.getObjectStore());

			Integer year = this.getBuchungsJahr();
			Integer periode = this.getBuchungsPeriode();

			boolean pseAbgeschlossen = false;
			// The account is read before the null check on year and period, so it must be set even
			// for bookings that get rejected.
			Optional<ProjektElement> projektElement = this.getXProjektKonto().getProjektElement();
			if (projektElement.isPresent()) {
				pseAbgeschlossen = projektElement.get().isAbgeschlossen();
			}

			if(year == null || periode == null) {
				return false;
			}

			DateUtil duBP = new DateUtil(year,periode,1);
			DateUtil duSD = new DateUtil( this.getServerDate());

			Long maxDays = ProjektUtils.getMaxTageFuerBuchungsaenderungen(server);
			boolean erpFuehrKosten = ProjektUtils.getErpFuehrtKosten(server) ;
			boolean isInnerhalbMaxDays = (maxDays == null ? true : (duSD.differenzInTag(duBP) <= maxDays));

			boolean retBool = true;
			if(erpFuehrKosten == true) {
				retBool = false;
			}

			if(retBool == true && isInnerhalbMaxDays == false) {
				retBool = false;
			}

			if(retBool == true && pseAbgeschlossen == true) {
				retBool = false;
			}

			if(retBool == true && this.getIsStorniert() == true) {
				retBool = false;
			}

			if(retBool == true && this.getParentBuchung() != null && this.getParentBuchung().getIsStorniert() == true) {
				retBool = false;
			}

			return retBool;
		}
	}

	public Person getAnsprechpartnerLieferant() {
		return (Person)super.getAnsprechpartnerLieferantId();
	}

	/**
	 * Invoices under an order report the order's supplier rather than their own field, so the
	 * supplier is kept in one place on the order.
	 */
	@Override
	public Company getLieferant() {
		if(this.isEndOderTeilRechnung() && this.getParentBuchung() != null &&
				this.getParentBuchung().isBestellung())
		{
			return this.getParentBuchung().getLieferant();
		}

		return (Company)super.getLieferantId();
	}

	public void setLieferant(Company lieferant) {
		super.setLieferantId(lieferant);
	}

	public Adresse getLieferadresse() {
		return (Adresse)super.getLieferadresseId();
	}

	public List<BlvPosition> getBlvPosition() {
		return getLazyList(BlvPosition.class, getDependants(BlvPosition.class));
	}

	/**
	 * Ten booking kinds: the first five are revenue-side and the last five are cost-side, matching
	 * the two branches of getTyp.
	 */
	public static enum BuchungsTyp {
		eigenerechnungoffen,
		eigenerechnungabgeschlossen,
		teilzahlungseingang,
		endzahlungseingang,

		erloesgutschrift,

		bestellungoffen,
		bestellungabgeschlossen,

		teilrechnung,
		endrechnung,

		gutschrift
	}

	/**
	 * Resolves the kind from the account's revenue flag. A credit note comes first, then obligo
	 * state (on the cost side, stock obligos count too), split by closed, and otherwise invoice or
	 * payment, split by end flag. Example: a non-obligo on a cost account with isendrechnung true
	 * is endrechnung. Null flags count as false.
	 */
	public BuchungsTyp getTyp(){
		XProjektKonto xProjektKonto = this.getXProjektKonto();
		KontoElement kto = xProjektKonto.getKontoElement();

		if(kto.getIsErloesKonto()) {
			// Erlösbuchungen
			if (Boolean.TRUE.equals(this.getIsGutschrift())) {
				// Erlösgutschriften
				return BuchungsTyp.erloesgutschrift;
			} else if (Boolean.TRUE.equals(this.getIsobligo())) {
				// Eigene Rechnungen
				if (Boolean.TRUE.equals(this.getIsabgeschlossen())) {
					return BuchungsTyp.eigenerechnungabgeschlossen;
				} else {
					return BuchungsTyp.eigenerechnungoffen;
				}
			} else {
				// Zahlungseingänge
				if (Boolean.TRUE.equals(this.getIsendrechnung())) {
					return BuchungsTyp.endzahlungseingang;
				} else {
					return BuchungsTyp.teilzahlungseingang;
				}
			}

		} else {
			// Kostenbuchungen
			if (Boolean.TRUE.equals(this.getIsGutschrift())) {
				// Gutschriften
				return BuchungsTyp.gutschrift;
			} else if (Boolean.TRUE.equals(this.getIsobligo()) || Boolean.TRUE.equals(this.getIsLagerObligo())) {
				// Bestellungen
				if (Boolean.TRUE.equals(this.getIsabgeschlossen())) {
					return BuchungsTyp.bestellungabgeschlossen;
				} else {
					return BuchungsTyp.bestellungoffen;
				}
			} else {
				// Rechnungen
				if (Boolean.TRUE.equals(this.getIsendrechnung())) {
					return BuchungsTyp.endrechnung;
				} else {
					return BuchungsTyp.teilrechnung;
				}
			}
		}
	}

	/**
	 * Both the cancelled original and its cancellation booking use the "storniert" icon. All other
	 * bookings use their type name as the key.
	 */
	public String getIconKey() {
		if (this.getIsStorniert() || this.isStornobuchung()) {
			return "storniert";
		}
		return this.getTyp().name();
	}

	/**
	 * A booking counts as a cancellation when its parent is marked cancelled.
	 */
	public boolean isStornobuchung() {
		return getParentBuchung() != null && getParentBuchung().getIsStorniert();
	}

	public Lieferschein getLieferschein() {
		return (Lieferschein) super.getLieferscheinId();
	}

	public List<Lieferschein> getLieferscheine() {
		return getLazyList(Lieferschein.class, getDependants(Lieferschein.class));
	}

	public SDBeleg getSDBeleg() {
		return (SDBeleg) super.getSdBelegId();
	}

	public void setSDBeleg(SDBeleg beleg) {
		super.setSdBelegId(beleg);
	}

	/**
	 * Treated as a revenue booking when an SD document sits on this booking, its parent or its
	 * grandparent. Higher ancestors are not checked.
	 */
	public boolean isErloesBuchung() {
		KostenBuchung parentBuchung = this.getParentBuchung();
		KostenBuchung parentParentBuchung = parentBuchung != null ? parentBuchung.getParentBuchung() : null;

		return (this.getSDBeleg() != null ||
				(parentBuchung != null && parentBuchung.getSDBeleg() != null) ||
				(parentParentBuchung != null && parentParentBuchung.getSDBeleg() != null));
	}

	/**
	 * Wraps the stored hour amount in a Duration with the factor 1L. Null hours give null.
	 */
	public Duration getStundenDuration() {
		return super.getBetragStunden() != null ?  new Duration(super.getBetragStunden().doubleValue(), 1L) : null;
	}

	/**
	 * Bookings are ordered by document date, then by timestamp when the dates are equal. If either
	 * date is missing, they are ordered by id. Ties fall back to the name, and remaining ties
	 * return 1, so two bookings never compare as 0. Non-booking arguments return 0.
	 */
	@Override
	public int compareTo(Object o) {
		int ret = 0;

		if(o instanceof KostenBuchung) {
			KostenBuchung kb = (KostenBuchung)o;
			if(this.getDatumdokument() != null && kb.getDatumdokument() != null) {
				if (this.getDatumdokument().equals(kb.getDatumdokument())) {
					ret = this.getTimestamp().compareTo(kb.getTimestamp());
				} else {
					ret = this.getDatumdokument().compareTo(kb.getDatumdokument());
				}
			}
			else {
				ret = Long.valueOf(this.getId()).compareTo(kb.getId());
			}

			if (ret == 0) {
				ret = this.getName().compareTo(kb.getName());
			}

			if (ret == 0) {
				ret = 1;
			}
		}

		return ret;
	}

	/**
	 * On the server, creates a cancellation as a child of this booking within one transaction. All
	 * three amounts are negated, the number gets an "X" prefix, and year and period come from the
	 * server date. This booking is then marked cancelled.
	 */
	public void createStornoBuchung(Person durchfuehrendePerson) {
		if (!isServer()) {
			executeOnServer(durchfuehrendePerson);
		} else {
			JDBCObjectStore objectStore = (JDBCObjectStore) getObjectStore();

			try {
				objectStore.startTransaction();

				Calendar cal = Calendar.getInstance();
				cal.setTime(getServerDate());
				// Calendar months are zero-based, so one is added. For example, MONTH 0 becomes
				// period 1.
				int buchungsPeriode = cal.get(Calendar.MONTH) + 1;
				int buchungsJahr = cal.get(Calendar.YEAR);

				HashMap<String, Object> map = new HashMap<String, Object>();
				if (durchfuehrendePerson != null) {
					map.put("person_id_angelegt", durchfuehrendePerson.getId());
				}
				map.put("betrag_rechnung", this.getBetragRechnung() != null ? this.getBetragRechnung() * -1 : null);
				map.put("betrag_obligo", this.getBetragObligo() != null ? this.getBetragObligo() * -1 : null);
				map.put("betrag_stunden", this.getBetragStunden() != null ? this.getBetragStunden() * -1 : null);
				map.put("a_waehrung_id", this.getWaehrung() != null ? this.getWaehrung().getId() : null);
				map.put("nummer", "X" + this.getNummer());
				map.put("bezeichnung", "Stornobuchung " + this.getBezeichnung());
				map.put("buchungs_periode", buchungsPeriode);
				map.put("buchungs_jahr", buchungsJahr);
				map.put("is_gutschrift", this.getIsGutschrift());
				map.put("is_lager_obligo", this.getIsLagerObligo());
				map.put("isendrechnung", this.getIsendrechnung() != null ? this.getIsendrechnung() : false);
				map.put("isabgeschlossen", this.getIsabgeschlossen());
				map.put("isendrechnung", this.getIsendrechnung());
				map.put("datumdokument", this.getServerDate());
				map.put("isobligo", this.getIsobligo());
				map.put("x_cost_booking_id", this.getId());

				objectStore.createObject("cost_booking", map, this.getThreadContext());
				objectStore.changeAttribute(this.getId(), "is_storniert", true);

				// Cancelling an end invoice also reopens the parent. Here that happens through the
				// object store inside the same transaction instead of through setIsStorniert.
				if (this.getIsendrechnung() != null && this.getIsendrechnung()) {
					KostenBuchung parentBuchung = this.getParentBuchung();
					if (parentBuchung != null) {
						objectStore.changeAttribute(parentBuchung.getId(), "isabgeschlossen", false);
					}
				}

				objectStore.commitTransaction();
			} catch (SQLException e) {
				log.error("Caught Exception", e);
				try {
					if (objectStore.isInTransaction()) {
						objectStore.rollbackTransaction();
					}
				} catch (SQLException e1) {
					log.error("Caught Exception", e1);
				}
			}
		}
	}

	/**
	 * Returns null unless both year and period are set. The constructor takes the period first.
	 */
	public BuchungsPeriode getBuchungsPeriodeAsObject() {
		if (this.getBuchungsJahr() != null && this.getBuchungsPeriode() != null) {
			return new BuchungsPeriode(this.getBuchungsPeriode(), this.getBuchungsJahr());
		} else {
			return null;
		}
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Kostenbuchung");
	}


	/**
	 * The checkDeletionForColumn methods each answer whether the object referenced in that column
	 * may be deleted while this booking points to it. Some return warnings, some errors and some
	 * OK, and most build a message that names the project or order.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonBestellerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "person_besteller_id", new TranslatableString("Person eingetragen"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSdBelegId(DeletionCheckResultEntry parent) {
		// This reads the SD document's number directly, so it relies on the document being set
		// when the check runs.
		return new DeletionCheckResultEntryError(this, new TranslatableString("Es sind Kosten auf dem Auftrag %s verbucht", getSDBeleg().getBelegnummer()));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferadresseId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "lieferadresse_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAnsprechpartnerLieferantId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "lieferadresse_id", new TranslatableString("Person wird als Ansprechpartner Lieferant %s eingetragen", getProjektOrAuftragString()));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferantId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, new TranslatableString("Firma ist als Lieferant %s eingetragen", getProjektOrAuftragString()));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferscheinId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXCostBookingId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonIdAngelegt(DeletionCheckResultEntry parent) {
		TranslatableString projOrAuftragString = this.getProjektOrAuftragString();
		return new DeletionCheckResultEntryError(this, new TranslatableString("Die Person hat eine Kostenbuchung \"%s\" %s angelegt", this.getNummer(), projOrAuftragString));
	}

	/**
	 * Builds the location phrase for messages. An SD document wins. Otherwise the account's
	 * element is used, and a process overrides it when present. Bookings without an account use
	 * their parent's phrase, and the top level without an account gives "???". An account with
	 * neither element nor process yields the empty string.
	 */
	private TranslatableString getProjektOrAuftragString() {
		TranslatableString projOrAuftragString = new TranslatableString("");

		SDBeleg auftrag = this.getSDBeleg();
		if (auftrag != null) {
			projOrAuftragString = new TranslatableString("im Auftrag %s", auftrag.getBelegnummer());
		} else {
			XProjektKonto xProjektKonto = getXProjektKonto();
			if(xProjektKonto != null) {
				Optional<ProjektElement> optProjektElement = xProjektKonto.getProjektElement();
				if (optProjektElement.isPresent()) {
					ProjektElement projektElement = optProjektElement.get();
					projOrAuftragString = new TranslatableString("im Projektelement %s",
							projektElement.getProjektNummerFull());
				}

				Optional<ProjektVorgang> optProjektVorgang = xProjektKonto.getProjektVorgang();
				if (optProjektVorgang.isPresent()) {
					ProjektVorgang projektVorgang = optProjektVorgang.get();
					projOrAuftragString = new TranslatableString("im Vorgang %s", projektVorgang.getName());
				}
			} else if (getParentBuchung() != null) {
				projOrAuftragString = getParentBuchung().getProjektOrAuftragString();
			} else {
				String string = "???";
				projOrAuftragString = new TranslatableString(string);
			}
		}
		return projOrAuftragString;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXProjektKontoId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/* ************************************************
	 *
	 * NOTE: Methods added for web module
	 *
	 ************************************************ */

	@Override
	public void setRechnungsdatum(LocalDate rechnungsdatum) {
		setDatumdokument(DateUtil.fromLocalDate(rechnungsdatum));
		if (rechnungsdatum != null) {
			setBuchungsJahr(rechnungsdatum.getYear());
			setBuchungsPeriode(rechnungsdatum.getMonthValue());
		} else {
			setBuchungsJahr(null);
			setBuchungsPeriode(null);
		}
	}

	@Override
	public boolean isErloesbuchungTyp() {
		return Arrays.asList(BuchungsTyp.erloesgutschrift, BuchungsTyp.eigenerechnungabgeschlossen,
				BuchungsTyp.eigenerechnungoffen, BuchungsTyp.teilzahlungseingang, BuchungsTyp.endzahlungseingang)
				.contains(getTyp());
	}

	@Override
	public boolean isKostenbuchungTyp() {
		return Arrays.asList(BuchungsTyp.gutschrift, BuchungsTyp.bestellungabgeschlossen,
				BuchungsTyp.bestellungoffen, BuchungsTyp.endrechnung, BuchungsTyp.teilrechnung)
				.contains(getTyp());
	}

	@Override
	public LocalDate getEingangsDatum() {
		DateUtil eingangsdatum = this.getEingangsdatum();
		return (eingangsdatum == null) ? null : eingangsdatum.toLocalDate();
	}

	@Override
	public void setEingangsDatum(LocalDate eingangsdatum) {
		setEingangsdatum((eingangsdatum == null) ? null : DateUtil.fromLocalDate(eingangsdatum));
	}

	@Override
	public LocalDate getFaelligkeitsDatum() {
		DateUtil faelligkeitsdatum = this.getFaelligkeitsdatum();
		return (faelligkeitsdatum == null) ? null : faelligkeitsdatum.toLocalDate();
	}

	@Override
	public void setFaelligkeitsDatum(LocalDate faelligkeitsdatum) {
		setFaelligkeitsdatum((faelligkeitsdatum == null) ? null : DateUtil.fromLocalDate(faelligkeitsdatum));
	}

	@Override
	public LocalDate getDokumentsDatum() {
		DateUtil datumdokument = this.getDatumdokument();
		return (datumdokument == null) ? null : datumdokument.toLocalDate();
	}

	@Override
	public void setDokumentsDatum(LocalDate dokumentsdatum) {
		setDatumdokument((dokumentsdatum == null) ? null : DateUtil.fromLocalDate(dokumentsdatum));
	}

	@Override
	public void setLieferant(Firma lieferant) {
		super.setLieferantId((Company) lieferant);
	}

	/**
	 * Liefert das Fälligkeitsdatum, falls gesetzt, sonst das Dokumentdatum.
	 */
	@Override
	public LocalDate getReferenzdatum() {
		return getFaelligkeitsDatum() != null ? getFaelligkeitsDatum() : getDokumentsDatum();

	}


	/**
	 * Returns a one-element list holding the project head of the account's process. The element is
	 * null when there is no process.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {

		Optional<ProjektVorgang> object = getXProjektKonto().getProjektVorgang();
		return Arrays.asList(object.isPresent() ? (ProjektKopfImpl) object.get().getProjektKopf() : null);
	}
}
