package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.Collection;
import java.util.List;

/**
 * An object that messages can be raised for, with the strategy that decides who receives them.
 */
public interface Meldequelle extends IAbstractPersistentEMPSObject {

	/**
	 * The strategy that decides who receives messages of the given type.
	 */
	MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp);

	List<Person> getPersonsOfFirmenrolle(Firmenrolle firmenrolle);

	List<Person> getPersonsOfSystemrolle(Systemrolle systemrolle);

	/**
	 * The target value the message type checks against.
	 */
	Object getSollWert(int meldeTyp);

	/**
	 * The actual value the message type checks.
	 */
	Object getIstWert(int meldeTyp);

	/**
	 * The sources below this one, at all depths.
	 */
	Collection<? extends Meldequelle> getAllObjectsRekursive();

	/**
	 * The source above this one.
	 */
	Meldequelle getParentMeldequelle();
}
