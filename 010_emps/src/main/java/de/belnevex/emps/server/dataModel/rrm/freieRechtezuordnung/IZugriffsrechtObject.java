package de.belnevex.emps.server.dataModel.rrm.freieRechtezuordnung;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

public interface IZugriffsrechtObject extends IAbstractPersistentEMPSObject {

	/**
	 * Gibt entweder eine {@link Person}, {@link Systemrolle} oder eine {@link Firmenrolle} zurück
	 */
	PersistentAdmileoObject getRecht();	
	
	
	/**
	 * @return "Person", "Systemrolle" oder "Firmenrolle" (übersetzt), sonst null
	 */
	default String getRechtArt(){
		// Firmenrolle is tested first, so an object that matches several of these types is
		// reported as Firmenrolle; getRecht is called again for each test.
		if(getRecht() instanceof Firmenrolle){
			return StringUtils.translate("Firmenrolle");
		}
		else if (getRecht() instanceof Systemrolle){
			return StringUtils.translate("Systemrolle");
		}
		else if (getRecht() instanceof Person){
			return StringUtils.translate("Person");
		}
		// Any other type, or a null getRecht, gives null, so callers must handle a missing label.
		return null;
	}
}
