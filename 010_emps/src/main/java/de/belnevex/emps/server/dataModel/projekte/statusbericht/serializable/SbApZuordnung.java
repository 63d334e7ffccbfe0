/*
 * Copies a StatusberichtApZuordnung into two immutable data containers when the object is built,
 * so the status report can carry its basic data and own-service figures in serializable form
 * without keeping a reference to the source. Equality and hash code are computed from both
 * containers together.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable;

import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.ISbHasDatenContainer;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.SbDatenContainerBasis;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.SbDatenContainerEigeneDienstleistung;

import java.io.Serializable;

/**
 * Serialisierbare Daten einer AP-Zuordnung im Statusbericht.
 */
public class SbApZuordnung implements ISbHasDatenContainer, Serializable {
	private static final long serialVersionUID = 1653027176974888841L;

	private final SbDatenContainerBasis containerBasis;
	private final SbDatenContainerEigeneDienstleistung containerEigeneDienstleistung;
	
	
	public SbApZuordnung(final StatusberichtApZuordnung sbApZuordnung) {
		// Number and full number are passed as empty strings instead of being read from the
		// source. Id, name, icon key and runtime start and end are copied as they are.
		containerBasis = new SbDatenContainerBasis(
				sbApZuordnung.getId(), 
				"", 
				"", 
				sbApZuordnung.getName(), 
				sbApZuordnung.getIconKey(), 
				sbApZuordnung.getLaufzeitStart(), 
				sbApZuordnung.getLaufzeitEnde());
        // The last argument negates getEigeneDlManuellePrognose, so a source value of true is
        // stored as false in the container.
        containerEigeneDienstleistung = new SbDatenContainerEigeneDienstleistung(
        		sbApZuordnung.getEigeneDlPlankosten(), 
        		sbApZuordnung.getEigeneDlIstkosten(), 
        		sbApZuordnung.getEigeneDlPrognGesamtkosten(), 
        		sbApZuordnung.getEigeneDlPlanstundenAsDuration(), 
        		sbApZuordnung.getEigeneDlIststundenAsDuration(), 
        		sbApZuordnung.getEigeneDlPrognGesamtstundenAsDuration(), 
        		!sbApZuordnung.getEigeneDlManuellePrognose()); 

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
	 * Combines both container hashes with the usual multiplier 31, and a null container
	 * contributes 0. For example, hashes 5 and 7 give (31*1+5)*31+7 = 1123.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((containerBasis == null) ? 0 : containerBasis.hashCode());
		result = prime * result
				+ ((containerEigeneDienstleistung == null) ? 0 : containerEigeneDienstleistung.hashCode());
		return result;
	}


	/**
	 * Equal only when both objects have exactly the same runtime class and each container matches,
	 * either both null or equal. Because of the getClass() check, a subclass instance never equals
	 * an instance of this class.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SbApZuordnung other = (SbApZuordnung) obj;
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
