/*
 * Builds an XML document for one category: a header with its name and description, a list of
 * attribute definitions, then one element per data object holding that object's attribute values.
 * fillDocument walks the category's data and calls addAttribute and addObject for each attribute.
 * Each of freie_texte_name, freie_texte_kuerzel and freie_texte_beschreibung expands into one
 * entry per language in sprachenFreigegeben; any other attribute yields one entry with a null
 * language. Nesting relies on the builder's current-tag pointer, so each insertTag opened with
 * true is closed by setTagZeigerAufParent before its next sibling.
 */
package de.belnevex.emps.mle.data.util;

import de.belnevex.base.util.xml.AbstractXmlFileBuilder;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

public class MleXmlExport<T extends PersistentEMPSObject> extends AbstractXmlFileBuilder implements MleXmlExportInterface {

	private final AbstractCategory<T> category;
	/**
	 * Read once at construction and reused by both sections, so per-language entries appear in the
	 * same order in the definitions and in every object.
	 */
	private final List<Sprachen> sprachenFreigegeben;

	public MleXmlExport(AbstractCategory<T> category) throws ParserConfigurationException {
		this.category = category;
		sprachenFreigegeben = this.category.getLauncherInterface().getDataserver().getSprachenFreigegeben();
	}

	/**
	 * Both sections iterate the same attribute list, so the nth attribute definition matches the
	 * nth child of each object; for example, attributes [nummer, freie_texte_name] with two
	 * languages give three definitions and three children per object.
	 */
	public void fillDocument() throws Exception {
		super.insertTag(CATEGORY, true);
		super.insertTag(NAME, super.changeToString(category.getName()));
		super.insertTag(DESCRIPTION, super.changeToString(category.getBeschreibung()));
		// Moves the pointer back up from the category element, so the following sections are not
		// nested inside it.
		super.setTagZeigerAufParent();

		List<T> objectList = category.getAllData();
		List<String> attributeList = category.getAttributeList();

		super.insertTag(ATTRIBUTES, true);
		for (String attribute: attributeList) {
			if ("freie_texte_name".equals(attribute)) {
				for (Sprachen sprache: sprachenFreigegeben) {
					addAttribute(attribute, sprache);
				}
			}
			else if ("freie_texte_kuerzel".equals(attribute)) {
				for (Sprachen sprache: sprachenFreigegeben) {
					addAttribute(attribute, sprache);
				}
			}
			else if ("freie_texte_beschreibung".equals(attribute)) {
				for (Sprachen sprache: sprachenFreigegeben) {
					addAttribute(attribute, sprache);
				}
			}
			else {
				// The cast selects this class's addAttribute(String, Sprachen) rather than the
				// inherited two-string overload, which a bare null would make ambiguous.
				addAttribute(attribute, (Sprachen)null);
			}
		}

		super.setTagZeigerAufParent();

		super.insertTag(OBJECTS, true);
		for (T obj: objectList) {
			super.insertTag(OBJECT, true);
			for (String attribute: attributeList) {
				if ("freie_texte_name".equals(attribute)) {
					for (Sprachen sprache: sprachenFreigegeben) {
						addObject(attribute, sprache, obj);
					}
				}
				else if ("freie_texte_kuerzel".equals(attribute)) {
					for (Sprachen sprache: sprachenFreigegeben) {
						addObject(attribute, sprache, obj);
					}
				}
				else if ("freie_texte_beschreibung".equals(attribute)) {
					for (Sprachen sprache: sprachenFreigegeben) {
						addObject(attribute, sprache, obj);
					}
				}
				else {
					addObject(attribute, (Sprachen)null, obj);
				}
			}

			// Closes the current object element before the next object opens.
			super.setTagZeigerAufParent();

		}

		super.setTagZeigerAufParent();

	}

	/**
	 * For a language entry on a PersistentAdmileoObject, the value comes from that language's free
	 * text; otherwise it comes from the category's generic value lookup. If no free text exists
	 * for the language, the element keeps its language attribute but gets no value child.
	 */
	private void addObject(String attribute, Sprachen sprache, T obj) {
		super.insertTag(attribute, true);
		super.addAttribute(COMPONENT_TYPE, super.changeToString(category.getAttributeComponentType(attribute)));
		if (sprache != null && obj instanceof PersistentAdmileoObject) {
			super.addAttribute(LANGUAGE, super.changeToString(sprache.getIso2()));
			PersistentAdmileoObject po = (PersistentAdmileoObject) obj;
			FreieTexte freierText = po.getFreierTexte(sprache);

			if (freierText != null) {
				if ("freie_texte_name".equals(attribute)) {
			        super.insertTag(VALUE, super.changeToString(freierText.getName()));
				}
				else if ("freie_texte_kuerzel".equals(attribute)) {
			        super.insertTag(VALUE, super.changeToString(freierText.getKuerzel()));
				}
				else if ("freie_texte_beschreibung".equals(attribute)) {
			        super.insertTag(VALUE, super.changeToString(freierText.getBeschreibung()));
				}
			}
		}
		else {
		    super.insertTag(VALUE, super.changeToString(category.getAttributeValueOfObject(attribute, obj)));
		}
		super.setTagZeigerAufParent();
	}

	/**
	 * For language entries, the display name and description get the language code in parentheses,
	 * so a name "Name" with code "en" becomes "Name (en)".
	 */
	private void addAttribute(String attribute, Sprachen sprache) {
		super.insertTag(ATTRIBUTE, true);
		super.addAttribute(NAME, attribute);
		if (sprache != null) {
			super.addAttribute(LANGUAGE, super.changeToString(sprache.getIso2()));
		}
		super.addAttribute(TYPE, super.changeToString(category.getAttributeType(attribute)));

		if (sprache != null) {
		    super.insertTag(NAME, super.changeToString(category.getAttributeName(attribute) + " (" + sprache.getIso2() + ")"));
		    super.insertTag(DESCRIPTION, super.changeToString(category.getAttributeBeschreibung(attribute) + " (" + sprache.getIso2() + ")"));
		}
		else {
		    super.insertTag(NAME, super.changeToString(category.getAttributeName(attribute)));
		    super.insertTag(DESCRIPTION, super.changeToString(category.getAttributeBeschreibung(attribute)));
		}

		super.setTagZeigerAufParent();
	}
}
