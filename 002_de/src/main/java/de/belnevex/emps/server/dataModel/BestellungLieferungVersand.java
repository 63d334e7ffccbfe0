/*
 * Order, delivery and shipping record that hangs below a project element and answers project node
 * queries. Most values are read from its first position and that position's order booking. The
 * project element is reached through position, then order, then project account. Start and end
 * dates fall back to the parent element's real dates. The scheduling methods of the node contract
 * are inert: setters and moves do nothing, and many getters return null, 0 or empty. Creation,
 * deletion and removal reset the cached children and BLV lists up the whole project element chain.
 * checkBlvStatus derives the status from delivery note and invoice quantities.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.BestellungLieferungVersandBean;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XLieferscheinBlvPosition;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.XRechnungBlvPosition;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class BestellungLieferungVersand extends BestellungLieferungVersandBean	{

	public BestellungLieferungVersand() {
		super();
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// When no project element can be reached, the list holds a single null element.
		return Arrays.asList((PersistentEMPSObject) getProjektElement());
	}

	public ProjektElement getProjektElement() {
		BlvPosition position = getPosition();
		ProjektElement ret = null;
		if (position != null) {
			KostenBuchung bestellung = position.getBestellung();
			if (bestellung != null) {
				XProjektKonto projektKonto = bestellung.getXProjektKonto();
				if (projektKonto != null) {
					// An account without a project element throws here; only a missing position,
					// order or account yields null.
					ret = projektKonto.getProjektElement().orElseThrow();
				}
			}
		}
		return ret;
	}

	public Blvstatus getStatus() {
		// The status is persisted as the constant's name; setStatus calls name(), so it needs a
		// non-null value.
		return Blvstatus.get(super.getBlvstatusStr());
	}

	public void setStatus(Blvstatus blvstatus) {
		super.setBlvstatusStr(blvstatus.name());
	}

	public List<Lieferschein> getLieferscheine() {
		// Collects notes over all positions without removing duplicates, so a note linked to two
		// positions appears twice.
		List<Lieferschein> ret = new LinkedList<>();
		for (BlvPosition pos : getPositionen()) {
			ret.addAll(pos.getLieferscheine());
		}
		return ret;
	}

	public List<Lieferschein> getWarenEingangsLieferscheine() {
		// Keeps only incoming goods notes from the combined list.
		Vector<Lieferschein> v = new Vector<Lieferschein> ();
		Iterator itr = getLieferscheine().iterator();
		while ( itr.hasNext() )
		{
			Lieferschein l = (Lieferschein) itr.next();
			if ( l.isWareneingang() )
			{
				v.add(l);
			}
		}

		return v;
	}

	public List<Lieferschein> getUmlagerungsLieferscheine() {
		// Keeps only relocation notes from the combined list.
		Vector<Lieferschein> v = new Vector<Lieferschein> ();
		Iterator itr = getLieferscheine().iterator();
		while ( itr.hasNext() )
		{
			Lieferschein l = (Lieferschein) itr.next();
			if ( l.isUmlagerung() )
			{
				v.add(l);
			}
		}
		return v;
	}

	public List<Lieferschein> getWarausgangsLieferscheine() {
		// Keeps only outgoing goods notes from the combined list.
		Vector<Lieferschein> v = new Vector<Lieferschein> ();
		Iterator itr = getLieferscheine().iterator();
		while ( itr.hasNext() )
		{
			Lieferschein l = (Lieferschein) itr.next();
			if ( l.isWarenAusgang() )
			{
				v.add(l);
			}
		}

		return v;
	}

	public List<KostenBuchung> getRechnungen() {
		// Invoices are gathered from every position, not just the first.
		List<KostenBuchung> ret = new LinkedList<>();
		for (BlvPosition pos : getPositionen()) {
			ret.addAll(pos.getRechnungen());
		}
		return ret;
	}

	public Person getAnsprechpartner() {
		// The supplier contact of the first position's order, or null when there is no position or
		// order.
		Person ansprechpartner = null;
		BlvPosition position = getPosition();
		if (position != null) {
			KostenBuchung bestellung = position.getBestellung();
			if (bestellung != null) {
				ansprechpartner = bestellung.getAnsprechpartnerLieferant();
			}
		}
		return ansprechpartner;
	}

	public String getProjektKnotenNummer() {
		Integer nummer = getNummer();
		if (nummer != null) {
			return nummer.toString();
		} else {
			return null;
		}
	}

	public List<BlvPosition> getPositionen() {
		// Positions are the lazily loaded dependants whose blv_id column refers to this record.
		return getLazyList(BlvPosition.class, getDependants(BlvPosition.class, "blv_id"));
	}

	public BlvPosition getPosition() {
		List<BlvPosition> positionen = getPositionen();
		// The first position stands for the whole document in most getters here; with no positions
		// they return null or "".
		if (positionen.size() > 0) {
			return positionen.get(0);
		}
		return null;
	}

	public DateUtil getLaufzeitStart() {
		// Order document date first; without it, the parent element's real start. getParent must
		// then be non-null.
		DateUtil ret = getBestelldatum();
		if (ret == null) {
			ret = getParent().getRealDatumStart();
		}
		return ret;
	}

	public DateUtil getBestelldatum() {
		BlvPosition position = getPosition();
		DateUtil ret = null;
		if (position != null) {
			KostenBuchung bestellung = position.getBestellung();
			if (bestellung != null) {
				ret = bestellung.getDatumdokument();
			}
		}
		return ret;
	}

	public DateUtil getLaufzeitEnde() {
		// The first position's customer deadline first; without it, the parent element's real end.
		DateUtil ret = getKundentermin();
		if (ret == null) {
			ret = getParent().getRealDatumEnde();
		}
		return ret;
	}

	public DateUtil getKundentermin() {
		BlvPosition position = getPosition();
		DateUtil ret = null;
		if (position != null) {
			ret = position.getKundentermin();
		}
		return ret;
	}

	@SuppressWarnings("unused")
	public boolean hasEigeneLaufzeit() {
		return true;
	}

	// Implementationen, welche nicht genutzt werden (könnten)
	public Date getFirstBuchungstag() {
		return null;
	}

	public List<Zeitlinie> getZeitlinien() {
		return null;
	}

	public Date getLastBuchungstag() {
		return null;
	}

	public Zeitmarke getStartZeitmarke() {
		return null;
	}

	public Zeitmarke getEndZeitmarke() {
		return null;
	}

	/**
	 * Acts as a leaf node: no children are ever reported.
	 */
	public int getChildKnotenCount() {
		return 0;
	}

	public ProjektKnoten getChildKnotenAt(int index) {
		return null;
	}

	public Duration getNochZuLeisten() {
		return null;
	}

	public Duration getAktuellerPlan() {
		return null;
	}

	public Duration getGeleistet() {
		return null;
	}

	@SuppressWarnings("unused")
	public void setLaufzeitEnde(Date newDate) {
		// Implementation nicht noetig
	}

	public boolean isUeberbucht() {
		return false;
	}

	public double getFertigstellung() {
		return 0;
	}

	@SuppressWarnings("unused")
	public void setStartZeitmarke(Zeitmarke link) {
		// Implementation nicht noetig
	}

	@SuppressWarnings("unused")
	public void setEndZeitmarke(Zeitmarke link) {
		// Implementation nicht noetig
	}

	@SuppressWarnings("unused")
	public void setLaufzeitStart(Date newDate) {
	// Implementation nicht noetig
	}

	public ProjektKnoten getParent() {
		// The parent node is the project element reached through the order chain, so it can be
		// null.
		return getProjektElement();
	}

	public ProjektKnoten getRootElement() {
		return getProjektElement().getRootElement();
	}

	public DateUtil getRealDatumEnde() {
		// The real dates are the runtime dates, including their fallbacks to the parent.
		return getLaufzeitEnde();
	}

	public DateUtil getRealDatumStart() {
		return getLaufzeitStart();
	}

	@SuppressWarnings("unused")
	public Map<String, Map<Date, Duration>> getKapaDaten(int intervalStep, boolean differenceGeluckt) {
		return new HashMap<String, Map<Date, Duration>>();
	}

	@SuppressWarnings("unused")
	public void useEigeneLaufzeit(boolean useEigeneLaufzeit) {
		// absolut nix;
	}

	/**
	 * Eine Ebene unterhalb des zugehoerigen Projektelements.
	 */
	public int getLevel() {
		// Example: a project element at level 2 puts this record at level 3.
		return getProjektElement().getLevel() + 1;
	}

	@SuppressWarnings("unused")
	public void move(Long daysDiff, Boolean keepDuration) {
		// nicht verschiebbar;
	}

	@SuppressWarnings("unused")
	public void moveStartDate(Long daysDiff) {
		// nicht verschiebbar;

	}

	@SuppressWarnings("unused")
	public void moveEndDate(Long daysDiff) {
		// nicht verschiebbar;

	}

	@SuppressWarnings("unused")
	public void setStartDateBottomUp(Date newStartDate) {
		// nicht aenderbar

	}

	@SuppressWarnings("unused")
	public void setEndDateBottomUp(Date newEndDate) {
		// nicht aenderbar

	}

	@SuppressWarnings("unused")
	public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate) {
		// nicht aenderbar

	}

	public boolean hasEigeneAnfangsLaufzeit() {
		return false;
	}

	public Date getRealAnfangsterminStart() {
		return null;
	}

	public Date getRealAnfangsterminEnde() {
		return null;
	}

	@SuppressWarnings("unused")
	public void setAnfangstermin(Date selectedDate, Date newDate) {
		// NICHTS

	}

	public Boolean getIshlimit() {
		return null;
	}

	public ProjektKnotenStatus getProjektKnotenStatus() {
		return null;
	}

	public void resetProjektElementChildren(ProjektElement projektElement) {
		// Walks from the given element up through every parent to the root, clearing both caches
		// on each; a null start does nothing.
		while (projektElement != null) {
			projektElement.resetChildren();
			projektElement.resetBLVs();
			projektElement = projektElement.getParent();
		}
	}

	@Override
	protected void fireObjectCreate()  {
		// The parent chain's caches are cleared before the creation event is fired.
		resetProjektElementChildren(getProjektElement());
		super.fireObjectCreate();
	}

	@Override
	public void delete()  {
		// The element is captured before deleting, so the parent chain is known whatever deletion
		// does to the position links.
		ProjektElement element = getProjektElement();
		super.delete();
		onDelete(element);
	}

	@Override
	public void removeFromSystem() {
		ProjektElement element = getProjektElement();
		// Same capture-then-reset order as delete.
		super.removeFromSystem();
		onDelete(element);

	}

	private void onDelete(ProjektElement element) {
		resetProjektElementChildren(element);
	}

	/**
	 * Berechnet die Anzahl der Arbeitstage der View (zusammenh. BLV Dokument)
	 *
	 * @return double Anzahl der reinen Arbeitstage.
	 */
	@SuppressWarnings("unused")
	public double getNumberOfWorkingDays() {

		// Uses the working day model of the project element's real location, else that of the
		// logged-on user. Without either model it falls back to the plain day difference between
		// real start and end.
		double arbeitstage = 0;
		WorkingDayModel wdm;

		if (getProjektElement().getRealLocation() != null) {
			final Location location = getProjektElement().getRealLocation();
			wdm = location.getWorkingDayModel();
		} else {
			final DataServer server = DataServer.getInstance(getObjectStore());
			wdm = server.getLoggedOnUser().getWorkingDayModel();
		}

		if (wdm != null) {
			arbeitstage = wdm.getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
		} else {
			arbeitstage = DateUtil.differenzInTag(getRealDatumStart(), getRealDatumEnde());
		}

		return arbeitstage;
	}

	public boolean isErledigt() {
		// Counts as done only when the status is delivered to the customer.
		return getStatus() == Blvstatus.GEL_KUNDE;
	}

	public boolean isPlanungsZustand()  {
		return getRootElement().isPlanungsZustand();
	}

	public DateUtil getLiefertermin() {
		BlvPosition position = getPosition();
		if (position != null) {
			return position.getLiefertermin();
		} else {
			return null;
		}
	}

	public DateUtil getPlantermin() {
		BlvPosition position = getPosition();
		if (position != null) {
			return position.getPlantermin();
		} else {
			return null;
		}
	}

	public String getArtikelname() {
		BlvPosition position = getPosition();
		if (position != null) {
			return position.getArtikelname();
		} else {
			return null;
		}
	}

	public String getArtikelnummer() {
		BlvPosition position = getPosition();
		if (position != null) {
			return position.getArtikelnummer();
		} else {
			return null;
		}
	}

	public List<ProjektKnoten> getAllSubProjektKnoten() {
		return Collections.emptyList();
	}

	public de.belnevex.emps.server.dataModel.projekte.KostenBuchung getBestellung() {
		// Every order-based getter below is null-safe: string values become "" and object values
		// become null when there is no order.
		return ((getPosition() != null) ? getPosition().getBestellung() : null);
	}

	public String getLieferbedingungen() {
		return ((getBestellung() != null) ? getBestellung().getLieferBedingungen() : "");
	}

	public String getBemerkungen() {
		return ((getBestellung() != null) ? getBestellung().getBeschreibung() : "");
	}

	public String getBestellnummer() {
		return ((getBestellung() != null) ? getBestellung().getNummer() : "");
	}

	public Double getGesamtBestellWert() {
		return ((getBestellung() != null) ? getBestellung().getBetragObligo() : null);
	}

	public Waehrung getWaehrung() {
		return ((getBestellung() != null) ? getBestellung().getWaehrung() : null);
	}

	public Person getBesteller() {
		return ((getBestellung() != null) ? getBestellung().getPersonBesteller() : null);
	}

	public String getBanf() {
		return ((getBestellung() != null) ? getBestellung().getBanf() : "");
	}

	public void checkBlvStatus() {
		List<BlvPosition> positionen = getPositionen();
		// Flags start optimistic, and each phase below only runs while its flag is still true; the
		// first position that fails stops that phase.
		boolean isGeliefertAnKunde = true;
		boolean isFakturiert = true;
		boolean isGeliefert = true;
		boolean isTeilweiseGeliefert = false;
		List<XLieferscheinBlvPosition> warenausgangsLs = new LinkedList<XLieferscheinBlvPosition>();
		Iterator<BlvPosition> iterator = positionen.iterator();
		// Delivered to the customer only if every position has outgoing notes whose quantities sum
		// to at least the position quantity. Example: quantity 10 with notes of 4 and 6 passes; 4
		// and 5 give 9 < 10 and fail. With no positions the flag stays true.
		while (isGeliefertAnKunde && iterator.hasNext()) {
			warenausgangsLs.clear();
			BlvPosition pos = iterator.next();
			List<XLieferscheinBlvPosition> lieferscheine = pos.getXLieferscheine();
			for (XLieferscheinBlvPosition lieferschein : lieferscheine) {
				if (lieferschein.getLieferschein().isWarenAusgang()) {
					warenausgangsLs.add(lieferschein);
				}
			}
			if (warenausgangsLs.isEmpty()) {
				isGeliefertAnKunde = false;
			} else {
				int sum = 0;
				for (XLieferscheinBlvPosition ausgangsLs : warenausgangsLs) {
					sum += ausgangsLs.getMenge();
				}
				// Position quantities are compared through intValue, so any fraction is dropped
				// before the comparison.
				if (sum < pos.getMenge().intValue()) {
					isGeliefertAnKunde = false;
				}
			}
		}
		// The invoiced check only runs when the customer delivery check failed.
		isFakturiert = !isGeliefertAnKunde;
		iterator = positionen.iterator();
		while (isFakturiert && iterator.hasNext()) {
			BlvPosition pos = iterator.next();
			int sum = 0;
			for (XRechnungBlvPosition rechnung : pos.getXRechnungen()) {
				sum += rechnung.getMenge();
			}
			// A position with no invoiced quantity fails even if its own quantity is 0.
			if (sum == 0 || sum < pos.getMenge().intValue()) {
				isFakturiert = false;
			}
		}

		// The full receipt check only runs when neither of the higher states was reached.
		isGeliefert = ((!isFakturiert) && (!isGeliefertAnKunde));

		List<XLieferscheinBlvPosition> wareneingangsLs = new LinkedList<XLieferscheinBlvPosition>();
		iterator = positionen.iterator();
		while (isGeliefert && iterator.hasNext()) {
			wareneingangsLs.clear();
			BlvPosition pos = iterator.next();
			List<XLieferscheinBlvPosition> lieferscheine = pos.getXLieferscheine();
			for (XLieferscheinBlvPosition lieferschein : lieferscheine) {
				if (lieferschein.getLieferschein().isWareneingang()) {
					wareneingangsLs.add(lieferschein);
				}
			}
			if (wareneingangsLs.isEmpty()) {
				isGeliefert = false;
			} else {
				// Any position with an incoming note marks at least a partial delivery, even if
				// its sum falls short.
				isTeilweiseGeliefert = true;
				int sum = 0;
				for (XLieferscheinBlvPosition eingangsLs : wareneingangsLs) {
					sum += eingangsLs.getMenge();
				}
				if (sum < pos.getMenge().intValue()) {
					isGeliefert = false;
				}
			}
		}

		// A full receipt implies a partial one.
		isTeilweiseGeliefert = isGeliefert || isTeilweiseGeliefert;
		iterator = positionen.iterator();
		// If nothing partial has been found yet, every remaining position is scanned for any
		// incoming note at all. This covers positions that earlier loops skipped because they
		// stopped early or never ran.
		while ((!isTeilweiseGeliefert) && iterator.hasNext()) {
			wareneingangsLs.clear();
			BlvPosition pos = iterator.next();
			List<XLieferscheinBlvPosition> lieferscheine = pos.getXLieferscheine();
			for (XLieferscheinBlvPosition lieferschein : lieferscheine) {
				if (lieferschein.getLieferschein().isWareneingang()) {
					wareneingangsLs.add(lieferschein);
				}
			}
			isTeilweiseGeliefert = !wareneingangsLs.isEmpty();
		}
		// Checked in priority order: customer delivered, invoiced, fully received, partly
		// received, ordered. Example: position A (quantity 10) has incoming notes of 10, no
		// outgoing notes and no invoice; position B (quantity 5) has incoming notes of 3. A fails
		// the customer check, and A's zero invoice sum fails the invoiced check. B's 3 < 5 fails
		// full receipt, but partial receipt is already set, so the result is GEL_TEIL.
		if (isGeliefertAnKunde) {
			setStatus(Blvstatus.GEL_KUNDE);
		} else if (isFakturiert) {
			setStatus(Blvstatus.FAKTURIERT);
		} else if (isGeliefert) {
			setStatus(Blvstatus.GEL_GANZ);
		} else if (isTeilweiseGeliefert) {
			setStatus(Blvstatus.GEL_TEIL);
		} else {
			setStatus(Blvstatus.BESTELLT);
		}
	}

	public List<Aktivitaet> getAllKommunikationsNotizen() {
		// No communication notes are kept for this record type.
		return Collections.emptyList();
	}

	public boolean isZukunftsProjekt() {
		return false;
	}

	public String getIconKey() {
		// Fixed icon key shared by every record of this type.
		return "blv";
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
