/*
 * Centres a map on a continent, country, region or place and marks its sites, then shows a hover
 * label over whichever marker is under the mouse. setObject first runs kartenmittelpunktSetzen and
 * then markierungenHinzufuegen. Coordinates are taken from the object itself, or else from a
 * Nominatim lookup by name, or else from the parent object, and the result is written back when
 * the object lacks it. Marker listeners share standortSet and selectedStandort with the hover test
 * in beschriftungAnzeigen and the label's press handler.
 */
package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoeStandort;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.GeodatenInterface;
import de.belnevex.emps.soe.main.boundary.swing.KartenPanel;
import de.belnevex.emps.soe.main.boundary.webservice.Location;
import de.belnevex.emps.soe.main.boundary.webservice.NominatimAPI;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ToolTipManager;

import org.jdesktop.swingx.JXMapViewer;
import org.jdesktop.swingx.mapviewer.GeoPosition;
import org.jdesktop.swingx.mapviewer.Waypoint;
import org.jdesktop.swingx.mapviewer.WaypointPainter;

public class KartenController {
	
	private final SoeController soeController;
	
	/**
	 * Static, so one Nominatim client is shared by every controller instance.
	 */
	private static final NominatimAPI NOMINATIM_API = new NominatimAPI();

	/**
	 * Set by setObject; both private setup methods dereference it, so it must be non-null before
	 * they run.
	 */
	private GeodatenInterface geodatenObject; 
	/**
	 * The site whose marker is currently under the mouse, or null when none is hit; written by
	 * beschriftungAnzeigen and read when the label is pressed.
	 */
	private SoeStandort selectedStandort;
	
	private final KartenPanel kartenPanel;
	
	/**
	 * The sites of the current object, kept so each mouse move can hit-test against them.
	 */
	private Set<SoeStandort> standortSet;
	
	/**
	 * Child of the map that is moved onto the hovered marker, so it acts as the click target and
	 * tooltip carrier.
	 */
	private final JMABLabel labelBeschriftung;
	
	public KartenController(SoeController soeController) {
		this.soeController = soeController;
		// Changes the shared ToolTipManager, so tooltips appear without delay everywhere in the
		// application, not only on this map.
		ToolTipManager.sharedInstance().setInitialDelay(0);
		
		kartenPanel = new KartenPanel(soeController.getLauncher());
		labelBeschriftung = new JMABLabel(soeController.getLauncher());
		labelBeschriftung.setPreferredSize(new Dimension(20,35));
		// Because the label is added to the main map, setLocation takes map-component pixel
		// coordinates.
		kartenPanel.getMapKit().getMainMap().add(labelBeschriftung);
	}
	
