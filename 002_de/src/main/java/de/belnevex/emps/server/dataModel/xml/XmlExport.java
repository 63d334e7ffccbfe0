/*
 * Root of an XML export configuration: top-level XmlExportElement rows point to it through
 * xml_exporte_id and are read back in reihenfolge order, while XOberflaechenelementXMLExport rows
 * tie it to Oberflaechenelemente. Copying through kopiereXmlExport and addAttribute creates new
 * rows under a target export and leaves the recursive work to
 * XmlExportElement.kopiereXmlExportElement and addParents. Removal runs only on the server and
 * deletes elements and links before the export row itself.
 */
package de.belnevex.emps.server.dataModel.xml;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.XmlExporteBean;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class XmlExport extends XmlExporteBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation of an export is announced to the DataServer of the same object store.
		return Collections.<PersistentEMPSObject> singletonList(DataServer.getInstance(this.getObjectStore()));
	}

	/*
	 * Löscht auch alle Elternxmlexportelemente
	 */

	@Override
	public void removeFromSystem() {
		// Called on a client, the removal is forwarded to the server and nothing is deleted
		// locally.
		if (!this.isServer()) {
			this.executeOnServer();
		} else {
			final List<XmlExportElement> elemente = this.getElemente();
			// Each top-level element removes its own subtree and the links follow;
			// super.removeFromSystem runs last, so no dependant outlives the export.
			for (final XmlExportElement element : elemente) {
				element.removeFromSystem();
			}

			for (final XOberflaechenelementXMLExport x : this.<XOberflaechenelementXMLExport>getLazyList(
					XOberflaechenelementXMLExport.class,
					this.getDependants(XOberflaechenelementXMLExport.class))) {

				x.removeFromSystem();
			}
			super.removeFromSystem();
		}
	}

	/**
	 * Liefert die Liste der "Eltern" XmlElemente. Diese werden von XmlExporteBean
	 * geerbt.
	 * 
	 * @return
	 */
	public List<XmlExportElement> getElemente() {
		final List<String> orderAttributes = new ArrayList<String>();
		orderAttributes.add("reihenfolge");

		// Children are sorted by reihenfolge, the key every create method fills from
		// XmlExportElement.anzahl.
		return this.getLazyList(XmlExportElement.class,
				this.getDependants(XmlExportElement.class, "xml_exporte_id", orderAttributes));
	}

	/**
	 * Kopiert die Struktur des aktuellen Exports in den ziel Export
	 * 
	 * @param ziel
	 */
	public void kopiereXmlExport(final XmlExport ziel) {
		final List<XmlExportElement> elemente = this.getElemente();
		for (int i = 0; i < elemente.size(); i++) {
			// createElement gives the copy a fresh counter value as reihenfolge, but
			// kopiereXmlExportElement then overwrites it with the source's, so the copy keeps the
			// source order.
			final XmlExportElement neu = ziel.createElement(elemente.get(i).getName(), elemente.get(i)
					.getDatenbankname());
			elemente.get(i).kopiereXmlExportElement(neu);
		}

		// Every copied surface element link is flagged as preconfiguration (true), whatever its
		// flag was in the source.
		ziel.addAllOberflaechenelemente(this.getOberflaechenelemente(), true);

		ziel.setExternesProgramm(this.getExternesProgramm());
	}

	/**
	 * Erstellt ein XMLKindelement
	 * 
	 * @param name
	 * @param dbName
	 * @return
	 */
	public XmlExportElement createElement(final String name, final String dbName) {
		final HashMap attributes = new HashMap();
		attributes.put("name", name);
		attributes.put("datenbankname", dbName);
		// Post-increment of the shared counter: with anzahl at 5 this element gets 5 and the next
		// create gets 6. is_tabelle false marks a plain element, unlike the table elements
		// XmlAttribut.createElement makes.
		attributes.put("reihenfolge", XmlExportElement.anzahl++);
		attributes.put("xml_exporte_id", this);
		attributes.put("is_tabelle", false);
		// createObject stores the row from the attribute map, and getObject turns its result into
		// the returned object.
		return (XmlExportElement) this.getObject(this.createObject(XmlExportElement.class, attributes));
	}

	public List<Oberflaechenelement> getOberflaechenelemente() {
		final List<XOberflaechenelementXMLExport> xox = this.getLazyList(
				XOberflaechenelementXMLExport.class,
				this.getDependants(XOberflaechenelementXMLExport.class));

		final List<Oberflaechenelement> ret = new LinkedList<Oberflaechenelement>();
		for (final XOberflaechenelementXMLExport export : xox) {
			if (export != null) {
				ret.add(export.getOberflaechenelement());
			}
		}
		return ret;
	}

	public void addAllOberflaechenelemente(final List<Oberflaechenelement> ofeList, boolean vorkonfiguration) {
		for (final Oberflaechenelement ofe : ofeList) {
			this.addOberflaechenelement(ofe, vorkonfiguration);
		}
	}

	public void addOberflaechenelement(final Oberflaechenelement oberflaechenelement, boolean vorkonfiguration) {
		final List<XOberflaechenelementXMLExport> xox = this.getLazyList(
				XOberflaechenelementXMLExport.class,
				this.getDependants(XOberflaechenelementXMLExport.class));

		// Duplicate guard: if a link between this export and the element already exists, nothing
		// is created and the existing link keeps its own preconfiguration flag.
		boolean vorhanden = false;
		for (final XOberflaechenelementXMLExport xofe : xox) {
			if (xofe != null) {
				if (xofe.getXMLExport().equals(this)) {
					if (xofe.getOberflaechenelement().equals(oberflaechenelement)) {
						vorhanden = true;
						break;
					}
				}
			}
		}

		if (!vorhanden) {
			final HashMap attributes = new HashMap();
			attributes.put("oberflaechenelement_id", oberflaechenelement);
			attributes.put("xml_exporte_id", this);
			attributes.put("is_vorkonfiguration", vorkonfiguration);

			this.createObject(XOberflaechenelementXMLExport.class, attributes);
		}
	}

	/*
	 * Gibt an ob man die Vorkonfiguration löschen will oder nicht
	 */
	public void removeAllOberflaechenelemente(boolean vorkonfiguration) {
		// The list is a new LinkedList read once up front, so removing links inside the loop does
		// not change what is iterated.
		final List<Oberflaechenelement> oefList = this.getOberflaechenelemente();
		for (final Oberflaechenelement oef : oefList) {
			this.removeOberflaechenelement(oef, vorkonfiguration);
		}
	}

	public void removeOberflaechenelement(final Oberflaechenelement oberflaechenelement, boolean vorkonfiguration) {
		final List<XOberflaechenelementXMLExport> toRemove = new LinkedList<XOberflaechenelementXMLExport>();
		final List<XOberflaechenelementXMLExport> lazyList = oberflaechenelement.getXOberflaechenelemente();
		for (final XOberflaechenelementXMLExport export : lazyList) {
			// Only links of this export whose preconfiguration flag matches the argument are
			// removed.
			if (export.getXMLExport().equals(this) && export.getIsVorkonfiguration() == vorkonfiguration) {
				toRemove.add(export);
			}
		}

		for (final XOberflaechenelementXMLExport export : toRemove) {
			export.removeFromSystem();
		}
		// The surface element itself is deleted only when every link collected for it was removed
		// and non-preconfiguration links were requested; e.g. two links, both of this export with
		// flag false, give 2 == 2 and the element goes.
		if (lazyList.size() == toRemove.size() && !vorkonfiguration) {
			oberflaechenelement.removeFromSystem();
		}
	}

	/**
	 * Fügt ein gesamtes Attribut und alle Eltern zu diesem Element hinzu
	 * 
	 * @param attribut
	 */
	public void addAttribute(final XmlAttribut attribut) {
		XmlExportElement tempelement = attribut.getXmlExportElement();

		// addParents rebuilds the attribute's element chain under this export and returns the
		// innermost new element, where the new attribute is hung.
		final XmlExportElement neu = tempelement.addParents(this, attribut);

		// Surface element links of the export that owns the source attribute are added here as
		// preconfiguration.
		tempelement.findExportAndCopyOFE(this);
		XmlAttribut neuesAttribut = neu.createAttribut(attribut.getName(), attribut.getDatenbankname());
		neuesAttribut.setBeschreibung(attribut.getBeschreibung());
		neuesAttribut.setTagname(attribut.getTagname());
		neuesAttribut.setReihenfolge(attribut.getReihenfolge());

		// A table sub-element of the source attribute is copied under the new attribute, so the
		// joined table comes along.
		tempelement = attribut.getUnterXmlExportElement();

		if (tempelement != null) {
			XmlExportElement unter = neuesAttribut.createElement(tempelement.getName(), tempelement.getDatenbankname());
			tempelement.kopiereXmlExportElement(unter);
		}

	}

	/*
	 * Methode um alle Unterelemente des Exports herauszufilten
	 */
	private void getAllXMlExportElementeRekursiv(final List<XmlExportElement> allElemente, final XmlExportElement element) {
		// Depth-first walk; contains keeps each element once in the result, but the recursion
		// still descends into every child.
		List<XmlExportElement> elemListe;
		if (element != null) {
			elemListe = element.getElemente();
			for (final XmlExportElement element2 : elemListe) {
				if (!allElemente.contains(element2)) {
					allElemente.add(element2);
				}
				this.getAllXMlExportElementeRekursiv(allElemente, element2);
			}
		}
	}

	/**
	 * Überprüft, ob ein in diesen XMLExport Element-konfigurierte Klasse,
	 * zeitabhängig ist
	 * 
	 * @return true wenn mindestens eine XML Konfigurierte Klasse zeitabhängig
	 *         konfiguriert ist
	 */
	public boolean implementsOneXMLExportElementXMLZeitabhaengig() {
		boolean rueck = false;

		// The list of top-level elements gets the descendants of every top-level element
		// appended to it.
		List<XmlExportElement> alleElemente = this.getElemente();
		if ((alleElemente != null) && !alleElemente.isEmpty()) {
			// Iterates a copy because the recursive walk appends descendants to alleElemente
			// itself; the copy keeps the outer loop on the original top-level elements.
			for (final XmlExportElement oberstes : new ArrayList<XmlExportElement>(alleElemente)) {
				this.getAllXMlExportElementeRekursiv(alleElemente, oberstes);
			}
		}
		if (alleElemente != null) {
			for (final XmlExportElement element : alleElemente) {
				if (element != null) {
					// The loop stops at the first element whose table class is time dependent; an
					// empty list gives false.
					rueck = element.implementiertXMLZeiabhaengig();
				}
				if (rueck) {
					break;
				}
			}
		}
		return rueck;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.<PersistentEMPSObject>asList();
	}

}
