/*
 * Holds one time booking and caches every instance made through create in a static map keyed by
 * id, so each id maps to one shared object.
 */
package de.belnevex.emps.zem.model;

import java.sql.Timestamp;
import java.util.HashMap;

public class Booking {

	
	private static HashMap<Long, Booking>hashmap = new HashMap<Long,Booking>();
	
	private final long id;
	private long pnummer;
	private Timestamp booked;
	private String firstname;
	private String surname;
	private Timestamp coming;
	private Timestamp going;
	
	
	public void setPnummer(int pnummer) {
	    this.pnummer = pnummer;
	}
	
	/**
	 * Returns the cached booking for the id if one exists and ignores the new pnumber. For
	 * example, create(5, 10) then create(5, 20) both return the same object with pnummer 10.
	 */
	public static Booking create(long id, long pnumber){
		Booking newVal = new Booking(id, pnumber);
		Booking oldVal = hashmap.get(new Long(newVal.getId()));

		if ( oldVal == null){
			
			hashmap.put(new Long(newVal.getId()), newVal);
			
			oldVal = newVal;
		}
		return oldVal;
	}
	/**
	 * Private, so create is the only way to obtain an instance.
	 */
	private Booking(long id, long pnumber){
		this.id = id;
		this.pnummer = pnumber;
	}

	public Timestamp getBooked() {
		return booked;
	}

	public void setBooked(Timestamp booked) {
		this.booked = booked;
	}

	public long getPnummer() {
		return pnummer;
	}

	public void setPnummer(long pnummer) {
		this.pnummer = pnummer;
	}
	
	public long getId(){
		return id;
	}

	public void setPersonFirstname(String firstname) {
		this.firstname = firstname;	
	}

	public void setPersonSurname(String surname) {
		this.surname = surname;	
	}
	public String getFirstname(){
		return firstname;
	}

	public String getSurname(){
		return surname;
	}
	
	
    public Timestamp getComing() {
		return coming;
	}

	
    public Timestamp getGoing() {
		return going;
	}
	
}
