/*
 * Builds the key-value data map for one RSM row from a team or person assignment to a project
 * delivery/service type. provideDataMap finds the XProjektLieferLeistungsart behind the assignment
 * and derives a display name from it. It then adds the assignment's id. When the same object is
 * also a ProjektKnoten, it adds that object's hour and date figures. Equality and hashing both use
 * getID() alone, so instances with the same id count as the same row.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;

import java.util.HashMap;
import java.util.Map;

public class RSMXProjektLLADataCollection<T extends IAbstractPersistentEMPSObject> extends
		RSMDataCollectionBase {

	public RSMXProjektLLADataCollection(PersistentEMPSObject obj) {
		super(obj);
	}

	public RSMXProjektLLADataCollection(Map map) {
		super(map);
	}

	@Override
	public Map provideDataMap(
			IAbstractPersistentEMPSObject object) {
		Map<Integer, Object> ret = new HashMap<>();
		// Stays null for any object that is neither a team nor a person assignment, and then the
		// method returns an empty map.
		XProjektLieferLeistungsart xProjektLLA = null;

		if (object instanceof XTeamXProjektLieferLeistungsart) {
			xProjektLLA = ((XTeamXProjektLieferLeistungsart) object)
					.getXProjektLieferLeistungsart();
		} else if (object instanceof XPersonXProjektLieferLeistungsart) {
			xProjektLLA = ((XPersonXProjektLieferLeistungsart) object)
					.getXProjektLieferLeistungsart();
		}
		if (xProjektLLA != null) {
			String name = xProjektLLA.getBezeichnung();
			Object apName;
			// With Bezeichnung "Phase 1" and service type name "Design", the name becomes "Phase
			// 1(Design)". With a null or empty Bezeichnung, the name is just "Design".
			if (name != null && !name.isEmpty()) {
				apName = name + "(" + xProjektLLA.getLieferLeistungsart().getName() + ")";
			} else {
				apName = xProjektLLA.getLieferLeistungsart().getName();
			}
			ret.put(AP_NAME, apName);

			ret.put(ID, object.getId());
			// Every row built here is flagged as future, with no further check.
			ret.put(IS_ZUKUNFT, true);

			// Hour and date keys are filled only for project nodes; AP_NAME, ID and IS_ZUKUNFT are
			// always present once an assignment was found.
			if (object instanceof ProjektKnoten) {
				ProjektKnoten knoten = (ProjektKnoten) object;
				ret.put(GELEISTET, knoten.getIstStunden());
				// Remaining hours are multiplied by the real probability of the project
				// assignment. A null remaining value is stored as null instead of being passed to
				// mult.
				ret.put(NOCH_ZU_LEISTEN, knoten.getNochZuLeistenStunden() == null ? null
						: knoten.getNochZuLeistenStunden().mult(
								xProjektLLA.getRealWahrscheinlichkeit()));
				ret.put(AKTUELLER_PLAN, knoten.getPlanStunden());
				ret.put(NUMBER_OF_WORKING_DAYS, knoten.getNumberOfWorkingDays());
				ret.put(FERTIGSTELLUNG, knoten.getFortschrittStunden());
				ret.put(START_DATUM, knoten.getRealDatumStart());
				ret.put(ENDE_DATUM, knoten.getRealDatumEnde());
				ret.put(HAS_EIGENE_LAUFZEIT, knoten.hasEigeneLaufzeit());
			}
		}
		return ret;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean equal = false;
		if(obj instanceof RSMXProjektLLADataCollection<?>){
			RSMXProjektLLADataCollection<?> col = (RSMXProjektLLADataCollection<?>) obj;
			// Only the ids are compared, and hashCode uses the same id, so equal instances get
			// equal hashes.
			equal = this.getID() == col.getID(); 
		}
		return equal;
	}
	
	@Override
	public int hashCode() {
		// The id is shifted by 12345 and then narrowed to int. For example, id 1 gives 12346. Ids
		// beyond the int range wrap around when narrowed.
		return (int)(this.getID() + 12345);
	}
}
