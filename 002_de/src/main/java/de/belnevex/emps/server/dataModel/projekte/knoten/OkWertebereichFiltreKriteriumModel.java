/*
 * Mutable, editable form of a filter criterion's value range, used while the range is being set
 * up. The value-type field and each of the value fields are set independently. Changing the type
 * does not clear values entered for another type, so a reader must pick the fields that match the
 * type.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the value range that is being edited for a filter criterion of an order node.
 */
public class OkWertebereichFiltreKriteriumModel implements OkWertebereichFiltreKriteriumInterface {

	private OrdnungsknotenKriterium ordnungsknotenkriterium;
	private Integer wertebereichstyp;
	private Object einzelWert;
	/**
	 * Starts as an empty list, so elements can be added before any list is set; setMehrfachwerte
	 * replaces it with the caller's list, and after setting null, adding or removing throws a
	 * NullPointerException.
	 */
	private List<Object> mehrfachwerte = new ArrayList<>();
	private Object bereichMinWert;
	private Object bereichMaxWert;

	public OkWertebereichFiltreKriteriumModel(OrdnungsknotenKriterium ordnungsknotenkriterium) {
		this.ordnungsknotenkriterium = ordnungsknotenkriterium;
	}

	@Override
	public OrdnungsknotenKriterium getOrdnungsknotenkriterium() {
		return ordnungsknotenkriterium;
	}

	public void setOrdnungsknotenkriterium(OrdnungsknotenKriterium ordnungsknotenkriterium) {
		this.ordnungsknotenkriterium = ordnungsknotenkriterium;
	}

	@Override
	public Integer getWertebereichstyp() {
		return wertebereichstyp;
	}

	public void setWertebereichstyp(Integer wertebereichstyp) {
		this.wertebereichstyp = wertebereichstyp;
	}

	@Override
	public Object getEinzelWert() {
		return einzelWert;
	}

	public void setEinzelWert(Object einzelWert) {
		this.einzelWert = einzelWert;
	}

	@Override
	public List<Object> getMehrfachwerte() {
		// Returns the held list itself, so changes the caller makes to it change this model.
		return mehrfachwerte;
	}

	public void setMehrfachwerte(List<Object> mehrfachwerte) {
		this.mehrfachwerte = mehrfachwerte;
	}

	public void addMehrfachwerteElement(Object mehrfachwerteElement) {
		mehrfachwerte.add(mehrfachwerteElement);
	}

	public void removeMehrfachwerteElement(Object mehrfachwerteElement) {
		// Removes only the first element equal to the argument; an absent value leaves the list
		// unchanged.
		mehrfachwerte.remove(mehrfachwerteElement);
	}

	@Override
	public Object getBereichMinWert() {
		return bereichMinWert;
	}

	public void setBereichMinWert(Object bereichMinWert) {
		this.bereichMinWert = bereichMinWert;
	}

	@Override
	public Object getBereichMaxWert() {
		return bereichMaxWert;
	}

	public void setBereichMaxWert(Object bereichMaxWert) {
		this.bereichMaxWert = bereichMaxWert;
	}
}
