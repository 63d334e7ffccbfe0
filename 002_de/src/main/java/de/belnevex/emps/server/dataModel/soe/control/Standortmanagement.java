/*
 * Acts as a persistent entry point for location management. It lists all continents through getAll
 * and can return them sorted with ComparatorPersistentEMPSObject. registerTreeAndTableModels
 * registers a SoeTreeModel under TREE_MODEL_SOE. getSoeTreeModel looks up the tree root through
 * that same key and wraps it in a SimpleTreeModel.
 */
package de.belnevex.emps.server.dataModel.soe.control;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.TreeModel;

public class Standortmanagement extends PersistentEMPSObject {
	/**
	 * Both references are transient, so Java serialization skips them and they hold only the
	 * values set in the constructor.
	 */
	private final transient DataServer server;
	private final transient ObjectStore objectStore;

	public static final String TREE_MODEL_SOE = "tree_model_soe";

	public Standortmanagement(DataServer server) {
		super();
		this.server = server;
		this.objectStore = server.getObjectStore();
	}

	private DataServer getDataServer() {
		return this.server;
	}

	public List<SoeKontinent> getAllKontinente() {
		return super.getAll(SoeKontinent.class);
	}

	public List<SoeKontinent> getAllKontinenteAlphaSortiert() {
		List<SoeKontinent> list = getAllKontinente();

		// Sorts the list returned by getAll in place, so the caller receives that same list in its
		// sorted order.
		Collections.sort(list, new ComparatorPersistentEMPSObject());
		return list;
	}

	public TreeModel getSoeTreeModel() {
		return new SimpleTreeModel(getTreeModelRoot(null, Standortmanagement.TREE_MODEL_SOE));
	}

	public void registerTreeAndTableModels() {
		// Each call creates a new SoeTreeModel bound to this object's data server.
		registerTreeModel(Standortmanagement.TREE_MODEL_SOE, new SoeTreeModel(getDataServer()));
	}

	@Override
	public ObjectStore getObjectStore() {
		return this.objectStore;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
