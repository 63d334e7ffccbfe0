/*
 * Holds an editable copy of a manual booking (XBalanceDayStundenkonto). The constructor copies
 * working time, id, comment and hour account from the persistent booking. Setters change only this
 * copy until updatePersistentAdmileoObject writes working time and comment back. Given null, all
 * fields keep their defaults and isNew reports true.
 */
package de.belnevex.emps.orga.dialog.model;

import de.belnevex.adm_base.bean.IStundenkonto;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.XBalanceDayStundenkonto;

public class VXBalanceDayStundenkonto implements IXBalanceDayStundenkonto {
	
	private String name;
	private long id;
	private IStundenkonto stundenkonto;
	private Duration arbeitszeit;
	private String kommentar;
	
	/**
	 * Null means the booking has not been saved, and isNew is based on that.
	 */
	private XBalanceDayStundenkonto persistentAdmileoObject;
	
	public VXBalanceDayStundenkonto(XBalanceDayStundenkonto manuelleBuchung) {
		super();
		setPersistentAdmileoObject(manuelleBuchung);
	}

	public String getName() {
		return name;
	}

	public long getId() {
		return id;
	}

	public IStundenkonto getStundenkonto() {
		return stundenkonto;
	}

	@Override
	public Duration getArbeitszeit() {
		return arbeitszeit;
	}

	public String getKommentar() {
		return kommentar;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setStundenkonto(IStundenkonto stundenkonto) {
		this.stundenkonto = stundenkonto;
	}

	public void setArbeitszeit(Duration arbeitszeit) {
		this.arbeitszeit = arbeitszeit;
	}

	public void setKommentar(String kommentar) {
		this.kommentar = kommentar;
	}

	public XBalanceDayStundenkonto getPersistentAdmileoObject() {
		return persistentAdmileoObject;
	}

	/**
	 * A null argument is ignored, so the existing booking and copied values stay; the name is not
	 * taken from the booking.
	 */
	public void setPersistentAdmileoObject(XBalanceDayStundenkonto persistentAdmileoObject) {
		if(persistentAdmileoObject != null) {
			this.persistentAdmileoObject = persistentAdmileoObject;
			setArbeitszeit(persistentAdmileoObject.getArbeitszeit());
			setId(persistentAdmileoObject.getId());
			setKommentar(persistentAdmileoObject.getKommentar());
			setStundenkonto(persistentAdmileoObject.getStundenkonto());
		}
	}

	public boolean isNew() {
		return persistentAdmileoObject == null;
	}
	
	

	/**
	 * Only working time and comment are written back; id and hour account are not. Returns null
	 * for a new booking.
	 */
	public XBalanceDayStundenkonto updatePersistentAdmileoObject() {
		if(persistentAdmileoObject != null) {
			persistentAdmileoObject.setArbeitszeit(arbeitszeit);
			persistentAdmileoObject.setKommentar(kommentar);
		}
		return persistentAdmileoObject;
	}

	/**
	 * Always false.
	 */
	public boolean getIsMonatskorrektur() {
		return false;
	}

	/**
	 * Casts the long from getMinutenAbsolut to int; without a working time the result is 0.
	 */
	public int getMinuten() {
		return arbeitszeit != null ? (int)arbeitszeit.getMinutenAbsolut() : 0;
	}
}