	/**
	 * Stored coordinates win; otherwise a name lookup is tried, passing the parent names along; if
	 * that returns null, the nearest parent's stored values are used. A continent is never looked
	 * up. For any other type, all three values stay null and the map is not moved.
	 */
	private void kartenmittelpunktSetzen() {
		Location location = null;
		Integer zoomstufe = null;
		Double breitengrad = null;
		Double laengengrad = null;
		
		if(geodatenObject instanceof SoeKontinent) {
			final SoeKontinent soeKontinent = (SoeKontinent) geodatenObject;
			zoomstufe = soeKontinent.getZoomstufe();
			breitengrad = soeKontinent.getBreitengrad();
			laengengrad = soeKontinent.getLaengengrad();
		}else if(geodatenObject instanceof SoeLand) {
			final SoeLand soeLand = (SoeLand) geodatenObject;
			// The lookup runs only when a coordinate is missing; a missing zoom alone does not
			// trigger it.
			if(soeLand.getLaengengrad() == null || soeLand.getBreitengrad() == null) {
				location = NOMINATIM_API.getAdministrativeLocation(null, null, soeLand.getName());
				if(location == null) {
					zoomstufe = soeLand.getSoeKontinent().getZoomstufe();
					breitengrad = soeLand.getSoeKontinent().getBreitengrad();
					laengengrad = soeLand.getSoeKontinent().getLaengengrad();
				}
			}else {
				zoomstufe = soeLand.getZoomstufe();
				breitengrad = soeLand.getBreitengrad();
				laengengrad = soeLand.getLaengengrad();
			}
		}else if(geodatenObject instanceof SoeLandesteil) { 
			final SoeLandesteil soeLandesteil = (SoeLandesteil) geodatenObject; 
			if(soeLandesteil.getLaengengrad() == null || soeLandesteil.getBreitengrad() == null) {
				location = NOMINATIM_API.getAdministrativeLocation(null, soeLandesteil.getName(), soeLandesteil.getSoeLand().getName());
				if(location == null) {
					zoomstufe = soeLandesteil.getSoeLand().getZoomstufe();
					breitengrad = soeLandesteil.getSoeLand().getBreitengrad();
					laengengrad = soeLandesteil.getSoeLand().getLaengengrad();
				}
			}else {
				zoomstufe = soeLandesteil.getZoomstufe();
				breitengrad = soeLandesteil.getBreitengrad();
				laengengrad = soeLandesteil.getLaengengrad();
			}
		}else if(geodatenObject instanceof SoeOrt) {
			final SoeOrt soeOrt = (SoeOrt) geodatenObject;
			if(soeOrt.getLaengengrad() == null || soeOrt.getBreitengrad() == null) {
				// The region name is passed only when the place belongs to a region; the country
				// name is always passed.
				location = NOMINATIM_API.getAdministrativeLocation(soeOrt.getName(), soeOrt.getSoeLandesteil() != null ? soeOrt.getSoeLandesteil().getName() : null, soeOrt.getSoeLand().getName());
				if(location == null) {
					if(soeOrt.getSoeLandesteil() != null) {
						zoomstufe = soeOrt.getSoeLandesteil().getZoomstufe();
						breitengrad = soeOrt.getSoeLandesteil().getBreitengrad();
						laengengrad = soeOrt.getSoeLandesteil().getLaengengrad();
					}else {
						zoomstufe = soeOrt.getSoeLand().getZoomstufe();
						breitengrad = soeOrt.getSoeLand().getBreitengrad();
						laengengrad = soeOrt.getSoeLand().getLaengengrad();
					}
				}
			}else {
				zoomstufe = soeOrt.getZoomstufe();
				breitengrad = soeOrt.getBreitengrad();
				laengengrad = soeOrt.getLaengengrad();
			}
		}
		
		// A lookup result overrides every fallback, and its zoom comes from zoomfaktorBerechnen.
		if(location != null) {
			zoomstufe = location.zoomfaktorBerechnen();
			breitengrad = location.getLat();
			laengengrad = location.getLon();
		}
		
		// If any of the three values is missing, all three are overwritten with the resolved
		// values, so the result is cached on the object.
		if(geodatenObject.getBreitengrad() == null || geodatenObject.getLaengengrad() == null || geodatenObject.getZoomstufe() == null) {
			geodatenObject.setZoomstufe(zoomstufe);
			geodatenObject.setBreitengrad(breitengrad);
			geodatenObject.setLaengengrad(laengengrad);
		}
		// The map moves only when both coordinates are known; zoom is applied only if it is also
		// known.
		if(breitengrad != null && laengengrad != null) {
			kartenPanel.getMapKit().setCenterPosition(new GeoPosition(breitengrad, laengengrad));
			if(zoomstufe != null) {
				kartenPanel.getMapKit().setZoom(zoomstufe);
			}
		}
	}
	
	/**
	 * A site with coordinates gets a marker directly. A site without them but with street and
	 * house number is geocoded, and its coordinates are stored on it. Sites with neither are left
	 * off the map.
	 */
	private void markierungenHinzufuegen() {
		standortSet = geodatenObject.getAllSoeStandorte();
		Set<Waypoint> waypointSet = new HashSet<Waypoint>();
		if(!standortSet.isEmpty()) {
			
			for(SoeStandort s : standortSet) {
				if(s.getLaengengrad() != null && s.getBreitengrad() != null) {
					waypointSet.add(new Waypoint(s.getBreitengrad(), s.getLaengengrad()));
				}else if(s.getStrasse() != null && s.getHausnummer() != null) {
					Location location = NOMINATIM_API.getHouseLocation(s);
					if(location != null) {
						waypointSet.add(location.getWayoint());
						// Storing the coordinates here is what lets beschriftungAnzeigen hit-test
						// this site later, because it skips sites without coordinates.
						s.setBreitengrad(location.getLat());
						s.setLaengengrad(location.getLon());
					}
				}
			}
			WaypointPainter<JXMapViewer> waypointPainter = new WaypointPainter<JXMapViewer>();
			waypointPainter.setWaypoints(waypointSet);
			kartenPanel.getMapKit().getMainMap().setOverlayPainter(waypointPainter);
			kartenPanel.getMapKit().repaint();
			
			
			// Dragging moves the markers out from under the label, so it is hidden; each plain
			// move repeats the hit test.
			kartenPanel.getMapKit().getMainMap().addMouseMotionListener(new MouseMotionListener() {

				@Override
				public void mouseDragged(MouseEvent e) {
					labelBeschriftung.setVisible(false);
				}

				@Override
				public void mouseMoved(MouseEvent e) {
					beschriftungAnzeigen(e.getPoint());
				}
				
			});
			// Zooming changes every marker's pixel position, so the label is hidden until the next
			// mouse move.
			kartenPanel.getMapKit().getMainMap().addMouseWheelListener(new MouseWheelListener() {
				@Override
				public void mouseWheelMoved(MouseWheelEvent e) {		
					labelBeschriftung.setVisible(false);
				}
			});
		}else {
			// An empty set clears the markers left from a previous object.
			kartenPanel.getMapKit().getMainMap().setOverlayPainter(null);
		}
		
		
		// Pressing the label selects the hovered site's place/postcode link in the tree, using the
		// site chosen by the last hover test.
		labelBeschriftung.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {		
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				soeController.getTree().selectObject(selectedStandort.getSoeXOrtPostleitzahlStandort());
			}
			
			@Override
			public void mouseExited(MouseEvent e) {		
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {		
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});
		
	}
	
