/*
 * Root node of the configuration tree. Its children are one node per object type, rebuilt from the
 * manager on each request. Its label and id come from a virtual object named with the key
 * "Objekttypen", whose name is translated on display. Equality combines that virtual object, the
 * translator and the manager.
 */
package de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.AbstractZfeSimpleTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ZfeTreeSimpleTreeNodeRoot extends AbstractZfeSimpleTreeNode {

	private final ZfeManager zfeManager;
	private final Translator translator;
	/**
	 * Created once per root instance and never replaced. getId and getRealObject both delegate to
	 * it.
	 */
	private final ZfeTreeVirtualEMPSObject empsObject;
	private final List<SimpleTreeNodeListener> listenerList = new ArrayList<>();

	public ZfeTreeSimpleTreeNodeRoot(final ZfeManager zfeManager, final Translator translator) {
		this.zfeManager = zfeManager;
		this.translator = translator;
		empsObject = new ZfeTreeVirtualEMPSObject("Objekttypen", zfeManager.getObjectStore());
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeChildren() {
		// Child nodes are new instances on every call. Anything that compares them, such as path
		// lookup or a tree model's changed-node check, depends on their equals rather than
		// identity.
		List<ZfeObjekttyp> objektTypen = zfeManager.getAllZfeObjektTypen();
		List<SimpleTreeNode> list = new ArrayList<>();

		for(ZfeObjekttyp objekttyp : objektTypen) {
			ZfeTreeSimpleTreeNodeZfeObjekttyp tmp = new ZfeTreeSimpleTreeNodeZfeObjekttyp(zfeManager, translator, objekttyp);
			list.add(tmp);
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
	 * Rebuilds the full child list just to count it, so each call queries the manager again.
	 */
	public int getTreeNodeChildCount() {
		List<SimpleTreeNode> list = getTreeNodeChildren();
		return list.size();
	}

	/**
	 * Unlike the string node, which returns null here, this returns an empty list.
	 */
	public List<Integer> getChildCountComponents() {
		return Collections.emptyList();
	}

	/**
	 * The stored name is an untranslated key and is translated on each call.
	 */
	public CharSequence getTreeNodeName() {
		return translator.translate(empsObject.getName());
	}

	public CharSequence getTooltipText() {
		return null;
	}

	public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		listenerList.add(listener);
	}

	public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
		if(listenerList != null) {
			listenerList.remove(listener);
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
	 * Combines the same three fields that equals compares, so equal roots hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((empsObject == null) ? 0 : empsObject.hashCode());
		result = prime * result + ((translator == null) ? 0 : translator.hashCode());
		result = prime * result + ((zfeManager == null) ? 0 : zfeManager.hashCode());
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
		ZfeTreeSimpleTreeNodeRoot other = (ZfeTreeSimpleTreeNodeRoot) obj;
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
		return true;
	}
}
