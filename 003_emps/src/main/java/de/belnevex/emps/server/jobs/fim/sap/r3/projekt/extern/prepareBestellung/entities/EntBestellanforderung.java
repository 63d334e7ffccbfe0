/*
 * Flattens one purchase requisition position into an ordered list of thirteen string columns,
 * built once in the constructor and read back through getFieldsAsList. Dates pass through
 * ImportUtils.formatDateYYYMMDD and numbers through Integer.toString or Double.toString. The
 * project element and contact person are reduced to their project number and personnel number.
 * Equality and hashing depend only on that column list, so two instances holding the same values
 * compare equal.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportUtils;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.List;

public class EntBestellanforderung extends AbstractImportEntity {


	private final List<String> bestellanforderung = new ArrayList<String>();

	public EntBestellanforderung(AbstractImport ai,
			String belegKennung,
			Integer positionsNummer,
			ProjektElement projektElement,
			DateUtil anforderungsDatum,
			String materialKennung,
			String materialKurztext,
			String materialMengeneinheit,
			Double menge,
			DateUtil gewuenschtesLieferdatum,
			Person technAnsprechpartner,
			String kurztext,
			String bestellungBelegNummer,
			Integer bestellungPositionsNummer
			) {
		super(ai);

		bestellanforderung.add(belegKennung);
		// positionsNummer, menge and bestellungPositionsNummer are unboxed, so a null in any of
		// them throws NullPointerException, and projektElement must be non-null as well; null
		// String arguments are stored as null list elements.
		bestellanforderung.add(Integer.toString(positionsNummer));
		bestellanforderung.add(projektElement.getProjektNummerFull());
		bestellanforderung.add(ImportUtils.formatDateYYYMMDD(anforderungsDatum));
		bestellanforderung.add(materialKennung);
		bestellanforderung.add(materialKurztext);
		bestellanforderung.add(materialMengeneinheit);
		bestellanforderung.add(Double.toString(menge));
		// The column order differs from the parameter order here, because the contact's personnel
		// number comes before the desired delivery date; a missing contact yields "" so later
		// columns keep their positions.
		bestellanforderung.add(technAnsprechpartner == null ? "" : technAnsprechpartner.getPersonelnumber());
		bestellanforderung.add(ImportUtils.formatDateYYYMMDD(gewuenschtesLieferdatum));
		bestellanforderung.add(kurztext);
		bestellanforderung.add(bestellungBelegNummer);
		bestellanforderung.add(Integer.toString(bestellungPositionsNummer));
		
	}

	/**
	 * Returns the field itself, so a caller that modifies the list also changes this entity's
	 * equality and hash code.
	 */
	public List<String> getFieldsAsList() {
		return bestellanforderung;
	}

	@Override
	protected boolean createObject() {
		return false;
	}

	@Override
	protected boolean editObject() {
		return false;
	}

	@Override
	protected boolean deleteObject() {
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With a one-column list ["A"] the list hash is 31 + 65 = 96, giving 31 * 1 + 96 = 127.
		result = prime * result + ((bestellanforderung == null) ? 0 : bestellanforderung.hashCode());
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
		EntBestellanforderung other = (EntBestellanforderung) obj;
		if (bestellanforderung == null) {
			if (other.bestellanforderung != null)
				return false;
		} else if (!bestellanforderung.equals(other.bestellanforderung))
			return false;
		return true;
	}
}
