/*
 * Models one node of the A-to-Z staff tree, optionally limited to one company. A node built with a
 * null class is the main node: it lists a "+" rest node first and then 26 letter nodes. These are
 * created lazily, cached, and share the company and the resuemee flag. Letter nodes list the
 * persons looked up for their first character, and the rest node lists the persons outside A to Z.
 * For the FREMDE company, only persons for whom isFLM holds on the server date are kept. Each node
 * listens to server events and fires an "ordnung" change when its content may have moved.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Knoten des A-Z-Baumes mit den Mitarbeitern
 *
 *
 */
public class A2Z extends AbstractA2ZKnoten {
	protected final Company company;
	protected final boolean resuemee;

	public A2Z(CharSequence name, DataServer server, Class clazz, Company company, boolean resuemee) {
		super(name, server, clazz);
		this.company = company;
		this.resuemee = resuemee;
	}

	@Override
	public Collection<? extends AbstractA2ZKnoten> getModels() {
		if (models == null) {
			models = new ArrayList<AbstractA2ZKnoten>();
			// Codes 65 to 90 cast to char give the uppercase letters A to Z, so 26 child nodes are
			// created. Each gets class A2Z, so none of them acts as a main node.
			for (int i = 65; i <= 90; i++) {
				char zeichen = (char) i;
				String s = Character.toString(zeichen);
				models.add(new A2Z(s, server, A2Z.class, company, resuemee));
			}
		}
		return models;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren() {
		if (company != null) {
			List<Person> allPersons1CNichtA2Z = company.getAllPersons1CNichtA2Z(resuemee);
			if (clazz == null) { // Clazz = null --> Hauptknoten
				List<AbstractA2ZKnoten> ret = new LinkedList<AbstractA2ZKnoten>();
				// The rest node comes first, ahead of the letters A to Z.
				ret.add(getRest());
				ret.addAll(getModels());
				return ret;
			}
			else if (this != getRest()) {
				List<Person> allPersons1C = company.getAllPersons1C(getTranslatableString().charAt(0), resuemee);
				List<Person> ret = new LinkedList<Person>();

				for (Person person : allPersons1C) {
					// For the FREMDE company a person is kept only if isFLM is true on the node's
					// server date; for every other company all fetched persons are kept.
					if (company.getJavaConstant() != null && company.getJavaConstant() == Company.FREMDE) {
						if (person.isFLM(this.getServerDate())) {
							ret.add(person);
						}
					}
					else
					{
						ret.add(person);
					}
				}
				return ret;
			}
			else {
				List<Person> ret = new LinkedList<Person>();

				for (Person person : allPersons1CNichtA2Z) {
					if (company.getJavaConstant() != null && company.getJavaConstant() == Company.FREMDE) {
						if (person.isFLM(this.getServerDate())) {
							ret.add(person);
						}
					}
					else
					{
						ret.add(person);
					}
				}
				return ret;
			}
		}
		else {
			if (clazz == null) { // Clazz = null --> Hauptknoten
				List<AbstractA2ZKnoten> ret = new LinkedList<AbstractA2ZKnoten>();
				ret.add(getRest());
				ret.addAll(getModels());
				return ret;
			}
			else if (this != getRest()) {
				// Without a company, server-wide lookups are used: by the node's first character
				// for letter nodes, or the non-A-to-Z list for the rest node.
				return server.getAllPersons1C_Rem_Rem(getTranslatableString().charAt(0));
			}
			else {
				return server.getAllPersons1CNichtA2Z_Rem_Rem();
			}
		}
	}

	@Override
	public AbstractA2ZKnoten getRest() {
		// Created once and cached, so the identity checks in getChildren always compare against
		// the same object.
		if (rest == null) {
			rest = new A2Z("+", server, A2Z.class, company, resuemee);
		}

		return rest;
	}

	//##########################################################################################
	// LISTENER
	//##########################################################################################
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// A surname change can move a person to another letter, and toggling show_in_flm on a
		// company changes which persons the FREMDE filter keeps, so both fire "ordnung".
		if (theObject instanceof Person) {
			if (attribute.equalsIgnoreCase("surname")) {
				fireObjectChange("ordnung", null);
			}
		} else if (theObject instanceof Company) {
			if (attribute.equals("show_in_flm")) {
				fireObjectChange("ordnung", null);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Person) {
			Person p = (Person) theObject;
			// Only a non-empty surname is compared. The first characters of the node name and the
			// surname are lowercased and compared with the A2Z collator. Example: on node "B",
			// creating "Bauer" compares "b" with "b" and fires "ordnung". The node name must be
			// non-empty.
			if ((p.getSurname() != null) && (p.getSurname().length() >= 1)) {
				if (DataServer.getA2ZCollator().equals(Character.toString(getName().toLowerCase().charAt(0)), Character.toString(p.getSurname().toLowerCase().charAt(0)))) {
					fireObjectChange("ordnung", null);
				}
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Person) {
			Person p = (Person) theObject;
			if ((p.getSurname() != null) && (p.getSurname().length() >= 1)) {
				// This uses the same first-character test as objectCreated, so deleting a person
				// under a matching letter also fires "ordnung".
				if (DataServer.getA2ZCollator().equals(Character.toString(getName().toLowerCase().charAt(0)), Character.toString(p.getSurname().toLowerCase().charAt(0)))) {
					fireObjectChange("ordnung", null);
				}
			}
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
