/*
 * Serializable snapshot of a persistent object's id, class name and name, copied once in the
 * constructor and kept in final fields.
 */
package de.belnevex.emps.server.search.result;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.io.Serializable;

/**
 * Ergebnis Objekt für Demo Methode
 *
 */
public class DemoSearchResult implements Serializable{

	private static final long serialVersionUID = 1052033895845066048L;

	private final String type;
	private final String name;
	private final Long id;

	public DemoSearchResult(PersistentAdmileoObject ergebnis) {
		this.id = ergebnis.getId();
		// Klassenname is turned into text with toString, so the result only holds a plain String.
		this.type = ergebnis.getKlassenname().toString();
		this.name = ergebnis.getName();
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Long getID(){
		return id;
	}

}
