/*
 * Leaf node wrapping a single ZfeGruppe. Its label is the translated group name, and its id and
 * real object come from the group. It never has children.
 */
package de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.dataModel.zfe.ZfeGruppe;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.AbstractZfeSimpleTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ZfeTreeSimpleTreeNodeZfeGruppe extends AbstractZfeSimpleTreeNode {
	
	private final ZfeManager zfeManager;
	private final Translator translator;
	private final ZfeGruppe zfeGruppe;
	private final List<SimpleTreeNodeListener> listenerList = new ArrayList<>();

	public ZfeTreeSimpleTreeNodeZfeGruppe(ZfeManager zfeManager, Translator translator,
			ZfeGruppe zfeGruppe) {
		this.zfeManager = zfeManager;
		this.translator = translator;
		this.zfeGruppe = zfeGruppe;
	}

	@Override
	public Map<?, ?> getUserData() {
		return null;
	}

	public String getTreeNodeIconKey() {		
		return "folder";
	}

	/**
	 * Always empty, which is consistent with a child count of 0. The inherited path search can
	 * therefore only ever match this node itself.
	 */
	@Override
	public List<SimpleTreeNode> getTreeNodeChildren() {
		return Collections.emptyList();
	}

	public int getTreeNodeChildCount() {		
		return 0;
	}

	public List<Integer> getChildCountComponents() {
		return Collections.emptyList();
	}

	/**
	 * Translates the group's stored name anew on each call, so the label follows the translator's
	 * current state.
	 */
	public CharSequence getTreeNodeName() {
		return translator.translate(zfeGruppe.getName());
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
		
		// The id is the wrapped group's own id, not one from a virtual object as in the folder
		// nodes.
		return zfeGruppe.getId();
	}

	@Override
	public Object getRealObject() {		
		return zfeGruppe;
	}

	public String getModelKey() {		
		return null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((translator == null) ? 0 : translator.hashCode());
		result = prime * result + ((zfeGruppe == null) ? 0 : zfeGruppe.hashCode());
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
		ZfeTreeSimpleTreeNodeZfeGruppe other = (ZfeTreeSimpleTreeNodeZfeGruppe) obj;
		if (translator == null) {
			if (other.translator != null) {
				return false;
			}
		} else if (!translator.equals(other.translator)) {
			return false;
		}
		if (zfeGruppe == null) {
			if (other.zfeGruppe != null) {
				return false;
			}
		} else if (!zfeGruppe.equals(other.zfeGruppe)) {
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
