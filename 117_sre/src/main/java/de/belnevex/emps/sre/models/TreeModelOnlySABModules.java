/*
 * Shows the root's modules as a flat two-level tree. Only children flagged as Systemabbild
 * elements appear, sorted with the inherited comparator, and every other Oberflaechenelement names
 * the root as its parent. Check marks are kept only in moduleSelectionMap: setCheck and
 * setSelectAllChecker write to it, while getCheck and getAllCheckedModules read from it. Of these,
 * only setSelectAllChecker fires a structure change.
 */
package de.belnevex.emps.sre.models;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.TreeModelSystemabbild;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.TreePath;

public class TreeModelOnlySABModules extends TreeModelSystemabbild {

	private final LauncherInterface launcher;
	private final RootOberflaechenelementOnlySABModules root;
	/**
	 * Entries are matched by element equality through the HashMap, and unchecking stores false
	 * instead of removing the entry.
	 */
	private final Map<Oberflaechenelement, Boolean> moduleSelectionMap;

	/**
	 * Erzeugt ein neues TreeModelOnlySABModules
	 * @param launcher
	 */
	public TreeModelOnlySABModules(LauncherInterface launcher) {
		super(launcher.getDataserver(), false, true, launcher);
		this.launcher = launcher;
		this.root = new RootOberflaechenelementOnlySABModules(this.launcher.getDataserver());

		moduleSelectionMap = new HashMap<>();
	}

	/** {@inheritDoc}
	 */
	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	/**
	 * Fills ret only when parent is the root; any other parent leaves ret unchanged, so nodes
	 * below the first level have no children. Matching children are sorted before they are
	 * appended after whatever ret already holds.
	 */
	public void getChildren(Object parent, List<IAbstractPersistentEMPSObject> ret) {
		if (parent instanceof RootOberflaechenelementOnlySABModules) {
			RootOberflaechenelementOnlySABModules oberflaechenelement = (RootOberflaechenelementOnlySABModules)parent;
			List<Oberflaechenelement> children = oberflaechenelement.getChildren();
			Vector<Oberflaechenelement> sabChildren = new Vector<Oberflaechenelement>();

			for(Oberflaechenelement ofe : children)
			{
				if(ofe.getIsSystemabbildelement())
					sabChildren.addElement(ofe);
			}

			 // Sortieren:
			 Collections.sort(sabChildren, comparator);

			 // Sortierte Liste übernehmen:
			 ret.addAll(sabChildren);
		}
	}


	/**
	 * Liefert zu einem bestimmten Oberflaechenelement das Parent der Baumhierarchie
	 * @param obj Das beliebige Oberflaechenelement
	 */
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject obj) {
		if (obj instanceof RootOberflaechenelementOnlySABModules) {
			return null;
		}
		else if (obj instanceof Oberflaechenelement) {
			//somit wird das Modul einer Ebene hochgestellt
			return root;
		}

		return null;

	}


	public TreePath createTreePath(PersistentEMPSObject obj) {
		TreePath treePath = generateTreePath(obj);
		return new TreePath(treePath.getPath());
	}

	/**
	 * Null gives false, an element never set gives false, a stored element gives its flag, and any
	 * other type gives null.
	 */
	public Boolean getCheck(IAbstractPersistentEMPSObject obj) {
		if (obj == null) {
			return false;
		}
		else if(obj instanceof Oberflaechenelement) {
			return moduleSelectionMap.get(obj) == null ? false : moduleSelectionMap.get(obj);
		}
		else
			return null;
	}

	/**
	 * The root branch does nothing, so the root is never stored; unlike setSelectAllChecker, this
	 * method fires no event.
	 */
	public void setCheck(IAbstractPersistentEMPSObject obj, boolean check) {
		if (obj == null) {
			return;
		}
		if (obj instanceof RootOberflaechenelementOnlySABModules) {
			// Root wird nicht beachtet:
		}
		else if(obj instanceof Oberflaechenelement) {
			moduleSelectionMap.put((Oberflaechenelement)obj, check);
		}
	}

	/**
	 * Example: for children A (Systemabbild), B (not Systemabbild) and null, only A is set. The
	 * single event after the loop refreshes the view once.
	 */
	public void setSelectAllChecker(boolean selectAll){
		for(Oberflaechenelement ofe : root.getChildren()){
			if(ofe != null && ofe.getIsSystemabbildelement()){
				setCheck(ofe, selectAll);
			}
		}
		fireCompleteStructureChange();
	}

	/**
	 * The order follows HashMap iteration, not tree order, and a new list is built on each call.
	 */
	public List<Oberflaechenelement> getAllCheckedModules(){
		final List<Oberflaechenelement> modulesList = new LinkedList<>();
		for(Map.Entry<Oberflaechenelement, Boolean> entry : moduleSelectionMap.entrySet()){
			if(entry.getValue() != null && entry.getValue().equals(Boolean.TRUE))
				modulesList.add(entry.getKey());
		}

		return modulesList;
	}

}
