/*
 * Records how long one person was absent and for what kind of absence. It stores the person as a
 * numeric ID only and resolves it again through a DataServer on demand. The absence type's name
 * and colour are copied out of an IAbwesenheitsartAnTag, so only those two values travel with the
 * object.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Color;
import java.io.Serializable;

public class PersonAbwesenheitsdauer implements Serializable {
	private static final long serialVersionUID = 1L;


	/**
	 * Abwesenheitsdauer einer bestimmten Person
	 */
	
	private long personId;

	/**
	 * The duration in whatever unit the caller passes to setDauer; it starts at 0.0.
	 */
	private double dauer;

	private Color abwesenheitsartColor;
	
	private String abwesenheitsart;

	public PersonAbwesenheitsdauer() {
		super();
	}

	/**
	 * Casts whatever the server holds under personId to Person. If setPerson was never called, the
	 * lookup uses the default ID 0.
	 */
	public Person getPerson(DataServer dataServer) {
		return (Person) dataServer.getObject(personId);
	}

	public long getPersonID() {
		return personId;
	}

	/**
	 * Keeps only the person's ID, so the argument must not be null.
	 */
	public void setPerson(Person person) {
		personId = person.getId();
	}

	/**
	 * Copies the red, green and blue parts into a new java.awt.Color. The three-argument
	 * constructor makes it opaque, whatever transparency the source had. The argument must not be
	 * null.
	 */
	public void setIAbwesenheitsart(IAbwesenheitsartAnTag abwesenheitsart) {
		ColorWrapper farbeAsColor = abwesenheitsart.getFarbeAsColor();
		abwesenheitsartColor = new Color(farbeAsColor.getRed(),farbeAsColor.getGreen(),farbeAsColor.getBlue());
		
		this.abwesenheitsart = abwesenheitsart.getName();
	}
	
	public Color getAbwesenheitsartColor() {
		return abwesenheitsartColor;
	}
	
	public String getAbwesenheitsart() {
		return abwesenheitsart;
	}
	
	public double getDauer() {
		return dauer;
	}

	public void setDauer(double dauer) {
		this.dauer = dauer;
	}

	@Override
	public String toString() {
		return personId + " " + abwesenheitsart + " " + getDauer();
	}
}
