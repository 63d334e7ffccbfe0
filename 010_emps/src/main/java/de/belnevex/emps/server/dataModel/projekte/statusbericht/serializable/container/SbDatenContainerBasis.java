/*
 * Holds the basic identity and display data of one report object as an immutable serializable
 * value: id, short and full number, label, icon key and run time. Two helpers join a number with
 * the label for display. Equality and hashing both rest on objectId alone.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container;

import de.belnevex.base.util.DateUtil;

import java.io.Serializable;

public class SbDatenContainerBasis implements Serializable {

	private static final long serialVersionUID = -7680430206088716734L;

	private final long objectId;
	private final String nummer;
	private final String nummerFull;
	private final String bezeichnung;

	private final String iconKey;

	private final DateUtil laufzeitStart;
	private final DateUtil laufzeitEnde;

	public SbDatenContainerBasis(long objectId, String nummer, String nummerFull, String bezeichnung, String iconKey, DateUtil laufzeitStart,
			DateUtil laufzeitEnde) {
		this.objectId = objectId;
		this.nummer = nummer;
		this.nummerFull = nummerFull;
		this.bezeichnung = bezeichnung;
		this.iconKey = iconKey;
		this.laufzeitStart = laufzeitStart;
		this.laufzeitEnde = laufzeitEnde;
	}

	public long getObjectId() {
		return objectId;
	}

	public String getNummer() {
		return nummer;
	}

	public String getNummerFull() {
		return nummerFull;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	/**
	 * Prefixes the label with the short number and a space when the number is non-empty; e.g.
	 * nummer "12" and bezeichnung "Bau" give "12 Bau", while a null or empty number returns the
	 * label unchanged.
	 */
	public String getNummerUndBezeichnung() {
		if (this.getNummer() != null && !this.getNummer().isEmpty()) {
			return this.getNummer() + " " + this.getBezeichnung();
		} else {
			return this.getBezeichnung();
		}

	}

	public String getNummerFullUndBezeichnung() {
		if (this.getNummerFull() != null && !this.getNummerFull().isEmpty()) {
			return this.getNummerFull() + " " + this.getBezeichnung();
		} else {
			return this.getBezeichnung();
		}
	}

	public String getIconKey() {
		return iconKey;
	}

	public DateUtil getLaufzeitStart() {
		return laufzeitStart;
	}

	public DateUtil getLaufzeitEnde() {
		return laufzeitEnde;
	}

	/**
	 * Folds the 64-bit id into an int by XORing its high and low halves; e.g. objectId 5 gives 31
	 * * 1 + 5 = 36. This stays consistent with equals, which compares only objectId.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ (int) (objectId ^ (objectId >>> 32));
		return result;
	}

	/**
	 * Instances with the same objectId are equal even when number, label or dates differ, so a
	 * hash set keeps only one of them.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SbDatenContainerBasis other = (SbDatenContainerBasis) obj;
		if (objectId != other.objectId)
			return false;
		return true;
	}	
}
