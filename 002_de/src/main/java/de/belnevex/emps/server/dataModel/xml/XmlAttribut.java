package de.belnevex.emps.server.dataModel.xml;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XmlAttributBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Klasse für ein Attribut eines XmlExportElements
 */
public class XmlAttribut extends XmlAttributBean implements AbstractXmlAttribut {

	private static final TranslatableString KLASSENNAME = new TranslatableString("XmlAttribut");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.<PersistentEMPSObject>singletonList(getXmlExportElement());
	}

	/**
	 * Liefert das Eltern XmlExportElement
	 * 
	 * @return
	 */
	public XmlExportElement getXmlExportElement() {
		return (XmlExportElement) super.getXmlExportElementId();
	}

	/**
	 * Liefert ein UnterElement, das die gleiche Tabelle hat wie dieses Attribut
	 * 
	 * @return
	 */
	@Override
	public XmlExportElement getUnterXmlExportElement() {
		// Stays null when this attribute has no parent element, and the method then returns null.
		List<XmlExportElement> elemente = null;
		final List<String> orderAttributes = new ArrayList<String>();
		orderAttributes.add("reihenfolge");

		// A sub element is a table element under the same parent with the same reihenfolge as this
		// attribute; that shared reihenfolge is what ties the two together.
		if (this.getXmlExportElementId() != null) {
			elemente = this.getAll(XmlExportElement.class, " xml_export_element_id="
					+ this.getXmlExportElementId().getId() + " and reihenfolge=" + this.getReihenfolge()
					+ " and is_tabelle = true ", orderAttributes);
		}

		// Several matches can exist; only the first by reihenfolge is returned.
		if ((elemente != null) && (elemente.size() > 0)) {
			return elemente.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Erstellt ein Element das gerade die Tabelle mit eigenem Parent erzeugt. Das
	 * Element bekommt die gleichen ElternAttribute welche das Attribut hat, das
	 * das Element erzeugt. Bekommt es keine Parentattribute, steht es auf der
	 * selben Rekursionstufe und packt sich das eigene Parent ein.
	 * 
	 * @param name
	 * @param dbName
	 * @return
	 */
	public XmlExportElement createElement(final String name, final String dbName) {
		// Creates a table element under this attribute's parent, not under the attribute; the
		// shared reihenfolge is what getUnterXmlExportElement later matches on.
		final HashMap attributes = new HashMap();
		attributes.put("name", name);
		attributes.put("datenbankname", dbName);
		attributes.put("reihenfolge", this.getReihenfolge());
		attributes.put("xml_export_element_id", this.getXmlExportElementId());
		attributes.put("is_tabelle", true);
		return (XmlExportElement) this.getObject(this.createObject(XmlExportElement.class, attributes));
	}

	/**
	 * Fügt ein Element hinzu. Es wird überprüft, ob das übergebene Element das
	 * Parent des Attributs ist und dann ein entsprechendes Element zum Attribut und
	 * dessen Parent hinzugefügt.
	 * 
	 * @param element
	 */
	public void addExportElement(final XmlExportElement element, final xml_tableinfos tableinfo) {
		// Only one sub element per attribute, so nothing is added when one already exists.
		if (this.getUnterXmlExportElement() == null) {
			final HashMap<String, String> fremdschluessel = tableinfo.getSchluesselTabellen(this
					.getXmlExportElement().getDatenbankname());
			// Looks up the table that this attribute's column points to as a foreign key in the
			// parent element's table.
			final String schluessel = fremdschluessel.get(this.getDatenbankname());

			// The element is only attached when it is exactly the referenced table; otherwise the
			// call does nothing.
			if ((schluessel != null) && (element != null) && schluessel.equals(element.getDatenbankname())) {
				XmlExportElement elem = this.createElement(element.getName(), element.getDatenbankname());
				// Copying resets reihenfolge and is_tabelle from the source, so both are set back
				// afterwards to keep the link to this attribute.
				element.kopiereXmlExportElement(elem);

				elem.setIsTabelle(true);
				elem.setReihenfolge(this.getReihenfolge());
			}
		}
	}

	/**
	 * fügt ein Attribut zur Quelle, dessen letzter Unterbaum gleich einem
	 * Mastertabellenschlüssel des Parents des aktuellen Attributs entspricht
	 * hinzu. Auf diese Weise wird immer der richtige Attributpfad ausgelesen.
	 * Dabei wird dieser Pfad als ganzes kopiert um die Filterung beizubehalten.
	 *
	 * Beispiel:
	 * 
	 * Mitarbeiter besitzt in Form von LohnArbeitsverhaeltnis einen Schlüssel, diese
	 * liegt auf gleicher rekursionsstufe hat man Mitarbeiter.nachname, soll dies
	 * zumVater kopiert werden. Nun wird Mitarbeiter.LohnArgek.lohnArgek_id auf
	 * gleicher rekursionsstufe.Parent.lohnArbgek kopiert und erhält an stelle des
	 * Parents mitarbeiterid. Das Attribut Mitarbeiter.lohnArbgek.nachname wird
	 * Mitarbeiter.lohnArbgek.LohnArbGok.nachname
	 * 
	 * @param ziel
	 * @param tableinfo
	 */
	public void addAttribut(XmlAttribut ziel, final xml_tableinfos tableinfo) {

		final HashMap<String, String> fremdschluessel = tableinfo.getSchluesselTabellen(ziel.getXmlExportElement()
				.getDatenbankname());
		// The key is looked up from the target's side: the target column must reference this
		// attribute's parent table.
		final String schluessel = fremdschluessel.get(ziel.getDatenbankname());
		XmlExportElement parentQuelle = this.getXmlExportElement();

		// Does nothing unless the target's column points to the table of this attribute's parent
		// element.
		if ((schluessel != null) && schluessel.equals(parentQuelle.getDatenbankname())) {
			XmlExportElement parentZiel = parentQuelle.addParents(ziel, this);
			parentZiel.setReihenfolge(ziel.getReihenfolge());
			// Only the local variable is reassigned; the caller's ziel stays unchanged.
			ziel = parentZiel.createAttribut(this.getName(), this.getDatenbankname());
			ziel.setBeschreibung(this.getBeschreibung());
			ziel.setTagname(this.getTagname());
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXmlExportElementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.<PersistentEMPSObject>asList();
	}

}
