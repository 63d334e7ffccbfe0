package de.belnevex.emps.soe.main.control.imports;

import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoePostleitzahl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects one record's fields from child elements and, when the element named
 * after the land's two-letter code closes, files postcode, place and district under that land.
 */
public class SAXPostleitzahlenImport extends DefaultHandler {

	// Das SoeLand, zu dem die Postleitzahlen und die dazugehörigen Ortsnamen
	// hinzugefügt werden sollen.
	private final SoeLand soeLand;

	// XML Element (Landesteil) und dessen Wert.
	private final String TAG_LANDESTEIL = "Region1";
	/**
	 * Field values live until the record element closes; a record that lacks an element keeps null
	 * here, never the previous record's value.
	 */
	private String landesteil;

	// XML Element (Kürzel) und dessen Wert.
	private final String TAG_KUERZEL = "ISO2";
	private String kuerzel;

	// XML Element (Postleitzahl) und dessen Wert.
	private final String TAG_POSTLEITZAHL = "ZIP";
	private String postleitzahl;

	// XML Element (Ort) und dessen Wert.
	private final String TAG_ORT = "City";
	private String ort;

	// XML Element (Ortsteil) und dessen Wert.
	private final String TAG_ORTSTEIL = "Area1";
	private String ortsteil;

	// Verwaltet die Werte der Elemente.
	private final StringBuffer currentValue;

	public SAXPostleitzahlenImport(SoeLand soeLand) {
		this.soeLand = soeLand;

		// One buffer is shared by all elements; it is cleared at every start tag, so only text
		// after the last opening tag survives to the matching end tag.
		currentValue = new StringBuffer();
	}

	//
	// Parsen der Daten:
	//

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// StringBuffer resetten
		currentValue.delete(0, currentValue.length());
	}

	/**
	 * SAX may deliver one element's text in several calls, so chunks are appended rather than
	 * assigned.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		// Alle Zeichen aus einem Element in den StringBuffer kopieren
		currentValue.append(ch, start, length);
	}

	/**
	 * Tags are compared by qName, not localName, and case-sensitively, except the record tag,
	 * which is matched to the land code ignoring case.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		// Wenn der Landesteil endet...
		if (qName.equals(TAG_LANDESTEIL)) {
			// SoeLandesteil im Element abspeichern
			landesteil = currentValue.toString();

			// Wenn das Kürzel endet...
		} else if (qName.equals(TAG_KUERZEL)) {
			// Das Kürzel im Element abspeichern
			kuerzel = currentValue.toString();

			// Wenn die Postleitzahl endet...
		} else if (qName.equals(TAG_POSTLEITZAHL)) {
			// Die Postleitzahl im Element abspeichern
			postleitzahl = currentValue.toString();

			// Wenn der Ort endet...
		} else if (qName.equals(TAG_ORT)) {
			// Den Ort im Element abspeichern
			ort = currentValue.toString();

			// Wenn der Ortsteil endet...
		} else if (qName.equals(TAG_ORTSTEIL)) {
			// Den Ortsteil im Element abspeichern
			ortsteil = currentValue.toString();

			// Wenn ein anderes Element endet
		} else {

			// Wenn das Ende des Länder-Knotens erreicht wurde
			if (qName.equalsIgnoreCase(soeLand.getKuerzel2())) {

				// Ort, unter dem die Postleitzahlen abgespeichert werden sollen
				SoeOrt soeOrt;

				// Wenn das Land unterteilt ist...
				if (soeLand.getLandUnterteilt()) {
					// Den Landesteil ermitteln
					SoeLandesteil soeLandesteil = soeLand.getSoeLandesteil(landesteil);
					// Wenn der Landesteil bereits vorhanden ist...
					if (soeLandesteil != null) {
						// Wenn schon ein Ort mit dem Namen existiert...
						soeOrt = soeLandesteil.getSoeOrt(ort);
						// ..., wird er einfach übernommen.
						if (soeOrt == null) {
							// Places are looked up by name within the region, so two records with
							// the same place name in one region share one place.
							soeOrt = soeLandesteil.createSoeOrt(ort, null, null);
						}
						// Wenn noch kein Landesteil vorhanden ist...
					} else {
						// wird dieser erstellt.
						soeLandesteil = soeLand.createSoeLandesteil(landesteil, kuerzel, null, null);
						// A new region takes the record's code as its abbreviation; later records
						// for the same region do not change it.
						soeOrt = soeLandesteil.createSoeOrt(ort, null, null);
					}
					// Das Land ist nicht unterteilt.
				} else {
					// Den Ort (wenn existent) holen, sonst direkt unter dem Land erstellen
					soeOrt = soeLand.getSoeOrt(ort);
					if (soeOrt == null) {
						soeOrt = soeLand.createSoeOrt(ort, null, null);
					}
				}

				// Wenn der Ort und diese Postleitzahl noch nicht miteinander
				// verknüpft sind...
				if (!soeOrt.containsSoeXOrtPostleitzahlOhneStandort(postleitzahl, ortsteil)) {
					// ...wird die Postleitzahl erstellt (wenn sie nicht schon
					// existiert) und mit dem Ort verknüpft.
					SoePostleitzahl soePostleitzahl = soeOrt.createSoePostleitzahl(postleitzahl);
					// The link is keyed by postcode and district together, so one postcode may
					// link to a place several times with different districts.
					soeOrt.createSoeXOrtPostleitzahl(soePostleitzahl, ortsteil);
				}

				// Die Daten für den nächsten Ort zurücksetzen
				landesteil = null;
				// Cleared after each record so the next record never inherits fields it does not
				// contain.
				kuerzel = null;
				postleitzahl = null;
				ort = null;
				ortsteil = null;
			}
		}
	}
}
