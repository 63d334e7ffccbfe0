/*
 * Adapts project-structure objects to the generic properties-tree handler by giving each object an
 * id, a display name, an icon key and a node type. Each of these is chosen by testing the object's
 * runtime class in a fixed order, and the first match wins. Subclasses choose how deep the tree
 * goes by calling one of the getChildren variants: ordering nodes only, ordering nodes plus
 * projects, down to project elements, or down to work packages and their person and team
 * assignments. The node-type constants are static, so every subclass instance shares and compares
 * the same objects.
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
	 * Fallback type returned by getPropertiesTreeNodeType for any object, including null, that
	 * matches none of the known classes.
	 */
	protected static PropertiesTreeNodeType typeDefault = new PropertiesTreeNodeType("default", new TranslatableString("", new Object[0]));
	protected static PropertiesTreeNodeType typeOrdnungsknoten = new PropertiesTreeNodeType("ordnungsknoten", new TranslatableString("Ordnungsknoten", new Object[0]));
	protected static PropertiesTreeNodeType typeProjekt = new PropertiesTreeNodeType("Projekt", new TranslatableString("Projekt", new Object[0]));
	protected static PropertiesTreeNodeType typeTeilprojekt = new PropertiesTreeNodeType("teilprojekt", new TranslatableString("Teilprojekt", new Object[0]));
	protected static PropertiesTreeNodeType typeArbeitspaket = new PropertiesTreeNodeType("arbeitspaket", new TranslatableString("Arbeitspaket", new Object[0]));
	protected static PropertiesTreeNodeType typeRssPerson = new PropertiesTreeNodeType("person", new TranslatableString("Personen-Zuordnung", new Object[0]));
	protected static PropertiesTreeNodeType typeRssTeam = new PropertiesTreeNodeType("team", new TranslatableString("Team-Zuordnung", new Object[0]));

	/**
	 * Orders an Arbeitspaket's child nodes in getChildrenOkProjPseApRss; as a field it is created
	 * once per handler rather than on each call.
	 */
	private final ComparatorAPZuordnungen comparatorAPZuordnungen = new ComparatorAPZuordnungen();

	/**
	 * Null and objects that are not PersistentEMPSObject get -1 as their id, because instanceof is
	 * false for null.
	 */
	@Override
    protected long getId(Object object){
		if(object instanceof PersistentEMPSObject) {
			PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject) object;
			return persistentEMPSObject.getId();
		}
		return -1L;
	}

	/**
	 * The first matching branch decides the label, and numbered elements get their number as a
	 * prefix. For example, a ProjektElement with Projektnummer P1 and name Bau gives "P1 Bau", and
	 * an Arbeitspaket numbered 3 named Test gives "3 Test". Null or unknown objects give an empty
	 * name.
	 */
	@Override
	protected String getName(Object object){
		if(object instanceof Ordnungsknoten) {
			Ordnungsknoten obj = (Ordnungsknoten) object;
			return obj.getName();
		}else if(object instanceof ProjektElement) {
			ProjektElement obj = (ProjektElement) object;
			return obj.getProjektnummer() + " " + obj.getName();
		}else if(object instanceof Arbeitspaket) {
			Arbeitspaket obj = (Arbeitspaket) object;
			return String.valueOf(obj.getNummer()) + " " + obj.getName();
		}else if(object instanceof APZuordnungPerson) {
			APZuordnungPerson obj = (APZuordnungPerson) object;
			// Assignment nodes show only the assigned person's or team's name, with no number
			// prefix.
			return obj.getPerson_2().getName();
		}else if(object instanceof APZuordnungTeam) {
			APZuordnungTeam apZuordnung = (APZuordnungTeam) object;
			return apZuordnung.getTeam().getName();
		}
		return "";
	}

	/**
	 * Ordnungsknoten uses its own getter and any other ProjektKnoten uses getIconKey. Anything
	 * else returns null, so callers must cope with a missing icon.
	 */
	@Override
	protected String getIconKey(Object object){
		if(object instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) object;
			return ordnungsknoten.getIconkey();
		}else if(object instanceof ProjektKnoten) {
			ProjektKnoten projektKnoten = (ProjektKnoten) object;
			return projektKnoten.getIconKey();
		}
		return null;
	}

	/**
	 * A ProjektElement is split by isRoot: root elements are typed as Projekt and all others as
	 * Teilprojekt.
	 */
	@Override
	protected PropertiesTreeNodeType getPropertiesTreeNodeType(Object object){
		if(object instanceof Ordnungsknoten) {
			return typeOrdnungsknoten;
		}else if(object instanceof ProjektElement) {
			ProjektElement obj = (ProjektElement) object;
			if(obj.isRoot()){
				return typeProjekt;
			}
			return typeTeilprojekt;
		}else if(object instanceof Arbeitspaket) {
			return typeArbeitspaket;
		}else if(object instanceof APZuordnungPerson) {
			return typeRssPerson;
		}else if(object instanceof APZuordnungTeam) {
			return typeRssTeam;
		}
		return typeDefault;
	}

	/**
	 * Deepest variant. An Ordnungsknoten yields its sub-nodes followed by its projects, an
	 * Arbeitspaket yields its child nodes sorted by comparatorAPZuordnungen, and any other
	 * ProjektKnoten yields its child nodes in the order it returns them. Branch order matters, so
	 * an Arbeitspaket takes the sorted path even if it also matches ProjektKnoten.
	 */
	protected List<Object> getChildrenOkProjPseApRss(Object object){
		if(object instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) object;
			List<Object> children = new LinkedList<>();
			children.addAll(ordnungsknoten.getChildren());
			children.addAll(ordnungsknoten.getProjekte());
			return children;
		}else if(object instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket) object;
			List<? extends ProjektKnoten> children = ap.getChildKnoten();
			Collections.sort(children, comparatorAPZuordnungen);
			// Copying through a stream widens the element type to the List<Object> the method must
			// return.
			return children.stream().collect(Collectors.toList());
		}else if(object instanceof ProjektKnoten) {
			ProjektKnoten projektKnoten = (ProjektKnoten) object;
			return projektKnoten.getChildKnoten().stream().collect(Collectors.toList());
		}
		// Unmatched objects get an immutable empty list, so they are leaves and callers must not
		// add to the result.
		return Collections.emptyList();
	}

	/**
	 * Stops at project elements: an Ordnungsknoten gives its sub-nodes and then its projects, and
	 * a ProjektElement gives its getChildrenSorted list copied into a List<Object>.
	 */
	protected List<Object> getChildrenOkProjPse(Object object){
		if(object instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) object;
			List<Object> children = new LinkedList<>();
			children.addAll(ordnungsknoten.getChildren());
			children.addAll(ordnungsknoten.getProjekte());
			return children;
		}else if(object instanceof ProjektElement) {
			ProjektElement pse = (ProjektElement) object;
			return pse.getChildrenSorted().stream().collect(Collectors.toList());
		}
		return Collections.emptyList();
	}

	/**
	 * Expands only Ordnungsknoten, and only into their sub-nodes, so projects never appear in a
	 * tree built with this variant.
	 */
	protected List<Object> getChildrenOk(Object object){
		if(object instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) object;
			List<Object> children = new LinkedList<>();
			children.addAll(ordnungsknoten.getChildren());
			return children;
		}
		return Collections.emptyList();
	}

	/**
	 * Like getChildrenOk, but appends the projects after the sub-nodes; the projects themselves
	 * stay leaves because only Ordnungsknoten are expanded.
	 */
	protected List<Object> getChildrenOkProj(Object object){
		if(object instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) object;
			List<Object> children = new LinkedList<>();
			children.addAll(ordnungsknoten.getChildren());
			children.addAll(ordnungsknoten.getProjekte());
			return children;
		}
		return Collections.emptyList();
	}
}
