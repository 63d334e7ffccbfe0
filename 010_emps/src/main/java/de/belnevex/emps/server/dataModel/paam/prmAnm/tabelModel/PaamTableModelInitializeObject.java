/*
 * Serializable carrier for the ids and flags a caller supplies to build a PAAM table model;
 * element ids are kept as Long and turned into objects only by the factory. Getters and setters
 * only store and return values. equals and hashCode cover all five fields, so two instances with
 * the same settings compare equal and hash alike.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel;

import java.io.Serializable;

/**
 * Klasse die benötigte Objekte für die TableModels speichert
 */
public class PaamTableModelInitializeObject implements Serializable{

	private static final long serialVersionUID = -4678487087333332214L;
	/**
	 * Null means no element is chosen; the factory then builds its model with a null element.
	 */
	private Long paamBaumelementId;
	/**
	 * Read by the factory only for the Paketierung model, and only when paamBaumelementId is set
	 * as well.
	 */
	private Long paamBaumelementAdditionalId;
	private Long paamGruppenknotenId;
	/**
	 * Takes part in equals and hashCode through its own methods, so its equality rules decide
	 * whether two initialize objects match.
	 */
	private Object additionalObject;
	/**
	 * Defaults to false; the factory reads it only when an element id is set.
	 */
	private boolean isTabellenblatt = false;
	
	public Long getPaamBaumelement() {
		return paamBaumelementId;
	}
	public void setPaamBaumelement(Long paamBaumelement) {
		this.paamBaumelementId = paamBaumelement;
	}
	public Long getPaamBaumelementAdditional() {
		return paamBaumelementAdditionalId;
	}
	public void setPaamBaumelementAdditional(Long paamBaumelementAdditional) {
		this.paamBaumelementAdditionalId = paamBaumelementAdditional;
	}
	public Long getPaamGruppenknoten() {
		return paamGruppenknotenId;
	}
	public void setPaamGruppenknoten(Long paamGruppenknoten) {
		this.paamGruppenknotenId = paamGruppenknoten;
	}
	public Object getAdditionalObject() {
		return additionalObject;
	}
	public void setAdditionalObject(Object additionalObject) {
		this.additionalObject = additionalObject;
	}
	public boolean isTabellenblatt() {
		return isTabellenblatt;
	}
	public void setTabellenblatt(boolean isTabellenblatt) {
		this.isTabellenblatt = isTabellenblatt;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the usual 31-based combination; 1231 and 1237 are the values Boolean.hashCode gives
		// for true and false. Example with every field null and the flag false: 31, then
		// 31*31+1237 = 2198, then 68138, 2112278 and finally 65480618.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((additionalObject == null) ? 0 : additionalObject.hashCode());
		result = prime * result + (isTabellenblatt ? 1231 : 1237);
		result = prime
				* result
				+ ((paamBaumelementAdditionalId == null) ? 0
						: paamBaumelementAdditionalId.hashCode());
		result = prime
				* result
				+ ((paamBaumelementId == null) ? 0 : paamBaumelementId
						.hashCode());
		result = prime
				* result
				+ ((paamGruppenknotenId == null) ? 0 : paamGruppenknotenId
						.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so a subclass instance never equals
		// a plain one and equals stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		PaamTableModelInitializeObject other = (PaamTableModelInitializeObject) obj;
		if (additionalObject == null) {
			if (other.additionalObject != null)
				return false;
		} else if (!additionalObject.equals(other.additionalObject))
			return false;
		if (isTabellenblatt != other.isTabellenblatt)
			return false;
		if (paamBaumelementAdditionalId == null) {
			if (other.paamBaumelementAdditionalId != null)
				return false;
		} else if (!paamBaumelementAdditionalId
				.equals(other.paamBaumelementAdditionalId))
			return false;
		if (paamBaumelementId == null) {
			if (other.paamBaumelementId != null)
				return false;
		} else if (!paamBaumelementId.equals(other.paamBaumelementId))
			return false;
		if (paamGruppenknotenId == null) {
			if (other.paamGruppenknotenId != null)
				return false;
		} else if (!paamGruppenknotenId.equals(other.paamGruppenknotenId))
			return false;
		return true;
	}
}
