/*
 * Lets a generic category editor work with manufacturing-process records (Fertigungsverfahren)
 * through nine string attribute keys. Every attribute method switches on the keys that
 * getAttributeList returns, so a new attribute must be added to each of those if-chains. Reads and
 * writes go straight to the Fertigungsverfahren object, except that name and description are
 * written into its FreieTexte entry for the logged-in person's language. createObject calls
 * isCreationAllowed itself, and getNotCreationAllowedReason gives the matching message.
 * objectCreated and objectDeleted pass objects of this type on to the tree-structure listeners
 * kept by the base class.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleFertigungsverfahren extends AbstractCategory<Fertigungsverfahren>{

	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static MleFertigungsverfahren instance;

	protected MleFertigungsverfahren(Class<Fertigungsverfahren> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Only the first call's arguments are used. Later calls return the existing instance and
	 * ignore the type and launcher they are given.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Fertigungsverfahren> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleFertigungsverfahren(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Fertigungsverfahren");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Fertigungsverfahren");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Fertigungsverfahren im Bereich des Werkzeug- und Formenbau.");
	}

	@Override
	public String getBereich() {
		return "POM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// The if-chains below match each of these keys. A key that is not in this list gets null,
		// -1 or no effect from those methods.
		return Arrays.asList(new String[] { "freie_texte_name", "freie_texte_beschreibung", "schichtplan_id", "location_id", "pufferzeit",
				"is_zusammenhaengend_zu_erledigen", "planstundenpriorisierung", "spezifikation", "color_as_string" });
	}

	@Override
	public String getAttributeName(String attribute) {
		// Each label goes through the translator. A key with no branch returns null.
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else if ("schichtplan_id".equals(attribute)) {
			return super.getTranslator().translate("Schichtplan");
		} else if ("location_id".equals(attribute)) {
			return super.getTranslator().translate("Standort");
		} else if ("pufferzeit".equals(attribute)) {
			return super.getTranslator().translate("Pufferzeit (in Minuten)");
		} else if ("is_zusammenhaengend_zu_erledigen".equals(attribute)) {
			return super.getTranslator().translate("Zusammenhängend erledigen");
		} else if ("planstundenpriorisierung".equals(attribute)) {
			return super.getTranslator().translate("Priorisierung der Planstunden");
		} else if ("spezifikation".equals(attribute)) {
			return super.getTranslator().translate("Spezifikation");
		} else if ("color_as_string".equals(attribute)) {
			return super.getTranslator().translate("Farbe");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		// Returns the longer explanatory text for each key, also translated. Unknown keys get
		// null, as in getAttributeName.
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des Fertigungsverfahrens");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Fertigungsverfahrens");
		} else if ("schichtplan_id".equals(attribute)) {
			return super.getTranslator().translate("Der Schichtplan wird benötigt, damit eine Sollzeit für Tage, Wochen, Monate  usw. verfügbar ist.");
		} else if ("location_id".equals(attribute)) {
			return super
					.getTranslator()
					.translate("Der Standort wird benötigt, damit Wochenenden und Feiertage in die Berechnung der Planung einfließen können und um diese ggf. auch darzustellen.");
		} else if ("pufferzeit".equals(attribute)) {
			return super
					.getTranslator()
					.translate("Die Pufferzeit gibt die Dauer an, die dieser Technologieschritt länger dauern könnte als die Planstunden der Maschine vorgeben.");
		} else if ("is_zusammenhaengend_zu_erledigen".equals(attribute)) {
			return super.getTranslator().translate(
					"Muss gesetzt werden, wenn Arbeitsschritte mit diesem Fertigungsverfahren zusammenhängend also zeitlich an einem Stück (ohne Unterbrechung) erledigt werden sollten.");
		} else if ("planstundenpriorisierung".equals(attribute)) {
			return super
					.getTranslator()
					.translate(
							"Die Priorisierung besagt, ob die Planstunden von der Maschine oder von dem Mitarbeiter bei der Planung und der Auslastungsanalyse führend sind.");
		} else if ("spezifikation".equals(attribute)) {
			return super.getTranslator().translate("DIN Abschnitt");
		} else if ("color_as_string".equals(attribute)) {
			return super.getTranslator().translate("Farbe des Fertigungsverfahrens");
		}
		return null;
	}
	@Override
	public Class<?  extends Object> getAttributeType(String attribute) {

	// The final modifier makes the compiler check that every branch assigns the result exactly
	// once. Unknown keys get null.
	final Class<? extends Object> content;

		if ("freie_texte_name".equals(attribute)) {
			content = String.class;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			content = String.class;
		} else if ("schichtplan_id".equals(attribute)) {
			content = Schichtplan.class;
		} else if ("location_id".equals(attribute)) {
			content = Location.class;
		} else if ("pufferzeit".equals(attribute)) {
			content = Long.class;
		} else if ("is_zusammenhaengend_zu_erledigen".equals(attribute)) {
			content =  Boolean.class;
		} else if ("planstundenpriorisierung".equals(attribute)) {
			content =  String.class;
		} else if ("spezifikation".equals(attribute)) {
			content = String.class;
		} else if ("color_as_string".equals(attribute)) {
			content = String.class;
		} else {
			content = null;
		}

		return content;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Null and objects of any other type return null here rather than failing at the cast
		// below.
		if (!(object instanceof Fertigungsverfahren)) {
			return null;
		}

		final Fertigungsverfahren fertigungsverfahren = (Fertigungsverfahren) object;

		if ("freie_texte_name".equals(attribute)) {

			return fertigungsverfahren.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {

			return fertigungsverfahren.getBeschreibung();
		} else if ("schichtplan_id".equals(attribute)) {

			return fertigungsverfahren.getSchichtplan();
		} else if ("location_id".equals(attribute)) {

			return fertigungsverfahren.getLocation();
		} else if ("pufferzeit".equals(attribute)) {

			return fertigungsverfahren.getPufferzeit();
		} else if ("is_zusammenhaengend_zu_erledigen".equals(attribute)) {

			return fertigungsverfahren.getIsZusammenhaengendZuErledigen();
		} else if ("planstundenpriorisierung".equals(attribute)) {

			// Returns the enum form of the priority. It uses the same PlanstundenpriorisierungsTyp
			// type that getAttributeValueListOfObject offers and that setAttributeValueOfObject
			// casts to.
			return fertigungsverfahren.getPlanstundenpriorisierungEnum();
		} else if ("spezifikation".equals(attribute)) {

			return fertigungsverfahren.getSpezifikation();
		} else if ("color_as_string".equals(attribute)) {

			return fertigungsverfahren.getColorAsString();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {

		// Null and objects of any other type are ignored without any effect.
		if (!(object instanceof Fertigungsverfahren)) {
			return;
		}

		final Fertigungsverfahren fertigungsverfahren = (Fertigungsverfahren) object;

		// Looked up on every call, even for attributes that are not text. It is the entry for the
		// logged-in person's language, so name and description edits go only into that language's
		// entry.
		final FreieTexte freierTexte = fertigungsverfahren.getFreieTexte(super.getLauncherInterface().getLoginPerson().getSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		if ("freie_texte_name".equals(attribute)) {
			// If there is no entry for this language, the name is not stored and no entry is
			// created.
			if (freierTexte != null) {
				freierTexte.setName((String) value);
			}
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		} else if ("schichtplan_id".equals(attribute)) {

			// The value is cast without a check, so a value of the wrong type throws
			// ClassCastException. Null passes the cast and is handed to the setter.
			fertigungsverfahren.setSchichtplan((Schichtplan) value);
		} else if ("location_id".equals(attribute)) {

			fertigungsverfahren.setLocation((Location) value);
		} else if ("pufferzeit".equals(attribute)) {

			fertigungsverfahren.setPufferzeit((Long) value);
		} else if ("is_zusammenhaengend_zu_erledigen".equals(attribute)) {

			fertigungsverfahren.setIsZusammenhaengendZuErledigen((Boolean) value);
		} else if ("planstundenpriorisierung".equals(attribute)) {

			fertigungsverfahren.setPlanstundenpriorisierungEnum((PlanstundenpriorisierungsTyp) value);
		} else if ("spezifikation".equals(attribute)) {
			fertigungsverfahren.setSpezifikation((String) value);

		} else if ("color_as_string".equals(attribute)) {
			fertigungsverfahren.setColorAsString((String) value);

		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Only the name is made mandatory here. Every other key uses the base class rule.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<Fertigungsverfahren> getAllData() {
		// The data server's list is sorted in place and then returned, so that list must allow
		// changes. The comparator is built from the category's language.
		final List<Fertigungsverfahren> allEMPSObjects = super.getDataServer().getAllEMPSObjects(Fertigungsverfahren.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		// Gives choice lists for the three keys that getAttributeComponentType maps to 3. The
		// priority list holds exactly the two enum constants, machine hours first.
		if ("planstundenpriorisierung".equals(attribute)) {
			return Arrays.asList(new PlanstundenpriorisierungsTyp[] { PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND, PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND });
		} else if ("schichtplan_id".equals(attribute)) {
			// Shift plans and locations are fetched again from the data server on each call and
			// are not sorted here.
			return getDataServer().getAllEMPSObjects(Schichtplan.class, null);
		} else if ("location_id".equals(attribute)) {
			return getDataServer().getAllEMPSObjects(Location.class, null);
		}

		return super.getAttributeValueListOfObject(attribute, object);
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Stays -1 for any key that none of the branches below matches.
		int i = -1;

		if ("freie_texte_name".equals(attribute)) {
			i = 10;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 11;
		} else if ("schichtplan_id".equals(attribute)) {
			// schichtplan_id, location_id and planstundenpriorisierung share code 3. They are
			// exactly the keys for which getAttributeValueListOfObject returns a choice list.
			i = 3;
		} else if ("location_id".equals(attribute)) {
			i = 3;
		} else if ("pufferzeit".equals(attribute)) {
			i = 12;
		} else if ("is_zusammenhaengend_zu_erledigen".equals(attribute)) {
			i = 2;
		} else if ("planstundenpriorisierung".equals(attribute)) {
			i = 3;
		} else if ("spezifikation".equals(attribute)) {
			i = 0;
		} else if ("color_as_string".equals(attribute)) {
			i = 8;
		}

		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// The answer depends only on the object's type, and no other state is checked.
		// getNotDeletableReason therefore has no reason to give and returns null.
		if (object instanceof Fertigungsverfahren) {
			return true;
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Creation needs a non-empty String under freie_texte_name. A missing key, null or a
		// non-String value fails the instanceof test, and "" fails isEmpty. A name made only of
		// spaces passes.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				final String string = (String) attributeValueMap.get("freie_texte_name");
				if (string.isEmpty()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {

		final List<String> reasonList = new ArrayList<String>();

		// Applies the same two checks as isCreationAllowed, so the two methods agree. A map
		// without a name, or with "", gives the translated message wrapped as
		// "<html>…<br></html>". A valid map gives an empty string, not null.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				final String string = (String) attributeValueMap.get("freie_texte_name");
				if (string.isEmpty()) {
					reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
				}
			}
		}

		final StringBuffer reason = new StringBuffer();

		if (!reasonList.isEmpty()) {
			reason.append("<html>");
			for (final String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public Fertigungsverfahren createObject(Map<String, Object> attributeValueMap) {

		// Checked again here, so a caller that skips isCreationAllowed gets null instead of an
		// object with no name.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		final String name = (String) attributeValueMap.get("freie_texte_name");
		final String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		final Schichtplan schichtplan = (Schichtplan) attributeValueMap.get("schichtplan_id");
		final Location location = (Location) attributeValueMap.get("location_id");
		// Each value is cast without a check. is_zusammenhaengend_zu_erledigen is never read,
		// which fits its removal from the creation dialog further below.
		final Long pufferzeit = (Long) attributeValueMap.get("pufferzeit");
		final PlanstundenpriorisierungsTyp planstundenpriorisierungsTyp = (PlanstundenpriorisierungsTyp) attributeValueMap.get("planstundenpriorisierung");
		final String spezifikation = (String) attributeValueMap.get("spezifikation");
		final String colorAsString = (String) attributeValueMap.get("color_as_string");

		// The factory call gets name, description, buffer time, priority and specification, and
		// null as its last argument.
		final Fertigungsverfahren createdFertigungsverfahren = super
				.getDataServer()
				.getMaschinenManagement()
				.createAndGetFertigungsverfahren(name, beschreibung, pufferzeit, planstundenpriorisierungsTyp, spezifikation, null);

		// Shift plan, location and colour are not passed to the factory call, so they are set on
		// the returned object afterwards.
		createdFertigungsverfahren.setSchichtplan(schichtplan);
		createdFertigungsverfahren.setLocation(location);
		createdFertigungsverfahren.setColorAsString(colorAsString);

		return createdFertigungsverfahren;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		// Hidden only in the creation dialog. The attribute can still be edited through
		// setAttributeValueOfObject after the object exists.
		if ("is_zusammenhaengend_zu_erledigen".equals(attribute)) {
			return false;
		}

		return super.isAttributVisibleAtCreationDialog(attribute);
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Objects of other types are skipped, so this category reports only its own objects to the
		// tree listeners.
		if (theObject instanceof Fertigungsverfahren) {
			for (final MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Same type filter as objectCreated, but for deletions.
		if (theObject instanceof Fertigungsverfahren) {
			for (final MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

}
