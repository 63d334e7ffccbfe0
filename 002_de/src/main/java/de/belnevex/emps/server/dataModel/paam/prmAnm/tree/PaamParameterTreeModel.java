/*
 * Builds the parameter tree on top of PaamTreeModel, with parameters included. It inserts
 * VirtualPaamBaumelement nodes, taken from a shared VirtualObjectContainer, between each parameter
 * packaging and the function elements of its reference category. getChildrenFor builds those
 * virtual nodes, and getParent rebuilds the same wrappers going upward, so both directions must
 * use matching container keys. The child-count, icon, name and user-data lookups pass a virtual
 * node through to its wrapped PaamBaumelement. The change listeners work out which virtual nodes a
 * create, delete or attribute change affects, queue structure or object change events for them,
 * and then always hand the event on to the superclass.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model fuer den Parameterbaum
 */
public class PaamParameterTreeModel extends PaamTreeModel {

	private final static Logger log = LoggerFactory.getLogger(PaamParameterTreeModel.class);

	/**
	 * Holds the virtual nodes for this model. Lookups with equal arguments are expected to give
	 * back the same wrapper, so that children and parents found in different calls match up.
	 */
	private final VirtualObjectContainer container = new VirtualObjectContainer();

	public PaamParameterTreeModel(DataServer dataServer) {
		super(dataServer);
		// Turning parameters on here is what lets parameter elements reach isChildVisible and
		// getChildrenFor.
		super.setInklParameter(true);
	}

	public VirtualObjectContainer getContainer() {
		return container;
	}

	/**
	 * Returns the original tree element of the parameter's packaging parent, or null when the
	 * parameter has no packaging parent.
	 */
	private static PaamBaumelement getOriginalParameterPaketierung(PaamBaumelement paamBaumelement) {
		final PaamElement paketierungsparent = paamBaumelement.getParameterPaketierungsparent();
		return paketierungsparent != null ? paketierungsparent.getOriginalPaamBaumelement() : null;
	}

	/**
	 * A PaamBaumelement is shown only if it is an original packaging, parameter or function
	 * element and is not an Anlagen element. Virtual nodes and group nodes are always shown, and
	 * every other object is hidden.
	 */
	@Override
	protected boolean isChildVisible(IAbstractPersistentEMPSObject child) {
		if (child instanceof PaamBaumelement paamBaumelement) {
            if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
				return false;
			}
			// Each of these checks requires isOriginal, so a non-original PaamBaumelement drops
			// through to the false at the end.
			if (paamBaumelement.isOriginal() && paamBaumelement.isParameterPaketierung()) {
				return true;
			}
			if (paamBaumelement.isOriginal() && paamBaumelement.isParameter()) {
				return true;
			}
			if (paamBaumelement.isOriginal() && paamBaumelement.isFunktionsPaamElementTyp()) {
				return true;
			}
		} else if (child instanceof VirtualPaamBaumelement) {
			return true;
		} else if (child instanceof PaamGruppenknoten) {
			return true;
		}

