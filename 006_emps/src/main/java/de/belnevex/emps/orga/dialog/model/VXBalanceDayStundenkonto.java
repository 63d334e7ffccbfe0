/*
 * Holds an editable copy of a day's working-time balance on an hour account.
 * setPersistentAdmileoObject copies working time, id, comment and account from the stored record.
 * updatePersistentAdmileoObject writes only working time and comment back, so id and account never
 * change the stored record. The name is held only here.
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
	private XBalanceDayStundenkonto persistentAdmileoObject;

	public VXBalanceDayStundenkonto(XBalanceDayStundenkonto manuelleBuchung) {
		setPersistentAdmileoObject(manuelleBuchung);
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public long getId() {
		return this.id;
	}

	public IStundenkonto getStundenkonto() {
		return this.stundenkonto;
	}

	@Override
	public Duration getArbeitszeit() {
		return this.arbeitszeit;
	}

	@Override
	public String getKommentar() {
		return this.kommentar;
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

	public void setPersistentAdmileoObject(XBalanceDayStundenkonto persistentAdmileoObject) {
		// A null argument keeps the current state, so a copy built with null reports isNew true
		// and has id 0.
		if(persistentAdmileoObject != null){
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

	public XBalanceDayStundenkonto updatePersistentAdmileoObject() {
		if(persistentAdmileoObject != null) {
			persistentAdmileoObject.setArbeitszeit(arbeitszeit);
			persistentAdmileoObject.setKommentar(kommentar);
		}
		// Returns the stored record after the write, or null when there is none.
		return persistentAdmileoObject;
	}
}
