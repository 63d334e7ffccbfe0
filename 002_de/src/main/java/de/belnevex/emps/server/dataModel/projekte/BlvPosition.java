/*
 * Models one line of an order, delivery and shipping record (BLV) and links it to delivery notes
 * and invoices through cross-reference objects that carry a quantity. Prices are stored as longs
 * scaled by 10000 and exposed as doubles through the paired Formated accessors, and the quantity
 * is read the same way. Creating or deleting a position makes its BLV reset the children of the
 * BLV's project element, so each delete path reads the BLV before the row goes away. Removal runs
 * on the server, removing every delivery-note link before the row itself.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Lieferschein;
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
		// On a client the call is forwarded with executeOnServer, and only the server branch
		// removes links and the row.
		if (!isServer()) {
			this.executeOnServer();
		} else { 
			// The links are copied into a separate list first, so the loop walks this copy while
			// each link removes itself.
			ArrayList<PersistentEMPSObject> toRemove = new ArrayList<PersistentEMPSObject>();

			toRemove.addAll(getLazyList(XLieferscheinBlvPosition.class, getDependants (XLieferscheinBlvPosition.class)));

			for (PersistentEMPSObject object : toRemove) {
				object.removeFromSystem();
			}

			// Captured before deleteObject so that onDelete still receives the parent after the
			// row is gone.
			BestellungLieferungVersand blv = getBlv();
			
			deleteObject();

			onDelete(blv);
		}
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Without a BLV the project element stays null, so the returned list may then hold nulls
		// for the BLV and the project element, and the cost booking may be null as well.
		ProjektElement projektElement = null;
		if(getBlv() != null){
			projektElement = getBlv().getProjektElement();
		}
		return Arrays.asList(getBlv(), getBestellung(), projektElement);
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
		for (XRechnungBlvPosition xl : getXRechnungen()) {
			ret.add(xl.getRechnung());
		}
		return ret;
	}

	/**
	 * The attribute map is keyed by column name and holds the referenced objects themselves;
	 * createObject builds the link row and getObject returns it as the typed object.
	 */
	public XLieferscheinBlvPosition createXLieferscheinBlvPosition(Lieferschein lieferschein, int menge) {
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("lieferschein_id", lieferschein);
		attr.put("menge", menge);
		attr.put("blv_position_id", this);

		return (XLieferscheinBlvPosition) getObject(createObject(XLieferscheinBlvPosition.class, attr));
	}

	public XRechnungBlvPosition createXRechnungBlvPosition(KostenBuchung rechnung, int menge) {
		HashMap<String, Object> attr = new HashMap<String, Object>();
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
	 * Multiplies by 10000 and rounds to the nearest long, keeping four decimals: 12.34567 gives
	 * 123456.7, stored as 123457; null stays null.
	 */
	private Long recalculateToDb(Double value) {
		if (value != null) {
			return Math.round(value * 10000);
		}
		return null;
	}

	/**
	 * Inverse of recalculateToDb: 123457 becomes 12.3457, and an empty column yields null.
	 */
	private Double recalcuateFromDb(Long value) {
		if (value != null) {
			return ((double) value) / 10000;
		}
		return null;
	}

	/**
	 * Each Formated pair below goes through this scaling, so setting 12.34567 and reading it back
	 * gives 12.3457.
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
		// After the base creation notice, the BLV resets the children of its project element; a
		// position without a BLV skips this.
		super.fireObjectCreate();

		BestellungLieferungVersand blv = getBlv();
		if (blv != null) {
			ProjektElement projektElement = blv.getProjektElement();
			blv.resetProjektElementChildren(projektElement);
		}
	}

	@Override
	public void delete() {
		// Read before super.delete, as in removeFromSystem, and then handed to onDelete.
		BestellungLieferungVersand blv = getBlv();
		super.delete();
		onDelete(blv);
	}

	/**
	 *MUSS IMMER MIT DER SUPERMETHODE KOMBINIERT WERDEN
	 *@param blv BestellungLieferungsVersand zur Positon 
	 */
	private void onDelete(BestellungLieferungVersand blv) {
		// Same reset as in fireObjectCreate; it is skipped when the position had no BLV.
		if (blv != null) {
			ProjektElement projektElement = blv.getProjektElement();
			blv.resetProjektElementChildren(projektElement);
		}
	}
	
	public Double getMengeAlsDouble() {
		Integer menge = super.getMenge();
		Double ret = null;
		if (menge != null) {
			// The quantity is stored scaled by 10000 like the prices: 25000 yields 2.5, and null
			// stays null.
			ret = menge.doubleValue() / 10000;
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
		// Deleting the referenced cost booking or BLV is not blocked by this position.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBlvId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();	}

}
