/*
 * Immutable holder for the values of one project-element row, together with the ProjektElement it
 * belongs to. Identity rests on the SAP identifier alone, because equals and hashCode ignore every
 * other field. As a result, two rows with the same identifier collapse into one entry in a hash
 * set or map.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;

/**
 * Diese Klasse dient lediglich als Abbildung einer Zeile mit den Daten eines Projektelements
 */
public class RowProjektElement {

	private final int row;
	private final String parentSapIdentifier;
	private final String sapIdentifier;
	private final String projektnummerFull;
	private final String name;
	private final boolean buchbar;
	private final ProjektElementStatus status;
	private final Person technAnsprechpartner;
	private final ProjektElement projektElement;
	private final boolean isGarantie;
	private final boolean toBeDeleted;

    /**
     * isGarantie comes before projektElement here, the reverse of the field order, so check the
     * argument positions when calling.
     */
    public RowProjektElement(int row, String parentSapIdentifier, String sapIdentifier, String projektnummerFull, String name, boolean buchbar, ProjektElementStatus status, Person technAnsprechpartner, boolean isGarantie, ProjektElement projektElement, boolean toBeDeleted) {
		this.row = row;
		this.parentSapIdentifier = parentSapIdentifier;
		this.sapIdentifier = sapIdentifier;
		this.projektnummerFull = projektnummerFull;
		this.name = name;
		this.buchbar = buchbar;
		this.status = status;
		this.technAnsprechpartner = technAnsprechpartner;
        this.projektElement = projektElement;
	    this.isGarantie = isGarantie;
        this.toBeDeleted = toBeDeleted;
	}

	public int getRow() {
        return row;
    }

    public String getParentSapIdentifier() {
        return parentSapIdentifier;
    }

    public String getSapIdentifier() {
        return sapIdentifier;
    }

    public String getProjektnummerFull() {
        return projektnummerFull;
    }

    public String getName() {
        return name;
    }

    public boolean isBuchbar() {
        return buchbar;
    }

    public ProjektElementStatus getStatus() {
        return status;
    }

    public Person getTechnAnsprechpartner() {
        return technAnsprechpartner;
    }

    public ProjektElement getProjektElement() {
        return projektElement;
    }

    public boolean isGarantie() {
        return isGarantie;
    }

    public boolean isToBeDeleted() {
        return toBeDeleted;
    }

    /**
     * Uses only sapIdentifier, like equals; a null identifier hashes to 31 (31 * 1 + 0).
     */
    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((sapIdentifier == null) ? 0 : sapIdentifier.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so a subclass instance never equals a plain RowProjektElement.
		if (getClass() != obj.getClass())
			return false;
		RowProjektElement other = (RowProjektElement) obj;
		// Two null identifiers count as equal, so all rows without an identifier are duplicates of
		// one another.
		if (sapIdentifier == null) {
			if (other.sapIdentifier != null)
				return false;
		} else if (!sapIdentifier.equals(other.sapIdentifier))
			return false;
		return true;
	}

}
