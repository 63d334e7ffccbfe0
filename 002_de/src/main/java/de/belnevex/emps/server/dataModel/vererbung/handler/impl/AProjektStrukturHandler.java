/*
 * Gives property tree handlers over the project structure what the tree needs for each object: id,
 * display name, icon key and node type for Ordnungsknoten, ProjektElement, Arbeitspaket,
 * APZuordnungPerson and APZuordnungTeam objects. It also offers four child-listing methods, each
 * including a different subset of these types, for subclasses to use. Each method works through an
 * instanceof chain and falls back to a neutral value (-1, empty string, null, the default type or
 * an empty list) for any other object. The node types are static, so every instance shares them.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.base.util.comparatoren.ComparatorAPZuordnungen;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNodeType;
import de.belnevex.emps.server.dataModel.vererbung.handler.APropertiesHandler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public abstract class AProjektStrukturHandler extends APropertiesHandler {

	private static final long serialVersionUID = 6280891364921930709L;

	/**
	 * Created once for the class and handed out by getPropertiesTreeNodeType; the default type has
	 * an empty label.
	 */
	protected static PropertiesTreeNodeType typeDefault = new PropertiesTreeNodeType("default",  new TranslatableString("", new Object[0]));
	protected static PropertiesTreeNodeType typeOrdnungsknoten = new PropertiesTreeNodeType("ordnungsknoten",  new TranslatableString("Ordnungsknoten", new Object[0]));
	protected static PropertiesTreeNodeType typeProjekt = new PropertiesTreeNodeType("Projekt", new TranslatableString("Projekt", new Object[0]));
	protected static PropertiesTreeNodeType typeTeilprojekt = new PropertiesTreeNodeType("teilprojekt", new TranslatableString("Teilprojekt", new Object[0]));
	protected static PropertiesTreeNodeType typeArbeitspaket = new PropertiesTreeNodeType("arbeitspaket", new TranslatableString("Arbeitspaket", new Object[0]));
	protected static PropertiesTreeNodeType typeRssPerson = new PropertiesTreeNodeType("person", new TranslatableString("Personen-Zuordnung", new Object[0]));
	protected static PropertiesTreeNodeType typeRssTeam = new PropertiesTreeNodeType("team", new TranslatableString("Team-Zuordnung", new Object[0]));

	/**
	 * One comparator per handler instance, used only to order the children of an Arbeitspaket.
	 */
	private final ComparatorAPZuordnungen comparatorAPZuordnungen = new ComparatorAPZuordnungen();

	@Override
	protected long getId(Object object) {
		// Objects that are not persistent get -1.
		if(object instanceof PersistentEMPSObject) {
			return ((PersistentEMPSObject)object).getId();
		}
		return -1;
	}

	@Override
	protected String getName(Object object) {
		// Ordnungsknoten show only their name, while ProjektElement and Arbeitspaket put their
		// number first, so number "P1" and name "Bau" give "P1 Bau".
		if(object instanceof Ordnungsknoten) {
			return ((Ordnungsknoten)object).getName();
		} else if(object instanceof ProjektElement) {
			return ((ProjektElement)object).getProjektnummer() + " " + ((ProjektElement)object).getName();
		} else if(object instanceof Arbeitspaket){
			return ((Arbeitspaket)object).getNummer() + " " + ((Arbeitspaket)object).getName();
		} else if(object instanceof APZuordnungPerson){
			// Assignment nodes show the name of the assigned person or team.
			return ((APZuordnungPerson)object).getPerson_2().getName();
		} else if(object instanceof APZuordnungTeam){
			return ((APZuordnungTeam)object).getTeam().getName();
		}
		return "";
	}

	@Override
	protected String getIconKey(Object object) {
		if(object instanceof Ordnungsknoten) {
			return ((Ordnungsknoten)object).getIconkey();
		} else if(object instanceof ProjektKnoten){
			return ((ProjektKnoten)object).getIconKey();
		}
		return null;
	}

	@Override
	protected PropertiesTreeNodeType getPropertiesTreeNodeType(Object object) {
		if(object instanceof Ordnungsknoten) {
			return typeOrdnungsknoten;
		} else if(object instanceof ProjektElement) {

			ProjektElement pe = (ProjektElement)object;
			// A root ProjektElement is shown as a project and every other one as a subproject.
			if(pe.isRoot()) {
				return typeProjekt;
			} else {
				return typeTeilprojekt;
			}
		} else if(object instanceof Arbeitspaket){
			return typeArbeitspaket;
		} else if(object instanceof APZuordnungPerson){
			return typeRssPerson;
		} else if(object instanceof APZuordnungTeam){
			return typeRssTeam;
		}
		return typeDefault;
	}

	protected List<Object> getChildrenOkProjPseApRss(Object object) {

		// Lists the child Ordnungsknoten first, then the projects, in a new mutable LinkedList.
		if(object instanceof Ordnungsknoten) {
			List<Object> children = new LinkedList<Object>();
			children.addAll(((Ordnungsknoten)object).getChildren());
			children.addAll(((Ordnungsknoten)object).getProjekte());
			return children;

		} else if(object instanceof Arbeitspaket){
			Arbeitspaket ap = (Arbeitspaket) object;
			List<? extends ProjektKnoten> children = ap.getChildKnoten();
			// Sorts the list obtained from getChildKnoten in place with the assignment comparator,
			// then copies it, because a list of a ProjektKnoten subtype is not a List<Object>.
			Collections.sort(children, comparatorAPZuordnungen);
			return children.stream().collect(Collectors.toList());
		} else if(object instanceof ProjektKnoten){
			// Any other ProjektKnoten returns its child nodes in their given order.
			return ((ProjektKnoten)object).getChildKnoten().stream().collect(Collectors.toList());
		}

		// Objects that match no branch get an immutable empty list, unlike the mutable lists
		// above, so callers must not add to the result.
		return Collections.emptyList();
	}

	/**
	 * Handles Ordnungsknoten as above, but a ProjektElement returns its sorted children and other
	 * objects list none.
	 */
	protected List<Object> getChildrenOkProjPse(Object object) {

		if(object instanceof Ordnungsknoten) {
			List<Object> children = new LinkedList<Object>();
			children.addAll(((Ordnungsknoten)object).getChildren());
			children.addAll(((Ordnungsknoten)object).getProjekte());

			return children;
		} else if(object instanceof ProjektElement) {
			ProjektElement pse = (ProjektElement) object;
			return pse.getChildrenSorted().stream().collect(Collectors.toList());
		}

		return Collections.emptyList();
	}

	/**
	 * Returns only the child Ordnungsknoten, without their projects.
	 */
	protected List<Object> getChildrenOk(Object object) {
		if(object instanceof Ordnungsknoten) {
			List<Object> children = new LinkedList<Object>();
			children.addAll(((Ordnungsknoten)object).getChildren());
			return children;
		}
		return Collections.emptyList();
	}

	/**
	 * Returns Ordnungsknoten with their projects, while the projects themselves get no children
	 * from this method.
	 */
	protected List<Object> getChildrenOkProj(Object object) {
		if(object instanceof Ordnungsknoten) {
			List<Object> children = new LinkedList<Object>();
			children.addAll(((Ordnungsknoten)object).getChildren());
			children.addAll(((Ordnungsknoten)object).getProjekte());

			return children;
		}
		return Collections.emptyList();
	}
}
