/*
 * Supplies a five-level tree: root, then Geschaeftsbereich objects with TKS enabled, then one
 * ProjekttypTreeElement per Projekttyp except EXT_ZUK and INT_ZUK, then ProjektUntertyp, then
 * Taetigkeitsschluessel. The type elements are built and cached per business area while the root's
 * children are being listed. Business-area children and ProjektUntertyp parents therefore resolve
 * only after the root has been expanded once.
 */
package de.belnevex.emps.tke.view.tree;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Taetigkeitsschluessel;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TkeTreeModel extends AdmileoTreeModel {
	private final DataServer server;
	private final RootTaetigkeitsEditor root;

	/**
	 * Keyed by Geschaeftsbereich equals/hashCode, and never cleared. The same
	 * ProjekttypTreeElement instances are returned on every query, so tree nodes and their
	 * listener registrations stay stable.
	 */
	private final Map<Geschaeftsbereich, List<ProjekttypTreeElement>> projekttypTreeElemente;


	public TkeTreeModel(LauncherInterface launcher) {

		super();

		server = launcher.getDataserver();
		root = new RootTaetigkeitsEditor(server);

		projekttypTreeElemente = new HashMap<Geschaeftsbereich, List<ProjekttypTreeElement>>();

	}

	@Override
	protected void getChildren(Object obj,
			List<IAbstractPersistentEMPSObject> children) {

		if (obj instanceof RootTaetigkeitsEditor) {
			List<Geschaeftsbereich> geschaeftsbereichs = ((RootTaetigkeitsEditor) obj)
					.getChildren();
			for (IAbstractPersistentEMPSObject child : geschaeftsbereichs) {
				if (child instanceof Geschaeftsbereich) {
					Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) child;
					if (geschaeftsbereich.getUseTks()) {
						children.add(geschaeftsbereich);

						// Built once per business area from Projekttyp.getAll() at that moment;
						// later calls reuse the stored list.
						if (!projekttypTreeElemente
								.containsKey(geschaeftsbereich)) {
							List<ProjekttypTreeElement> projekttypTreeElementList = new LinkedList<ProjekttypTreeElement>();

							List<Projekttyp> projekttypen = Projekttyp.getAll();
							for (Projekttyp projekttyp : projekttypen) {
								// Compared by identity against the two constants, so only those
								// exact instances are skipped.
								if (projekttyp != Projekttyp.EXT_ZUK
										&& projekttyp != Projekttyp.INT_ZUK) {
									ProjekttypTreeElement projekttypTreeElement = new ProjekttypTreeElement(
											geschaeftsbereich, projekttyp);
									projekttypTreeElementList
											.add(projekttypTreeElement);
								}
							}
							projekttypTreeElemente.put(geschaeftsbereich,
									projekttypTreeElementList);
						}

					}
				}
			}
		} else if (obj instanceof Geschaeftsbereich) {
			Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) obj;

			List<ProjekttypTreeElement> projekttypTreeElementList = projekttypTreeElemente
					.get(geschaeftsbereich);

			// The list is null when the root's children have not yet been listed or when the area
			// does not use TKS; the node then shows no children.
			if (projekttypTreeElementList != null) {
				children.addAll(projekttypTreeElementList);
			}

		} else if (obj instanceof ProjekttypTreeElement) {
			ProjekttypTreeElement projekttypTreeElement = (ProjekttypTreeElement) obj;

			children.addAll(projekttypTreeElement.getChildren());
		} else if (obj instanceof ProjektUntertyp) {
			ProjektUntertyp projektUntertyp = (ProjektUntertyp) obj;

			children.addAll(projektUntertyp.getTaetigkeitsschluesselList());
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(
			IAbstractPersistentEMPSObject obj) {
		// Each Geschaeftsbereich hangs directly under the single root instance.
		if (obj instanceof Geschaeftsbereich) {
			return root;
		} else if (obj instanceof ProjekttypTreeElement) {
			ProjekttypTreeElement projekttypTreeElement = (ProjekttypTreeElement) obj;

			return projekttypTreeElement.getParent();
		}
		if (obj instanceof ProjektUntertyp) {
			ProjektUntertyp projektUntertyp = (ProjektUntertyp) obj;

			// Looks in the cached list of the subtype's own business area for the element whose
			// Projekttyp equals the subtype's. If there is no cached list or no match, control
			// reaches the final return of null.
			List<ProjekttypTreeElement> projekttypTreeElemente = this.projekttypTreeElemente
					.get(projektUntertyp.getGeschaeftsbereich());

			if (projekttypTreeElemente != null) {
				for (ProjekttypTreeElement projekttypTreeElement : projekttypTreeElemente) {
					if (projekttypTreeElement.getProjekttyp().equals(
							projektUntertyp.getProjekttyp())) {
						return projekttypTreeElement;
					}
				}
			}

		} else if (obj instanceof Taetigkeitsschluessel) {
			// A Taetigkeitsschluessel's parent is its ProjektUntertyp.
			return ((Taetigkeitsschluessel) obj).getProjektUntertyp();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return getTkeRoot();
	}

	public PersistentEMPSObject getTkeRoot() {
		return root;
	}


}
