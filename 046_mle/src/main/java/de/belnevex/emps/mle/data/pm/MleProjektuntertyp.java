/*
 * Describes project subtypes to a generic category framework, so that a shared editor can list,
 * show, edit, create and delete them through string attribute keys. The seven keys from
 * getAttributeList are the ones compared in the per-attribute methods for labels, descriptions,
 * types, component codes, reading and writing values, choice lists, mandatory flags and defaults.
 * Creation goes through isCreationAllowed, with getNotCreationAllowedReason giving the matching
 * messages, and then createObject; objectCreated and objectDeleted pass changes on to the
 * registered tree listeners. Default subtypes are underlined, their default flag is locked and
 * they cannot be deleted. One instance is shared through getInstance.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleProjektuntertyp extends AbstractCategory<ProjektUntertyp> {
	/**
	 * Holds the single shared instance, created on the first call to getInstance.
	 */
	private static MleProjektuntertyp instance;

	protected MleProjektuntertyp(Class<ProjektUntertyp> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Creates the instance lazily on the first call. Later calls return that same object and
	 * ignore their arguments, so the type and launcher passed first stay in effect.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<ProjektUntertyp> type, LauncherInterface launcherInterface) {
		if(instance == null) {
			instance = new MleProjektuntertyp(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Projektuntertyp");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Projekt-Untertyp");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Projekt-Untertyp");
	}

	@Override
	public String getBereich() {
		return "PJM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// The order of this list is the order the keys are offered in. Each key must also be
		// handled in the other attribute methods, or those methods fall through to null, -1 or the
		// superclass.
		return Arrays.asList(
				"freie_texte_name",
				"freie_texte_beschreibung",
				"rsm_color",
				"rsm_color_hatched",
				"a_geschaeftsbereich_id",
				"projekt_typ_str",
				"is_default");
	}

	@Override
	public String getAttributeName(final String attribute) {
		// Unknown keys fall through to null. getAttributeBeschreibung below follows the same
		// pattern.
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}
		else if("rsm_color".equals(attribute)) {
			return super.getTranslator().translate("Farbe");
		}
		else if("rsm_color_hatched".equals(attribute)) {
			return super.getTranslator().translate("Farbe (schraffiert)");
		}
		else if("a_geschaeftsbereich_id".equals(attribute)) {
			return super.getTranslator().translate("Geschäftsbereich");
		}
		else if("projekt_typ_str".equals(attribute)) {
			return super.getTranslator().translate("Projekttyp");
		}
		else if("is_default".equals(attribute)) {
			return super.getTranslator().translate("Standard Projekt-Untertyp");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(final String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des Projekt-Untertyps");
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Projekt-Untertyps");
		}
		else if("rsm_color".equals(attribute)) {
			return super.getTranslator().translate("Farbe des Projekt-Untertyps");
		}
		else if("rsm_color_hatched".equals(attribute)) {
			return super.getTranslator().translate("Ist diese Farbe angegeben, dann wird zusammen mit der anderen Farbe eine Schraffierung erzeugt.");
		}
		else if("a_geschaeftsbereich_id".equals(attribute)) {
			return super.getTranslator().translate("Der Geschäftsbereich, zu dem dieser Projekt-Untertyp gehört");
		}
		else if("projekt_typ_str".equals(attribute)) {
			return super.getTranslator().translate("Der Projekttyp, zu dem dieser Projekt-Untertyp gehört");
		}
		else if("is_default".equals(attribute)) {
			return super.getTranslator().translate("Gibt an, ob es sich um einen Standard Projekt-Untertyp handelt oder nicht");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Any object that is not a ProjektUntertyp yields null for every key, the same as an
		// unknown key.
		if(!(object instanceof ProjektUntertyp)) {
			return null;
		}

		ProjektUntertyp projektUntertyp = (ProjektUntertyp)object;
		if("freie_texte_name".equals(attribute)) {
			return projektUntertyp.getName();
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return projektUntertyp.getBeschreibung();
		}
		else if("rsm_color".equals(attribute)) {
			return projektUntertyp.getRsmColor();
		}
		else if("rsm_color_hatched".equals(attribute)) {
			return projektUntertyp.getRsmColorHatched();
		}
		else if("a_geschaeftsbereich_id".equals(attribute)) {
			// The two reference keys return the linked objects themselves rather than ids.
			// getAttributeType and the choice lists in getAttributeValueListOfObject match this.
			return ((ProjektUntertyp)object).getGeschaeftsbereich();
		}
		else if("projekt_typ_str".equals(attribute)) {
			return ((ProjektUntertyp)object).getProjekttyp();
		}
		else if("is_default".equals(attribute)) {
			return ((ProjektUntertyp)object).getIsDefault();
		}
		return null;
	}

	@Override
	public String getSpecialNavigationName(PersistentEMPSObject object) {
		if(object instanceof ProjektUntertyp) {
			ProjektUntertyp projektUntertyp = (ProjektUntertyp)object;
			// Builds a label such as "Intern (Vertrieb, Kunde)" from the subtype name, its
			// Geschaeftsbereich name and its Projekttyp name. Both linked objects must be set,
			// because their getName is called directly.
			return projektUntertyp.getName() + " (" + projektUntertyp.getGeschaeftsbereich().getName() + ", " + projektUntertyp.getProjekttyp().getName() + ")";
		}
		return super.getSpecialNavigationName(object);
	}

	@Override
	public boolean isUnderline(final PersistentEMPSObject object) {
		if(object instanceof ProjektUntertyp) {
			final ProjektUntertyp projektUntertyp = (ProjektUntertyp)object;
			// A null flag counts as not default here, so such an entry falls back to the
			// superclass underline rule.
			final Boolean isDefault = projektUntertyp.getIsDefault();
			if(isDefault != null && isDefault) {
				return true;
			}
		}
		return super.isUnderline(object);
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		// Writes go only to ProjektUntertyp objects. Other objects are left unchanged without any
		// signal to the caller.
		if(!(object instanceof ProjektUntertyp)) {
			return;
		}
		ProjektUntertyp projektUntertyp = (ProjektUntertyp)object;
		// The free texts are looked up once for the login person's language and shared by the name
		// and description branches below.
		FreieTexte freieTexte = projektUntertyp.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if("freie_texte_name".equals(attribute)) {
			// Name and description are written to the free texts of the login person's language
			// only; other languages keep their values. Without a text in that language the edit is
			// dropped.
			if(freieTexte != null) {
				freieTexte.setName(((String)value));
			}
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			if(freieTexte != null) {
				freieTexte.setBeschreibung(((String)value));
			}
		}
		else if("rsm_color".equals(attribute)) {
			projektUntertyp.setRsmColor((String)value);
		}
		else if("rsm_color_hatched".equals(attribute)) {
			projektUntertyp.setRsmColorHatched((String)value);
		}
		else if("a_geschaeftsbereich_id".equals(attribute)) {
			projektUntertyp.setGeschaeftsbereich(((Geschaeftsbereich)value));
		}
		else if("projekt_typ_str".equals(attribute)) {
			// The chosen Projekttyp object is stored as its name string. The getter above hands
			// back a Projekttyp object for the same key.
			projektUntertyp.setProjektTypStr(((Projekttyp)value).name());
		}
		else if("is_default".equals(attribute)) {
			// Only a true value acts, by making this subtype the default. A false value changes
			// nothing here.
			if((Boolean)value) {
				projektUntertyp.setThisToDefault();
			}
		}
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		// Once a subtype is the default, its flag is read-only. Together with the rule above, a
		// default can be moved to another subtype but never cleared from the editor.
		if("is_default".equals(attribute) && getAttributeValueOfObject(attribute, object) != null && (Boolean)getAttributeValueOfObject(attribute, object)) {
			return false;
		}
		// The hatched color is editable only after the main color is set, since it is combined
		// with that color to draw the hatching.
		if("rsm_color_hatched".equals(attribute) && object instanceof ProjektUntertyp) {
			ProjektUntertyp projektUntertyp = (ProjektUntertyp)object;
			if(projektUntertyp.getRSMColor() == null) {
				return false;
			}
		}
		return true;

	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(final String attribute, final Object object) {
		if("a_geschaeftsbereich_id".equals(attribute)) {
			// Supplies the selectable values for the two reference keys. Every other key gets
			// null, which means no choice list.
			return super.getDataServer().getAllgeschaeftsbereiche();
		}
		else if("projekt_typ_str".equals(attribute)) {
			// Copies the Projekttyp values into a fresh ArrayList before returning them.
			List<Projekttyp> allProjekttypen = new ArrayList<>(Projekttyp.getAll());

			return allProjekttypen;
		}
		return null;
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(final String attribute, final IAbstractPersistentEMPSObject object) {
		// Name, Geschaeftsbereich and Projekttyp are mandatory, the same three values that
		// isCreationAllowed checks. Other keys defer to the superclass.
		if("a_geschaeftsbereich_id".equals(attribute)) {
			return true;
		}
		else if("freie_texte_name".equals(attribute)) {
			return true;
		}
		else if("projekt_typ_str".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public Object getAttributeDefaultValue(String attribute) {
		// Reads the object selected in the navigation tree so that a new subtype can start with
		// the same Geschaeftsbereich and Projekttyp as the selected one. If something else is
		// selected, the superclass default is used.
		final PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
		if("a_geschaeftsbereich_id".equals(attribute)) {
			if(selectedObject instanceof ProjektUntertyp) {
				ProjektUntertyp projektUntertyp = (ProjektUntertyp)selectedObject;
				return projektUntertyp.getGeschaeftsbereich();
			}
		}else if("projekt_typ_str".equals(attribute)) {
			if(selectedObject instanceof ProjektUntertyp) {
				ProjektUntertyp projektUntertyp = (ProjektUntertyp)selectedObject;
				return projektUntertyp.getProjekttyp();
			}
		}

		return super.getAttributeDefaultValue(attribute);
	}

	@Override
	public List<ProjektUntertyp> getAllData() {
		List<ProjektUntertyp> allProjektUnterTypen = super.getDataServer().getPM().getAllProjektUnterTypen();

		// Sorts the server's list in place by the natural order of ProjektUntertyp before it is
		// returned.
		Collections.sort(allProjektUnterTypen);
		return allProjektUnterTypen;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			// Each key maps to a component code expected by the framework. Both color keys share
			// one code and both reference keys share another, and an unknown key yields -1.
			return 4;
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return 5;
		}
		else if("rsm_color".equals(attribute)) {
			return 8;
		}
		else if("rsm_color_hatched".equals(attribute)) {
			return 8;
		}
		else if("a_geschaeftsbereich_id".equals(attribute)) {
			return 3;
		}
		else if("projekt_typ_str".equals(attribute)) {
			return 3;
		}
		else if("is_default".equals(attribute)) {
			return 2;
		}
		return -1;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		if(!(object instanceof ProjektUntertyp)) {
			return null;
		}
		ProjektUntertyp projektUntertyp = (ProjektUntertyp)object;
		// Only the default flag blocks deletion. The HTML message pairs with isDeletable below,
		// which refuses the same objects.
		if(projektUntertyp.getIsDefault()) {
			return super.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Der Projekt-Untertyp ist nicht l&#246;schbar,</p><p style=\"margin-top: 0\" align=\"left\">da es sich um einen Standard Projekt-Untertyp handelt.</p></body></html>");
		}

		return null;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		if(!(object instanceof ProjektUntertyp)) {
			// Objects that are not a ProjektUntertyp are never deletable through this category.
			return false;
		}
		ProjektUntertyp projektUntertyp = (ProjektUntertyp)object;
		if(projektUntertyp.getIsDefault()) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Projekt Typ Notnull
		if(!(attributeValueMap.get("projekt_typ_str") instanceof Projekttyp)) {
			return false;
		}

		// Geschaeftsbereich Notnull
		if(!(attributeValueMap.get("a_geschaeftsbereich_id") instanceof Geschaeftsbereich)) {
			return false;
		}

		// Name Notnull
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}

		// Name Notempty
		if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Collects one message for each failed check, in the order name, Geschaeftsbereich,
		// Projekttyp. For example, a missing name and a missing Geschaeftsbereich give "<html>" +
		// name message + "<br>" + Geschaeftsbereich message + "<br></html>". When every check
		// passes, the result is an empty string.
		final List<String> reasonList = new ArrayList<>();
		// Name Notnull
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Es muss ein Name angegeben werden."));
		}
		else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Es muss ein Name angegeben werden."));
			}
		}

		// Geschaeftsbereich Notnull
		if(!(attributeValueMap.get("a_geschaeftsbereich_id") instanceof Geschaeftsbereich)) {
			reasonList.add(super.getTranslator().translate("Es muss ein Geschäftsbereich angegeben werden."));
		}

		// Projekt Typ Notnull
		if(!(attributeValueMap.get("projekt_typ_str") instanceof Projekttyp)) {
			reasonList.add(super.getTranslator().translate("Es muss ein Projekttyp angegeben werden."));
		}

		final StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		// Both colors are hidden in the creation dialog, and createObject does not read them, so a
		// new subtype starts without colors.
		if("rsm_color".equals(attribute)) {
			return false;
		}
		if("rsm_color_hatched".equals(attribute)) {
			return false;
		}
		return super.isAttributVisibleAtCreationDialog(attribute);
	}

	@Override
	public ProjektUntertyp createObject(Map<String, Object> attributeValueMap) {
		// Returns null when the map fails the checks, so callers must handle a null result. After
		// the check, the casts below match the types already verified.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		// Attributwerte
		final String name = (String)attributeValueMap.get("freie_texte_name");
		final String beschreibung = (String)attributeValueMap.get("freie_texte_beschreibung");
		final Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich)attributeValueMap.get("a_geschaeftsbereich_id");
		final Projekttyp projekttyp = (Projekttyp)attributeValueMap.get("projekt_typ_str");
		// The description and the default flag are optional and may be null.
		final Boolean is_default = (Boolean)attributeValueMap.get("is_default");

		// Erzeugung
		ProjektUntertyp neuerProjektUntertyp = super.getDataServer().getPM().createProjektUntertyp(projekttyp, name, beschreibung, geschaeftsbereich, false);
		// The new subtype is created first and only afterwards made the default, using the same
		// call as editing the flag.
		if(is_default != null && is_default) {
			neuerProjektUntertyp.setThisToDefault();
		}
		return neuerProjektUntertyp;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	/**
	 * Passes a newly created ProjektUntertyp on to each tree listener. Other object types are
	 * ignored.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof ProjektUntertyp) {
			for(MleTreeStructureListener listener: super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	/**
	 * Passes a deleted ProjektUntertyp on to each tree listener, the same way objectCreated does.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof ProjektUntertyp) {
			for(MleTreeStructureListener listener: super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return String.class;
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return String.class;
		}
		else if("rsm_color".equals(attribute)) {
			return String.class;
		}
		else if("rsm_color_hatched".equals(attribute)) {
			return String.class;
		}
		else if("a_geschaeftsbereich_id".equals(attribute)) {
			// Both reference keys report PersistentAdmileoObject as their type, while the text,
			// color and default keys report String or Boolean. Unknown keys yield null.
			return PersistentAdmileoObject.class;
		}
		else if("projekt_typ_str".equals(attribute)) {
			return PersistentAdmileoObject.class;
		}
		else if("is_default".equals(attribute)) {
			return Boolean.class;
		}
		return null;
	}
}
