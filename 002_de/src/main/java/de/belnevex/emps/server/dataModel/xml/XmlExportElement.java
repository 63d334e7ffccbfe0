/*
 * Node of an export tree: its parent is either an XmlExport (xml_exporte_id) or another element
 * (xml_export_element_id), and its child elements and XmlAttribut rows are read back in
 * reihenfolge order. kopiereXmlExportElement deep-copies a subtree, addParents rebuilds an
 * element's ancestor chain under a new owner, and removeFromSystem deletes the subtree on the
 * server bottom-up. The static anzahl counter supplies reihenfolge to the create methods until the
 * copy code overwrites it with the source's value.
 */
package de.belnevex.emps.server.dataModel.xml;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XmlExportElementBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Klasse für Objecte die als Knoten im Document angelegt werden.
 */
public class XmlExportElement extends XmlExportElementBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("XmlExportElement");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * Shared by all instances and starting at 0 when the class is loaded; it is not read from
	 * stored rows, so its values start over with each new load.
	 */
	public static int anzahl = 0;

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Null parent references are left out, so the list holds zero to two objects.
		final List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (this.getXmlExport() != null) {
			ret.add(this.getXmlExport());
		}

		if (this.getXmlExportElement() != null) {
			ret.add(this.getXmlExportElement());
		}

		return ret;
	}

	@Override
	public void setXmlExportElementId(final PersistentEMPSObject newObj) {
		super.setXmlExportElementId(newObj);
	}

	@Override
	public PersistentEMPSObject getXmlExportElementId() {
		return super.getXmlExportElementId();
	}

	/*
	 * Gibt das Eltern-XmlExportElement zurück
	 */
	public XmlExportElement getXmlExportElement() {
		return (XmlExportElement) super.getXmlExportElementId();
	}

	/**
	 * Gibt den XmlExport zurück
	 * 
	 * @return
	 */
	public XmlExport getXmlExport() {
		return (XmlExport) super.getXmlExporteId();
	}

	/*
	 * Liefert die Liste der "Kind" XmlElemente. Diese werden von
	 * XmlExportElementBean geerbt.
	 */
	public List<XmlExportElement> getElemente() {
		final List<String> orderAttributes = new ArrayList<String>();
		orderAttributes.add("reihenfolge");

		// Child elements are the rows whose xml_export_element_id points here, sorted by
		// reihenfolge.
		return this.getLazyList(XmlExportElement.class,
				this.getDependants(XmlExportElement.class, "xml_export_element_id", orderAttributes));
	}

	/**
	 * 
	 * @return Liefern die Attribute des Elements
	 */
	public List<XmlAttribut> getAttribute() {
		final List<String> orderAttributes = new ArrayList<String>();
		orderAttributes.add("reihenfolge");

		return this.getLazyList(XmlAttribut.class,
				this.getDependants(XmlAttribut.class, "xml_export_element_id", orderAttributes));
	}

	/**
	 * Kopiert die Struktur des aktuellen Elements in das ziel Element
	 * 
	 * @param ziel
	 */
	public void kopiereXmlExportElement(final XmlExportElement ziel) {
		final List<XmlExportElement> elemente = this.getElemente();
		// Tag, description, order and table flag are set on ziel before any children are made, so
		// ziel ends with the source's reihenfolge instead of its counter value.
		ziel.setTagname(this.getTagname());
		ziel.setBeschreibung(this.getBeschreibung());
		ziel.setReihenfolge(this.getReihenfolge());
		ziel.setIsTabelle(this.getIsTabelle());

		for (int i = 0; i < elemente.size(); i++) {
			// Table children (is_tabelle true) are skipped here; the attribute with the same
			// reihenfolge finds them through getUnterXmlExportElement, and they are recreated
			// under the copied attribute below.
			if (!elemente.get(i).getIsTabelle()) {
				final XmlExportElement neu = ziel.createElement(elemente.get(i).getName(), elemente.get(i)
						.getDatenbankname());
				elemente.get(i).kopiereXmlExportElement(neu);
			}
		}
		final List<XmlAttribut> attribute = this.getAttribute();
		for (int x = 0; x < attribute.size(); x++) {
			XmlAttribut neuesAttribut = ziel.createAttribut(attribute.get(x).getName(), attribute.get(x).getDatenbankname());

			XmlExportElement element = attribute.get(x).getUnterXmlExportElement();
			if (element != null) {
				XmlExportElement elem = neuesAttribut.createElement(element.getName(), element.getDatenbankname());
				element.kopiereXmlExportElement(elem);
			}
			neuesAttribut.setBeschreibung(attribute.get(x).getBeschreibung());
			neuesAttribut.setTagname(attribute.get(x).getTagname());
			// The sub-element copied above took the source sub-element's reihenfolge through
			// kopiereXmlExportElement, and this line gives the attribute the source attribute's,
			// so the pair again matches for getUnterXmlExportElement, which requires equal
			// reihenfolge.
			neuesAttribut.setReihenfolge(attribute.get(x).getReihenfolge());

		}
	}

	/**
	 * @return Liefert das Parent XmlElement
	 */
	public XmlExportElement getParentXmlExportElement() {
		List<XmlExportElement> elemente = null;
		final List<String> orderAttributes = new ArrayList<String>();
		orderAttributes.add("reihenfolge");

		if (this.getXmlExportElementId() != null) {
			// The parent is looked up by its id; without a parent id the method returns null.
			elemente = this.getAll(XmlExportElement.class, " id=" + this.getXmlExportElementId().getId(),
					orderAttributes);
		}

		if ((elemente != null) && (elemente.size() > 0)) {
			return elemente.get(0);
		} else {
			return null;
		}
	}

	/*
	 * Erstellt ein XMLKindelement
	 */
	public XmlExportElement createElement(final String name, final String dbName) {
		final HashMap attributes = new HashMap();
		attributes.put("name", name);
		attributes.put("datenbankname", dbName);
		// Like XmlExport.createElement: counter value as order and is_tabelle false, but the
		// parent is this element.
		attributes.put("reihenfolge", XmlExportElement.anzahl++);
		attributes.put("xml_export_element_id", this);
		attributes.put("is_tabelle", false);
		return (XmlExportElement) this.getObject(this.createObject(XmlExportElement.class, attributes));
	}

	/**
	 * Erzeugt ein XMLAttribut
	 */
	public XmlAttribut createAttribut(final String name, final String dbName) {
		final HashMap attributes = new HashMap();
		attributes.put("name", name);
		attributes.put("datenbankname", dbName);
		// Attributes draw from the same counter, so elements and attributes share one ordering
		// sequence.
		attributes.put("reihenfolge", XmlExportElement.anzahl++);
		attributes.put("xml_export_element_id", this);
		return (XmlAttribut) this.getObject(this.createObject(XmlAttribut.class, attributes));
	}

	/**
	 * Erzeugt die gesamte Kette an Parents von dem aktuellen Element aus
	 * 
	 * @param value
	 */
	public XmlExportElement addParents(final Object node, final Object value) {
		XmlExportElement element = null;
		final List<XmlExportElement> elementList = new LinkedList<XmlExportElement>();

		elementList.add(this);
		XmlExportElement parent = this.getParentXmlExportElement();
		while (parent != null) {
			elementList.add(parent);
			/*
			 * Da das Attribut eigentlich nur zum Parent hinzu gefügt werden soll, muss die
			 * Kette anfangen, von innen nach außen Elemente zu packen.
			 */
			if (node instanceof XmlExportElement) {
				// When node is an element, the walk stops at the first ancestor with the same
				// datenbankname; that ancestor is still added to the list but is not recreated.
				if (parent.getDatenbankname().equals(((XmlExportElement) node).getDatenbankname())) {

					break;
				}
			}
			parent = parent.getParentXmlExportElement();
		}

		// With no parent at all the list has one entry, and only this element is recreated under
		// node.
		if (elementList.size() == 1) {
			/*
			 * Die Kette besteht nur aus diesem Element, also müssen die Teile von diesem
			 * Element erzeugt werden
			 */
			XmlExportElement elem = elementList.get(0);
			XmlExportElement temp = element;

			if (element == null) {
				if (node instanceof XmlExport) {
					element = ((XmlExport) node).createElement(elem.getName(), elem.getDatenbankname());
				} else if (node instanceof XmlExportElement) {
					element = ((XmlExportElement) node).createElement(elem.getName(), elem.getDatenbankname());
				} else if (node instanceof XmlAttribut) {
					element = ((XmlAttribut) node).createElement(elem.getName(), elem.getDatenbankname());
				}
			} else {
				element = element.createElement(elem.getName(), elem.getDatenbankname());
			}
			if (elem.equals(value)) {
				elem.kopiereXmlExportElement(element);
			}
			element.setReihenfolge(elem.getReihenfolge());
			element.setTagname(elem.getTagname());
			element.setBeschreibung(elem.getBeschreibung());
			if ((temp != null) && (temp.getXmlExportElementId() != null)) {
				element.setXmlExportElementId(temp);
			}
		}

		// Rebuild runs from the second-outermost entry inwards, and the outermost collected entry
		// is left out. Trace: C under B under A, node an XmlExport: list [C, B, A]; i=1 creates B'
		// under node, i=0 creates C' under B', and C' is returned.
		for (int i = elementList.size() - 2; i >= 0; i--) {
			XmlExportElement elem = elementList.get(i);

			XmlExportElement temp = element;

			// The first copy is created by node, whose concrete type picks the createElement
			// variant; each later copy is created under the previous one.
			if (element == null) {
				if (node instanceof XmlExport) {
					element = ((XmlExport) node).createElement(elem.getName(), elem.getDatenbankname());
				} else if (node instanceof XmlExportElement) {
					element = ((XmlExportElement) node).createElement(elem.getName(), elem.getDatenbankname());
				} else if (node instanceof XmlAttribut) {
					element = ((XmlAttribut) node).createElement(elem.getName(), elem.getDatenbankname());
				}
			} else {
				element = element.createElement(elem.getName(), elem.getDatenbankname());
			}

			// Only the entry equal to value gets its full subtree copied; the others become bare
			// chain links.
			if (elem.equals(value)) {
				elem.kopiereXmlExportElement(element);
			}
			// Order, tag and description always come from the source, replacing the counter value
			// from createElement.
			element.setReihenfolge(elem.getReihenfolge());
			element.setTagname(elem.getTagname());
			element.setBeschreibung(elem.getBeschreibung());
			// When the previous copy has a parent element, the new copy is pointed at that
			// previous copy.
			if ((temp != null) && (temp.getXmlExportElementId() != null)) {
				element.setXmlExportElementId(temp);
			}
		}

		return element;
	}

	/**
	 * Versucht den XmlExport zu finden, in dessen Hierarachie sich das aktuelle
	 * XMLElement befindet.
	 * 
	 * @return
	 */
	public XmlExport findExport() {
		XmlExportElement element = this;
		XmlExport parent = element.getXmlExport();
		// Climbs through parent elements until one carries an xml_exporte_id.
		while (parent == null) {
			element = element.getParentXmlExportElement();
			parent = element.getXmlExport();
		}

		return parent;
	}

	/**
	 * Kopiert die OFE des XmlElements in das übergebene Element
	 * 
	 * @param ziel
	 */
	public void findExportAndCopyOFE(final XmlExport ziel) {

		final XmlExport export = this.findExport();

		// Links of the owning export are added to ziel as preconfiguration; links already present
		// are not duplicated.
		ziel.addAllOberflaechenelemente(export.getOberflaechenelemente(), true);
	}

	/**
	 * Es wird nur das XmlAttribut erzeugt. Die Kette wird im XMLAttribut erzeugt.
	 * 
	 * @param attribut
	 */
	public void addAttribute(final XmlAttribut attribut, final xml_tableinfos tableinfo) {
		final List<String> spalten = tableinfo.getSpaltenForTable(this.getDatenbankname());

		// The attribute is copied only when tableinfo lists its datenbankname as a column of this
		// element's table; otherwise nothing happens.
		if (spalten.contains(attribut.getDatenbankname())) {
			XmlAttribut neuAttribut = this.createAttribut(attribut.getName(), attribut.getDatenbankname());
			neuAttribut.setBeschreibung(attribut.getBeschreibung());
			neuAttribut.setTagname(attribut.getTagname());
			neuAttribut.setReihenfolge(attribut.getReihenfolge());

			XmlExportElement unter = attribut.getUnterXmlExportElement();
			if (unter != null) {
				XmlExportElement neu = neuAttribut.createElement(unter.getName(), unter.getDatenbankname());
				unter.kopiereXmlExportElement(neu);
				// The copied table sub-element takes the new attribute's reihenfolge, so
				// getUnterXmlExportElement can find it.
				neu.setReihenfolge(neuAttribut.getReihenfolge());
			}
		}
	}

	@Override
	public void removeFromSystem() {
		// On a client the removal is forwarded to the server; on the server child elements go
		// first, then attributes, then this row.
		if (!this.isServer()) {
			this.executeOnServer();
		} else {
			// Löschen der abhängigen Attribute und Elemente

			final List<XmlExportElement> unterelemente = this.getElemente();
			for (int i = 0; i < unterelemente.size(); i++) {
				unterelemente.get(i).removeFromSystem();
			}

			final List<XmlAttribut> attribute = this.getAttribute();
			for (int i = 0; i < attribute.size(); i++) {
				if (attribute.get(i) != null) {
					attribute.get(i).removeFromSystem();
				}
			}

			super.removeFromSystem();
		}
	}

	/**
	 * Überprüft, ob das Element, wenn es sich in einem zeitabhängigen XMlExport
	 * befindet zeitabhängig konfiguriert ist
	 * 
	 * @return false wenn keine zeitabhängigen Klassen in diesem xxmlExporElement
	 *         konfiguriert, sind.
	 */
	public boolean implementiertXMLZeiabhaengig() {
		/*
		 * Es wird auf das AKTobject der Fachklassen zurückgegriffen
		 * 
		 * keine AKTObject Klasse vorhanden, dann false, sonst überprüfen, ob das AKT
		 * jekt Zeitanhängig ist
		 */
		final Class klasse = getTypeForTable(this.getDatenbankname());
		// getTypeForTable maps the table name to a class; no class means not time dependent.
		if (klasse != null) {
			return implementAKtObjectInterfaceXMLZeitanhaengig(klasse);
		} else {
			return false;
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXmlExportElementId(DeletionCheckResultEntry parent) {
		// Deleting the parent element or the export is never blocked by this element; both checks
		// return OK.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXmlExporteId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.<PersistentEMPSObject>asList();
	}
	
}
