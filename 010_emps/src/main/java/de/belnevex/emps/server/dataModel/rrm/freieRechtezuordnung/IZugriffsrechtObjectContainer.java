/*
 * Holds access-right objects that each point at one right holder; contains scans every object of
 * this type for a given holder.
 */
package de.belnevex.emps.server.dataModel.rrm.freieRechtezuordnung;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.List;

public interface IZugriffsrechtObjectContainer extends IAbstractPersistentEMPSObject {

	IZugriffsrechtObject createZugriffsrechtObject(IAbstractPersistentEMPSObject systemrollanwender);
	List<? extends IZugriffsrechtObject> getAllZugriffsrechtObjecteOfType();
	
	/**
	 * Linear scan using the stored holder's equals; entries without a holder are skipped, and an
	 * empty list or a null argument gives false.
	 */
	default boolean contains(PersistentAdmileoObject recht){
		for (IZugriffsrechtObject iZugriffsrechtObject : getAllZugriffsrechtObjecteOfType()) {
			if(iZugriffsrechtObject.getRecht() != null) {
				if(iZugriffsrechtObject.getRecht().equals(recht)) {
					return true;
				}
			}
		}
		return false;
	}
}
