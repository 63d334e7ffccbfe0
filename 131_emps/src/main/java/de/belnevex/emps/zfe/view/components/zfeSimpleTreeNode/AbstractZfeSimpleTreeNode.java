/*
 * Common base for the configuration tree's nodes. It supplies a depth-first path search and a
 * childless default that subclasses override.
 */
package de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode;

import de.belnevex.base.ui.tree.SimpleTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractZfeSimpleTreeNode implements SimpleTreeNode {

	@Override
	public final List<SimpleTreeNode> pathToChild(Object obj) {
		List<SimpleTreeNode> path = null;
		
		if (this.equals(obj)) {
			path = Collections.singletonList((SimpleTreeNode)this);
		} else {
			for(SimpleTreeNode child : getTreeNodeChildren()) {
				
				final List<SimpleTreeNode> pathToChild = child.pathToChild(obj);
				if (pathToChild != null) {
					path = new ArrayList<>();
					path.addAll(pathToChild);
					// The child's sub-path is built bottom-up, and this node is prepended to it.
					// The first match found ends the search.
					path.add(0, this);
					break;
				}
			}
		}
		
		return path;
	}

	@Override
	public List<SimpleTreeNode> getTreeNodeChildren() {
		return Collections.emptyList();
	}
}
