/*
 * Picks the tree structure for an object: an Ordnungsknoten with children gets OK, a childless one
 * gets OK_PROJ_PSE, and any other object gets OK_PROJ_PSE_AP_RSS.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung;

import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

public enum ProjektUeberwachungStukturTyp {
	OK,
	OK_PROJ_PSE,
	OK_PROJ_PSE_AP_RSS;

	public static ProjektUeberwachungStukturTyp determineTypeFor(Object object) {
		if(object instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) object;
			if(ordnungsknoten.getChildren().isEmpty()) {
				return OK_PROJ_PSE;
			}

			return OK;
		}

		return OK_PROJ_PSE_AP_RSS;
	}
}
