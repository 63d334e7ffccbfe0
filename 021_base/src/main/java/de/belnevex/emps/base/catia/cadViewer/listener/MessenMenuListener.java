/*
 * Routes the measurement menu to the viewer: most items pass one INTERACTION_TYPE measurement
 * constant to activateMeasurement on the shared ViewerController, "Deaktivieren" calls
 * deaktiviereAlles, and the "Aktiviere Markups" item also stores its selection on the controller
 * through setMessenMitMarkups. Items are matched by comparing the action command with the
 * translated label, so only commands equal to a translation take effect. Every JComException is
 * logged and swallowed, leaving the menu usable.
 */
package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IMessenMenuItems;
import de.belnevex.emps.catia.viewer.activeXCode.INTERACTION_TYPE;

import ezjcom.JComException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listener für das Menü "Messen"
 */
public class MessenMenuListener implements ActionListener, IMessenMenuItems {

    /**
     * Receives every failed viewer call from this listener.
     */
    private static final Logger log = LoggerFactory.getLogger(MessenMenuListener.class);

    private final ViewerController viewerController;
    private final Translator translator;

    public MessenMenuListener(ViewerController viewerController, Translator translator) {
        this.viewerController = viewerController;
        this.translator = translator;
    }

    /**
     * Methode des ActionListeners für die inneren Elemente des Menüs
     */
    @Override
	public void actionPerformed(ActionEvent e) {

        // This item first calls activateMeasurement with MT_DeactivateMeasurement and then records
        // the checkbox state. The recording step sits outside the try, so the flag is stored even
        // when the viewer call threw.
        if (e.getActionCommand().equals(translator.translate("Aktiviere Markups"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_DeactivateMeasurement);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }

            // Only a JMABCheckBoxMenuItem source carries a selection; from any other source the
            // controller's flag is left unchanged.
            if (e.getSource() instanceof JMABCheckBoxMenuItem) {
                JMABCheckBoxMenuItem markup = (JMABCheckBoxMenuItem) e.getSource();
                viewerController.setMessenMitMarkups(markup.isSelected());
            }
        } else if (e.getActionCommand().equals(translator.translate("Radius"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_CircleRadius);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Durchmesser"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_CircleDiameter);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Umfang"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_CirclePerimeter);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Länge"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_EdgeLength);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Kummulierte Länge"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_EdgeLengthAccumulated);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Winkel zwischen zwei Ebenen"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_AngleBetweenTwoPlanes);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Winkel zwischen zwei Linien"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_AngleBetweenTwoLines);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("MENU_ITEM_WINKEL_AA"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_AngleBetweenTwoAxes);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Winkel zwischen drei Punkten"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_AngleFromThreePoints);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Deaktivieren"))) {
			try {
				viewerController.deaktiviereAlles();
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Begrenzungsrahmen"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_BoundingBox);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Abstand zwischen zwei Kreisachsen"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_DistanceAxisToAxis);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Abstand zwischen zwei Kanten"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_DistanceEdgeToEdge);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Abstand zwischen einem Punkt und einer Kante"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_DistancePointToEdge);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Abstand zwischen zwei Punkten"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_DistancePointToPoint);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Abstand zwischen einem Punkt und einem Körper"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_DistancePointToSolid);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Abstand zwischen zwei Körpern"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_DistanceSolidToSolid);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Koordinaten eines Punkts"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_PointCoordinate);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Wandstärke"))) {
			try {
				viewerController.activateMeasurement(INTERACTION_TYPE.MT_WallThickness);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        }
    }
}
