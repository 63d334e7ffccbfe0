package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.LieferantenKlasse;
import de.belnevex.emps.server.dataModel.Person;

/**
 * One rating of a supplier or a person: who rated what when, the score and the resulting class.
 */
public interface IBewertung extends IAbstractPersistentEMPSObject {

	String getName();

	Person getBewertendePerson();

	/**
	 * Typed as a plain persistent object, since both supplier companies and persons can be rated.
	 */
	IAbstractPersistentEMPSObject getBewertetesObjekt();

	DateUtil getBewertungsDatum();

	Double getPunktzahl();

	LieferantenKlasse getKlasse();
}
