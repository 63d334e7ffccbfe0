/*
 * Popup menu for the tree with six items: add and change Geschaeftsbereich, a separator, then
 * create, copy and paste key, and delete. Every item starts hidden. Each setter installs an action
 * and shows its item only if that action is non-null, so the menu shows just the actions its owner
 * has set. Passing null to a setter hides the item again.
 */
package de.belnevex.emps.tke.view;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;

import javax.swing.AbstractAction;
import javax.swing.JSeparator;

public class TkeContextMenu extends JMABPopupMenu { 
	private static final long serialVersionUID = 6456584974492160811L;
	private final JMABMenuItem addGeschaeftsbereich;
	private final JMABMenuItem changeGeschaeftsbereich;
	private final JMABMenuItem addTks;
    private final JMABMenuItem copyTks;
    private final JMABMenuItem pasteTks;
	private final JMABMenuItem delete;
	
	public TkeContextMenu(RRMHandler rrmHandler) {
		super(rrmHandler);
		
		// Each item gets an id below "M_TKE.A_JTBaum", the same id TkeFrame gives the tree, and
		// shares the menu's RRMHandler.
		addGeschaeftsbereich = new JMABMenuItem(rrmHandler);
		addGeschaeftsbereich.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMAddGeschaeftsbereich"); 
		changeGeschaeftsbereich = new JMABMenuItem(rrmHandler);
		changeGeschaeftsbereich.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMChangeGeschaeftsbereich"); 
		addTks = new JMABMenuItem(rrmHandler);
		addTks.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMCreateKey"); 
        copyTks = new JMABMenuItem(rrmHandler);
        copyTks.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMCopyKey");
        pasteTks = new JMABMenuItem(rrmHandler);
        pasteTks.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMPasteKey");
		delete = new JMABMenuItem(rrmHandler);
		delete.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMDelete"); 
		
		
		// Hidden until an action arrives through the matching setter.
		addGeschaeftsbereich.setVisible(false);
		changeGeschaeftsbereich.setVisible(false);
    	addTks.setVisible(false);
        copyTks.setVisible(false);
        pasteTks.setVisible(false);
    	delete.setVisible(false);
    	  	
    	this.add(addGeschaeftsbereich);
    	this.add(changeGeschaeftsbereich);
    	// The separator is added unconditionally and has no setter, so its visibility does not
    	// follow the items around it.
    	this.add(new JSeparator());
    	this.add(addTks);
        this.add(copyTks);
        this.add(pasteTks);
    	this.add(delete);
	}
	    
    /**
     * All six setters follow this pattern: null clears the action and hides the item, and any
     * other action shows it.
     */
    public void setAddGeschaeftsbereichAction(AbstractAction action){
    	addGeschaeftsbereich.setAction(action);
    	
    	if(action != null)
    		addGeschaeftsbereich.setVisible(true);
    	else
    		addGeschaeftsbereich.setVisible(false);
    }
    
    public void setChangeGeschaeftsbereichAction(AbstractAction action){
    	changeGeschaeftsbereich.setAction(action);
    	
    	if(action != null)
    		changeGeschaeftsbereich.setVisible(true);
    	else
    		changeGeschaeftsbereich.setVisible(false);
    }
    
    
    public void setTksAction(AbstractAction action){
    	addTks.setAction(action);
    	
    	if(action != null)
    		addTks.setVisible(true);
    	else
    		addTks.setVisible(false);
		
    }

    public void setCopyTKSAction(AbstractAction action){
        copyTks.setAction(action);
        
        if(action != null)
            copyTks.setVisible(true);
        else
            copyTks.setVisible(false);
        
    }

    public void setPasteTKSAction(AbstractAction action){
        pasteTks.setAction(action);
        
        if(action != null)
            pasteTks.setVisible(true);
        else
            pasteTks.setVisible(false);
        
    }

    public void setDeleteAction(AbstractAction action){
    	delete.setAction(action);
    	
    	if(action != null)
    		delete.setVisible(true);
    	else
    		delete.setVisible(false);
    }

}
