package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import de.belnevex.emps.projectbase.pie.mspj.msimport.view.TreeDetailView;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Selection listener that copies the newly selected tree node into the model; detail is stored but
 * not used here.
 */
public class UebersichtTreeListener implements TreeSelectionListener{

	/**
	 * Detailansicht zum Tree
	 */
	private final TreeDetailView detail;

	private final MSPController con;
	
	
	/**
	 * 
	 * Konstruktor der UebersichtTreeListener Klasse
	 * @param detail
	 *             
	 */
	public UebersichtTreeListener(final TreeDetailView detail, MSPController con) {
		this.detail = detail;
		this.con = con;
	}

	/**
	 * 
	 * Setzt den neu markierten Knoten als ausgewählten Knoten im Model
	 * @param e
	 *            
	 */
	public void valueChanged(TreeSelectionEvent e) {
        // Only the last component of the path is used, so only single selection is handled.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
       con.getModel().setSelectedNode(node);
        
	}

}
