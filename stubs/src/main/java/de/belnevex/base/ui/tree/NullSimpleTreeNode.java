// Replacement for the maker's Swing library class de.belnevex.base.ui.tree.NullSimpleTreeNode (not available): an empty tree node without children, for a tree with nothing to show yet.
package de.belnevex.base.ui.tree;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NullSimpleTreeNode implements SimpleTreeNode {

	@Override
	public CharSequence getTreeNodeName() {
		return "";
	}

	@Override
	public String getTreeNodeIconKey() {
		return null;
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeChildren() {
		return Collections.emptyList();
	}

	@Override
	public int getTreeNodeChildCount() {
		return 0;
	}

	@Override
	public List<Integer> getChildCountComponents() {
		return Collections.emptyList();
	}

	@Override
	public List<SimpleTreeNode> pathToChild(Object child) {
		return Collections.emptyList();
	}

	@Override
	public long getId() {
		return -1;
	}

	@Override
	public Object getRealObject() {
		return null;
	}

	@Override
	public String getModelKey() {
		return null;
	}

	@Override
	public CharSequence getTooltipText() {
		return null;
	}

	@Override
	public Map<?, ?> getUserData() {
		return Collections.emptyMap();
	}

	@Override
	public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
	}

	@Override
	public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
	}
}
