/*
 * Maps transformation menu commands to interaction modes on the viewer controller. One command
 * switches every interaction off, and the other three activate free drag, move or rotate through
 * INTERACTION_TYPE. Commands are matched against labels from the translator at event time, and an
 * unknown command is ignored. Each controller call has its own catch, so a COM failure is only
 * logged and the mode may stay unchanged.
 */
package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.interfaces.ITransformationMenuItems;
import de.belnevex.emps.catia.viewer.activeXCode.INTERACTION_TYPE;

import ezjcom.JComException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransformationMenuListener implements ActionListener, ITransformationMenuItems {
	private static final Logger log = LoggerFactory.getLogger(TransformationMenuListener.class);
    private final ViewerController viewerController;
    private final Translator translator;
    
    public TransformationMenuListener(ViewerController controller, Translator translator) {
        this.viewerController = controller;
        this.translator = translator;
    }

    public void actionPerformed(ActionEvent e) {
    	// Deactivation is a separate controller call, not an INTERACTION_TYPE value passed to
    	// activateTransformation.
    	if ( e.getActionCommand().equals(translator.translate("Deaktivieren")) ) {
    		try {
    			viewerController.deaktiviereAlles();
    		} catch (JComException e1) {
    			log.error("Caught Exception", e1);
    		}
    	} else if ( e.getActionCommand().equals(translator.translate("Frei bewegen")) ) {
    		try {
    			// FreeDrag, Move and Rotate differ only in the enum constant handed to the same
    			// controller method.
    			viewerController.activateTransformation(INTERACTION_TYPE.TT_FreeDrag);
    		} catch (JComException e1) {
    			log.error("Caught Exception", e1);
    		}
    	} else if ( e.getActionCommand().equals(translator.translate("Bewegen")) ) {
    		try {
    			viewerController.activateTransformation(INTERACTION_TYPE.TT_Move);
    		} catch (JComException e1) {
    			log.error("Caught Exception", e1);
    		}
    	} else if ( e.getActionCommand().equals(translator.translate("Drehen")) ) {
    		try {
    			viewerController.activateTransformation(INTERACTION_TYPE.TT_Rotate);
    		} catch (JComException e1) {
    			log.error("Caught Exception", e1);
    		}
    	}
    }
}
