package de.belnevex.emps.base.ui;

import de.belnevex.base.util.DateUtil;

/**
 * Klasse speichert den Zeitpunkt, wann eine Ressource im CRM für dieses AP
 * gesetzt wurde.
 */
public class InCrm {
	/**
	 * Stores a point in time together with the name of the person it belongs to.
	 */
	final DateUtil datum;
	final String personName;
	public InCrm(DateUtil inCrm, String person){
		datum = inCrm;
		personName = person;
	}
	
	/**
	 * Returns the part before the first "@", or the whole name if there is none. A null name
	 * throws.
	 */
	String getName(){
		if(personName.contains("@")){
			return personName.substring(0, personName.indexOf("@"));
		}else{
			return personName;
		}
	}
	
}
