/*
 * Keeps an editable copy of a stamped time booking. setPersistentEMPSObject loads stamp time,
 * activity, booking type, description, the field-tool flag and the manual flag from the stored
 * booking. The setters change only this copy, and updatePersistentAdmileoObject writes all six
 * values back. isNew tells whether a stored booking exists.
 */
package de.belnevex.emps.orga.dialog.model;

import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.TimeBooking;

public class VTimeBooking implements ITimeBooking {

	private Boolean aussendiensttool;
	private Buchungsart buchungsart;
	private TimeBooking persistentEMPSObject;
	private DateUtil stempelzeit;
	private ITaetigkeit taetigkeit;
	private String beschreibung;
	/**
	 * Starts as true and is replaced by the stored manual flag on load. It is written back as that
	 * flag.
	 */
	private boolean changed = true;

	public VTimeBooking(TimeBooking persistentEMPSObject) {
		setPersistentEMPSObject(persistentEMPSObject);
	}

	@Override
	public Integer getABuchungsartConstante() {
		// Needs a booking type to be set; it returns that type's Java constant.
		return getBuchungsart().getJavaConstant();
	}

	public boolean getAussendiensttool() {
		return this.aussendiensttool;
	}

	public Buchungsart getBuchungsart() {
		return buchungsart;
	}

	@Override
	public long getId() {
		throw new RuntimeException();
	}

	@Override
	public String getName() {
		// Formats the stamp time as its date, then ", ", then its time of day.
		return fdate.format(getStempelzeit()) + ", " + ftime.format(getStempelzeit());
	}

	public TimeBooking getPersistentEMPSObject() {
		return this.persistentEMPSObject;
	}

	@Override
	public DateUtil getStempelzeit() {
		return this.stempelzeit;
	}

	@Override
	public ITaetigkeit getTaetigkeit() {
		return this.taetigkeit;
	}

	@Override
	public TimeUtil getUhrzeit() {
		// With no stamp time there is no time of day, so null is returned.
		if (getStempelzeit() == null) {
			return null;
		}
		return new TimeUtil(getStempelzeit());
	}

	public void setBuchungsart(Buchungsart buchungsart) {
		this.buchungsart = buchungsart;
	}

	public void setPersistentEMPSObject(TimeBooking persistentEMPSObject) {
		this.persistentEMPSObject = persistentEMPSObject;
		// A null booking leaves every copied field as it was; only the reference becomes null.
		if(persistentEMPSObject != null) {
			this.aussendiensttool = persistentEMPSObject.getAussendiensttool();
			setStempelzeit(persistentEMPSObject.getStempelzeit());
			setTaetigkeit(persistentEMPSObject.getTaetigkeit());
			setBuchungsart(persistentEMPSObject.getBuchungsart());
			setBeschreibung(persistentEMPSObject.getBeschreibung());
			setChanged(persistentEMPSObject.getManuell());
		}
	}

	@Override
	public void setStempelzeit(DateUtil date) {
		this.stempelzeit = date;
	}

	@Override
	public void setTaetigkeit(ITaetigkeit taetigkeit) {
		this.taetigkeit = taetigkeit;
	}

	@Override
	public String toString() {
		return getName();
	}

	public boolean isNew(){
		return persistentEMPSObject == null;
	}

	public void updatePersistentAdmileoObject() {
		// Without a stored booking nothing is written, and the edited values stay only in this
		// copy.
		if(this.persistentEMPSObject != null) {
			this.persistentEMPSObject.setTaetigkeit(taetigkeit);
			this.persistentEMPSObject.setBuchungsart(buchungsart);
			this.persistentEMPSObject.setStempelzeit(stempelzeit);
			this.persistentEMPSObject.setManuell(changed);
			this.persistentEMPSObject.setAussendiensttool(getAussendiensttool());
			this.persistentEMPSObject.setBeschreibung(getBeschreibung());
		}
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public void setAussendiensttool(Boolean aussendiensttool) {
		this.aussendiensttool = aussendiensttool;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}
}
