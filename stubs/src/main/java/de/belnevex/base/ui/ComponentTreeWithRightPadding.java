// Replacement for the maker's UI library class de.belnevex.base.ui.ComponentTreeWithRightPadding (not available): a component tree whose sections keep space on the right for a scroll bar.
package de.belnevex.base.ui;

import java.awt.Component;
import java.util.Properties;

import de.belnevex.base.util.rrm.RRMHandler;

public class ComponentTreeWithRightPadding extends ComponentTree {
	private static final long serialVersionUID = 1L;
	static final int RIGHT_PADDING = 15;

	public ComponentTreeWithRightPadding(RRMHandler rrmHandler, String id, Properties properties) {
		super(rrmHandler, id, properties);
	}

	@Override
	protected ComponentTreeNode createNode(String name, Component component, boolean expanded, boolean rememberState, double size) {
		ComponentTreeNode node = super.createNode(name, component, expanded, rememberState, size);
		node.setRightPadding(RIGHT_PADDING);
		return node;
	}
}
