package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.soe.entity.SoeStandort;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXStandortTypStandort;
import de.belnevex.emps.soe.main.boundary.swing.BasisdatenStandortPanel;
import de.belnevex.emps.soe.main.boundary.webservice.Location;
import de.belnevex.emps.soe.main.boundary.webservice.NominatimAPI;
import de.belnevex.emps.soe.main.control.SoeController;

import org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * Diese Klasse stellt die Programmlogik des <b>Standort-Tabs</b> des SoeApp dar.
 */
public class BasisdatenStandortController implements EMPSObjectListener {
	/**
	 * Controller of the location tab: keeps the panel in sync with one location and writes
	 * committed field edits back to it.
	 */
	private final SoeController soeController;
	private final BasisdatenStandortPanel basisdatenStandortPanel;
	private SoeStandort soeStandort;
	
	/**
	 * Shared by all instances; every street or house number commit triggers a lookup through it.
	 */
	private static final NominatimAPI NOMINATIM_API = new NominatimAPI();
	
	public BasisdatenStandortController(SoeController soeController) {
		this.soeController = soeController;
		
		basisdatenStandortPanel = new BasisdatenStandortPanel(soeController.getLauncher());
		
		setAllListener();
	}
	
	/**
	 * Initialisiert alle Listener, die für den korrekten Programmablauf notwendig sind. Sie werden hier zentral
	 * zusammengefasst.
	 */
	private void setAllListener() {
		// Commit listeners write straight to the current location, so setObject must have run
		// before the user can commit.
		basisdatenStandortPanel.getTextFieldName().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// Wenn der übergebene String nicht null ist, den Namen setzen
				if(basisdatenStandortPanel.getTextFieldName().getValue() != null) {
					// A null name is not stored; the edit is cancelled instead, while the other
					// fields accept null.
					soeStandort.setName(basisdatenStandortPanel.getTextFieldName().getValue());
					// Ansonsten muss das Bearbeiten des Feldes abgebrochen werden
				} else {
					textField.cancelEditing();
				}
			}
		});
		
		basisdatenStandortPanel.getTextFieldZeichen().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				soeStandort.setZeichen(basisdatenStandortPanel.getTextFieldZeichen().getValue());
			}
		});
		
		basisdatenStandortPanel.getTextFieldStrasse().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				soeStandort.setStrasse(basisdatenStandortPanel.getTextFieldStrasse().getValue());
				// Street and house number feed the geocoding lookup, so changing either recomputes
				// the map marker and stored coordinates.
				standortmarkierungAktualisieren();
			}
		});
		
		basisdatenStandortPanel.getTextFieldHausnummer().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				soeStandort.setHausnummer(basisdatenStandortPanel.getTextFieldHausnummer().getValue());
				standortmarkierungAktualisieren();
			}
		});
		
		basisdatenStandortPanel.getTextFieldPostfach().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				soeStandort.setPostfach(basisdatenStandortPanel.getTextFieldPostfach().getValue());
			}
		});
	}
	
	/**
	 * Wenn Breitengrad und Längengrad für diesen Standort schon existieren, werden sie in der Karte angezeigt bzw.
	 * gesetzt
	 */
	private void standortmarkierungSetzen() {
		// Sind die Koordinaten bereits bekannt, wird die Markierung direkt gesetzt
		if(soeStandort.getBreitengrad() != null && soeStandort.getLaengengrad() != null) {
			// Stored coordinates are used as-is without a new lookup; only a location lacking
			// latitude or longitude is geocoded.
			basisdatenStandortPanel.getMapKit().setAddressLocationShown(true);
			basisdatenStandortPanel.getMapKit().setAddressLocation(
					new GeoPosition(soeStandort.getBreitengrad(), soeStandort.getLaengengrad()));
			basisdatenStandortPanel.getMapKit().setZoom(1);
			// Ansonsten wird die Markierung neu ermittelt
		} else {
			standortmarkierungAktualisieren();
		}
	}
	
	/**
	 * Aktualisiert bzw. setzt die Standortmarkierung in der Karte
	 */
	private void standortmarkierungAktualisieren() {
		// A successful lookup overwrites the location's stored latitude and longitude, so this
		// step also changes data.
		Location location = NOMINATIM_API.getHouseLocation(soeStandort);
		// Wenn man eine Position erhält, wird sie gesetzt und angezeigt
		if(location != null) {
			soeStandort.setBreitengrad(location.getLat());
			soeStandort.setLaengengrad(location.getLon());
			basisdatenStandortPanel.getMapKit().setAddressLocationShown(true);
			basisdatenStandortPanel.getMapKit().setAddressLocation(
					new GeoPosition(soeStandort.getBreitengrad(), soeStandort.getLaengengrad()));
			basisdatenStandortPanel.getMapKit().setZoom(1);
			// Ansonsten wird die Standortmarkierung entfernt und stattdessen in den Ort gezoomt
		} else {
			basisdatenStandortPanel.getMapKit().setAddressLocationShown(false);
			basisdatenStandortPanel.getMapKit().setCenterPosition(new GeoPosition(
					soeStandort.getSoeOrt().getBreitengrad(), soeStandort.getSoeOrt().getLaengengrad()));
			// Without a house position the map centres on the place and zooms two steps beyond the
			// place's stored zoom level.
			basisdatenStandortPanel.getMapKit().setZoom(soeStandort.getSoeOrt().getZoomstufe().intValue() + 2);
		}
	}
	
	public BasisdatenStandortPanel getBasisdatenStandortPanel() {
		return basisdatenStandortPanel;
	}
	
	/**
	 * Damit der <b>Standort-Tab</b> angezeigt werden kann, muss mindestens ein Objekt übergeben werden, davon werden
	 * alle benötigten Daten hier gesetzt. Es wird zusätzlich ein Listener registriert, um zeitnah über Datenänderungen
	 * informiert zu werden.
	 * 
	 * @param soeStandort
	 *            Standort auf dessen Basis die angezeigten Daten ermittelt werden sollen
	 */
	public void setObject(SoeStandort soeStandort) {
		// Das Objekt darf nicht null sein
		if(soeStandort == null) {
			// A null argument leaves the previous location and its listener in place.
			return;
		}
		
		// Wenn vorher schon ein Objekt gespeichert war, muss der Listener wieder entfernt werden
		if(this.soeStandort != null) {
			// Only one location is observed at a time; without this the old one would keep
			// updating the panel.
			this.soeStandort.removeEMPSObjectListener(this);
		}
		
		this.soeStandort = soeStandort;
		this.soeStandort.addEMPSObjectListener(this);
		
		basisdatenStandortPanel.getTextFieldName().setValue(soeStandort.getName());
		basisdatenStandortPanel.getTextFieldZeichen().setValue(soeStandort.getZeichen());
		
		// Only the first type link is shown; the location must have at least one, or get(0) fails.
		basisdatenStandortPanel.getTextFieldTyp().setValue(
				soeStandort.getAllSoeXStandortTypStandort().get(0).getSoeTypStandort().getName());
		
		basisdatenStandortPanel.getTextFieldStrasse().setValue(soeStandort.getStrasse());
		basisdatenStandortPanel.getTextFieldHausnummer().setValue(soeStandort.getHausnummer());
		basisdatenStandortPanel.getTextFieldPostfach().setValue(soeStandort.getPostfach());
		
		if(soeStandort.getSoePostleitzahl() != null) {
			basisdatenStandortPanel.getTextFieldPostleitzahl().setValue(
					soeStandort.getSoePostleitzahl().getPostleitzahl());
		} else {
			basisdatenStandortPanel.getTextFieldPostleitzahl().setValue(null);
		}
		
		String string = soeStandort.getSoeOrt().getName();
		// Wenn ein Ortsteil für diesen Standort vorhanden ist...
		if(soeStandort.getSoeXOrtPostleitzahlStandort().getOrtsteil() != null) {
			// ...soll dieser hinter dem Ort angezeigt werden
			string = string + " - " + soeStandort.getSoeXOrtPostleitzahlStandort().getOrtsteil();
		}
		basisdatenStandortPanel.getTextFieldOrt().setValue(string);
		
		basisdatenStandortPanel.getTextFieldLand().setValue(soeStandort.getSoeOrt().getSoeLand().getName());
		
		// Wenn ein Landesteil vorhanden ist...
		if(soeStandort.getSoeOrt().getSoeLandesteil() != null) {
			// ...wird er hinterlegt und der Feldname entsprechend angepasst
			basisdatenStandortPanel.getTextFieldLandesteil().setValue(
					soeStandort.getSoeOrt().getSoeLandesteil().getName());
			// The caption comes from the land's own name for its subdivisions, translated, so the
			// label follows the land.
			basisdatenStandortPanel.getTextFieldLandesteil().setCaption(soeController.getTranslator().translate(
					soeStandort.getSoeOrt().getSoeLand().getBezeichnungLaenderunterteilung()));
			// Ansonsten wird das Textfeld als leer angesehen
		} else {
			basisdatenStandortPanel.getTextFieldLandesteil().setValue(null);
			basisdatenStandortPanel.getTextFieldLandesteil().setCaption(
					soeController.getTranslator().translate("Landesteil"));
		}
		
		// Runs last because the marker code reads street, place and coordinates of the newly set
		// location.
		standortmarkierungSetzen();
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object origin) {
		// Nur Änderungen am angezeigten Standort sind relevant
		if(!theObject.equals(soeStandort)) {
			// The panel listens to one location, but this guards against events from any other
			// object.
			return;
		}
		
		// Only text fields with matching attributes are refreshed; coordinate and postcode changes
		// do not update the panel here.
		if("name".equals(attribute)) {
			// Der Name des Standortes hat sich geändert
			basisdatenStandortPanel.getTextFieldName().setValue(soeStandort.getName());
		} else if("zeichen".equals(attribute)) {
			// Das Zeichen des Standortes hat sich geändert
			basisdatenStandortPanel.getTextFieldZeichen().setValue(soeStandort.getZeichen());
		} else if("strasse".equals(attribute)) {
			// Die Strasse des Standortes hat sich geändert
			basisdatenStandortPanel.getTextFieldStrasse().setValue(soeStandort.getStrasse());
		} else if("hausnummer".equals(attribute)) {
			// Die Hausnummer des Standortes hat sich geändert
			basisdatenStandortPanel.getTextFieldHausnummer().setValue(soeStandort.getHausnummer());
		} else if("postfach".equals(attribute)) {
			// Das Postfach des Standortes hat sich geändert
			basisdatenStandortPanel.getTextFieldPostfach().setValue(soeStandort.getPostfach());
		}
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
}
