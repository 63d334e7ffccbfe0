/*
 * Groups the absence durations of several persons under one month value. The list is created once
 * and never replaced, so the add and remove methods and the getter all work on that same list.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.base.util.DateUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class MonatPersonAbwesenheitsdauer implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private DateUtil monat;

	private final List<PersonAbwesenheitsdauer> liste = new LinkedList<PersonAbwesenheitsdauer>();
	
	public MonatPersonAbwesenheitsdauer() {
		
	}

	public DateUtil getMonat() {
		return monat;
	}

	public void setMonat(DateUtil monat) {
		this.monat = monat;
	}

	public boolean addPersonAbwesenheitsdauer(PersonAbwesenheitsdauer pAdauer) {
		return liste.add(pAdauer);
	}
	
	public boolean addAllPersonAbwesenheitsdauer(Collection<? extends PersonAbwesenheitsdauer> collection) {
		return liste.addAll(collection);
	}

	public boolean removePersonAbwesenheitsdauer(
			PersonAbwesenheitsdauer pAdauer) {
		return liste.remove(pAdauer);
	}
	
	/**
	 * Returns the internal list itself, so changes made through it change this object.
	 */
	public List<PersonAbwesenheitsdauer> getAllPersonAbwesenheitsdauer() {
		return liste;
	}
	
	@Override
	public String toString() {
		// The month must be set first: getMonat() is dereferenced here, and a null month throws a
		// NullPointerException.
		return getMonat().toString() + " " + getAllPersonAbwesenheitsdauer().toString();
	}
}