	/**
	 * Converts each site to world pixels at the current zoom, then subtracts the viewport origin
	 * to get map-component coordinates. The hit box is 24 px wide around the point and runs from
	 * 36 px above to 2 px below it, which covers a pin drawn above its tip. Example: a marker at
	 * (100,200) is hit for x in 89..111 and y in 165..201. The first hit in the set's iteration
	 * order wins.
	 */
	private void beschriftungAnzeigen(Point positionMauszeiger) {
		labelBeschriftung.setVisible(true);
		JXMapViewer map = kartenPanel.getMapKit().getMainMap();
		Rectangle rect = map.getViewportBounds();
		
		for(SoeStandort s : standortSet) {
			// Standorte ohne Koordinaten haben keine Markierung auf der Karte
			if(s.getBreitengrad() == null || s.getLaengengrad() == null) {
				continue;
			}
			GeoPosition gp = new GeoPosition(s.getBreitengrad(), s.getLaengengrad());
		    Point2D gp_pt = map.getTileFactory().geoToPixel(gp, map.getZoom());
		    Point converted_gp_pt = new Point((int)gp_pt.getX() - rect.x, (int)gp_pt.getY() - rect.y);
			if(converted_gp_pt.getX() - 12 < positionMauszeiger.getX() && converted_gp_pt.getX() + 12 > positionMauszeiger.getX() &&
					converted_gp_pt.getY() - 36 < positionMauszeiger.getY() && converted_gp_pt.getY() + 2 > positionMauszeiger.getY()) {
				// Places the label 10 px left of and 34 px above the tip; for the marker at
				// (100,200) it lands at (90,166), over the pin.
				converted_gp_pt.setLocation(converted_gp_pt.getX() - 10 , converted_gp_pt.getY() - 34);
					labelBeschriftung.setLocation(converted_gp_pt);
					// Passes the address text and the site name, with its Zeichen added in
					// parentheses when set.
					labelBeschriftung.setToolTipText(generateBeschriftungString(s), s.getName() + (s.getZeichen() != null ? " (" + s.getZeichen() + ")" : ""));
					selectedStandort = s;
					return;
			}
		}
		// Reached only when no marker was hit, so the label is hidden and nothing stays selected
		// for the press handler.
		labelBeschriftung.setVisible(false);
		selectedStandort = null;
	}
	
	/**
	 * Builds lines separated by <br>: street and house number, then postcode and place, then
	 * country and region joined by " - ". Example: Hauptstr, 5, postcode 12345, place X, country
	 * D, no region gives "Hauptstr 5<br>12345 X<br>D". Entities are appended via toString.
	 * getSoeXOrtPostleitzahlStandort() is dereferenced unconditionally, so it must be non-null.
	 */
	private String generateBeschriftungString(SoeStandort soeStandort) {
		String string = "";
		if(soeStandort.getStrasse() != null) {
			string +=  soeStandort.getStrasse();
		}
		if(soeStandort.getHausnummer() != null) {
			if(!string.isEmpty()) {
				string +=  " ";
			}
			string += soeStandort.getHausnummer();
		}
		if(soeStandort.getSoeXOrtPostleitzahlStandort().getSoePostleitzahl() != null) {
			if(!string.isEmpty()) {
				string += "<br>";
			}
			string += soeStandort.getSoeXOrtPostleitzahlStandort().getSoePostleitzahl();
		}
		if(soeStandort.getSoeOrt() != null) {
			// The place shares the postcode's line after a space; without a postcode it starts a
			// new line.
			if(!string.isEmpty() && soeStandort.getSoeXOrtPostleitzahlStandort().getSoePostleitzahl() == null) {
				string +=  "<br>";
			}else if(!string.isEmpty() && soeStandort.getSoeXOrtPostleitzahlStandort().getSoePostleitzahl() != null) {
				string +=  " ";
			}
			string += soeStandort.getSoeOrt();
		}
		if(soeStandort.getSoeOrt() != null && soeStandort.getSoeOrt().getSoeLand() != null) {
			if(!string.isEmpty()) {
				string +=  "<br>";
			}
			string += soeStandort.getSoeOrt().getSoeLand();
		}
		if(soeStandort.getSoeOrt() != null && soeStandort.getSoeOrt().getSoeLandesteil() != null) {
			if(!string.isEmpty()) {
				string +=   " - ";
			}
			 string += soeStandort.getSoeOrt().getSoeLandesteil();
		}
		return string;
	}
	
	public KartenPanel getKartenPanel() {
		return kartenPanel;
	}
	
	/**
	 * The map is centred before markers are added; neither step checks for null, so geodatenObject
	 * must not be null.
	 */
	public void setObject(GeodatenInterface geodatenObject) {
		this.geodatenObject = geodatenObject;
		kartenmittelpunktSetzen();
		markierungenHinzufuegen();
	}
}
