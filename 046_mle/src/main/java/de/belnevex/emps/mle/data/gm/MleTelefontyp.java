/*
 * Defines the phone-type category of a master-data editor. It loads all TelefonTyp records sorted,
 * and describes five attributes through parallel lookups keyed by the same identifier strings:
 * display name, help text, value, editability, Java type, component code and form position. It
 * validates and creates new records and passes creation and deletion events on to registered tree
 * listeners. getInstance lazily builds one object and hands it back on every later call. An
 * identifier outside getAttributeList gets null, -1 or no effect, depending on the method.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.TelefonTyp;

import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleTelefontyp extends AbstractCategory<TelefonTyp> {
	/**
	 * Set by the first getInstance call and reused afterwards.
	 */
	private static MleTelefontyp instance;

	protected MleTelefontyp(Class<TelefonTyp> entityClass, LauncherInterface launcherInterface) {
		super(entityClass, launcherInterface);
	}

	/**
	 * Arguments only matter on the first call; later calls return the existing object even if they
	 * pass a different class or launcher.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<TelefonTyp> entityClass, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleTelefontyp(entityClass, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Telefontyp");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Telefontyp");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Typ der Telefonnummer (z.B. Mobil geschäflich, Mobil privat usw.)");
	}

	@Override
	public String getBereich() {
		return "PLM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// These identifiers are the keys every other attribute method compares against, so adding
		// one means extending each lookup below.
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung", "geschaeftlich", "ort_anlegen", "java_constant");
	}

	@Override
	public String getAttributeName(String attributeIdentifier) {
		if ("freie_texte_name".equals(attributeIdentifier)) {
			return super.getTranslator().translate("Name");
		}
		if ("freie_texte_beschreibung".equals(attributeIdentifier)) {
			return super.getTranslator().translate("Beschreibung");
		}
		if ("geschaeftlich".equals(attributeIdentifier)) {
			return super.getTranslator().translate("Geschäftlicher Telefontyp");
		}
		if ("ort_anlegen".equals(attributeIdentifier)) {
			return super.getTranslator().translate("Ortsgebundener Telefontyp");
		}
		if ("java_constant".equals(attributeIdentifier)) {
			return super.getTranslator().translate("Referenznummer");
		}
		// Unknown identifiers fall through to null here and in the sibling lookups.
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attributeIdentifier) {
		if ("freie_texte_name".equals(attributeIdentifier)) {
			return super.getTranslator().translate("Name des Telefontyps");
		}
		if ("freie_texte_beschreibung".equals(attributeIdentifier)) {
			return super.getTranslator().translate("Beschreibung des Telefontyps");
		}
		if ("geschaeftlich".equals(attributeIdentifier)) {
			return super.getTranslator().translate("Geschäftlicher Telefontyp");
		}
		if ("ort_anlegen".equals(attributeIdentifier)) {
			return super.getTranslator().translate("Ortsgebundener Telefontyp");
		}
		if ("java_constant".equals(attributeIdentifier)) {
			return super.getTranslator().translate("Referenznummer des Telefontyps");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attributeIdentifier, IAbstractPersistentEMPSObject emps) {
		// Objects of another type are treated like an unknown identifier and yield null.
		if (!(emps instanceof TelefonTyp)) {
			return null;
		}
		TelefonTyp telefonTyp = (TelefonTyp) emps;

		if ("freie_texte_name".equals(attributeIdentifier)) {
			return telefonTyp.getName();
		}
		if ("freie_texte_beschreibung".equals(attributeIdentifier)) {
			return telefonTyp.getBeschreibung();
		}
		if ("geschaeftlich".equals(attributeIdentifier)) {
			return telefonTyp.getGeschaeftlich();
		}
		if ("ort_anlegen".equals(attributeIdentifier)) {
			return telefonTyp.getOrtAnlegen();
		}
		if ("java_constant".equals(attributeIdentifier)) {
			return telefonTyp.getJavaConstant();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attributeIdentifier, IAbstractPersistentEMPSObject emps, Object value) {
		if (!(emps instanceof TelefonTyp)) {
			return;
		}
		TelefonTyp telefonTyp = (TelefonTyp) emps;
		// Text entries are per language, and this one is resolved from the login person's language
		// before branching. If that language has no entry, name and description writes are
		// silently dropped. The casts below throw ClassCastException when value does not match
		// getAttributeType.
		FreieTexte freierTexte = telefonTyp.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attributeIdentifier)) {
			if (freierTexte != null) {
				freierTexte.setName((String) value);
			}
		}
		else if ("freie_texte_beschreibung".equals(attributeIdentifier)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		}
		else if ("geschaeftlich".equals(attributeIdentifier)) {
			telefonTyp.setGeschaeftlich((Boolean) value);
		}
		else if ("ort_anlegen".equals(attributeIdentifier)) {
			telefonTyp.setOrtAnlegen((Boolean) value);
		}
		else if ("java_constant".equals(attributeIdentifier)) {
			telefonTyp.setJavaConstant((Integer) value);
		}
	}

	@Override
	public boolean getAttributeValueIsEditable(String attributeIdentifier, IAbstractPersistentEMPSObject emps) {
		// The constant-object lock wins over everything else: a locked object is read-only on
		// every attribute. Otherwise only java_constant is blocked.
		if (super.isJavaConstantObject(emps) && !super.isChangingOfJavaConstantObjectsAllowed()) {
			return false;
		}

		if ("java_constant".equals(attributeIdentifier)) {
			return false;
		}

		return true;
	}

	@Override
	public List<TelefonTyp> getAllData() {
		List<TelefonTyp> allEMPSObjects = super.getDataServer().getAllTelefonTypen();
		// Sorts in place the list the data server returned, using the session language and the
		// comparator's true flag.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));

		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attributeIdentifier) {
		// Codes are read by the caller. Both boolean attributes share code 2, and unknown
		// identifiers keep -1.
		int i = -1;

		if ("freie_texte_name".equals(attributeIdentifier)) {
			i = 4;
		}
		else if ("freie_texte_beschreibung".equals(attributeIdentifier)) {
			i = 5;
		}
		else if ("geschaeftlich".equals(attributeIdentifier)) {
			i = 2;
		}
		else if ("ort_anlegen".equals(attributeIdentifier)) {
			i = 2;
		}
		else if ("java_constant".equals(attributeIdentifier)) {
			i = 0;
		}

		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject emps) {
		// Deletion is refused for every object, so getNotDeletableReason's message applies to all
		// phone types.
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject emps) {
		if (emps instanceof TelefonTyp) {
			TelefonTyp telefonTyp = (TelefonTyp) emps;
			// The whole HTML string is the translation key, with umlauts written as HTML entities,
			// so the text must stay identical to its translation entry.
			return super.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">"
					+ "Telefontypen mit Referenznummern k&#246;nnen nicht gel&#246;scht werden.</p><p style=\"margin-top: 0\" align=\"left\">Es handelt sich hierbei um spezielle admileo-Systemkonstanten.</p></body></html>");
		}

		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributemap) {
		// A missing key, null or non-String value fails here, and so does an empty string. A name
		// of only spaces passes, because isEmpty checks length only.
		if (!(attributemap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		else if (attributemap.get("freie_texte_name") instanceof String) {
			String string = (String) attributemap.get("freie_texte_name");
			if (string.isEmpty()) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributemap) {
		// These checks mirror isCreationAllowed and must be kept in step with it, or the dialog
		// could block creation without a message.
		List<String> reasonList = new ArrayList<String>();

		if (!(attributemap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		else if (attributemap.get("freie_texte_name") instanceof String) {
			String string = (String) attributemap.get("freie_texte_name");
			if (string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		StringBuffer reason = new StringBuffer();
		// Without reasons the result is an empty string. With one reason it becomes "<html>" plus
		// the translated text, "<br>" and "</html>".
		if (!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public TelefonTyp createObject(Map<String, Object> attributemap) {
		// A failed validation returns null rather than throwing, so callers must handle a missing
		// result.
		if (!isCreationAllowed(attributemap)) {
			return null;
		}

		String name = (String) attributemap.get("freie_texte_name");
		String beschreibung = (String) attributemap.get("freie_texte_beschreibung");
		// May be null when the key is absent and is handed to the data server unchanged.
		// ort_anlegen and java_constant from the map are never read here.
		Boolean isGeschaeftlich = (Boolean) attributemap.get("geschaeftlich");

		TelefonTyp createdTelefonTyp = super.getDataServer().createtAndGetTelefonTyp(isGeschaeftlich);
		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();

		FreieTexte freieTexte = createdTelefonTyp.getFreierTexte(sprache);
		// Reuses a text entry the new record may already carry in the login language, otherwise
		// creates one with the given name.
		if (freieTexte == null) {
			freieTexte = createdTelefonTyp.createFreierText(sprache, null, name, true);
		}
		else {
			freieTexte.setName(name);
		}

		// A null or empty description leaves whatever the text entry already holds.
		if (beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}

		return createdTelefonTyp;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return false;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attributeIdentifier) {
		// The hidden attributes are exactly the ones createObject ignores, so the dialog never
		// collects values that would be discarded.
		if ("java_constant".equals(attributeIdentifier)) {
			return false;
		}
		else if ("ort_anlegen".equals(attributeIdentifier)) {
			return false;
		}

		return true;
	}

	/**
	 * Only TelefonTyp objects reach the listeners; anything else is ignored.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof TelefonTyp) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	/**
	 * Same filter as objectCreated, forwarding the delete event to each registered listener in
	 * list order.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof TelefonTyp) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attributeIdentifier) {
		// These types match the casts in setAttributeValueOfObject, and callers can use them to
		// convert input before writing.
		if ("freie_texte_name".equals(attributeIdentifier)) {
			return String.class;
		}
		else if ("freie_texte_beschreibung".equals(attributeIdentifier)) {
			return String.class;
		}
		else if ("geschaeftlich".equals(attributeIdentifier)) {
			return Boolean.class;
		}
		else if ("ort_anlegen".equals(attributeIdentifier)) {
			return Boolean.class;
		}
		else if ("java_constant".equals(attributeIdentifier)) {
			return Integer.class;
		}

		return null;
	}

	@Override
	public LayoutManager getDynamicFormLayoutManager() {
		// Two columns and four rows, which the constraint strings below address by column and row
		// index.
		final double TABLE[][] = { { -1.0f, -1.0f }, { -2.0f, -2.0f, -2.0f, -2.0f } };
		final TableLayout layout = new TableLayout(TABLE);
		layout.setVGap(3);
		layout.setHGap(3);

		return layout;
	}

	@Override
	public Object getDynamicFormLayoutConstraintsForAttribute(String attributeIdentifier) {
		// A four-part string spans from the first column/row to the second, so name, description
		// and java_constant take both columns of rows 0, 1 and 3. The two flags share row 2, one
		// per column.
		if ("freie_texte_name".equals(attributeIdentifier)) {
			return "0,0,1,0";
		}
		else if ("freie_texte_beschreibung".equals(attributeIdentifier)) {
			return "0,1,1,1";
		}
		else if ("geschaeftlich".equals(attributeIdentifier)) {
			return "0,2";
		}
		else if ("ort_anlegen".equals(attributeIdentifier)) {
			return "1,2";
		}
		else if ("java_constant".equals(attributeIdentifier)) {
			return "0,3,1,3";
		}

		return null;
	}
}
