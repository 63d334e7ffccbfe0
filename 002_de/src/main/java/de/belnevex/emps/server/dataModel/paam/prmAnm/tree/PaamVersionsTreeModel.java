/*
 * Builds tree children so that elements and their versions appear together, choosing the children
 * by the type of the parent. An original element without version-element status but with
 * structured versioning lists its versions, and a version element lists all its tree elements
 * including version elements. Any other element lists its children, except that a child carrying a
 * version is replaced by the tree elements created for that version. A version in turn has as its
 * child the tree element created for it under the same element, and getParent sends a version back
 * to the element's original tree element, so navigating down and up agrees.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaamVersionsTreeModel extends PaamTreeModel {
	public PaamVersionsTreeModel(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(
			IAbstractPersistentEMPSObject parent) {

		if (parent instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) parent;

			// Case for an original, non-version element under structured versioning: its versions
			// become the children instead of its tree children.
			if (!paamBaumelement.getIsVersionselement() && paamBaumelement.isOriginal() && paamBaumelement.isStrukturierteVersionierung()) {
				List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
				list.addAll(paamBaumelement.getAllPaamVersionen());
				return list;
			}else if (paamBaumelement.getIsVersionselement()){
				List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
				list.addAll(paamBaumelement.getAllPaamBaumelementeInklVersionselemete());
				return list;
			} else {
				List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();

				List<PaamBaumelement> childrenFor = paamBaumelement.getChildren();
				for (PaamBaumelement baumelement : childrenFor) {
					if (baumelement.isStrukturierteVersionierung() && !baumelement.getIsVersionselement() && baumelement.getPaamVersion() != null) { //wir suchen nicht in Versionselementen und wenn angelegt fuer Version null ist

						// Every tree element of the same element that was created for this child's
						// version takes the child's place, for example tree element X' created for
						// version v1 when child X carries v1.
						List<PaamBaumelement> allPaamBaumelemente = baumelement.getPaamElement().getAllPaamBaumelemente();
						for (PaamBaumelement elementImBaum : allPaamBaumelemente) {
							if (baumelement.getPaamVersion().equals(elementImBaum.getAngelegtFuerPaamVersion())) {
								list.add(elementImBaum);
							}
						}
					}
				}

				//jetzt die nicht angelegten Elemente dranhaengen
				List<PaamBaumelement> l = new ArrayList<PaamBaumelement>();
				// Starts from all real children and drops each whose element already has a
				// substitute, so with children X (v1, substituted by X') and Y the result is X'
				// followed by Y.
				l.addAll(childrenFor);
				for (PaamBaumelement baumelement : childrenFor) {
					for (PersistentEMPSObject element : list) {
						if (baumelement.getPaamElement().equals(((PaamBaumelement)element).getPaamElement())) {
							l.remove(baumelement);
						}
					}
				}
				list.addAll(l);
				return list;

			}
		} else if (parent instanceof PaamVersion) {
			PaamVersion paamVersion = (PaamVersion) parent;

			// Only the first tree element created for this version that belongs to the version's
			// own element is returned; with no match the base model decides.
			List<PaamBaumelement> allAngelegtFuerPaamVersionPaamBaumelemente = paamVersion.getAllAngelegtFuerPaamVersionPaamBaumelemente();
			for (PaamBaumelement paamBaumelement : allAngelegtFuerPaamVersionPaamBaumelemente) {
				if (paamBaumelement.getPaamElement().equals(paamVersion.getPaamElement())) {
					return Arrays.asList(paamBaumelement);
				}
			}
		}

		return super.getChildrenFor(parent);
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof PaamVersion) {
			PaamVersion paamVersion = (PaamVersion) child;

			// Mirrors the first case in getChildrenFor, where the original tree element lists its
			// versions.
			return paamVersion.getPaamElement().getOriginalPaamBaumelement();
		}

		return super.getParent(child);
	}

	@Override
	protected boolean isChildVisible(IAbstractPersistentEMPSObject child) {
		// Unlike the base model, no child is ever filtered out.
		return true;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		return super.getChildCountComponents(parent);
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof PaamVersion) {
			return ((PaamVersion)object).getName();
		}

		return super.getName(object);
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		return super.getIconKey(object);
	}

}
