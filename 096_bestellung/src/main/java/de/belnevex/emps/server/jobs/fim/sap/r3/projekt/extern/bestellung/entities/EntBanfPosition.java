/*
 * Holds one imported purchase-requisition position and decides, while it is being constructed,
 * whether a persistent position has to be created or updated. The constructor compares the
 * imported values with the persistent BestellanforderungPosition, if one was passed in, and calls
 * setCreateObject or setEditObject. The createObject and editObject overrides then write the
 * values through the data server's order management or the persistent object's setters. Both
 * refuse to run when a referenced material has no persistent counterpart. createObject stores the
 * newly created position in the mutable field, where dependent Kontierung entities read it.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPosition;

import java.util.Objects;

/**
 * Import entity whose only mutable state is the persistent position reference.
 */
public class EntBanfPosition
extends AbstractImportEntity {
	private final PositionKennung positionKennung;
	private final DateUtil freigabeDatum;
	private final EntMaterial entMaterial;
	private final String kurztext;
	private final double menge;
	private final DateUtil gewuenschtesLieferdatum;
	private final Person technAnsprechpartner;
	private final Person ersteller;

	/**
	 * Not final, because createObject fills it after a successful creation; it stays null until
	 * then when no match existed.
	 */
	private BestellanforderungPosition persistentBestellanforderungPosition;

	public EntBanfPosition(AbstractImport ai,
			PositionKennung positionKennung,
			DateUtil freigabeDatum,
			EntMaterial entMaterial,
			String kurztext,
			double menge,
			DateUtil gewuenschtesLieferdatum,
			Person ersteller,
			Person technAnsprechpartner,
			BestellanforderungPosition persistentBestellanforderungPosition) {
		super(ai);
		this.positionKennung = positionKennung;
		this.freigabeDatum = freigabeDatum;
		this.entMaterial = entMaterial;
		this.kurztext = kurztext;
		this.menge = menge;
		this.gewuenschtesLieferdatum = gewuenschtesLieferdatum;
		this.technAnsprechpartner = technAnsprechpartner;
		this.ersteller = ersteller;
		this.persistentBestellanforderungPosition = persistentBestellanforderungPosition;

		// With no persistent match the entity is flagged for creation and no field comparison is
		// made.
		if (persistentBestellanforderungPosition == null) {
			setCreateObject();
		}
		else {
			// Creator, release date, short text, quantity, desired delivery date and technical
			// contact must all match, or the entity is flagged for editing. Quantity uses exact
			// double equality, so 5.0 against 5.0000001 counts as a change. The position
			// identifier is not compared.
			if (!(Objects.equals(persistentBestellanforderungPosition.getErsteller(), ersteller)&&
					Objects.equals(persistentBestellanforderungPosition.getFreigabeDatum(), freigabeDatum)&&
					Objects.equals(persistentBestellanforderungPosition.getMaterialKurztext(),kurztext)&&
					(persistentBestellanforderungPosition.getMenge()==menge)&&
					Objects.equals(persistentBestellanforderungPosition.getGewuenschtesLieferdatum(), gewuenschtesLieferdatum)&&
					Objects.equals(persistentBestellanforderungPosition.getTechnAnsprechpartner(), technAnsprechpartner))) {
				setEditObject();
			}
			// The material is compared by its identifier string rather than by object, and a null
			// material on either side maps to null. For example, null against null is equal, while
			// null against a set material causes an edit.
			final String materialkennung1 = persistentBestellanforderungPosition.getMaterial() == null ? null : persistentBestellanforderungPosition.getMaterial().getMaterialKennung();
			final String materialkennung2 = entMaterial == null ? null : entMaterial.getMaterialkennung();

			// This can call setEditObject a second time when the first check already flagged an
			// edit.
			if (!Objects.equals(materialkennung1, materialkennung2)) {
				setEditObject();
			}
		}
	}

	public PositionKennung getPositionKennung() {
		return positionKennung;
	}

	public DateUtil getFreigabeDatum() {
		return freigabeDatum;
	}

	public EntMaterial getEntMaterial() {
		return entMaterial;
	}

	public String getKurztext() {
		return kurztext;
	}

	public double getMenge() {
		return menge;
	}

	public DateUtil getGewuenschtesLieferdatum() {
		return gewuenschtesLieferdatum;
	}

	public Person getErsteller() {
		return ersteller;
	}

	public Person getTechnAnsprechpartner() {
		return technAnsprechpartner;
	}

	public BestellanforderungPosition getPersistentBestellanforderungPosition() {
		return persistentBestellanforderungPosition;
	}

	/**
	 * Combines every field with the usual prime 31 scheme, the persistent reference included. The
	 * double quantity is folded through its raw bits, so two values hash alike only when their bit
	 * patterns match.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((entMaterial == null) ? 0 : entMaterial.hashCode());
		result = prime * result + ((ersteller == null) ? 0 : ersteller.hashCode());
		result = prime * result + ((freigabeDatum == null) ? 0 : freigabeDatum.hashCode());
		result = prime * result + ((gewuenschtesLieferdatum == null) ? 0 : gewuenschtesLieferdatum.hashCode());
		result = prime * result + ((kurztext == null) ? 0 : kurztext.hashCode());
		long temp;
		temp = Double.doubleToLongBits(menge);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((persistentBestellanforderungPosition == null) ? 0 : persistentBestellanforderungPosition.hashCode());
		result = prime * result + ((positionKennung == null) ? 0 : positionKennung.hashCode());
		result = prime * result + ((technAnsprechpartner == null) ? 0 : technAnsprechpartner.hashCode());
		return result;
	}

	/**
	 * Field-by-field equality that matches hashCode, with nulls equal only to nulls. Quantities
	 * are compared by bit pattern, so 0.0 and -0.0 differ and NaN equals NaN.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		EntBanfPosition other = (EntBanfPosition)obj;
		if (entMaterial == null) {
			if (other.entMaterial != null) {
				return false;
			}
		}
		else if (!entMaterial.equals(other.entMaterial)) {
			return false;
		}
		if (ersteller == null) {
			if (other.ersteller != null) {
				return false;
			}
		}
		else if (!ersteller.equals(other.ersteller)) {
			return false;
		}
		if (freigabeDatum == null) {
			if (other.freigabeDatum != null) {
				return false;
			}
		}
		else if (!freigabeDatum.equals(other.freigabeDatum)) {
			return false;
		}
		if (gewuenschtesLieferdatum == null) {
			if (other.gewuenschtesLieferdatum != null) {
				return false;
			}
		}
		else if (!gewuenschtesLieferdatum.equals(other.gewuenschtesLieferdatum)) {
			return false;
		}
		if (kurztext == null) {
			if (other.kurztext != null) {
				return false;
			}
		}
		else if (!kurztext.equals(other.kurztext)) {
			return false;
		}
		if (Double.doubleToLongBits(menge) != Double.doubleToLongBits(other.menge)) {
			return false;
		}
		if (persistentBestellanforderungPosition == null) {
			if (other.persistentBestellanforderungPosition != null) {
				return false;
			}
		}
		else if (!persistentBestellanforderungPosition.equals(other.persistentBestellanforderungPosition)) {
			return false;
		}
		if (positionKennung == null) {
			if (other.positionKennung != null) {
				return false;
			}
		}
		else if (!positionKennung.equals(other.positionKennung)) {
			return false;
		}
		if (technAnsprechpartner == null) {
			if (other.technAnsprechpartner != null) {
				return false;
			}
		}
		else if (!technAnsprechpartner.equals(other.technAnsprechpartner)) {
			return false;
		}
		return true;
	}

	@Override
	protected boolean createObject() {
		if (getEntMaterial() != null && getEntMaterial().getPersistentMaterial() == null) {
			getLogWriter().logError(getEntMaterial().toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// The identifier and number from the PositionKennung go first, followed by the imported
		// values in the order the management method expects.
		persistentBestellanforderungPosition = getDataServer().getBestellungsManagement().createBestellanforderungPosition(
				getPositionKennung().getKennung(),
				getPositionKennung().getNummer(),
				getErsteller(),
				getFreigabeDatum(),
				getEntMaterial() == null ? null : getEntMaterial().getPersistentMaterial(),
				getKurztext(),
				getMenge(),
				getGewuenschtesLieferdatum(),
				getTechnAnsprechpartner());
		// A null result from the management call is treated as a failure and logged under this
		// entity's toString.
		if (persistentBestellanforderungPosition == null) {
			getLogWriter().logError(toString() + " konnte nicht angelegt werden.");
			return false;
		}

		return true;
	}

	@Override
	protected boolean editObject() {
		if (getPersistentBestellanforderungPosition() == null) {
			getLogWriter().logError(toString() + " konnte nicht gefunden werden.");
			return false;
		}
		if (getEntMaterial() != null && getEntMaterial().getPersistentMaterial() == null) {
			getLogWriter().logError(getEntMaterial().toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// All setters are written in sequence. An exception part-way leaves the earlier setters
		// applied, is logged with its message and gives false.
		try {
			getPersistentBestellanforderungPosition().setErsteller(getErsteller());
			getPersistentBestellanforderungPosition().setFreigabeDatum(getFreigabeDatum());
			getPersistentBestellanforderungPosition().setMaterial(getEntMaterial() == null ? null : getEntMaterial().getPersistentMaterial());
			getPersistentBestellanforderungPosition().setMaterialKurztext(getKurztext());
			getPersistentBestellanforderungPosition().setMenge(getMenge());
			getPersistentBestellanforderungPosition().setGewuenschtesLieferdatum(getGewuenschtesLieferdatum());
			getPersistentBestellanforderungPosition().setTechnAnsprechpartner(getTechnAnsprechpartner());

			return true;
		}
		catch (Exception e) {
			getLogWriter().logError(toString() + " konnte nicht bearbeitet werden: " + e.getMessage());
			return false;
		}
	}

	@Override
	protected boolean deleteObject() {
		return false;
	}

	@Override
	public String toString() {
		// The text is used as the subject of this entity's log messages.
		return "Banf-Position (" + getPositionKennung() + ")";
	}
}
