package de.belnevex.emps.base.ui.paam.dynamicComponent.object;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.AbstractDynamicComponent;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicBeschreibungsPanel;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicBeschreibungsPanelMultiLanguage;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicBeschreibungsPanelSystemLanguage;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicCheckbox;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicCheckboxXxxDarstellung;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicColorChooser;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicCombobox;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicIconChooser;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicMehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicPersonensuche;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfield;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfieldInteger;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfieldLong;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfieldMultiLanguageKuerzel;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfieldMultiLanguageName;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfieldSystemLanguageKuerzel;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicTextfieldSystemLanguageName;
import de.belnevex.emps.base.ui.paam.dynamicComponent.dialog.DefaultCreationDialog;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.awt.LayoutManager;
import java.awt.Window;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Base of a category: it names the attributes of its objects, says which component edits each one,
 * and reads and writes their values. The optional methods do nothing by default.
 */
public abstract class AbstractCategory<T extends PersistentEMPSObject> extends VirtualEMPSObject {

	/**
	 * Keys of the free-text attributes (name, description, short name); they also pick the special
	 * text fields in getAttributeComponent.
	 */
	public static final String FREIE_TEXTE_NAME = "freie_texte_name";
	public static final String FREIE_TEXTE_BESCHREIBUNG = "freie_texte_beschreibung";
	public static final String FREIE_TEXTE_KUERZEL = "freie_texte_kuerzel";

	/**
	 * Component type codes returned by getAttributeComponentType; getAttributeComponent turns each
	 * code into a component.
	 */
	public static final int TEXTFIELD = 0;
	public static final int BESCHREIBUNGSPANEL = 1;
	public static final int CHECKBOX_SINGLE = 2;
	public static final int COMBOBOX = 3;
	public static final int TEXTFIELD_SYSTEM_LANGUAGE = 4;
	public static final int BESCHREIBUNGSPANEL_SYSTEM_LANGUAGE = 5;
	public static final int TEXTFIELD_INTEGER = 6;
	public static final int CHECKBOX_XXX_DARSTELLUNG = 7;
	public static final int COLOR_CHOOSER = 8;
	public static final int MEHRSPRACHIGES_MELDUNGS_PANEL = 9;
	public static final int TEXTFIELD_MULTI_LANGUAGE = 10;
	public static final int BESCHREIBUNGSPANEL_MULTI_LANGUAGE = 11;
	public static final int TEXTFIELD_LONG = 12;
	public static final int TEXTFIELD_INTEGER_NEGATIV = 13;
	public static final int TEXTFIELD_LONG_NEGATIV = 14;
	public static final int ICON_PANEL = 15;
	public static final int PERSONENSUCHE = 16;

	private LauncherInterface launcherInterface;
	private final Translator translator;
	private final DataServer dataServer;

	private boolean isChangingOfJavaConstantObjectsAllowed;


	public AbstractCategory(LauncherInterface launcherInterface) {
		// The launcher must already have a data server here, because its object store is passed to
		// the super constructor.
		super(launcherInterface.getDataserver().getObjectStore());
		this.launcherInterface = launcherInterface;
		dataServer = this.launcherInterface.getDataserver();
		translator = this.launcherInterface.getTranslator();
	}

	/**
	 * Liefert den Namen der Kategorie
	 */
	@Override
	public String toString() {
		return getName();
	}

	protected DataServer getDataServer() {
		return dataServer;
	}

