package de.belnevex.emps.base.ui.beanWrapper;

import de.belnevex.emps.base.ui.JEMPSTree;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A JEMPSTree in a scroll pane, as one component that form designers can place; the model is set
 * on the tree later.
 */
public class JEMPSTreeBreanWrapper extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * The one tree of this wrapper; getJEMPSTree hands out this same instance, on which callers
	 * set the model.
	 */
	private final JEMPSTree jEMPSTree = new JEMPSTree(true);

	public JEMPSTreeBreanWrapper() {
		super(new BorderLayout());
		add(new JScrollPane(jEMPSTree), BorderLayout.CENTER);
	}

	public JEMPSTree getJEMPSTree() {
		return jEMPSTree;
	}
}
