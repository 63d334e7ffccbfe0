/*
 * Holds one imported material record (identifier, short text, unit) next to the stored Material
 * found for it, if any. The constructor decides whether the import must create it, update it or
 * leave it alone. createObject and editObject then write that decision into the data server's
 * model. Each of them logs an error and returns false on failure, and deleteObject always refuses.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.bestellung.Material;

import java.util.Objects;

public class EntMaterial extends AbstractImportEntity {

	private final String materialkennung;
	private final String kurztext;
	private final String mengeneinheit;

	/**
	 * Null until a match is passed in or createObject stores the new Material. It is not final
	 * because creation replaces it.
	 */
	private Material persistentMaterial;

	public EntMaterial(AbstractImport ai, String materialkennung, String kurztext, String mengeneinheit, Material persistentMaterial) {
		super(ai);
		this.materialkennung = materialkennung;
		this.kurztext = kurztext;
		this.mengeneinheit = mengeneinheit;
		this.persistentMaterial = persistentMaterial;

		// With no stored match the entity is created. A match that differs in any of the three
		// fields is edited, and a full match sets neither flag, so nothing is written.
		// Objects.equals counts two nulls as equal, so a null short text on both sides counts as
		// unchanged.
		if (persistentMaterial == null) {
			setCreateObject();
		} else if (
				!Objects.equals(persistentMaterial.getMaterialKennung(), materialkennung)
				|| !Objects.equals(persistentMaterial.getKurztext(), kurztext)
				|| !Objects.equals(persistentMaterial.getMengeneinheit(), mengeneinheit)
			) {
			setEditObject();
		}
	}

	public String getMaterialkennung() {
		return materialkennung;
	}

	public String getKurztext() {
		return kurztext;
	}

	public String getMengeneinheit() {
		return mengeneinheit;
	}

	public Material getPersistentMaterial() {
		return persistentMaterial;
	}

	@Override
	public int hashCode() {
		// Folds the four fields with multiplier 31, with null counting as 0, so with all four null
		// the result is 31^4 = 923521. Because persistentMaterial is part of the hash, the value
		// differs before and after createObject assigns it.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((kurztext == null) ? 0 : kurztext.hashCode());
		result = prime * result + ((materialkennung == null) ? 0 : materialkennung.hashCode());
		result = prime * result + ((mengeneinheit == null) ? 0 : mengeneinheit.hashCode());
		result = prime * result + ((persistentMaterial == null) ? 0 : persistentMaterial.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntMaterial other = (EntMaterial) obj;
		if (kurztext == null) {
			if (other.kurztext != null)
				return false;
		} else if (!kurztext.equals(other.kurztext))
			return false;
		if (materialkennung == null) {
			if (other.materialkennung != null)
				return false;
		} else if (!materialkennung.equals(other.materialkennung))
			return false;
		if (mengeneinheit == null) {
			if (other.mengeneinheit != null)
				return false;
		} else if (!mengeneinheit.equals(other.mengeneinheit))
			return false;
		if (persistentMaterial == null) {
			if (other.persistentMaterial != null)
				return false;
		} else if (!persistentMaterial.equals(other.persistentMaterial))
			return false;
		return true;
	}

	@Override
	protected boolean createObject() {
		// The created Material is kept so that editObject and getPersistentMaterial see it. A null
		// return counts as failure.
		persistentMaterial = getDataServer().getBestellungsManagement().createMaterial(getMaterialkennung(), getKurztext(), getMengeneinheit());
		if (persistentMaterial == null) {
			getLogWriter().logError("Das Material mit der Kennung '" + getMaterialkennung() + "' konnte nicht angelegt werden.");
			return false;
		}

		return true;
	}

	@Override
	protected boolean editObject() {
		// Edits the stored object in place and writes the short text and unit. A missing stored
		// object is logged with the identifier and reported as false.
		if (getPersistentMaterial() == null) {
			getLogWriter().logError("Das Material mit der Kennung '" + getMaterialkennung() + "' konnte nicht bearbeitet werden.");
			return false;
		}

		persistentMaterial.setKurztext(getKurztext());
		persistentMaterial.setMengeneinheit(getMengeneinheit());

		return true;
	}

	@Override
	protected boolean deleteObject() {
		// Materials are never deleted here: the method always reports false.
		return false;
	}

	@Override
	public String toString() {
		return "Material (Kennung: '" + getMaterialkennung() + "')";
	}

}
