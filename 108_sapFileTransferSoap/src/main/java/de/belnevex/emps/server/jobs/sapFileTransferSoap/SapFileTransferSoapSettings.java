/*
 * Serializable holder for the settings of the SAP file transfer job. Each field has a getter and a
 * setter that store and return the value as given, with no checks, so any field can be null until
 * it is set.
 */
package de.belnevex.emps.server.jobs.sapFileTransferSoap;

import java.io.Serializable;

public class SapFileTransferSoapSettings implements Serializable {

	/**
	 * The fixed value lets older serialized instances still be read while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -8803368137037135180L;

	private String sapDatei;
	private String sapWsdlUrl;
	private String sapWsdlDateiDatumUrl;
	private String sapBenutzer;
	/**
	 * The password is a plain String and is not transient, so it is serialized along with the
	 * other fields.
	 */
	private String sapPasswort;
	private String zielDateiMitPfad;
	/**
	 * These are Integer rather than int, so an unset value stays null, and callers must check for
	 * null before unboxing.
	 */
	private Integer wartezeit;
	private Integer maxAlter;

	public String getSapWsdlUrl() {
		return sapWsdlUrl;
	}

	public void setSapWsdlUrl(String wsdlUrl) {
		this.sapWsdlUrl = wsdlUrl;
	}

	public String getSapBenutzer() {
		return sapBenutzer;
	}

	public void setSapBenutzer(String sapBenutzer) {
		this.sapBenutzer = sapBenutzer;
	}

	public String getSapPasswort() {
		return sapPasswort;
	}

	public void setSapPasswort(String sapPasswort) {
		this.sapPasswort = sapPasswort;
	}

	public String getZielDateiMitPfad() {
		return zielDateiMitPfad;
	}

	public void setZielDateiMitPfad(String zielDateiMitPfad) {
		this.zielDateiMitPfad = zielDateiMitPfad;
	}

	public String getSapDatei() {
		return sapDatei;
	}

	public void setSapDatei(String sapDatei) {
		this.sapDatei = sapDatei;
	}

	public String getSapWsdlDateiDatumUrl() {
		return sapWsdlDateiDatumUrl;
	}

	public void setSapWsdlDateiDatumUrl(String sapWsdlDateiDatumUrl) {
		this.sapWsdlDateiDatumUrl = sapWsdlDateiDatumUrl;
	}

	public Integer getWartezeit() {
		return wartezeit;
	}

	public void setWartezeit(Integer wartezeit) {
		this.wartezeit = wartezeit;
	}

	public Integer getMaxAlter() {
		return maxAlter;
	}

	public void setMaxAlter(Integer maxAlter) {
		this.maxAlter = maxAlter;
	}
}
