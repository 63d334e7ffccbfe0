package de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel;

import java.io.Serializable;
import java.util.Objects;

/**
 * What the server needs to build the table model of the tabular view of a product tree element:
 * the element (by id), whether it is shown in ANM, whether it may be modified, and the ISO codes of
 * the reference language and of the further language. Sent from the client; two objects with the
 * same values are equal, so they stand for the same table model.
 */
public class PaamTabellarischeDarstellungInitializeObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until it is set; two objects that both lack an id and agree on the other fields are
	 * equal.
	 */
	private Long paamBaumelementId;
	private boolean anm;
	private boolean checkIfModifiable;
	private String referenzSprache;
	private String weitereSprache;

	/**
	 * Returns the element's id, not the element.
	 */
	public Long getPaamBaumelement() {
		return paamBaumelementId;
	}

	public void setPaamBaumelement(Long paamBaumelement) {
		this.paamBaumelementId = paamBaumelement;
	}

	public boolean isAnm() {
		return anm;
	}

	public void setAnm(boolean anm) {
		this.anm = anm;
	}

	public boolean isCheckIfModifiable() {
		return checkIfModifiable;
	}

	public void setCheckIfModifiable(boolean checkIfModifiable) {
		this.checkIfModifiable = checkIfModifiable;
	}

	/**
	 * ISO-2 code of the reference language.
	 */
	public String getReferenzSprache() {
		return referenzSprache;
	}

	public void setReferenzSprache(String referenzSprache) {
		this.referenzSprache = referenzSprache;
	}

	/**
	 * ISO-2 code of the further language.
	 */
	public String getWeitereSprache() {
		return weitereSprache;
	}

	public void setWeitereSprache(String weitereSprache) {
		this.weitereSprache = weitereSprache;
	}

	@Override
	public int hashCode() {
		// This must use the same five fields as equals, so that equal objects hash alike, for
		// example as map keys.
		return Objects.hash(paamBaumelementId, anm, checkIfModifiable, referenzSprache, weitereSprache);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses getClass rather than instanceof, so an object of a subclass is never equal to this
		// one.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PaamTabellarischeDarstellungInitializeObject other = (PaamTabellarischeDarstellungInitializeObject) obj;
		return anm == other.anm && checkIfModifiable == other.checkIfModifiable && Objects.equals(paamBaumelementId, other.paamBaumelementId)
				&& Objects.equals(referenzSprache, other.referenzSprache) && Objects.equals(weitereSprache, other.weitereSprache);
	}
}
