package de.belnevex.emps.base.ui.berichtswesen;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * Supplies the report actions (generate a report, export data) for an object, e.g. for its
 * context menu.
 */
public interface BerichtswesenActionInterface {

	/**
	 * Both actions act on the object they are requested for.
	 */
	AbstractMabAction getBerichtGenerierenAction(PersistentEMPSObject aufrufObjekt);

	AbstractMabAction getDatenExportierenAction(PersistentEMPSObject aufrufObjekt);
}
