/*
 * Stacks four detail panels in a card layout and shows the one that fits the tree node selected in
 * the model. Each panel is wrapped left-aligned in a scroll pane, and every model change triggers
 * changePanel.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.view;

import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPModel;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNode;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeProjektElement;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeRessourcenZuordnung;

import java.awt.CardLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TreeDetailView extends JPanel{
	
	private final CardLayout cardLayout;
	private final MSPModel model;
	private final TreeDetailViewProjektstrukturelement pse;
	private final TreeDetailViewRessource res;
	private final TreeDetailViewArbeitspaket ap;
	private final TreeDetailViewRoot ro;
	
	public TreeDetailView(MSPModel model, TreeDetailViewRoot ro, TreeDetailViewProjektstrukturelement pse, TreeDetailViewRessource res, TreeDetailViewArbeitspaket ap){
		this.model = model;
		this.ro = ro;
		this.pse = pse;
		this.res = res;
		this.ap = ap;

		this.model.addModelChangeListener(new AbstractModelChangeListener() {
			
			@Override
			public void modelUpdateChanged() {	
				changePanel();
				
			}
		});
		
		cardLayout = new CardLayout();
		
		this.setLayout(cardLayout);

		add("ro", wrap(ro));
		add("pse", wrap(pse));
		add("res", wrap(res));
		add("ap", wrap(ap));
	}
	
	/**
	 * The flow panel keeps the detail panel at its preferred size in the top-left corner instead
	 * of stretching it to fill the scroll pane.
	 */
	private JScrollPane wrap(JPanel wrappedPanel) {
	JPanel wrap = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3));
		wrap.add(wrappedPanel);
		return new JScrollPane(wrap);
	}
	
	/**
	 * Each matching check calls show again, so the last match wins: any selected node first gets
	 * the work package card, a resource assignment or project element then replaces it, and
	 * selecting the root overrides all. With no selection the current card stays.
	 */
	public void changePanel() {
		if (model.getSelectedNode()!=null) {
			MSPTreeNode treeNode = (MSPTreeNode) model.getSelectedNode().getUserObject();
			if (treeNode instanceof MSPTreeNode) {
				cardLayout.show(this, "ap");
			}
			if (treeNode instanceof MSPTreeNodeRessourcenZuordnung) {
				cardLayout.show(this, "res");
			}
			if (treeNode instanceof MSPTreeNodeProjektElement) {
				cardLayout.show(this, "pse");
			}
			if (model.getTheTree().getRoot().equals(model.getSelectedNode())) {
				cardLayout.show(this, "ro");
			}
		}
	}

}
