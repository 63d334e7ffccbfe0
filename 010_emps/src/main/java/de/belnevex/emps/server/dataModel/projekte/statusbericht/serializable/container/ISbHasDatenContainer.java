package de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container;

/**
 * Implemented by report nodes that carry both the basic data and the control data for own
 * services.
 */
public interface ISbHasDatenContainer {

	/**
	 * Liefert den DatenContainer mit den "Basics".
	 * 
	 * @return SbDatenContainerBasis
	 */
	public SbDatenContainerBasis getDatenContainerBasis();

	/**
	 * Liefert den DatenContainer mit den "Kontrolldaten Eigene Dienstleistung".
	 * 
	 * @return SbDatenContainerEigeneDienstleistung
	 */
	public SbDatenContainerEigeneDienstleistung getDatenContainerEigeneDienstleistung();
}
