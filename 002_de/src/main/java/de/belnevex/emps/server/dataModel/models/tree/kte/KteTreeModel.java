/*
 * Exposes a KontoElement hierarchy, starting at a fixed root element, as a server tree model.
 * Parents and children come straight from the elements, labels combine number and name, and
 * getUserData picks a foreground colour for each element. getChildCountComponents counts through
 * getChildrenFor, so a subclass that filters children also gets matching counts.
 */
package de.belnevex.emps.server.dataModel.models.tree.kte;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KteTreeModel extends AbstractServerTreeModel {

	private final KontoElement rootKontoElement;

	public KteTreeModel(KontoElement rootKontoElement) {
		// The model name passed to the base class is null, and the tree's root is supplied through
		// getRootObject instead.
		super(null);
		this.rootKontoElement = rootKontoElement;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof KontoElement kontoElement) {
			return kontoElement.getParent();
		}
		
		return null;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		if (parent instanceof KontoElement kontoElement) {
			
			// Account, virtual and calculation elements get no child count at all, while any other
			// element with no children still yields a list holding 0.
			if (kontoElement.getIskonto() || kontoElement.getIsVirtual() || kontoElement.getIsRechenKonto()) {
				return null;
			}

			return Arrays.asList(getChildrenFor(parent).size());
		}
		return null;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof KontoElement kontoElement) {
			return kontoElement.getNummerUndName();
		}
		
		// Objects that are not KontoElement fall back to their own name.
		return object.getName();
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		
		if (object instanceof KontoElement kontoElement) {
			return kontoElement.getIconKey();
		}
		
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return rootKontoElement;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {

		if (parent instanceof KontoElement kontoElement) {
			return kontoElement.getChildren();
		}

		return Collections.emptyList();
	}

	@Override
	public Map<SimpleTreeNode.KEY, String> getUserData(IAbstractPersistentEMPSObject object) {
		final Map<SimpleTreeNode.KEY, String> result = new HashMap<>();

		if (object instanceof KontoElement kontoElement) {
			// The checks run in order: imported beats not calculated, which beats revenue account,
			// so an imported revenue account is shown red and not green. Objects that are not
			// KontoElement get an empty map.
			if (kontoElement.getIsImportiert()) {
				result.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.RED));
			} else if (!kontoElement.getWirdGerechnet()) {
				result.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.CYAN.darker().darker()));
			} else if (kontoElement.getIsErloesKonto()) {
				result.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GREEN.darker().darker()));
			} else {
				result.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.BLACK));
			}
		}

		return result;
	}
}
