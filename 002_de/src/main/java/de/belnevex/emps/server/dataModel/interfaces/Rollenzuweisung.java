package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Map;

public interface Rollenzuweisung extends RemovableObject{

	/**
	 * @return gibt die Person zurück, die für diese Rollenzuweisung ausgewählt wurde
	 */
	public Person getPerson_2();

	/**
	 * @return gibt die Firmenrolle zurück, die für diese Rollenzuweisung ausgewählt wurde
	 */
	public Firmenrolle getFirmenrolle();
	
	/**
	 * Object this role assignment belongs to.
	 */
	public PersistentEMPSObject getTargetObject();
	
	public void setPerson(Person person_2);
	
	public void setFirmenrolle(Firmenrolle firmenrolle);
	
	/**
	 * @return ob das Rollenzuweisungsobjekt auf einem Meta-Objekt (z.B.: eigenstädniges Projekt bzw. Vorlagenprojekt) ist
	 */
	public boolean isMetaObject();
	
	/**
	 * Keys are integers; the meaning of each key lies with the implementation.
	 */
	public Map<Integer, Object> getRollenzuweisungDataMap();
	
	/**
	 * An inactive assignment can still be read but does not count as active.
	 */
	public boolean isRollenzuweisungAktiv();
}