		return false;
	}

	/**
	 * Three cases differ from the superclass. A group node keeps its normal children minus
	 * function elements. A packaging gets a single virtual node for its reference category. A
	 * virtual node expands into the category's content. Any other PaamBaumelement, for example a
	 * plain parameter, falls back to super.
	 */
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<IAbstractPersistentEMPSObject> children = new ArrayList<>();

		if (parent instanceof PaamGruppenknoten) {
			List<? extends IAbstractPersistentEMPSObject> childrenFor = super.getChildrenFor(parent);
			children.addAll(childrenFor);

			// Function elements are taken out of the copy while the loop runs over the original
			// list, which avoids modifying the list being iterated.
			for (IAbstractPersistentEMPSObject child : childrenFor) {
				if (child instanceof PaamBaumelement) {
					PaamBaumelement paamBaumelement = (PaamBaumelement) child;
					if (paamBaumelement.isFunktionsPaamElementTyp()) {
						children.remove(paamBaumelement);
					}
				}
			}
			return children;
		} else if (parent instanceof PaamBaumelement) {
			final PaamBaumelement parameterPaketierungsparent = (PaamBaumelement) parent;
			// The reference comes from the function category when the packaging is flagged as a
			// category, and otherwise from the category of its packaging template. The two
			// conditions exclude each other through getIsFunktionskategorie.
			if (parameterPaketierungsparent.isParameterPaketierung()) {
				PaamBaumelement paamBaumelementReferenz = null;
				if (parameterPaketierungsparent.getIsFunktionskategorie() && parameterPaketierungsparent.getFunktionskategorie() != null) {
					paamBaumelementReferenz = parameterPaketierungsparent.getFunktionskategorie().getOriginalPaamBaumelement();
				}
				if (!parameterPaketierungsparent.getIsFunktionskategorie() && parameterPaketierungsparent.getParameterPaketierungsvorlage() != null) {
					paamBaumelementReferenz = parameterPaketierungsparent.getParameterPaketierungsvorlageFunktionskategorie();
				}

				// With no reference, the packaging shows no children at all, not even the
				// superclass's children.
				if (paamBaumelementReferenz == null) {
					return children;
				}
				// The model listens to the reference so that changes to it can raise events for
				// this subtree.
				super.listenTo(paamBaumelementReferenz);
				// The packaging is passed both as the packaging and as the parent, so this
				// top-level virtual node hangs directly under the packaging.
				children.add(getContainer().getVirtualPaamBaumelement(parameterPaketierungsparent, parameterPaketierungsparent, paamBaumelementReferenz));
				return children;
			}
		} else if (parent instanceof VirtualPaamBaumelement) {
			final VirtualPaamBaumelement virtualFunktionselementParameter = (VirtualPaamBaumelement) parent;

			PaamBaumelement element = virtualFunktionselementParameter.getPaamBaumelement();

			if (element != null) {
				List<PaamBaumelement> childrenList = element.getAllPaamBaumelemente(false, true);
				// Sorting with ComparatorPaamBaumelement gives siblings a stable display order
				// across calls.
				Collections.sort(childrenList, new ComparatorPaamBaumelement());

				for (PaamBaumelement child : childrenList) {
					// Function elements are nested as further virtual nodes that keep the same
					// packaging, so a whole function subtree stays bound to one packaging.
					if (child.isFunktionsPaamElementTyp()) {
						listenTo(child);
						children.add(getContainer().getVirtualPaamBaumelement(virtualFunktionselementParameter.getParameterPaketierung(), virtualFunktionselementParameter.getPaamBaumelement(), child));
					} else if (child.isParameter() && child.getParameterPaketierungsparent() != null && child.getParameterPaketierungsparent().equals(virtualFunktionselementParameter.getParameterPaketierung().getPaamElement())) {
							listenTo(child);
							children.add(child);
					}
				}
			}

			return children;
		}

		return super.getChildrenFor(parent);
	}

	/**
	 * This mirrors getChildrenFor. A parameter whose real parent is a function element reports the
	 * virtual wrapper of that function element instead, keyed by the parameter's own packaging, so
	 * that navigating upward lands on the node the tree actually shows.
	 */
	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof VirtualPaamBaumelement) {
			return getContainer().getParent((VirtualPaamBaumelement) child);
		} else if (child instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement) child;
			final PersistentEMPSObject parent = paamBaumelement.getParent();

			if (paamBaumelement.isParameter() && parent instanceof PaamBaumelement && ((PaamBaumelement) parent).isFunktionsPaamElementTyp()) {
				final PaamBaumelement element = (PaamBaumelement) parent;
				PaamBaumelement parameterPaketierungsparent = null;
				final PaamElement parameterPaketierungsparentPaamElement = paamBaumelement.getParameterPaketierungsparent();

				// If the parameter has no packaging parent, the wrapper is requested with a null
				// packaging.
				if (parameterPaketierungsparentPaamElement != null) {
					parameterPaketierungsparent = parameterPaketierungsparentPaamElement.getOriginalPaamBaumelement();
				}

				return getContainer().getVirtualPaamBaumelement(parameterPaketierungsparent, element.getPaamBaumelement(), element);
			}
		}

		return super.getParent(child);
	}

	/**
	 * A virtual node reports the child-count components of its wrapped element, and null if it
	 * wraps nothing or the wrapped element has no PaamElement. getIconKey and getName below follow
	 * the same rule.
	 */
	@Override
	public List<Integer> getChildCountComponents(ThreadContext con, IAbstractPersistentEMPSObject parent) {
		if (parent instanceof VirtualPaamBaumelement) {
			PaamBaumelement paamBaumelement = ((VirtualPaamBaumelement) parent).getPaamBaumelement();
			if (paamBaumelement != null && paamBaumelement.getPaamElement() != null) {
				return super.getChildCountComponents(con, paamBaumelement);
			} else {
				return null;
			}
		} else {
			return super.getChildCountComponents(con, parent);
		}
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object instanceof VirtualPaamBaumelement) {
			PaamBaumelement paamBaumelement = ((VirtualPaamBaumelement) object).getPaamBaumelement();
			if (paamBaumelement != null && paamBaumelement.getPaamElement() != null) {
				return super.getIconKey(paamBaumelement);
			} else {
				return null;
			}
		}
		return super.getIconKey(object);
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof VirtualPaamBaumelement) {
			PaamBaumelement paamBaumelement = ((VirtualPaamBaumelement) object).getPaamBaumelement();
			if (paamBaumelement != null && paamBaumelement.getPaamElement() != null) {
				return super.getName(paamBaumelement);
			} else {
				return null;
			}
		} else {
			return super.getName(object);
		}
	}

	@Override
	public Map<String, Object> getUserData(IAbstractPersistentEMPSObject object) {
		if (object instanceof VirtualPaamBaumelement) {
			final VirtualPaamBaumelement virtualFunktionselementParameter = (VirtualPaamBaumelement) object;

			// The user data is the wrapped element's map plus the serialized virtual node under
			// the key "Virtual Object". If serializing fails, the error is logged and the map is
			// returned without that entry.
			Map<String, Object> userData = super.getUserData(virtualFunktionselementParameter.getPaamBaumelement());
			try {
				userData.put("Virtual Object", ObjectUtils.generateSerializedString(virtualFunktionselementParameter));
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
			return userData;
		} else {
			return super.getUserData(object);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof PaamElement) {
			final PaamElement paamElement = (PaamElement) theObject;

			// A change to the category or the template changes which reference getChildrenFor
			// picks, so the original element's structure is refreshed.
			if ("funktionskategorie_id".equals(attribute)) {
				super.addToFireStructureChanged(paamElement.getOriginalPaamBaumelement());
			} else if ("parameter_paketierungsvorlage_id".equals(attribute)) {
				super.addToFireStructureChanged(paamElement.getOriginalPaamBaumelement());
			} else if ("freieTexte".equals(attribute)) {
				if (paamElement.isFunktionsPaamElementTyp()) {
					List<VirtualPaamBaumelement> list = getContainer().isUpdateNecessary(paamElement);
					if (list != null && !list.isEmpty()) {
						for (VirtualPaamBaumelement element : list) {
							super.addToFireObjectChanged(element);
						}
					}
				}
			}
		} else if (theObject instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
			PaamBaumelement parentPaamBaumelement = paamBaumelement.getParentPaamBaumelement();

			// For a move, the old parent, looked up by its id, takes the place of the current
			// parent, so the branch that lost the element is the one refreshed.
			if ("old_parent_paam_baumelement_id".equals(attribute) && obj instanceof Long) {
				PersistentEMPSObject object = getDataServer().getObject((Long) obj);
				if (object instanceof PaamBaumelement) {
					parentPaamBaumelement = (PaamBaumelement) object;
				}
			}

			// Reordering or moving a function element clears both cached structure numbers and
			// refreshes every virtual node that the container lists for the parent's PaamElement.
			if (paamBaumelement.isFunktionsPaamElementTyp()
					&& ("index_for_sorting".equals(attribute) || "paam_baumelement_id".equals(attribute) || "old_parent_paam_baumelement_id".equals(attribute))) {
				paamBaumelement.strukturnummer = null;
				paamBaumelement.strukturnummerFull = null;

				if (parentPaamBaumelement != null) {
					List<VirtualPaamBaumelement> list = getContainer().isUpdateNecessary(parentPaamBaumelement.getPaamElement());
					if (list != null && !list.isEmpty()) {
						for (VirtualPaamBaumelement virtualPaamBaumelement : list) {
							super.addToFireStructureChanged(virtualPaamBaumelement);
						}
					}
				}
			} else if (paamBaumelement.isParameter() && parentPaamBaumelement != null && parentPaamBaumelement.isFunktionsPaamElementTyp()) {
				if ("old_parent_paam_baumelement_id".equals(attribute) && obj instanceof Long) {
					final PersistentEMPSObject oldParent = super.getDataServer().getObject((Long) obj);
					if (oldParent instanceof PaamBaumelement object) {
						final VirtualPaamBaumelement virtualPaamBaumelement = getContainer().getVirtualPaamBaumelement(getOriginalParameterPaketierung(paamBaumelement), object.getParentPaamBaumelement(), object);
						super.addToFireStructureChanged(virtualPaamBaumelement);

						object.resetStrukturnummer();
					}
				} else if ("paam_baumelement_id".equals(attribute)) {
					final VirtualPaamBaumelement virtualPaamBaumelement = getContainer().getVirtualPaamBaumelement(getOriginalParameterPaketierung(paamBaumelement), parentPaamBaumelement.getParentPaamBaumelement(), parentPaamBaumelement);
					super.addToFireStructureChanged(virtualPaamBaumelement);

					parentPaamBaumelement.resetStrukturnummer();
				}
			}
		}
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;

			if (!paamBaumelement.isParameterPaketierung()) {
				// A new non-packaging element may show up under every packaging of its last-level
				// group node. For each one, the matching virtual node is resolved and its parent
				// is refreshed.
				PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(true);
				if (paamGruppenknoten != null) {
					List<PaamBaumelement> allParameterPaketierungChildren = paamGruppenknoten.getAllParameterPaketierungChildren();

					for (PaamBaumelement element : allParameterPaketierungChildren) {
						// listenTo is called on the same new element on every pass through the
						// loop.
						listenTo(paamBaumelement);
						VirtualPaamBaumelement virtualPaamBaumelement = getContainer().getVirtualPaamBaumelement(element, paamBaumelement.getPaamBaumelement(), paamBaumelement);
						super.addToFireStructureChanged(getContainer().getParent(virtualPaamBaumelement));
					}
				}
			}
		}
		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;

			// Deleting a packaging drops its virtual nodes from the container. Deleting any other
			// element removes the element's wrapper for each packaging of its group node.
			if (paamBaumelement.isParameterPaketierung()) {
				getContainer().removeParameterPaketierung(paamBaumelement);
			} else {
				PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(true);
				if (paamGruppenknoten != null) {
					List<PaamBaumelement> allParameterPaketierungChildren = paamGruppenknoten.getAllParameterPaketierungChildren();

					for (PaamBaumelement element : allParameterPaketierungChildren) {
						final VirtualPaamBaumelement virtualPaamBaumelement = getContainer().getVirtualPaamBaumelement(element, paamBaumelement.getPaamBaumelement(), paamBaumelement);
						// The parent is read before the removal, while the container still holds
						// the virtual node, and that parent is then refreshed.
						final IAbstractPersistentEMPSObject parent = getContainer().getParent(virtualPaamBaumelement);
						getContainer().removeVirtualPaamBaumelement(virtualPaamBaumelement);
						super.addToFireStructureChanged(parent);
					}
				}
			}
		}
		super.objectDeleted(theObject);
	}
}
