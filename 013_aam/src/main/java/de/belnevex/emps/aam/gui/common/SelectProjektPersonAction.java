package de.belnevex.emps.aam.gui.common;

import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Aktion zum Auswählen einer Person über ihre Projektrolle.
 */
public class SelectProjektPersonAction extends AbstractAamAction {

    /* ################################################################################
     * #### members
     */
    
    /**
     * Projektelement der aktuellen Abfrage, gesetzt in {@link #update()}.
     */ 
    private ProjektElement projekt;
    /**
     * Die zuletzt in {@link #showSelectProjektPersonDialog(ProjektElement)} ausgewählte Person.
     */
    private Person selectPerson;
    
    
    /* ################################################################################
     * #### constructor
     */

    public SelectProjektPersonAction(AamController controller) {
        // The action is not registered, so update() only runs from this constructor unless a
        // caller triggers it.
        super(controller, false); // nicht beim Controller registrieren
        
        this.putValue(Action.SMALL_ICON, controller.getGraphic().getIconsForPerson().getPerson().getIconSearch());
        this.putValue(Action.SHORT_DESCRIPTION, controller.tr("<html><b>Person über Rolle auswählen</b><br>Eine Person über Projektrolle auswählen.</html>"));
        
        // Takes the project of the current query, if any, before the action is first used.
        update();
    }
    
    
    /* ################################################################################
     * #### methods
     */
    
    @Override
    public void update() {
        // Without a current query the previously stored project is kept, which is null on the
        // first call.
        if (controller.getCurrentQuery() != null)
            this.projekt = controller.getCurrentQuery().getProjektElement();
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Uses the project stored by the last update(), not a fresh one from the controller.
        showSelectProjektPersonDialog(projekt);
    }
    
    /**
     * Zeigt den Auswahldialog an und merkt sich die ausgewählte Person.
     * @param projekt
     */
    protected SelectProjektPersonDialog showSelectProjektPersonDialog(ProjektElement projekt){
        
        SelectProjektPersonDialog selectProjektPersonDialog = new SelectProjektPersonDialog(controller.getGui(), controller.getAam(), controller.getLauncher(), projekt);

        selectProjektPersonDialog.setVisible(true);

        // The person is read after setVisible(true) returns and overwrites any earlier selection,
        // even with null.
        this.selectPerson = selectProjektPersonDialog.getPerson();
        
        return selectProjektPersonDialog;
    }
    
    /**
     * @return die von {@link #showSelectProjektPersonDialog(ProjektElement)} gelieferte Person
     */
    protected Person getSelectedPerson(){
        // Returns null until a dialog has been shown and delivered a person.
        return this.selectPerson;
    }
    
}
