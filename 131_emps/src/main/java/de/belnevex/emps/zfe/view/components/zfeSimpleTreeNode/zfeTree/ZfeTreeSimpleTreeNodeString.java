/*
 * Folder node under an object type whose children are chosen by its translated label. The
 * "Zusatzfelder" label lists the type's field groups, with the default group first. The
 * "Registerkarten" label lists the type's tabs. Any other label yields no children. A node
 * therefore only gets children when it is built with one of these two keys.
 */
package de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.dataModel.zfe.ZfeGruppe;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeRegisterkarte;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.AbstractZfeSimpleTreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZfeTreeSimpleTreeNodeString extends AbstractZfeSimpleTreeNode {

	private final ZfeManager zfeManager;
	private final Translator translator;
	private final ZfeObjekttyp zfeObjekttyp;
	private final ZfeTreeVirtualEMPSObject empsObject;
	private final List<SimpleTreeNodeListener> listeners = new ArrayList<>();

	public ZfeTreeSimpleTreeNodeString(ZfeManager zfeManager, Translator translator, ZfeObjekttyp objekttyp, String string) {
		this.zfeManager = zfeManager;
		this.translator = translator;
		zfeObjekttyp = objekttyp;
		// Unlike the root node, the name is stored already translated, and getTreeNodeName returns
		// it as stored.
		empsObject = new ZfeTreeVirtualEMPSObject(translator.translate(string), zfeManager.getObjectStore());
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeChildren() {
		List<SimpleTreeNode> list = null;
		// Both sides are translated, because the stored name is already translated. For example, a
		// node built with "Zusatzfelder" compares its translated name to translate("Zusatzfelder")
		// and matches.
		if(empsObject.getName().equals(translator.translate("Zusatzfelder"))) {
			list = new ArrayList<>();
			List<ZfeGruppe> zfeGruppen = zfeManager.getAllZfeGruppen(zfeObjekttyp);
			ZfeGruppe defaultZfeGruppe = zfeManager.getDefaultZfeGruppe(zfeObjekttyp);

			// The default group is added first, whatever its position in the manager's list.
			list.add(new ZfeTreeSimpleTreeNodeZfeGruppe(zfeManager, translator, defaultZfeGruppe));

			for(ZfeGruppe gruppe : zfeGruppen) {

				// Skips the default group so it is not listed twice. This relies on
				// ZfeGruppe.equals.
				if(gruppe.equals(defaultZfeGruppe)) {
					continue;
				}

				ZfeTreeSimpleTreeNodeZfeGruppe tmp = new ZfeTreeSimpleTreeNodeZfeGruppe(zfeManager, translator, gruppe);
				list.add(tmp);
			}
		} else if(empsObject.getName().equals(translator.translate("Registerkarten"))) {
			list = new ArrayList<>();
			List<ZfeRegisterkarte> zfeRegisterkarten = zfeManager.getAllZfeRegisterkarten(zfeObjekttyp);


			for(ZfeRegisterkarte zfeRegisterkarte : zfeRegisterkarten) {
				ZfeTreeSimpleTreeNodeZfeRegisterkarte tmp = new ZfeTreeSimpleTreeNodeZfeRegisterkarte(zfeManager, translator, zfeRegisterkarte);
				list.add(tmp);
			}
		} else {
			// For a label that matches neither key, the base class's empty list is used, making
			// this a leaf.
			list = super.getTreeNodeChildren();
		}

		return list;
	}

	@Override
	public Map<?, ?> getUserData() {
		return null;
	}

	public String getTreeNodeIconKey() {
		return "folder";
	}

	/**
	 * Recomputes the children, and thus queries the manager, on every call.
	 */
	public int getTreeNodeChildCount() {
		return getTreeNodeChildren().size();
	}

	/**
	 * Returns null here, while the root and group nodes return an empty list.
	 */
	public List<Integer> getChildCountComponents() {
		return null;
	}

	/**
	 * Returned as stored, with no further translation, since the constructor already translated
	 * it.
	 */
	public CharSequence getTreeNodeName() {
		return empsObject.getName();
	}

	public CharSequence getTooltipText() {
		return null;
	}

	public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		listeners.add(listener);
	}

	public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		if(listeners != null) {
			listeners.remove(listener);
		}
	}

	public long getId() {
		return empsObject.getId();
	}

	@Override
	public Object getRealObject() {
		return empsObject;
	}

	public String getModelKey() {
		return null;
	}

	/**
	 * Includes the object type, so hashes follow the same fields that equals compares.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((empsObject == null) ? 0 : empsObject.hashCode());
		result = prime * result + ((translator == null) ? 0 : translator.hashCode());
		result = prime * result + ((zfeManager == null) ? 0 : zfeManager.hashCode());
		result = prime * result + ((zfeObjekttyp == null) ? 0 : zfeObjekttyp.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ZfeTreeSimpleTreeNodeString other = (ZfeTreeSimpleTreeNodeString) obj;
		if (empsObject == null) {
			if (other.empsObject != null) {
				return false;
			}
		} else if (!empsObject.equals(other.empsObject)) {
			return false;
		}
		if (translator == null) {
			if (other.translator != null) {
				return false;
			}
		} else if (!translator.equals(other.translator)) {
			return false;
		}
		if (zfeManager == null) {
			if (other.zfeManager != null) {
				return false;
			}
		} else if (!zfeManager.equals(other.zfeManager)) {
			return false;
		}
		if (zfeObjekttyp == null) {
			if (other.zfeObjekttyp != null) {
				return false;
			}
		} else if (!zfeObjekttyp.equals(other.zfeObjekttyp)) {
			return false;
		}
		return true;
	}
}
