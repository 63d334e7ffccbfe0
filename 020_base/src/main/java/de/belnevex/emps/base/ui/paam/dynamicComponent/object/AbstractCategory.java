/*
 * Describes one kind of persistent object to a generic editing UI. Subclasses supply the attribute
 * keys, their names, descriptions and a component-type code. This class turns each code into a
 * dynamic Swing component and checks uniqueness and mandatory fields before a value is written. It
 * also offers hooks for creating objects through a creation dialog. Most hooks return permissive
 * or empty defaults that subclasses override to take part.
 */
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
 * The launcher, data server and translator come from the constructor. Edits flow through
 * setAttributeValueOfObjectWithConstraintCheck into the subclass's setAttributeValueOfObject.
 */
public abstract class AbstractCategory<T extends PersistentEMPSObject> extends VirtualEMPSObject {
	/**
	 * Attribute keys for free texts. isAttributeFreieTexte recognises these three.
	 * getAttributeComponent also uses the name and abbreviation keys to pick the language-specific
	 * text field variants.
	 */
	public static final String FREIE_TEXTE_NAME = "freie_texte_name"; //$NON-NLS-1$
	public static final String FREIE_TEXTE_BESCHREIBUNG = "freie_texte_beschreibung"; //$NON-NLS-1$
	public static final String FREIE_TEXTE_KUERZEL = "freie_texte_kuerzel"; //$NON-NLS-1$

	/**
	 * Component-type codes returned by getAttributeComponentType and dispatched in
	 * getAttributeComponent. A code with no matching branch yields no component.
	 */
	public static final int TEXTFIELD = 0;
	public static final int BESCHREIBUNGSPANEL = 1;
	public static final int CHECKBOX_SINGLE = 2;
	public static final int COMBOBOX = 3;
	public static final int TEXTFIELD_SYSTEM_LANGUAGE = 4; // Anwendungssprache
	public static final int BESCHREIBUNGSPANEL_SYSTEM_LANGUAGE = 5; // Anwendungssprache
	public static final int TEXTFIELD_INTEGER = 6;
	public static final int CHECKBOX_XXX_DARSTELLUNG = 7;
	public static final int COLOR_CHOOSER = 8;
	public static final int MEHRSPRACHIGES_MELDUNGS_PANEL = 9;
	public static final int TEXTFIELD_MULTI_LANGUAGE = 10; // Alle Sprachen
	public static final int BESCHREIBUNGSPANEL_MULTI_LANGUAGE = 11; // Alle
																	// Sprachen
	public static final int TEXTFIELD_LONG = 12;
	/**
	 * The negative variants build the same Long and Integer field classes as codes 12 and 6,
	 * passing an extra true argument.
	 */
	public static final int TEXTFIELD_INTEGER_NEGATIV = 13;
	public static final int TEXTFIELD_LONG_NEGATIV = 14;
	public static final int ICON_PANEL = 15;
	public static final int PERSONENSUCHE = 16;

	/**
	 * Not final, because setLauncherInterface may replace it. dataServer and translator below keep
	 * the values taken from the constructor's launcher even after such a replacement.
	 */
	private LauncherInterface launcherInterface;
	private final Translator translator;
	private final DataServer dataServer;
	/**
	 * Defaults to false. While it is false, isChangingOfJavaConstantObjectsAllowed returns false
	 * whatever the user's rights are.
	 */
	private boolean isChangingOfJavaConstantObjectsAllowed;

	public AbstractCategory(LauncherInterface launcherInterface) {
		super();
		this.launcherInterface = launcherInterface;
		// Both lookups dereference the launcher, so the constructor cannot take a null launcher.
		this.dataServer = this.launcherInterface.getDataserver();
		this.translator = this.launcherInterface.getTranslator();
	}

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

	/**
	 * Reads through the current launcher, so it follows any launcher set later via
	 * setLauncherInterface.
	 */
	public ISprachen getSprache() {
		return getLauncherInterface().getLoginPerson().getSprache();
	}

	@Override
	public abstract String getName();

	public abstract String getBeschreibung();

