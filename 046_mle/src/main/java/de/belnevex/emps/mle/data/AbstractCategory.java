/*
 * Abstract base for one category of persistent objects of type T shown in the MLE tree and form.
 * Subclasses supply the name, attribute list, value access and a component-type code per
 * attribute. The base turns each code into a form component, writes values only after uniqueness
 * and mandatory checks that warn through dialogs, and caches the category's visibility from the
 * user's rights. It also holds the switch for editing Java-constant objects and default answers
 * for creation, deletion, import and export. The constructor registers the category with the data
 * server; resetRights drops the cached rights and the launcher, after which launcher-dependent
 * methods answer null or false.
 */
package de.belnevex.emps.mle.data;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.bereich.AbstractBereich;
import de.belnevex.emps.mle.data.util.MleExcelCreator;
import de.belnevex.emps.mle.data.util.MleXmlExport;
import de.belnevex.emps.mle.gui.dialog.DefaultCreationDialog;
import de.belnevex.emps.mle.gui.form.DynamicFormInterface;
import de.belnevex.emps.mle.gui.form.dynamicComponent.AbstractDynamicComponent;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleBeschreibungsPanel;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleBeschreibungsPanelMultiLanguage;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleBeschreibungsPanelSystemLanguage;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleCheckbox;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleCheckboxXxxDarstellung;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleColorChooser;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleCombobox;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleFilechooserPanel;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleFormelparameterDatentaypPanel;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleMehrsprachigesMeldungsPanel;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleParameterWaehlenPanel;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleSearchPersonPanel;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfield;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfieldInteger;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfieldLong;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfieldMultiLanguageKuerzel;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfieldMultiLanguageName;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfieldSystemLanguageKuerzel;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfieldSystemLanguageName;
import de.belnevex.emps.mle.gui.form.dynamicComponent.MleTextfieldWithoutTrim;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.awt.LayoutManager;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCategory<T extends PersistentEMPSObject> extends VirtualEMPSObject
implements MleDeletableInterface, MleCreationInterface<T>, MleExportInterface, MleImportInterface, DynamicFormInterface, EMPSObjectListener {
	private static final Logger log = LoggerFactory.getLogger(AbstractCategory.class);
	/**
	 * Attribute keys shared with subclasses; only the first three count as free-text attributes in
	 * isAttributeFreieTexte.
	 */
	public final static String FREIE_TEXTE_NAME = "freie_texte_name", FREIE_TEXTE_BESCHREIBUNG = "freie_texte_beschreibung",
			FREIE_TEXTE_KUERZEL = "freie_texte_kuerzel", STANDARDDATEN_BETREFF_TEXT = "standarddaten_betreff_text",
					WERT = "wert", STANDARD_WERT = "standard_wert";
	/**
	 * Codes returned by getAttributeComponentType and mapped to components in
	 * getAttributeComponent; TEXTFIELD_INTEGER_NEGATIV and TEXTFIELD_LONG_NEGATIV pass true as an
	 * extra constructor argument to the integer and long fields.
	 */
	public final static int TEXTFIELD = 0, BESCHREIBUNGSPANEL = 1, CHECKBOX_SINGLE = 2, COMBOBOX = 3, TEXTFIELD_SYSTEM_LANGUAGE = 4,
			BESCHREIBUNGSPANEL_SYSTEM_LANGUAGE = 5, TEXTFIELD_INTEGER = 6, CHECKBOX_XXX_DARSTELLUNG = 7,
			COLOR_CHOOSER = 8, MEHRSPRACHIGES_MELDUNGS_PANEL = 9, TEXTFIELD_MULTI_LANGUAGE = 10,
			BESCHREIBUNGSPANEL_MULTI_LANGUAGE = 11, TEXTFIELD_LONG = 12, TEXTFIELD_INTEGER_NEGATIV = 13,
			TEXTFIELD_LONG_NEGATIV = 14, FORMELPARAMETER_DATENTAYP_PANEL = 15, PARAMETER_WAEHLEN_PANEL = 16,
			TEXTFIELD_WITHOUT_TRIM = 17, FILECHOOSER_PANEL = 18, SEARCH_PERSON_PANEL_ALL = 19;

	/**
	 * Element class of the objects in this category, exposed through getType.
	 */
	private final Class<T> type;

	/**
	 * Not final: setLauncherInterface replaces it, and resetRights sets it to null.
	 */
	private LauncherInterface launcherInterface;
	private final Translator translator;
	private final DataServer dataServer;
	/**
	 * Registered tree-structure listeners; addMleTreeStructureListener keeps it free of duplicates
	 * by equals.
	 */
	private final List<MleTreeStructureListener> listenerList;

	private String modulAbbildId;
	/**
	 * Cached visibility: null means not yet computed, or cleared by resetRights.
	 */
	private Boolean isCategoryVisible;
	/**
	 * Raw switch only; isChangingOfJavaConstantObjectsAllowed also requires admin rights or
	 * developer mode before this counts.
	 */
	private boolean isChangingOfJavaConstantObjectsAllowed;

	/**
	 * The data server and translator are read from the launcher once and kept even after
	 * resetRights clears the launcher. initModulabbildId runs inside this constructor, before a
	 * subclass's own field initializers, so an override may only use state set here or static
	 * data.
	 */
	protected AbstractCategory(Class<T> type, LauncherInterface launcherInterface) {
		this.type = type;
		this.launcherInterface = launcherInterface;
		this.dataServer = this.launcherInterface.getDataserver();
		this.translator = this.launcherInterface.getTranslator();
		this.listenerList = new ArrayList<MleTreeStructureListener>();

		initModulabbildId();

		// Registers the category as an object listener on the data server for its whole lifetime.
		getDataServer().addEMPSObjectListener(this);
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

	public ISprachen getSprache() {
		return getLauncherInterface().getLoginPerson().getSprache();
	}

	public abstract void initModulabbildId();

	public Class<T> getType() {
		return this.type;
	}

	@Override
	public abstract String getName();

	public abstract String getBeschreibung();

	public abstract String getBereich();

	public abstract boolean isBenutzerKategorie();

	/**
	 * Returns null once the launcher has been cleared; otherwise uses the default icon of the area
	 * that the area container assigns to this category.
	 */
	public Icon getIcon() {
		if (getLauncherInterface() == null) {
			return null;
		}

		final AbstractBereich bereich = BereichContainer.getInstance(getLauncherInterface())
				.getBereichByCategory(this);
		return bereich.getDefaultCategoryIcon();
	}

	/**
	 * True for any persistent object whose "java_constant" data element is non-null; other types
	 * and null give false.
	 */
	public boolean isJavaConstantObject(IAbstractPersistentEMPSObject object) {
		if (object instanceof PersistentEMPSObject) {
			final PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject) object;

			if (persistentEMPSObject.getDataElement("java_constant") != null) {
				return true;
			}

		}

		return false;
	}

	public boolean isUnderline(PersistentEMPSObject object) {
		return false;
	}

	public abstract List<String> getAttributeList();

	public abstract String getAttributeName(String attribute);

	public String getSpecialNavigationName(PersistentEMPSObject persistentEMPSObject) {
		return null;
	}

	public abstract String getAttributeBeschreibung(String attribute);

	public abstract Class<? extends Object> getAttributeType(String attribute);

	public boolean isAttributeFreieTexte(String attribute) {
		if (FREIE_TEXTE_NAME.equals(attribute)) {
			return true;
		}
		else if (FREIE_TEXTE_BESCHREIBUNG.equals(attribute)) {
			return true;
		}
		else if (FREIE_TEXTE_KUERZEL.equals(attribute)) {
			return true;
		}

		return false;
	}

	public abstract Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object);

	/**
	 * Passes silently when isAttributeUniqueCheckOk agrees; otherwise shows a warning dialog over
	 * the given window and returns false. The default check always agrees.
	 */
	protected boolean checkAttributeValueOfObjectIsUnique(Window window, String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		if (isAttributeUniqueCheckOk(attribute, object, value)) {
			return true;
		}

		JOptionPane
				.showMessageDialog(
						window,
						getTranslator()
								.translate(
										"Der Wert kann aufgrund eines Eindeutigkeitskonflikts nicht geändert werden.\nBitte geben Sie einen anderen Wert ein."),
										getTranslator().translate("Eindeutigkeitskonflikt"), JOptionPane.WARNING_MESSAGE);
		return false;
	}

	public boolean isAttributeUniqueCheckOk(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		return true;
	}

	public abstract void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object,
			Object value);

	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {

		return true;
	}

	public boolean isAttributeVisibleAtInformationArea(String attribute, IAbstractPersistentEMPSObject object) {
		return true;
	}

	/**
	 * All three must hold: a launcher is set, the user is login admin, rights admin or in
	 * developer mode, and the raw flag is on. Example: developer mode with the flag on gives true;
	 * the flag on without any of those rights gives false.
	 */
	public boolean isChangingOfJavaConstantObjectsAllowed() {
		if (getLauncherInterface() == null) {
			return false;
		}

		if (! getLauncherInterface().getLoginPerson().getIsAdmin()
				&& ! getLauncherInterface().getRechteUser().getIsAdmin()
				&& ! getLauncherInterface().getDeveloperMode()) {
			return false;
		}

		if (! isChangingOfJavaConstantObjectsAllowed) {
			return false;
		}

		return true;
	}

	public void setChangingOfJavaConstantObjectsAllowed(boolean isChangingOfJavaConstantObjectsAllowed) {
		this.isChangingOfJavaConstantObjectsAllowed = isChangingOfJavaConstantObjectsAllowed;
	}

	/**
	 * A value passes when the attribute is not mandatory, or when it is non-null and not the empty
	 * string. A single space or any non-string object passes; null or "" on a mandatory attribute
	 * opens the warning and fails.
	 */
	private boolean checkAttributeValueOfObjectIsPflichtfeld(Window window, String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		if (! isAttributePflichtfeldOfObject(attribute, object)) {
			return true;
		}

		if (value != null && ! (value instanceof String && ((String) value).equals(""))) {
			return true;
		}

		JOptionPane.showMessageDialog(window,
				getTranslator().translate("Das Feld ist ein Pflichtfeld.\nBitte geben Sie einen Wert ein."),
				getTranslator().translate("Pflichtfeldkonflikt"), JOptionPane.WARNING_MESSAGE);
		return false;
	}

	/**
	 * The uniqueness check runs first and && short-circuits, so at most one dialog appears. The
	 * value is written only if both checks pass, and the return value tells the caller whether it
	 * was written.
	 */
	public boolean setAttributeValueOfObjectWithConstraintCheck(Window window, String attribute,
			IAbstractPersistentEMPSObject object, Object value) {

		if (checkAttributeValueOfObjectIsUnique(window, attribute, object, value)
				&& checkAttributeValueOfObjectIsPflichtfeld(window, attribute, object, value)) {
			setAttributeValueOfObject(attribute, object, value);
			return true;
		}

		return false;
	}

	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		return false;
	}

	/**
	 * Gibt alle moeglichen Werte fuer das Mle-Kombo-Feld zurueck
	 */
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		return null;
	}

	public abstract List<T> getAllData();

	/**
	 * The parent is ignored; a visible category lists all its data, and a hidden one returns an
	 * empty list.
	 */
	public List<? extends PersistentEMPSObject> getChildren(PersistentEMPSObject parent) {
		if (isCategoryVisible()) {
			return getAllData();
		}
		return Collections.emptyList();
	}

	public int getFormType() {
		return 0;
	}

	public abstract int getAttributeComponentType(String attribute);

	/**
	 * Looks up the component code for the attribute and builds the matching component. The two
	 * system-language and multi-language text-field codes only produce a component for the name or
	 * kuerzel key. Example: "wert" with TEXTFIELD_MULTI_LANGUAGE, or any code without a branch,
	 * gives null. A cleared launcher also gives null.
	 */
	public AbstractDynamicComponent getAttributeComponent(String attribute, Window parentWindow, ModuleInterface moduleInterface) {
		if (getLauncherInterface() == null) {
			return null;
		}

		if (getAttributeComponentType(attribute) == TEXTFIELD) {
			return new MleTextfield(launcherInterface, getLauncherInterface().getTranslator(),
					getLauncherInterface().getGraphic(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == BESCHREIBUNGSPANEL) {
			return new MleBeschreibungsPanel(parentWindow, moduleInterface, getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == CHECKBOX_SINGLE) {
			return new MleCheckbox(getLauncherInterface(), getLauncherInterface().getTranslator(),
					getLauncherInterface().getGraphic(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == COMBOBOX) {
			return new MleCombobox(getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == TEXTFIELD_SYSTEM_LANGUAGE && FREIE_TEXTE_NAME.equals(attribute)) {
			return new MleTextfieldSystemLanguageName(parentWindow, getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == TEXTFIELD_SYSTEM_LANGUAGE && FREIE_TEXTE_KUERZEL.equals(attribute)) {
			return new MleTextfieldSystemLanguageKuerzel(parentWindow, getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == BESCHREIBUNGSPANEL_SYSTEM_LANGUAGE) {
			return new MleBeschreibungsPanelSystemLanguage(parentWindow, getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == TEXTFIELD_LONG) {
			return new MleTextfieldLong(getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == TEXTFIELD_INTEGER) {
			return new MleTextfieldInteger(getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == TEXTFIELD_LONG_NEGATIV) {
			return new MleTextfieldLong(getLauncherInterface(), this, attribute, true);
		}
		else if (getAttributeComponentType(attribute) == TEXTFIELD_INTEGER_NEGATIV) {
			return new MleTextfieldInteger(getLauncherInterface(), this, attribute, true);
		}
		else if (getAttributeComponentType(attribute) == CHECKBOX_XXX_DARSTELLUNG) {
			return new MleCheckboxXxxDarstellung(getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == COLOR_CHOOSER) {
			return new MleColorChooser(parentWindow, getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == MEHRSPRACHIGES_MELDUNGS_PANEL) {
			return new MleMehrsprachigesMeldungsPanel(getLauncherInterface(), moduleInterface, this, attribute);
		}
		else if (getAttributeComponentType(attribute) == TEXTFIELD_MULTI_LANGUAGE && FREIE_TEXTE_NAME.equals(attribute)) {
			return new MleTextfieldMultiLanguageName(parentWindow, getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == TEXTFIELD_MULTI_LANGUAGE && FREIE_TEXTE_KUERZEL.equals(attribute)) {
			return new MleTextfieldMultiLanguageKuerzel(parentWindow, getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == BESCHREIBUNGSPANEL_MULTI_LANGUAGE) {
			return new MleBeschreibungsPanelMultiLanguage(parentWindow, getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == FORMELPARAMETER_DATENTAYP_PANEL) {
			return new MleFormelparameterDatentaypPanel(parentWindow, moduleInterface, getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == PARAMETER_WAEHLEN_PANEL) {
			return new MleParameterWaehlenPanel(parentWindow, moduleInterface, getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == TEXTFIELD_WITHOUT_TRIM) {
			return new MleTextfieldWithoutTrim(launcherInterface, getLauncherInterface().getTranslator(),
					getLauncherInterface().getGraphic(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == FILECHOOSER_PANEL) {
			return new MleFilechooserPanel(parentWindow, getLauncherInterface(), this, attribute);
		}
		else if (getAttributeComponentType(attribute) == SEARCH_PERSON_PANEL_ALL) {
			return new MleSearchPersonPanel(parentWindow, moduleInterface, getLauncherInterface(), this, attribute);
		}

		return null;
	}

	public List<MleTreeStructureListener> getListenerList() {
		return listenerList;
	}

	/**
	 * Adding the same listener twice keeps a single entry.
	 */
	public void addMleTreeStructureListener(MleTreeStructureListener mleTreeStructureListener) {
		if (! getListenerList().contains(mleTreeStructureListener)) {
			getListenerList().add(mleTreeStructureListener);
		}
	}

	public void removeMleTreeStructureListener(MleTreeStructureListener mleTreeStructureListener) {
		getListenerList().remove(mleTreeStructureListener);
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject persistentEMPSObject) {
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject persistentEMPSObject) {
		return null;
	}

	@Override
	public boolean isCreationActionVisible(Object selectedNavigationObject) {
		return true;
	}

	@Override
	public DefaultCreationDialog getCreationDialog(Window window, ModuleInterface moduleInterface) {
		return new DefaultCreationDialog(window, moduleInterface, getLauncherInterface(), this);
	}

	/**
	 * Creation is refused by default and createObject yields null, so a category that supports
	 * creation must override these together with isCreationInterfaceImplemented.
	 */
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributValueMap) {
		return false;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributValueMap) {
		return null;
	}

	@Override
	public T createObject(Map<String, Object> attributValueMap) {
		return null;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return false;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		return true;
	}

	@Override
	public Object getAttributeDefaultValue(String attribute) {
		return null;
	}

	public String getEMPSModulAbbildId() {
		return modulAbbildId;
	}

	/**
	 * Only the id is stored; the extra arguments are ignored here.
	 */
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		modulAbbildId = empsModulAbbildId;
	}

	/**
	 * Once computed, the answer is cached until resetRights. A missing launcher or rights user
	 * returns false without caching, so a later call can still succeed. Order: rights admins
	 * always see it; non-user categories and a null module id are hidden; otherwise the rights
	 * lookup decides.
	 */
	public boolean isCategoryVisible() {
		if (isCategoryVisible != null) {
			return isCategoryVisible;
		}
		if (getLauncherInterface() == null || getLauncherInterface().getRechteUser() == null) {
			return false;
		}

		if (getLauncherInterface().getRechteUser().getIsAdmin()) {
			isCategoryVisible = true;
			return isCategoryVisible;
		}
		if (!isBenutzerKategorie()) {
			isCategoryVisible = false;
			log.info("Die Kategorie {} ist für Benutzer nicht sichtbar (siehe AbstractCategory<T>#isBenutzerKategorie()).", getName());
			return isCategoryVisible;
		}

		if (getEMPSModulAbbildId() == null) {
			log.info("Die Modulabbild-ID ist null: {} - {}", getName(), this.getClass());
			isCategoryVisible = false;
			return isCategoryVisible;
		}

		// The rights lookup gets the MLE's current context; a TreePath is reduced to its last
		// node, and the module id is lowercased, so "ABC" is looked up as "abc".
		Object context = Mle.getInstance().getRRMContext();
		if (context instanceof TreePath) {
			context = ((TreePath) context).getLastPathComponent();
		}
		isCategoryVisible = launcherInterface.getRechtForOberflaechenElement(getEMPSModulAbbildId().toLowerCase(),
				null, context).isReadable();

		return isCategoryVisible;
	}

	/**
	 * Clears the cached visibility, the launcher and the Java-constant switch; until
	 * setLauncherInterface is called again, visibility, icon and component lookups answer false or
	 * null.
	 */
	public void resetRights() {
		this.isCategoryVisible = null;
		setLauncherInterface(null);
		this.isChangingOfJavaConstantObjectsAllowed = false;
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object object) {

	}

	@Override
	public boolean isCreationOfXmlAllowed() {
		return true;
	}

	/**
	 * Builds the XML with a "root" element; any exception is logged and null is returned instead
	 * of the XML text.
	 */
	@Override
	public String createXmlFileAsString() {
		String xmlFileAsString = null;
		try {
			MleXmlExport<T> mleXmlExport = new MleXmlExport<T>(this);
			mleXmlExport.createRootElement("root");
			xmlFileAsString = mleXmlExport.createXmlFileAsString();

		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}

		return xmlFileAsString;
	}

	@Override
	public boolean isCreationOfExcelAllowed() {
		return true;
	}

	@Override
	public void createExcelFile() {
		// Constructing the creator is the whole call; the instance is not kept.
		new MleExcelCreator<T>(this);

	}

	/**
	 * Zeigt einem Attribut im Excel Export eine andere Logik vor als es der DataElementType vorgibt.
	 */
	@Override
	public String getAttributeSpecialExcelView(String attribute, PersistentEMPSObject object) {
		return null;
	}


	@Override
	public boolean isExcelImportAllowed() {
		return false;
	}

	@Override
	public void importExcelFile(File importFile) {
	}

	@Override
	public LayoutManager getDynamicFormLayoutManager() {
		return null;
	}

	@Override
	public Object getDynamicFormLayoutConstraintsForAttribute(String attribute) {
		return null;
	}

	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute, IAbstractPersistentEMPSObject object) {
		return null;
	}
}
