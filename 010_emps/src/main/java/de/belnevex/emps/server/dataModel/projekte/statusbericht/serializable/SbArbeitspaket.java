/*
 * Turns a StatusberichtArbeitspaket into a serializable snapshot. Basic data and own-service
 * figures go into two containers, and each AP assignment of the source is wrapped as an
 * SbApZuordnung. Nothing changes after construction. Equality and hash code include the assignment
 * list, so two work packages differ if any nested assignment differs or if the assignments are in
 * a different order.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable;

import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.ISbHasDatenContainer;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.SbDatenContainerBasis;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.SbDatenContainerEigeneDienstleistung;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Serialisierbare Daten eines Arbeitspakets im Statusbericht.
 */
public class SbArbeitspaket implements ISbHasDatenContainer, Serializable {
	private static final long serialVersionUID = 1653027176974888841L;

	private final SbDatenContainerBasis containerBasis;
	private final SbDatenContainerEigeneDienstleistung containerEigeneDienstleistung;
	
	/**
	 * Holds one SbApZuordnung per source assignment. The getter returns this list instance itself.
	 */
	private final List<SbApZuordnung> apZuordnungen;
	
	public SbArbeitspaket(final StatusberichtArbeitspaket sbArbeitspaket) {
		containerBasis = new SbDatenContainerBasis(
				sbArbeitspaket.getId(), 
				sbArbeitspaket.getNummer(), 
				sbArbeitspaket.getNummerFull(), 
				sbArbeitspaket.getName(), 
				sbArbeitspaket.getIconKey(), 
				sbArbeitspaket.getLaufzeitStart(), 
				sbArbeitspaket.getLaufzeitEnde());
        // The last argument negates getEigeneDlManuellePrognose, so a true manual flag in the
        // source is stored as false.
        containerEigeneDienstleistung = new SbDatenContainerEigeneDienstleistung(
        		sbArbeitspaket.getEigeneDlPlankosten(), 
        		sbArbeitspaket.getEigeneDlIstkosten(), 
        		sbArbeitspaket.getEigeneDlPrognGesamtkosten(), 
        		sbArbeitspaket.getEigeneDlPlanstundenAsDuration(), 
        		sbArbeitspaket.getEigeneDlIststundenAsDuration(), 
        		sbArbeitspaket.getEigeneDlPrognGesamtstundenAsDuration(), 
        		!sbArbeitspaket.getEigeneDlManuellePrognose()); 

		// Each source assignment becomes its own SbApZuordnung, and encounter order is kept by the
		// collector. An empty source list gives an empty list.
		apZuordnungen = sbArbeitspaket.getApZuordnungen().stream()
				.map(sbApZuordnung -> new SbApZuordnung(sbApZuordnung))
				.collect(Collectors.toList());
	}
	
	
	public List<SbApZuordnung> getApZuordnungen() {
		return apZuordnungen;
	}

	
	@Override
	public SbDatenContainerBasis getDatenContainerBasis() {
		return containerBasis;
	}
	@Override
	public SbDatenContainerEigeneDienstleistung getDatenContainerEigeneDienstleistung() {
		return containerEigeneDienstleistung;
	}
	/**
	 * Mixes in the list hash first and then the two containers. The list hash depends on each
	 * SbApZuordnung hash and on their order, so reordering the assignments changes the result.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((apZuordnungen == null) ? 0 : apZuordnungen.hashCode());
		result = prime * result + ((containerBasis == null) ? 0 : containerBasis.hashCode());
		result = prime * result
				+ ((containerEigeneDienstleistung == null) ? 0 : containerEigeneDienstleistung.hashCode());
		return result;
	}
	/**
	 * Compares the assignment lists element by element through List.equals, then both containers.
	 * A null field matches only null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SbArbeitspaket other = (SbArbeitspaket) obj;
		if (apZuordnungen == null) {
			if (other.apZuordnungen != null)
				return false;
		} else if (!apZuordnungen.equals(other.apZuordnungen))
			return false;
		if (containerBasis == null) {
			if (other.containerBasis != null)
				return false;
		} else if (!containerBasis.equals(other.containerBasis))
			return false;
		if (containerEigeneDienstleistung == null) {
			if (other.containerEigeneDienstleistung != null)
				return false;
		} else if (!containerEigeneDienstleistung.equals(other.containerEigeneDienstleistung))
			return false;
		return true;
	}	
}