	/**
	 * Only checks that the "java_constant" data element is non-null. Any present value counts,
	 * whatever its content.
	 */
	public boolean isJavaConstantObject(PersistentEMPSObject object) {
		if (object.getDataElement("java_constant") != null) {
			return true;
		}
		return false;
	}

	public abstract List<String> getAttributeList();

	public abstract String getAttributeName(String attribute);

	public abstract String getAttributeBeschreibung(String attribute);

	/**
	 * Exact, case-sensitive comparison against the three free-text keys. A null attribute gives
	 * false.
	 */
	public boolean isAttributeFreieTexte(String attribute) {
		if (FREIE_TEXTE_NAME.equals(attribute)) {
			return true;
		}
		if (FREIE_TEXTE_BESCHREIBUNG.equals(attribute)) {
			return true;
		}
		if (FREIE_TEXTE_KUERZEL.equals(attribute)) {
			return true;
		}
		return false;
	}

	/**
	 * Default returns null for every attribute. Subclasses override it to read values from the
	 * object.
	 */
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		return null;
	}

	/**
	 * Returns true silently when the check passes. Otherwise it shows a warning owned by the given
	 * window and returns false, so the caller must stop the write.
	 */
	private boolean checkAttributeValueOfObjectIsUnique(Window window, String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		if (isAttributeUniqueCheckOk(attribute, object, value)) {
			return true;
		}

		JOptionPane.showMessageDialog(window,
				getTranslator().translate(
						"Der Wert kann aufgrund eines Eindeutigkeitskonflikts nicht geändert werden.\n" +
						"Bitte geben Sie einen anderen Wert ein."),
				getTranslator().translate("Eindeutigkeitskonflikt"), JOptionPane.WARNING_MESSAGE);

		return false;
	}

	/**
	 * Default accepts every value. Overriding it is the way a subclass rejects duplicate values.
	 */
	public boolean isAttributeUniqueCheckOk(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		return true;
	}

	/**
	 * Default does nothing. It is reached only after both constraint checks pass in
	 * setAttributeValueOfObjectWithConstraintCheck.
	 */
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
	}

	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		return true;
	}

	/**
	 * Requires the flag and at least one of these: the login person is admin, the rights user is
	 * admin, or developer mode is on. Example: flag true, neither user admin, developer mode on
	 * gives true. Flag false gives false even for an admin.
	 */
	public boolean isChangingOfJavaConstantObjectsAllowed() {
		if (((!getLauncherInterface().getLoginPerson().getIsAdmin()
				&& !getLauncherInterface().getRechteUser().getIsAdmin())
				&& !getLauncherInterface().getDeveloperMode()) || !isChangingOfJavaConstantObjectsAllowed) {
			return false;
		}
		return true;
	}

	public void setChangingOfJavaConstantObjectsAllowed(boolean isChangingOfJavaConstantObjectsAllowed) {
		this.isChangingOfJavaConstantObjectsAllowed = isChangingOfJavaConstantObjectsAllowed;
	}

	/**
	 * Only attributes that isAttributePflichtfeldOfObject marks as mandatory are checked. All
	 * others pass at once.
	 */
	private boolean checkAttributeValueOfObjectIsPflichtfeld(Window window, String attribute,
			IAbstractPersistentEMPSObject object, Object value) {

		if (!isAttributePflichtfeldOfObject(attribute, object)) {
			return true;
		}

		// Any non-null non-String value counts as filled. For example, Integer 0 or Boolean false
		// pass.
		if (value != null && !(value instanceof String)) {
			return true;
		}
		if (value instanceof String) {
			String tmp = (String) value;

			// Only the exact empty string fails here. A string of spaces counts as filled.
			if (!tmp.equals("")) {
				return true;
			}
		}

		// Reached for null or "" on a mandatory attribute. The user is warned and false is
		// returned.
		JOptionPane.showMessageDialog(window,
				getTranslator()
						.translate("Das Feld ist ein Pflichtfeld.\n" + "Bitte geben Sie einen Wert ein."),
				getTranslator().translate("Pflichtfeldkonflikt"), JOptionPane.WARNING_MESSAGE);

		return false;
	}

	/**
	 * Returns true only when the value was handed to setAttributeValueOfObject. On false nothing
	 * was written and one warning dialog has been shown.
	 */
	public boolean setAttributeValueOfObjectWithConstraintCheck(Window window, String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		// Uniqueness runs first. A value that fails it never reaches the mandatory check, so at
		// most one dialog appears per call.
		if (!checkAttributeValueOfObjectIsUnique(window, attribute, object, value)) {
			return false;
		}

		if (!checkAttributeValueOfObjectIsPflichtfeld(window, attribute, object, value)) {
			return false;
		}

		// Runs only after both checks pass, so subclasses can rely on constraints already having
		// been validated.
		setAttributeValueOfObject(attribute, object, value);
		return true;
	}

	/**
	 * Default makes no attribute mandatory. With this default the mandatory check always passes.
	 */
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		return false;
	}

	/**
	 * Default null. Subclasses override it to supply a list of selectable values for an attribute.
	 */
	public List<? extends Object> getAttributeValueListOfObject(String attribute) {
		return null;
	}

	public abstract int getAttributeComponentType(String attribute);

	/**
	 * getAttributeComponentType is called again for each branch until one matches. The subclass
	 * must return the same code for the same attribute across these calls. Returns null for an
	 * unmatched code.
	 */
	public AbstractDynamicComponent getAttributeComponent(String attribute, Window parentWindow,
			ModuleInterface moduleInterface) {
		// The plain text field takes the launcher, translator and graphic separately, along with
		// this category and the attribute key.
		if (getAttributeComponentType(attribute) == TEXTFIELD) {
			return new DynamicTextfield(launcherInterface, getLauncherInterface().getTranslator(),
					getLauncherInterface().getGraphic(), this, attribute, moduleInterface);
		} else if (getAttributeComponentType(attribute) == BESCHREIBUNGSPANEL) {
			return new DynamicBeschreibungsPanel(parentWindow, getLauncherInterface(), this, attribute, moduleInterface);
		} else if (getAttributeComponentType(attribute) == CHECKBOX_SINGLE) {
			return new DynamicCheckbox(getLauncherInterface(), getLauncherInterface().getTranslator(),
					getLauncherInterface().getGraphic(), this, attribute, moduleInterface);
		} else if (getAttributeComponentType(attribute) == COMBOBOX) {
			return new DynamicCombobox(getLauncherInterface(), this, attribute, moduleInterface);
		} else if ((getAttributeComponentType(attribute) == TEXTFIELD_SYSTEM_LANGUAGE)
				&& FREIE_TEXTE_NAME.equals(attribute)) {
			// System-language text fields exist only for the name and abbreviation keys.
			// TEXTFIELD_SYSTEM_LANGUAGE on another key falls through the remaining branches to
			// null.
			return new DynamicTextfieldSystemLanguageName(parentWindow, getLauncherInterface(), this, attribute,
					moduleInterface);
		} else if ((getAttributeComponentType(attribute) == TEXTFIELD_SYSTEM_LANGUAGE)
				&& FREIE_TEXTE_KUERZEL.equals(attribute)) {
			return new DynamicTextfieldSystemLanguageKuerzel(parentWindow, getLauncherInterface(), this, attribute,
					moduleInterface);
		} else if (getAttributeComponentType(attribute) == BESCHREIBUNGSPANEL_SYSTEM_LANGUAGE) {
			return new DynamicBeschreibungsPanelSystemLanguage(parentWindow, getLauncherInterface(), this, attribute,
					moduleInterface);
		} else if (getAttributeComponentType(attribute) == TEXTFIELD_LONG) {
			return new DynamicTextfieldLong(getLauncherInterface(), this, attribute, moduleInterface);
		} else if (getAttributeComponentType(attribute) == TEXTFIELD_INTEGER) {
			return new DynamicTextfieldInteger(getLauncherInterface(), this, attribute, moduleInterface);
		} else if (getAttributeComponentType(attribute) == TEXTFIELD_LONG_NEGATIV) {
			// The true argument is the only difference from the TEXTFIELD_LONG branch. Code 13
			// likewise differs from code 6 only by this flag.
			return new DynamicTextfieldLong(getLauncherInterface(), this, attribute, true, moduleInterface);
		} else if (getAttributeComponentType(attribute) == TEXTFIELD_INTEGER_NEGATIV) {
			return new DynamicTextfieldInteger(getLauncherInterface(), this, attribute, true, moduleInterface);
		} else if (getAttributeComponentType(attribute) == CHECKBOX_XXX_DARSTELLUNG) {
			return new DynamicCheckboxXxxDarstellung(getLauncherInterface(), this, attribute, moduleInterface);
		} else if (getAttributeComponentType(attribute) == COLOR_CHOOSER) {
			return new DynamicColorChooser(parentWindow, getLauncherInterface(), this, attribute, moduleInterface);
		} else if (getAttributeComponentType(attribute) == MEHRSPRACHIGES_MELDUNGS_PANEL) {
			return new DynamicMehrsprachigesMeldungsPanel(getLauncherInterface(), moduleInterface, this, attribute);
		} else if ((getAttributeComponentType(attribute) == TEXTFIELD_MULTI_LANGUAGE)
				&& FREIE_TEXTE_NAME.equals(attribute)) {
			return new DynamicTextfieldMultiLanguageName(parentWindow, getLauncherInterface(), this, attribute,
					moduleInterface);
		} else if ((getAttributeComponentType(attribute) == TEXTFIELD_MULTI_LANGUAGE)
				&& FREIE_TEXTE_KUERZEL.equals(attribute)) {
			return new DynamicTextfieldMultiLanguageKuerzel(parentWindow, getLauncherInterface(), this, attribute,
					moduleInterface);
		} else if (getAttributeComponentType(attribute) == BESCHREIBUNGSPANEL_MULTI_LANGUAGE) {
			return new DynamicBeschreibungsPanelMultiLanguage(parentWindow, getLauncherInterface(), this, attribute,
					moduleInterface);
		} else if (getAttributeComponentType(attribute) == ICON_PANEL) {
			return new DynamicIconChooser(getLauncherInterface(), getTranslator(),
					getLauncherInterface().getGraphic(), this, attribute, moduleInterface);
		} else if (getAttributeComponentType(attribute) == PERSONENSUCHE) {
			return new DynamicPersonensuche(parentWindow, getLauncherInterface(),
					getTranslator(), getLauncherInterface().getGraphic(), this, attribute, moduleInterface);
		}

		// Also reached for the language text field codes on keys other than name and abbreviation.
		// Callers must handle null.
		return null;
	}

	/**
	 * Default dialog built from this category. Subclasses can return their own dialog type.
	 */
	public DefaultCreationDialog getCreationDialog(Window window, ModuleInterface moduleInterface) {
		return new DefaultCreationDialog(window, this, moduleInterface);
	}

	/**
	 * Default forbids creation. A category must override this together with createObject to allow
	 * new objects.
	 */
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		return false;
	}

	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		return null;
	}

	/**
	 * Receives the attribute values gathered for creation. The default creates nothing and returns
	 * null.
	 */
	public T createObject(Map<String, Object> attributeValueMap) {
		return null;
	}

	/**
	 * Default shows every attribute in the creation dialog.
	 */
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		return true;
	}

	public Object getAttributeDefaultValue(String attribute) {
		return null;
	}

	/**
	 * Null means the category supplies no layout of its own, and the constraints method below
	 * likewise gives none per attribute.
	 */
	public LayoutManager getDynamicFormLayoutManager() {
		return null;
	}

	public Object getDynamicFormLayoutConstraintsForAttribute(String attribute) {
		return null;
	}

	/**
	 * Default null for every attribute and object. Subclasses override it to state which free-text
	 * type an attribute uses.
	 */
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(
			String attribute, IAbstractPersistentEMPSObject object) {
		return null;
	}
}
