/*
 * Tree node that carries a display name, an icon key, an int type and at most one domain object: a
 * team, cost centre, person or location. Each domain constructor copies the object's name and icon
 * key when the node is created, so the node keeps those values until setName or setIconKey is
 * called. toString returns the name, which a JTree shows by default.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import javax.swing.tree.DefaultMutableTreeNode;

public class Node extends DefaultMutableTreeNode {
	private Team team = null;

	private Person person = null;
	/**
	 * Stays 0 unless the three-argument constructor sets it.
	 */
	private int type;
	private Costcentre costcentre;
	private Location location;

	public Node(String nam, String ico) {
		name = nam;
		iconKey = ico;
	}

	public Node(Team team) {
		this.team = team;
		name = team.getName();
		iconKey = team.getIconkey();
	}

	public Node(Costcentre cc) {
		costcentre = cc;
		name = costcentre.getName();
		iconKey = costcentre.getIconkey();
	}

	public Node(Person person) {
		this.person = person;
		// Shown as "Surname, Firstname".
		name = person.getSurname() + ", " + person.getFirstname();
		iconKey = person.getIconkey();
	}

	public Node(String nam, String ico, int typ) {
		name = nam;
		iconKey = ico;
		type = typ;
	}

	public Node(Location lo) {
		location = lo;
		name = location.getName();
		iconKey = location.getIconkey();
	}

	/**
	 * Declared after the constructors, but these initialisers run before any constructor body, so
	 * the nulls do not overwrite the values the constructors assign.
	 */
	private String iconKey = null;
	private String name = null;

	public String getIconKey() {
		return iconKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String nameValue) {
		name = nameValue;
	}

	public void setDisplayChild(int i) {
		// Appends to the current name, so each call adds another suffix: "Team A" with 3 becomes
		// "Team A [3]", and a second call gives "Team A [3] [3]".
		name = name + " [" + i + "]";
	}

	public void setDisplayChild(int i, int j) {
		// Two-number form: 2 and 5 turn "Team A" into "Team A [2 5]".
		name = name + " [" + i + " " + j + "]";
	}

	public void setIconKey(String iconKeyValue) {
		iconKey = iconKeyValue;
	}

	public String toString() {
		return getName();
	}

	public int getType() {
		return type;
	}

	public Person getPerson() {
		return person;
	}

	public Team getTeam() {
		return team;
	}

	public Costcentre getCostcentre() {
		return costcentre;
	}

	public Location getLocation() {
		return location;
	}
}