	public Translator getTranslator() {
		return translator;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public void setLauncherInterface(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}

	public ISprachen getSprache() {
		return getLauncherInterface().getLoginPerson().getSprache();
	}

	/**
	 * Name der Kategorie.
	 */
	@Override
	public abstract String getName();
	/**
	 * Beschreibung der Kategorie.
	 */
	public abstract String getBeschreibung();

	/**
	 * Prueft, ob das uebergebene Objekt ein Javakonstantobjekt ist oder nicht
	 * @param object
	 */
	public boolean isJavaConstantObject(PersistentEMPSObject object) {
		// An object counts as a Java constant object as soon as it has any "java_constant" data
		// element that is not null.
		if(object.getDataElement("java_constant") != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Hier werden alle Attribute aufgezaehlt.
	 */
	public abstract List<String> getAttributeList();
	/**
	 * Liefert fuer einen DataElementName einen uebersetzten Namen zurueck.
	 * @param dataElementName
	 */
	public abstract String getAttributeName(String dataElementName);
	/**
	 * Liefert fuer einen DataElementName eine Beschreibung zurueck.
	 * @param dataElementName
	 */
	public abstract String getAttributeBeschreibung(String dataElementName);
	/**
	 * Prueft, ob das Attribut ein Freitext-Attribut ist (Name, Beschreibung oder Kuerzel)
	 * @param dataElementName
	 */
	public boolean isAttributeFreieTexte(String dataElementName) {
		if(FREIE_TEXTE_NAME.equals(dataElementName)) {
			return true;
		} else if(FREIE_TEXTE_BESCHREIBUNG.equals(dataElementName)) {
			return true;
		} else if(FREIE_TEXTE_KUERZEL.equals(dataElementName)) {
			return true;
		}
		return false;
	}

	/**
	 * Optional: Hier wird ein bestimmtes Attribut eines Objektes ausgelesen
	 * @param dataElementName
	 * @param object
	 */
	public Object getAttributeValueOfObject(String dataElementName, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject object) {
		// Returns null by default, so DynamicForm falls back to the object's own name for its
		// title.
		return null;
	}

	/**
	 * Ueberprueft auf Eindeutigkeitskonflikt, wenn isAttributeUniqueCheckOk ueberschrieben wurde
	 * @param parentWindow
	 * @param dataElementName
	 * @param object
	 * @param value
	 */
	private boolean checkAttributeValueOfObjectIsUnique(Window parentWindow, String dataElementName, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject object, Object value) {
		// The warning dialog opens on every failed check, so callers must not show one again.
		if(isAttributeUniqueCheckOk(dataElementName, object, value)) {
			return true;
		} else {
			JOptionPane.showMessageDialog(parentWindow, getTranslator().translate("Der Wert kann aufgrund eines Eindeutigkeitskonflikts nicht geändert werden.\nBitte geben Sie einen anderen Wert ein."), getTranslator().translate("Eindeutigkeitskonflikt"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
	}

	/**
	 * Optional: Ueberprueft auf Eindeutigkeit, bevor der Wert gesetzt wird
	 * @param dataElementName
	 * @param object
	 * @param value
	 */
	public boolean isAttributeUniqueCheckOk(String dataElementName, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject object, Object value) {
		return true;
	}

	/**
	 * Optional: Hier wird ein einzelnes Attribut eines Objektes gesetzt
	 * @param dataElementName
	 * @param object
	 * @param value
	 */
	public void setAttributeValueOfObject(String dataElementName, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject object, Object value) {

	}

	/**
	 * Optional: Gibt an, ob ein Attribut eines Objektes veraenderbar ist
	 * @param dataElementName
	 * @param object
	 */
	public boolean getAttributeValueIsEditable(String dataElementName, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject object) {
		// Alle Attribute sind veraenderbar, auch wenn es sich um ein JavaKonstantObjekt handelt
		return true;
	}

	/**
	 * Optional: JavaKonstantObjekte duerfen nur Admins oder im Entwicklermodus bei besonders gesetzter Einstellung aendern
	 */
	public boolean isChangingOfJavaConstantObjectsAllowed() {
		// Both conditions are needed: the user must be an admin (login or rights user) or
		// developer mode must be on, and the flag must also be set. The flag alone never grants
		// the change.
		if(getLauncherInterface().getLoginPerson().getIsAdmin() || getLauncherInterface().getRechteUser().getIsAdmin() || getLauncherInterface().getDeveloperMode()) {
			if(isChangingOfJavaConstantObjectsAllowed) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void setChangingOfJavaConstantObjectsAllowed(boolean isChangingOfJavaConstantObjectsAllowed) {
		this.isChangingOfJavaConstantObjectsAllowed = isChangingOfJavaConstantObjectsAllowed;
	}

	/**
	 * Ueberprueft auf Pflichtfeld, wenn isAttributePflichtfeldOfObject ueberschrieben wurde
	 * @param parentWindow
	 * @param dataElementName
	 * @param object
	 * @param value
	 */
	private boolean checkAttributeValueOfObjectIsPflichtfeld(Window parentWindow, String dataElementName, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject object, Object value) {
		if(!isAttributePflichtfeldOfObject(dataElementName, object)) {
			return true;
		}

		// Only null and the empty string count as missing; a string of spaces passes.
		if(value == null || ((value instanceof String) && ((String)value).equals(""))) {
			JOptionPane.showMessageDialog(parentWindow, getTranslator().translate("Das Feld ist ein Pflichtfeld.\nBitte geben Sie einen Wert ein."), getTranslator().translate("Pflichtfeldkonflikt"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Setzt den Wert eines Attributs, nachdem Eindeutigkeit und Pflichtfeld geprueft wurden.
	 * @param dataElementName
	 * @param object
	 * @param value
	 */
	public boolean setAttributeValueOfObjectWithConstraintCheck(Window parentWindow, String dataElementName, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject object, Object value) {
		// The uniqueness check runs first; if it fails, the required-field check and its dialog
		// are skipped. The value is written only when both pass.
		if(checkAttributeValueOfObjectIsUnique(parentWindow, dataElementName, object, value) && checkAttributeValueOfObjectIsPflichtfeld(parentWindow, dataElementName, object, value)) {
			setAttributeValueOfObject(dataElementName, object, value);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Optional: Ueberprueft, ob ein Attribut ein Pflichtfeld ist.
	 * @param dataElementName
	 * @param object
	 */
	public boolean isAttributePflichtfeldOfObject(String dataElementName, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject object) {
		return false;
	}

	/**
	 * Optional: Liefert die Werteliste eines Attributs
	 * @param dataElementName
	 */
	public List<? extends Object> getAttributeValueListOfObject(String dataElementName) {
		// Returns null by default; categories that use a combo box are expected to return the
		// values.
		return null;
	}

	/**
	 * Dient zum Erkennen des Types, welche Component-Klasse mit welchem Attribut erstellt werden soll, damit diese dann dynamisch im DynamicForm gezeichnet werden.
	 * @param dataElementName
	 */
	public abstract int getAttributeComponentType(String dataElementName);

	/**
	 * Erzeugt die eigentlichen Components
	 * @param dataElementName
	 * @param parentWindow
	 * @param moduleInterface
	 */
	public AbstractDynamicComponent getAttributeComponent(String dataElementName, Window parentWindow, ModuleInterface moduleInterface) {
		// Branch order matters: the system- and multi-language text field codes give a component
		// only for the name and short-name keys. For any other attribute they fall through to
		// null, like any unknown code.
		if(getAttributeComponentType(dataElementName) == TEXTFIELD) {
			// This branch uses the launcher field directly; the others use getLauncherInterface(),
			// which returns the same field.
			return new DynamicTextfield(launcherInterface, getLauncherInterface().getTranslator(), getLauncherInterface().getGraphic(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == BESCHREIBUNGSPANEL) {
			return new DynamicBeschreibungsPanel(parentWindow, getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == CHECKBOX_SINGLE) {
			return new DynamicCheckbox(getLauncherInterface(), getLauncherInterface().getTranslator(), getLauncherInterface().getGraphic(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == COMBOBOX) {
			return new DynamicCombobox(getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == TEXTFIELD_SYSTEM_LANGUAGE && AbstractCategory.FREIE_TEXTE_NAME.equals(dataElementName)) {
			return new DynamicTextfieldSystemLanguageName(parentWindow, getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == TEXTFIELD_SYSTEM_LANGUAGE && AbstractCategory.FREIE_TEXTE_KUERZEL.equals(dataElementName)) {
			return new DynamicTextfieldSystemLanguageKuerzel(parentWindow, getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == BESCHREIBUNGSPANEL_SYSTEM_LANGUAGE) {
			return new DynamicBeschreibungsPanelSystemLanguage(parentWindow, getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == TEXTFIELD_LONG) {
			return new DynamicTextfieldLong(getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == TEXTFIELD_INTEGER) {
			return new DynamicTextfieldInteger(getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == TEXTFIELD_LONG_NEGATIV) {
			// TEXTFIELD_LONG_NEGATIV and TEXTFIELD_INTEGER_NEGATIV use the same classes as the
			// plain types, with an extra true argument.
			return new DynamicTextfieldLong(getLauncherInterface(), this, dataElementName, true, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == TEXTFIELD_INTEGER_NEGATIV) {
			return new DynamicTextfieldInteger(getLauncherInterface(), this, dataElementName, true, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == CHECKBOX_XXX_DARSTELLUNG) {
			return new DynamicCheckboxXxxDarstellung(getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == COLOR_CHOOSER) {
			return new DynamicColorChooser(parentWindow, getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == MEHRSPRACHIGES_MELDUNGS_PANEL) {
			return new DynamicMehrsprachigesMeldungsPanel(getLauncherInterface(), moduleInterface, this, dataElementName);
		} else if(getAttributeComponentType(dataElementName) == TEXTFIELD_MULTI_LANGUAGE && AbstractCategory.FREIE_TEXTE_NAME.equals(dataElementName)) {
			return new DynamicTextfieldMultiLanguageName(parentWindow, getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == TEXTFIELD_MULTI_LANGUAGE && AbstractCategory.FREIE_TEXTE_KUERZEL.equals(dataElementName)) {
			return new DynamicTextfieldMultiLanguageKuerzel(parentWindow, getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == BESCHREIBUNGSPANEL_MULTI_LANGUAGE) {
			return new DynamicBeschreibungsPanelMultiLanguage(parentWindow, getLauncherInterface(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == ICON_PANEL) {
			return new DynamicIconChooser(getLauncherInterface(), getTranslator(), getLauncherInterface().getGraphic(), this, dataElementName, moduleInterface);
		} else if(getAttributeComponentType(dataElementName) == PERSONENSUCHE) {
			return new DynamicPersonensuche(parentWindow, getLauncherInterface(),  getTranslator(), getLauncherInterface().getGraphic(), this, dataElementName, moduleInterface);
		} else {
			// Null tells DynamicForm to leave the attribute out of the form.
			return null;
		}
	}

	/**
	 * Optional: Liefert den Dialog zum Erzeugen eines Objekts.
	 * @param parentWindow
	 * @param moduleInterface
	 */
	public DefaultCreationDialog getCreationDialog(Window parentWindow, ModuleInterface moduleInterface) {
		return new DefaultCreationDialog(parentWindow, this, moduleInterface);
	}

	/**
	 * Optional: Gibt an, ob ein Objekt mit den angegebenen Attributen erstellt werden darf. Standardmaessig nicht.
	 * @param dataElementsValue
	 */
	public boolean isCreationAllowed(Map<String, Object> dataElementsValue) {
		// Creation is refused by default; subclasses must override this together with
		// createObject.
		return false;
	}

	/**
	 * Optional: Grund, warum das Objekt nicht erstellt werden kann.
	 * @param dataElementsValue
	 */
	public String getNotCreationAllowedReason(Map<String, Object> dataElementsValue) {
		return null;
	}

	/**
	 * Optional: Hier kann das Erzeugen des Objekts mit den angegebenen Attributen ueberschrieben werden.
	 * @param dataElementsValue
	 * @return das erzeugte Objekt
	 */
	public T createObject(Map<String, Object> dataElementsValue) {
		// Returns null by default, so no object is created unless a subclass overrides this.
		return null;
	}

	/**
	 * Optional: Attribute, welche beim Erstellen des Objektes nicht benoetigt werden.
	 * @param dataElementName
	 */
	public boolean isAttributVisibleAtCreationDialog(String dataElementName) {
		return true;
	}

	/**
	 * Optional: Attribute, welche bei einem neuen Objekte standardmaessig auf diesen Wert gesetzt werden.
	 * @param dataElementName
	 */
	public Object getAttributeDefaultValue(String dataElementName) {
		return null;
	}

	/**
	 * Optional: Layout des DynamicForms
	 */
	public LayoutManager getDynamicFormLayoutManager() {
		// Null here makes DynamicForm use its default TableLayout and ignore
		// getDynamicFormLayoutConstraintsForAttribute.
		return null;
	}

	/**
	 * Optional: Constraints des DynamicForms
	 * @param dataElementName
	 */
	public Object getDynamicFormLayoutConstraintsForAttribute(String dataElementName) {
		return null;
	}

	/**
	 * Optional: Liefert den Freitext-Typ eines Attributs
	 * @param dataElementName
	 * @param object
	 */
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String dataElementName, IAbstractPersistentEMPSObject object) {
		return null;
	}
}
