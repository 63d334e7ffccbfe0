/*
 * Persists one position of a BestellungLieferungVersand, tied to a KostenBuchung, with delivery
 * notes and invoices linked through XLieferscheinBlvPosition and XRechnungBlvPosition rows. Prices
 * and quantity are stored as integers scaled by 10000 and exposed as doubles. Creating or deleting
 * a position resets the children of its BestellungLieferungVersand. Removal runs on the server and
 * drops the delivery-note links before the position itself.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Lieferschein;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.BlvPositionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class BlvPosition extends BlvPositionBean {
	@Override
	public void removeFromSystem() {
		// On a client the call is handed to the server; only the server branch deletes anything.
		if (!this.isServer())
			this.executeOnServer();
		else {
			// Delivery-note link rows are gathered into their own list and removed first, so that
			// none still references this position when it is deleted.
			List<PersistentEMPSObject> toRemove = new ArrayList<PersistentEMPSObject>();
 
			toRemove.addAll(getLazyList(XLieferscheinBlvPosition.class, getDependants(XLieferscheinBlvPosition.class)));

			for (PersistentEMPSObject object : toRemove)
				object.removeFromSystem();

			this.deleteObject();
		}
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Without a BestellungLieferungVersand the project element stays null, and the returned
		// list can then hold nulls, as can the getBlv and getBestellung slots.
		ProjektElement projektElement = null;
		if (getBlv() != null) {
			projektElement = getBlv().getProjektElement();
		}
		return Arrays.asList(new PersistentAdmileoObject[]{getBlv(), getBestellung(), projektElement});
	}

	public BestellungLieferungVersand getBlv() {
		return (BestellungLieferungVersand) super.getBlvId();
	}

	public KostenBuchung getBestellung() {
		return (KostenBuchung) super.getCostBookingId();
	}

	public List<Lieferschein> getLieferscheine() {
		List<Lieferschein> ret = new LinkedList<Lieferschein>();

		for (XLieferscheinBlvPosition xl : getXLieferscheine()) {
			ret.add(xl.getLieferschein());
		}

		return ret;
	}

	public List<XLieferscheinBlvPosition> getXLieferscheine() {
		return getLazyList(XLieferscheinBlvPosition.class, getDependants(XLieferscheinBlvPosition.class));
	}

	public List<XRechnungBlvPosition> getXRechnungen() {
		return getLazyList(XRechnungBlvPosition.class, getDependants(XRechnungBlvPosition.class));
	}

	public List<KostenBuchung> getRechnungen() {
		List<KostenBuchung> ret = new LinkedList<KostenBuchung>();

		for (XRechnungBlvPosition xl : getXRechnungen())
			ret.add(xl.getRechnung());

		return ret;
	}

	/**
	 * Builds the link row from column-keyed attributes with this position as blv_position_id, then
	 * fetches the created object back from the store; menge is stored as given, without the 10000
	 * scaling.
	 */
	public XLieferscheinBlvPosition createXLieferscheinBlvPosition(Lieferschein lieferschein, int menge) {
		HashMap attr = new HashMap();
		attr.put("lieferschein_id", lieferschein);
		attr.put("menge", menge);
		attr.put("blv_position_id", this);
		return (XLieferscheinBlvPosition) getObject(createObject(XLieferscheinBlvPosition.class, attr));
	}

	public XRechnungBlvPosition createXRechnungBlvPosition(KostenBuchung rechnung, int menge) {
		HashMap attr = new HashMap();
		attr.put("cost_booking_id", rechnung);
		attr.put("menge", menge);
		attr.put("blv_position_id", this);
		return (XRechnungBlvPosition) getObject(createObject(XRechnungBlvPosition.class, attr));
	}

	@Override
	public String getName() {
		return getArtikelname();
	}

	/**
	 * Turns a double into a fixed-point long with four decimals: 12.34567 becomes 123456.7, which
	 * Math.round makes 123457; null stays null.
	 */
	private Long recalculateToDb(Double value) {
		if (value != null) {
			return Math.round(value * 10000);
		}
		return null;
	}

	/**
	 * Reverses the scaling: 123457 becomes 12.3457; null stays null.
	 */
	private Double recalcuateFromDb(Long value) {
		if (value != null) {
			return (value / 10000d);
		}
		return null;
	}

	/**
	 * These setters take a primitive double, so they always store a non-null scaled value.
	 */
	public void setEinkaufspreisFormated(double einkaufspreis) {
		super.setEinkaufspreis(recalculateToDb(einkaufspreis));
	}

	public Double getEinkaufspreisFormated() {
		return recalcuateFromDb(super.getEinkaufspreis());
	}

	public void setKundenpreisFormated(double kundenpreis) {
		super.setKundenpreis(recalculateToDb(kundenpreis));
	}

	public Double getKundenpreisFormated() {
		return recalcuateFromDb(super.getKundenpreis());
	}

	public void setListenpreisFormated(double listenpreis) {
		super.setListenpreis(recalculateToDb(listenpreis));
	}

	public Double getListenpreisFormated() {
		return recalcuateFromDb(super.getListenpreis());
	}

	public void setEintragswertFormated(double eintragswert) {
		super.setEintragswert(recalculateToDb(eintragswert));
	}

	public Double getEintragswertFormated() {
		return recalcuateFromDb(super.getEintragswert());
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();

		// The parent is reset only after the base class has fired the create event.
		BestellungLieferungVersand blv = getBlv();

		if (blv != null) {
			blv.resetProjektElementChildren();
		}
	}

	@Override
	protected synchronized void fireObjectDelete() {
		// On delete the order is reversed: the parent is looked up and reset before the base class
		// fires the delete event.
		BestellungLieferungVersand blv = getBlv();

		if (blv != null) {
			blv.resetProjektElementChildren();
		}

		super.fireObjectDelete();
	}

	/**
	 * menge uses the same 10000 scale: 25000 yields 2.5, and a null menge yields null.
	 */
	public Double getMengeAlsDouble() {
		Integer menge = super.getMenge();
		Double ret = null;
		if (menge != null) {
			ret = (menge / 10000d);
		}
		return ret;
	}

	public String getIconKey() {
		return "blv";
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Position Bestellung Lieferung Versand");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCostBookingId(DeletionCheckResultEntry parent) {
		// Returning OK means a referenced cost booking is never kept from deletion by this
		// position.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBlvId(DeletionCheckResultEntry parent) {
		// Likewise a referenced BestellungLieferungVersand is not kept from deletion by its
		// positions.
		return new DeletionCheckResultEntryOK(this);
	}
}
