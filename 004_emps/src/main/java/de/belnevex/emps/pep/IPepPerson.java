package de.belnevex.emps.pep;

import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.pep.dialogAuslastung.HasAuslastung;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;

/**
 * IPepPerson sind Datencontainer, welche eine Person mit dem Standort kapseln, mit dem sie getrackt/illustriert werden.
 */
public interface IPepPerson extends HasAuslastung{
	/**
	 * Location the person is shown under, which may differ between entries for the same person.
	 */
	Location getStandort();
	Person getPerson();
	void setStandort(Location standort);
	/**
	 * Access right governing whether this entry may be edited.
	 */
	ReadWriteState getRecht();

}
