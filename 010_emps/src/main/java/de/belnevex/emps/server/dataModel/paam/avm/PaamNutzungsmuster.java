/*
 * Usage pattern linked to task types through PaamNutzungsmusterAufgabenart join objects and
 * referenced by group nodes. The join objects are declared as inline dependencies and objects, so
 * they are handled together with the pattern. Removal runs on the server and clears group-node
 * references and deletes the join objects before the pattern itself goes. The data server is
 * notified on creation.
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

public class PaamNutzungsmuster extends PaamNutzungsmusterBean implements ITextMultilanguage {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new DataServer[]{super.getDataServer()});
	}

	@Override
	public void removeFromSystem() {
		// A client forwards the call to the server and returns.
		if (!isServer()) {
			super.executeOnServer();
			return;
		} else {
			List<PaamGruppenknoten> allPaamGruppenknoten = getAllPaamGruppenknoten();
			for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
				// Group nodes are kept and only lose their reference to the pattern.
				paamGruppenknoten.setPaamNutzungsmuster(null);
			}
			List<PaamNutzungsmusterAufgabenart> allPaamNutzungsmusterAufgabenart = getAllPaamNutzungsmusterAufgabenart();
			for (PaamNutzungsmusterAufgabenart paamNutzungsmusterAufgabenart : allPaamNutzungsmusterAufgabenart) {
				// Join objects, by contrast, are removed entirely.
				paamNutzungsmusterAufgabenart.removeFromSystem();
			}
			super.removeFromSystem();
		}
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		// Copies the inherited collection before adding the join class, so the super result is not
		// changed.
		List<Dependency> inlineDependencies = new ArrayList<>(super.getInlineDependencies());
		inlineDependencies.add(super.getDependancy(PaamNutzungsmusterAufgabenart.class));
		return inlineDependencies;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// Adds the current join objects to a copy of the inherited inline objects.
		List<PersistentEMPSObject> inlineObjects = new ArrayList<>(super.getInlineObjects());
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
	 * Always true regardless of references, since removeFromSystem detaches group nodes and
	 * deletes the join objects itself.
	 */
	public boolean isLoeschenErlaubt() {
		return true;
	}

	public List<PaamNutzungsmusterAufgabenart> getAllPaamNutzungsmusterAufgabenart() {
		return super.getGreedyList(
				PaamNutzungsmusterAufgabenart.class,
				super.getDependants(PaamNutzungsmusterAufgabenart.class));
	}

	public List<PaamGruppenknoten> getAllPaamGruppenknoten() {
		return super.getGreedyList(
				PaamGruppenknoten.class,
				super.getDependants(PaamGruppenknoten.class));
	}

	/**
	 * Gives one entry per join object in lookup order. A task type linked twice appears twice.
	 */
	public List<PaamAufgabenart> getAllPaamAufgabenartOfPaamNutzungsmusterAufgabenart() {
		List<PaamAufgabenart> list = new ArrayList<>();
		List<PaamNutzungsmusterAufgabenart> allPaamNutzungsmusterAufgabenart = getAllPaamNutzungsmusterAufgabenart();
		for (PaamNutzungsmusterAufgabenart paamNutzungsmusterAufgabenart : allPaamNutzungsmusterAufgabenart) {
			list.add(paamNutzungsmusterAufgabenart.getPaamAufgabenart());
		}
		return list;
	}

	/**
	 * A null task type returns null without creating anything. Otherwise the join is created from
	 * a map of column names to ids, and the returned value is resolved to the object with
	 * getObject.
	 */
	public PaamNutzungsmusterAufgabenart createPaamNutzungsmusterAufgabenart(PaamAufgabenart paamAufgabenart) {
		if (paamAufgabenart == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("paam_nutzungsmuster_id", getId());
		if (paamAufgabenart != null) {
			map.put("paam_aufgabenart_id", paamAufgabenart.getId());
		}
		return (PaamNutzungsmusterAufgabenart) super.getObject(
				super.createObject(
						PaamNutzungsmusterAufgabenart.class,
						map));
	}

	/**
	 * On a client the count is computed on the server and unboxed from its Integer result. On the
	 * server it is the number of group nodes that refer to this pattern.
	 */
	public int getPaamGruppenknotenZuordnungCount() {
		if (!isServer()) {
			return (Integer) super.executeOnServer();
		}
		return getAllPaamGruppenknoten().size();
	}
}
