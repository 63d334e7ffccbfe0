/*
 * Holds one come/go booking pair of a day, with its activity and three flags (field-service tool,
 * changed since the last transfer, deleted). Only the ID is fixed at construction; the other
 * values are set one by one after it.
 */
package de.belnevex.emps.adm.object;

import de.belnevex.adm_base.bean.ITaetigkeit;

/**
 * Ein Buchungspaar (kommt/geht) eines Tages, wie es im Element TD der Monatsdatei steht.
 */
public class ZeiterfassungErfassXml {
	/**
	 * The only field that can't change after construction; it ties the pair to its entry in the
	 * file when the pair is written back.
	 */
	private final Integer xmlId;
	private AdmTimeBooking kommt;
	private AdmTimeBooking geht;
	private ITaetigkeit taetigkeit;
	private boolean aussendiensttool;
	private boolean iNet;
	/**
	 * A deleted pair stays in the object with this flag set, so callers that sum or list pairs
	 * must skip it themselves.
	 */
	private boolean geloescht;

	public ZeiterfassungErfassXml(Integer xmlId) {
		this.xmlId = xmlId;
	}

	public Integer getXmlId() {
		return xmlId;
	}

	public AdmTimeBooking getKommt() {
		return kommt;
	}

	public void setKommt(AdmTimeBooking kommt) {
		this.kommt = kommt;
	}

	public AdmTimeBooking getGeht() {
		return geht;
	}

	public void setGeht(AdmTimeBooking geht) {
		this.geht = geht;
	}

	public ITaetigkeit getTaetigkeit() {
		return taetigkeit;
	}

	public void setTaetigkeit(ITaetigkeit taetigkeit) {
		this.taetigkeit = taetigkeit;
	}

	public boolean isAussendiensttool() {
		return aussendiensttool;
	}

	public void setAussendiensttool(boolean aussendiensttool) {
		this.aussendiensttool = aussendiensttool;
	}

	/** Geaendert und noch nicht zum Server uebertragen. */
	public boolean isiNet() {
		return iNet;
	}

	public void setiNet(boolean iNet) {
		this.iNet = iNet;
	}

	public boolean isGeloescht() {
		return geloescht;
	}

	public void setGeloescht(boolean geloescht) {
		this.geloescht = geloescht;
	}
}
