/*
 * Receives events from the 3D viewer control by overriding _DK3DVSAXEvents callbacks and acts on
 * them through the shared ViewerController. Choosing the context-menu entry whose id equals
 * NACHBARSUCHE_ID creates an UmkreisNachbarSucheController. Finished measurements are dispatched
 * by their type code to output methods that read numbered result values from the controller and
 * append formatted lines to its text area. Heartbeat events are only logged. Each output method
 * catches COM exceptions itself, so a failure partway through leaves the lines already appended in
 * the area.
 */
package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.emps.base.catia.cadViewer.controller.UmkreisNachbarSucheController;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.catia.viewer.activeXCode._DK3DVSAXEvents;

import ezjcom.JComException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewerListener extends _DK3DVSAXEvents {
	private static final Logger log = LoggerFactory.getLogger(ViewerListener.class);
    private final ViewerController viewerController;
    
    public ViewerListener(ViewerController controller) {
    	this.viewerController = controller;
    }

    /**
     * Selection changes get no reaction; the body is empty.
     */
    public void OnSelectionChanged(int NumSelected) {
	}

	public void OnCustomContextMenuItemSelected(int MenuItemId) {
		if ( MenuItemId == ViewerController.NACHBARSUCHE_ID ) {
			// The new controller is not stored; its constructor receives the module interface, the
			// launcher and this viewer controller.
			new UmkreisNachbarSucheController(viewerController.getModuleInterface(), viewerController.getLauncher(), viewerController);
		}
	}

	/**
	 * NumFloats is not read; each branch fixes which result indices it reads, e.g. type 108 reads
	 * indices 0 to 3 and type 111 reads only 0. Codes with no branch, such as 107, 110, 113 to 116
	 * and 118, append nothing.
	 */
	public void OnMeasurementFinished(int MeasurementType, int NumFloats) {
		
		if ( MeasurementType == 101 ) {
			ausgabePunkt();
		} else if ( MeasurementType == 102 ) {
			ausgabeLaenge();
		} else if ( MeasurementType == 102 ) {
			ausgabeLaenge();
		} else if ( MeasurementType == 103 ) {
			ausgabeKumulierteLaenge();
		} else if ( MeasurementType >= 104 && MeasurementType <= 106 ) {
			ausgabeKreis(MeasurementType);
		} else if ( MeasurementType >= 111 && MeasurementType <= 112 ) {
			ausgabeAbstand(false);
		} else if ( MeasurementType == 108 || MeasurementType == 109 || MeasurementType == 117 ) {
			ausgabeAbstand(true);
		} else if ( MeasurementType >= 119 && MeasurementType <= 122 ) {
			ausgabeWinkel();
		} else if ( MeasurementType == 123 ) {
			ausgabeWelt();
		} else if ( MeasurementType == 124 ) {
			ausgabeWandstaerke();
		}	
	}

	public void OnHeartbeatConnectionLost(String sHost, short nPort, short nFailedHeartBeats) {
		log.info("Connection Lost (Host: " + sHost + " Port: " + nPort + " Fail: " + nFailedHeartBeats );
	}

	public void OnHeartbeatExit() {
		log.info("Exit");
	}

    /**
     * Index 0 is the total distance; with details, indices 1 to 3 give the per-axis distances
     * followed by an empty line, and without details three line breaks are appended instead.
     */
    private void ausgabeAbstand(boolean details) {
		try {
			viewerController.appendTextToArea("Abstand: " + Float.toString(viewerController.getMeasurementResult(0)) + " mm");
			if ( details ) {
				viewerController.appendTextToArea("Abstand auf der X-Achse: " + Float.toString(viewerController.getMeasurementResult(1)) + " mm");
				viewerController.appendTextToArea("Abstand auf der Y-Achse: " + Float.toString(viewerController.getMeasurementResult(2)) + " mm");
				viewerController.appendTextToArea("Abstand auf der Z-Achse: " + Float.toString(viewerController.getMeasurementResult(3)) + " mm");
				viewerController.appendTextToArea("");
			} else {
				viewerController.appendTextToArea("\n\n\n");
			}
		} catch (JComException e) {
			log.error("Caught Exception", e);
		}
	}
    
    /**
     * Indices 0 to 2 are printed as the X, Y and Z coordinates without a unit.
     */
    private void ausgabePunkt() {
		try {
			viewerController.appendTextToArea("Punkt");
			viewerController.appendTextToArea("X: " + Float.toString(viewerController.getMeasurementResult(0)));
			viewerController.appendTextToArea("Y: " + Float.toString(viewerController.getMeasurementResult(1)));
			viewerController.appendTextToArea("Z: " + Float.toString(viewerController.getMeasurementResult(2)));
			viewerController.appendTextToArea("");
		} catch (JComException e) {
			log.error("Caught Exception", e);
		}
    }
    
    /**
     * Only reached with 104, 105 or 106, so art is always set before use. Index 0 is the measured
     * value and indices 1 to 3 are the centre coordinates; e.g. type 105 prints "Durchmesser: "
     * followed by the value at index 0.
     */
    private void ausgabeKreis(int measurementType) {
    	String art = null;
    	try {
    		switch ( measurementType ) {
    		case 104: art = "Radius: "; break;
    		case 105: art = "Durchmesser: "; break;
    		case 106: art = "Umfang: "; break;
    		}
    		viewerController.appendTextToArea(art + Float.toString(viewerController.getMeasurementResult(0)) + " mm");
    		viewerController.appendTextToArea("Mittelpunkt");
    		viewerController.appendTextToArea("X: " + Float.toString(viewerController.getMeasurementResult(1)));
    		viewerController.appendTextToArea("Y: " + Float.toString(viewerController.getMeasurementResult(2)));
    		viewerController.appendTextToArea("Z: " + Float.toString(viewerController.getMeasurementResult(3)));
    	} catch (JComException e) {
    		log.error("Caught Exception", e);
    	}
    }

    private void ausgabeLaenge() {
    	try {
    		viewerController.appendTextToArea("Länge: " + Float.toString(viewerController.getMeasurementResult(0)) + " mm");
    		viewerController.appendTextToArea("\n\n\n");
    	} catch (JComException e) {
    		log.error("Caught Exception", e);
    	}
    }
    
    /**
     * Index 0 is printed as the length and index 1 as the cumulated length, followed by two line
     * breaks.
     */
    private void ausgabeKumulierteLaenge() {
    	try {
    		viewerController.appendTextToArea("Länge: " + Float.toString(viewerController.getMeasurementResult(0)) + " mm");
    		viewerController.appendTextToArea("Kumulierte Länge: " + Float.toString(viewerController.getMeasurementResult(1)) + " mm");
    		viewerController.appendTextToArea("\n\n");
    	} catch (JComException e) {
    		log.error("Caught Exception", e);
    	}
    }

    private void ausgabeWandstaerke() {
    	try {
    		viewerController.appendTextToArea("Wandstärke: " + Float.toString(viewerController.getMeasurementResult(0)) + " mm");
    		viewerController.appendTextToArea("\n\n\n");
    	} catch (JComException e) {
    		log.error("Caught Exception", e);
    	}
    }
    
    /**
     * The angle is appended without a unit, unlike the length outputs.
     */
    private void ausgabeWinkel() {
    	try {
    		viewerController.appendTextToArea("Winkel: " + Float.toString(viewerController.getMeasurementResult(0)));
    		viewerController.appendTextToArea("\n\n\n");
    	} catch (JComException e) {
    		log.error("Caught Exception", e);
    	}
    }
    
    /**
     * Indices 0 to 2 are printed as the bounding box extents dX, dY and dZ in mm.
     */
    private void ausgabeWelt() {
		try {
			viewerController.appendTextToArea("Begrenzungsbox");
			viewerController.appendTextToArea("dX: " + Float.toString(viewerController.getMeasurementResult(0)) + " mm");
			viewerController.appendTextToArea("dY: " + Float.toString(viewerController.getMeasurementResult(1)) + " mm");
			viewerController.appendTextToArea("dZ: " + Float.toString(viewerController.getMeasurementResult(2)) + " mm");
			viewerController.appendTextToArea("");
		} catch (JComException e) {
			log.error("Caught Exception", e);
		}
    }
}
