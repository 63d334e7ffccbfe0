/*
 * Carries the data of an organisational unit as plain fields: flags, validity dates from DateUtil,
 * and text values for cost centre, service type, parent, shift plan, location and time recording.
 * Setters fill it and getters read it back. An optional ID links it to a stored object, which
 * getPersistentEMPSObject fetches through a DataServer.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.io.Serializable;

public class OrgastatusObjekt implements Serializable
{
	private static final long serialVersionUID = -4721127372300333766L;

	/**
	 * These fields have package access, so classes in this package can also read and write them
	 * directly, bypassing the setters.
	 */
	boolean aussendienst;
	String beschreibung;
	boolean flm;
	DateUtil gueltigBis;
	DateUtil gueltigVon;

	String kostenstelle;
	/**
	 * The name starts with a capital letter. setLeistungsart can therefore assign it without
	 * "this", since the parameter name differs only in case.
	 */
	String Leistungsart;
	String name;
	String parent;
	
	String schichtplan;
	String standort;
	String zeiterfassung;

	/**
	 * Stays null until setId is called. setId takes a primitive long, so it cannot reset the ID to
	 * null.
	 */
	private Long id;
	


	public String getBeschreibung() {
		return beschreibung;
	}

	public DateUtil getGueltigBis() {
		return gueltigBis;
	}

	public DateUtil getGueltigVon() {
		return gueltigVon;
	}

	public String getKostenstelle() {
		return kostenstelle;
	}

	public String getLeistungsart() {
		return Leistungsart;
	}

	public String getName() {
		return name;
	}

	public String getParent() {
		return parent;
	}

	
	public String getSchichtplan() {
		return schichtplan;
	}

	public String getStandort() {
		return standort;
	}

	public String getZeiterfassung() {
		return zeiterfassung;
	}

	public boolean isAussendienst() {
		return aussendienst;
	}

	public boolean isFlm() {
		return flm;
	}

	public void setAussendienst(boolean aussendienst) {
		this.aussendienst = aussendienst;
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public void setFlm(boolean flm) {
		this.flm = flm;
	}

	public void setGueltigBis(DateUtil gueltigBis) {
		this.gueltigBis = gueltigBis;
	}

	public void setGueltigVon(DateUtil gueltigVon) {
		this.gueltigVon = gueltigVon;
	}

	public void setKostenstelle(String kostenstelle) {
		this.kostenstelle = kostenstelle;
	}

	public void setLeistungsart(String leistungsart) {
		Leistungsart = leistungsart;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public void setSchichtplan(String schichtplan) {
		this.schichtplan = schichtplan;
	}

	public void setStandort(String standort) {
		this.standort = standort;
	}

	public void setZeiterfassung(String zeiterfassung) {
		this.zeiterfassung = zeiterfassung;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	/**
	 * Looks up the stored object by this ID through the given DataServer, or returns null without
	 * touching the server while no ID has been set.
	 */
	public PersistentEMPSObject getPersistentEMPSObject(DataServer dataServer) {
		if (id != null) {
			return dataServer.getObject(id.longValue());
		} else {
			return null;
		}
	}
	
}
