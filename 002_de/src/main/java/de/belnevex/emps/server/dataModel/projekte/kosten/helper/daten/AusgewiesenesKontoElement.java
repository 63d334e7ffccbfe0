package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.io.Serializable;

/**
 * Eine Klasse welche ein KontoElement darstellt ohne Referenz auf das Kontoelement.
 *
 */
public class AusgewiesenesKontoElement implements Serializable {

	/**
	 * Changing this value makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 8866603791033365918L;

	private Long kontoElementId;
	private String bezeichnung;
	private boolean aufProjektWurzel;
	private boolean unterProjektWurzel;

	/**
	 * Standardkonstruktor
	 * @param kontoElementId Die Id des Kontoelements.
	 * @param bezeichnung Die Bezeichnung des Kontoelements.
	 * @param aufProjektwurzel <code>true</code> gdw. das Kontoelement direkt der Projektwurzel zugeordnet wurde.
	 * @param unterProjektwurzel <code>true</code> gdw. das Kontoelement einem Projektstrukturplanelement unterhalb der Projektwurzel zugeordnet ist.
	 */
	public AusgewiesenesKontoElement(final Long kontoElementId, final String bezeichnung, final boolean aufProjektwurzel, final boolean unterProjektwurzel) {
		this.kontoElementId = kontoElementId;
		this.bezeichnung = bezeichnung;
		aufProjektWurzel = aufProjektwurzel;
		unterProjektWurzel = unterProjektwurzel;
	}

	/**
	 * Gibt die Id des KontoElementes zurück.
	 * @return die Id des KontoElementes.
	 */
	public Long getKontoElementId() {
		return kontoElementId;
	}

	/*
	 * Setzt das KontoElement.
	 * @param kontoElement Das Kontoelement.
	 */
	public void setKontoElement(final KontoElement kontoElement) {
		// Only the id is kept, never the element itself, so a null element leaves the id null and
		// isValid then returns false.
		kontoElementId = kontoElement == null ? null : kontoElement.getId();
	}

	/**
	 * Gibt die Bezeichnung des KontoElementes zurück.
	 * @return Die Bezeichnung des KontoElementes.
	 */
	public String getBezeichnung() {
		return bezeichnung;
	}

	/**
	 * Setzt die Bezeichnung des KontoElementes.
	 * @param bezeichnung Die Bezeichnung des KontoElementes.
	 */
	public void setBezeichnung(final String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	/**
	 * @return <code>true</code> gdw. das Kontoelement direkt der Projektwurzel zugeordnet wurde.
	 */
	public boolean isAufProjektWurzel() {
		return aufProjektWurzel;
	}

	/**
	 * Setzt das Kennzeichen, dass das KontoElement direkt der Projektwurzel zugeordnet wurde.
	 * @param aufProjektWurzel <code>true</code> gdw. das Kontoelement direkt der Projektwurzel zugeordnet wurde.
	 */
	public void setAufProjektWurzel(final boolean aufProjektWurzel) {
		this.aufProjektWurzel = aufProjektWurzel;
	}

	/**
	 * @return <code>true</code> gdw. das Kontoelement einem Projektstrukturplanelement unterhalb der Projektwurzel zugeordnet ist.
	 */
	public boolean isUnterProjektWurzel() {
		return unterProjektWurzel;
	}

	/**
	 * Setzt das Kennzeichen, dass das Kontoelement einem<br>
	 * Projektstrukturplanelement unterhalb der Projektwurzel zugrdnet ist.
	 * @param unterProjektWurzel das Kennzeichen, dass das Kontoelement einem<br>
	 * Projektstrukturplanelement unterhalb der Projektwurzel zugrdnet ist.
	 */
	public void setUnterProjektWurzel(final boolean unterProjektWurzel) {
		this.unterProjektWurzel = unterProjektWurzel;
	}

	/**
	 * Überprüft die Daten auf ihre Gültigkeit.
	 * @return <code>true</code> GDW. die Daten des Objektes gültig sind.
	 */
	public boolean isValid() {
		// Valid only with an id and a non-empty name; the two root flags are not checked and may
		// both be false or both true.
		return getKontoElementId() != null && getBezeichnung() != null && !getBezeichnung().equals("");
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the name and the id feed the hash, matching equals; the two root flags are ignored
		// by both, so elements that differ only in those flags are equal.
		result = prime * result + ( (bezeichnung == null) ? 0 : bezeichnung.hashCode());
		result = prime * result + ( (kontoElementId == null) ? 0 : kontoElementId.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final AusgewiesenesKontoElement other = (AusgewiesenesKontoElement)obj;
		if (bezeichnung == null) {
			if (other.bezeichnung != null) {
				return false;
			}
		}
		else if ( !bezeichnung.equals(other.bezeichnung)) {
			return false;
		}
		if (kontoElementId == null) {
			if (other.kontoElementId != null) {
				return false;
			}
		}
		else if ( !kontoElementId.equals(other.kontoElementId)) {
			return false;
		}
		return true;
	}
}
