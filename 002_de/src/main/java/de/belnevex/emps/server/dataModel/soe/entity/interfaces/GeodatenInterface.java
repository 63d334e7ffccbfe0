package de.belnevex.emps.server.dataModel.soe.entity.interfaces;

import de.belnevex.emps.server.dataModel.soe.entity.SoeStandort;

import java.util.Set;

/**
 * A geographical unit (continent, country, region, town) with the locations within it.
 */
public interface GeodatenInterface {

	Set<SoeStandort> getAllSoeStandorte();

	/**
	 * The coordinates and zoom level are boxed types, so each may be null when no value is set.
	 */
	Double getBreitengrad();

	void setBreitengrad(Double breitengrad);

	Double getLaengengrad();

	void setLaengengrad(Double laengengrad);

	/**
	 * The zoom level of the map that shows the unit.
	 */
	Integer getZoomstufe();

	void setZoomstufe(Integer zoomstufe);
}
