/*
 * Models a usage pattern that is tied to task types (PaamAufgabenart) through
 * PaamNutzungsmusterAufgabenart link objects and is referenced by PaamGruppenknoten entries. The
 * link objects are treated as inline parts of the pattern: they are added to getInlineDependencies
 * and getInlineObjects, and they are created through createPaamNutzungsmusterAufgabenart. Removal
 * runs on the server. It detaches every group node, removes every link object, and only then
 * removes the pattern itself. Name and description come from free texts in the current language.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamNutzungsmusterBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Speichert bei einem neuen Projekt(typ) welche Aufgaben notwendig sind und welche Bearbeiter diese ausführen sollen
 *
 */
 public class PaamNutzungsmuster extends PaamNutzungsmusterBean implements ITextMultilanguage {
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the data server is notified when a pattern is created.
		return Arrays.asList(new DataServer[]{super.getDataServer()});
	}
	
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			super.executeOnServer();
			return;
		}
		
		//Zuordnungen zwischen Gruppenknoten und Nutzungsmuster löschen
		List<PaamGruppenknoten> allPaamGruppenknoten = getAllPaamGruppenknoten();
		// Group nodes are only detached by setting their reference to null, not deleted, so they
		// outlive the pattern.
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			paamGruppenknoten.setPaamNutzungsmuster(null);
		}
		
		//Zuordnungen zwischen Aufgabenarten und Nutzungsmuster löschen
		List<PaamNutzungsmusterAufgabenart> allPaamNutzungsmusterAufgabenart = getAllPaamNutzungsmusterAufgabenart();
		// Link objects, unlike group nodes, are deleted outright, each through its own
		// removeFromSystem.
		for (PaamNutzungsmusterAufgabenart paamNutzungsmusterAufgabenart : allPaamNutzungsmusterAufgabenart) {
			paamNutzungsmusterAufgabenart.removeFromSystem();
		}
		
		// Base removal comes last, once no group node or link object still refers to this pattern.
		super.removeFromSystem();
	}
	
	@Override
	public Collection<Dependency> getInlineDependencies() {
		// Copies the inherited dependencies and appends the one for PaamNutzungsmusterAufgabenart,
		// so link objects are handled as inline parts of the pattern.
		List<Dependency> inlineDependencies = new ArrayList<Dependency>(super.getInlineDependencies());
		inlineDependencies.add(super.getDependancy(PaamNutzungsmusterAufgabenart.class));
		return inlineDependencies;
	}
	
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> inlineObjects = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		// Adds the current link objects to the inherited inline objects, matching the dependency
		// added in getInlineDependencies.
		inlineObjects.addAll(getAllPaamNutzungsmusterAufgabenart());
		return inlineObjects;
	}
	
	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName() {
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}
	
	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}
	
	/**
	 * Deleting a pattern is always permitted, whatever links or group nodes it has.
	 */
	public boolean isLoeschenErlaubt() {
		return true;
	}
	
	public List<PaamNutzungsmusterAufgabenart> getAllPaamNutzungsmusterAufgabenart() {
		return super.getGreedyList(PaamNutzungsmusterAufgabenart.class, super.getDependants(PaamNutzungsmusterAufgabenart.class));
	}
	
	public List<PaamGruppenknoten> getAllPaamGruppenknoten() {
		return super.getGreedyList(PaamGruppenknoten.class, super.getDependants(PaamGruppenknoten.class));
	}

	public List<PaamAufgabenart> getAllPaamAufgabenartOfPaamNutzungsmusterAufgabenart() {
		List<PaamAufgabenart> list = new ArrayList<PaamAufgabenart>();
		
		List<PaamNutzungsmusterAufgabenart> allPaamNutzungsmusterAufgabenart = getAllPaamNutzungsmusterAufgabenart();
		for (PaamNutzungsmusterAufgabenart paamNutzungsmusterAufgabenart : allPaamNutzungsmusterAufgabenart) {
			// Adds one entry per link object, in link order. A task type that is linked twice
			// appears twice, because nothing removes duplicates.
			list.add(paamNutzungsmusterAufgabenart.getPaamAufgabenart());
		}
		return list;
	}
	
	public PaamNutzungsmusterAufgabenart createPaamNutzungsmusterAufgabenart(PaamAufgabenart paamAufgabenart) {
		// A null task type creates nothing and returns null, so callers must check the result.
		if (paamAufgabenart == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("paam_nutzungsmuster_id", getId());
		
		if (paamAufgabenart != null) {
			map.put("paam_aufgabenart_id", paamAufgabenart.getId());
		}
		// The new link carries both foreign keys from the map. The value returned by createObject
		// is resolved through getObject and cast to the link type.
		return (PaamNutzungsmusterAufgabenart) super.getObject(super.createObject(PaamNutzungsmusterAufgabenart.class, map));
	}
	
	public int getPaamGruppenknotenZuordnungCount() {
		// On a client the count comes back from the server call and is unboxed to int; a null
		// result there would throw NullPointerException.
		if (!isServer()) {
			return (Integer) super.executeOnServer();
		}
		
		List<PaamGruppenknoten> allPaamGruppenknoten = getAllPaamGruppenknoten();
		// Counts the group nodes that reference this pattern by loading the full list.
		return allPaamGruppenknoten.size();
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
