/*
 * Swing action base class that keeps an AamController for its subclasses and can enlist itself
 * with that controller when it is built. Subclasses supply update() to refresh their state and
 * actionPerformed for the click.
 */
package de.belnevex.emps.aam.gui.common;

import de.belnevex.emps.aam.logic.AamController;

import javax.swing.AbstractAction;

/**
 * Basisklasse der Aktionen, die mit einem {@link AamController} arbeiten.
 */
public abstract class AbstractAamAction extends AbstractAction {
    
    /* ################################################################################
     * #### members
     */
    
    protected final AamController controller;
    
    
    /* ################################################################################
     * #### constructor
     */

    /**
     * 
     * @param addAsQueryListener Wenn gesetzt, wird diese Aktion beim Controller registriert.
     */
    public AbstractAamAction(AamController controller, boolean addAsQueryListener) {
        super();
        this.controller = controller;

        // The action is passed to registerAction from inside this constructor, so the subclass
        // fields are not yet initialised at that moment.
        if (addAsQueryListener) {
            controller.registerAction(this);
        }
    }


    /* ################################################################################
     * #### methods
     */
    
    public abstract void update();
    

    /* ################################################################################
     * ##### helper
     */
    
    protected static String setEMPSModulAbbildId(String tree) {
        // Returns the argument unchanged, so null stays null.
        return tree;
    }

}
