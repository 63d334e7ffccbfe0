/*
 * Presents Geschaeftsbereich records as a user category edited through generic attribute methods.
 * Each of those methods switches on the same seven attribute keys from getAttributeList to return
 * labels, values, choice lists, mandatory flags, component codes or value classes. Creation runs
 * through isCreationAllowed; getNotCreationAllowedReason applies the same checks to build the
 * message, and createObject checks again before asking the data server for the new record.
 * Deletion is refused for every record. Tree-structure listeners are told about created and
 * deleted records, and one instance is kept in a static field.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleGeschaeftsbereich extends AbstractCategory<Geschaeftsbereich> {
	/**
	 * Holds the instance returned by getInstance; once it is set it is never replaced.
	 */
	private static MleGeschaeftsbereich instance;

	protected MleGeschaeftsbereich(Class<Geschaeftsbereich> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Builds the instance on the first call only, so the type and launcher passed on any later
	 * call are ignored.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Geschaeftsbereich> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleGeschaeftsbereich(type, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		setEMPSModulAbbildId("M_MLE.F_MLE_Geschaeftsbereich");
	}

	@Override
	public String getName() {
		return getTranslator().translate("Geschäftsbereich");
	}

	@Override
	public String getBeschreibung() {
		return getTranslator().translate("Geschäftsbereich");
	}

	@Override
	public String getBereich() {
		return "PJM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	/**
	 * Every other attribute method switches on these keys. A key added here but not to those
	 * chains falls through to null, -1, a no-op or the superclass default.
	 */
	@Override
	public List<String> getAttributeList() {
		return Arrays.asList("name", "freie_texte_beschreibung", "use_tks",
				"exportiere_stunden", "company_id", "a_planversion_id", "projektnummer_strategie_name");
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("name".equals(attribute)) {
			return getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return getTranslator().translate("Beschreibung");
		} else if ("use_tks".equals(attribute)) {
			return getTranslator().translate("Tätigkeitsschlüssel verwenden");
		} else if ("exportiere_stunden".equals(attribute)) {
			return getTranslator().translate("Wird exportiert");
		} else if ("company_id".equals(attribute)) {
			return getTranslator().translate("Firma");
		} else if ("a_planversion_id".equals(attribute)) {
			return getTranslator().translate("Planversion");
		} else if ("projektnummer_strategie_name".equals(attribute)) {
			return getTranslator().translate("Projektnummer-Strategie");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("name".equals(attribute)) {
			return getTranslator().translate("Name des Geschäftsbereichs");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return getTranslator().translate("Beschreibung des Geschäftsbereichs");
		} else if ("use_tks".equals(attribute)) {
			return getTranslator().translate("Tätigkeitsschlüssel für diesen Geschäftsbereichs verwenden");
		} else if ("exportiere_stunden".equals(attribute)) {
			return getTranslator().translate("Wird exportiert");
		} else if ("company_id".equals(attribute)) {
			return getTranslator().translate("Die Firma zu der dieser Geschäftsbereich gehört");
		} else if ("a_planversion_id".equals(attribute)) {
			return getTranslator().translate("Planversion des Geschäftsbereichs");
		} else if ("projektnummer_strategie_name".equals(attribute)) {
			return getTranslator().translate("Projektnummer-Strategie des Geschäftsbereichs");
		}
		return null;
	}

	/**
	 * Returns null for objects of another type and for unknown keys. company_id and
	 * a_planversion_id return the referenced objects, not ids.
	 */
	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if (!(object instanceof Geschaeftsbereich)) {
			return null;
		}

		Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich)object;

		if ("name".equals(attribute)) {
			return geschaeftsbereich.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return geschaeftsbereich.getBeschreibung();
		} else if ("use_tks".equals(attribute)) {
			return geschaeftsbereich.getUseTks();
		} else if ("exportiere_stunden".equals(attribute)) {
			return geschaeftsbereich.getExportiereStunden();
		} else if ("company_id".equals(attribute)) {
			return geschaeftsbereich.getCompany();
		} else if ("a_planversion_id".equals(attribute)) {
			return geschaeftsbereich.getPlanversion();
		} else if ("projektnummer_strategie_name".equals(attribute)) {
			return geschaeftsbereich.getProjektnummerStrategie();
		}

		return null;
	}

	/**
	 * Does nothing for other object types or unknown keys. Each value is cast to the class its key
	 * expects, so a value of the wrong class throws ClassCastException.
	 */
	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof Geschaeftsbereich)) {
			return;
		}

		Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich)object;

		if ("name".equals(attribute)) {
			geschaeftsbereich.setName((String)value);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			// The description is stored in the free-text record of the logged-in person's
			// language. If that record does not exist, the value is dropped; only createObject
			// creates the record.
			FreieTexte freierTexte = geschaeftsbereich.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String)value);
			}
		} else if ("use_tks".equals(attribute)) {
			geschaeftsbereich.setUseTks((Boolean)value);
		} else if ("exportiere_stunden".equals(attribute)) {
			geschaeftsbereich.setExportiereStunden((Boolean)value);
		} else if ("company_id".equals(attribute)) {
			geschaeftsbereich.setCompany((Company)value);
		} else if ("a_planversion_id".equals(attribute)) {
			geschaeftsbereich.setPlanverison((Planversion)value);
		} else if ("projektnummer_strategie_name".equals(attribute)) {
			geschaeftsbereich.setProjektnummerStrategie((ProjektnummerStrategie)value);
		}
	}

	/**
	 * For name, the current records are copied and the edited object is removed from the copy, so
	 * keeping its own name passes. Renaming to 'Vertrieb' fails only when another record is
	 * already named 'Vertrieb'. The comparison uses equals, so 'vertrieb' counts as a different
	 * name. The superclass check still runs afterwards.
	 */
	@Override
	public boolean isAttributeUniqueCheckOk(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if ("name".equals(attribute)) {
			List<Geschaeftsbereich> list = new ArrayList<Geschaeftsbereich>();

			if (getAllData() != null) {
				list.addAll(getAllData());
				list.remove(object);
			}

			for (Geschaeftsbereich geschaeftsbereich : list) {
				if (geschaeftsbereich.getName().equals(value)) {
					return false;
				}
			}
		}

		return super.isAttributeUniqueCheckOk(attribute, object, value);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		if ("a_planversion_id".equals(attribute)) {
			return getDataServer().getAllEMPSObjects(Planversion.class, null);
		} else if ("company_id".equals(attribute)) {
			// The choice of companies is the own company (Company.EIGENE) plus
			// everything returned by getCompanysRekursive on it.
			return getDataServer().getObjectsByJavaConstant(Company.class, Company.EIGENE).getCompanysRekursive();
		} else if ("projektnummer_strategie_name".equals(attribute)) {
			// Lists every ProjektnummerStrategie constant, and each item's tooltip is the text of
			// its getBeschreibung().
			ListComboBoxModel<ProjektnummerStrategie> projektnummerStrategieComboBoxModel = new ListComboBoxModel<ProjektnummerStrategie>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected String getTooltipForItem(ProjektnummerStrategie item) {
					return item.getBeschreibung().toString();
				}
			};
			projektnummerStrategieComboBoxModel.addAll(Arrays.asList(ProjektnummerStrategie.values()));
			return projektnummerStrategieComboBoxModel;
		}

		return super.getAttributeValueListOfObject(attribute, object);
	}


	/**
	 * name, company_id and projektnummer_strategie_name are mandatory; any other key follows the
	 * superclass.
	 */
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if ("name".equals(attribute)) {
			return true;
		}

		if ("company_id".equals(attribute)) {
			return true;
		}
		if ("projektnummer_strategie_name".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	/**
	 * Sorts the list that the data server returns in place. The uniqueness and creation checks
	 * call this several times, and each call repeats both the request and the sort.
	 */
	@Override
	public List<Geschaeftsbereich> getAllData() {
		List<Geschaeftsbereich> allEMPSObjects = getDataServer().getAllgeschaeftsbereiche();
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(true));
		return allEMPSObjects;
	}

	/**
	 * Returns -1 for unknown keys. The two Boolean flags share one code, and the three reference
	 * keys share another.
	 */
	@Override
	public int getAttributeComponentType(String attribute) {
		int t = -1;

		if ("name".equals(attribute)) {
			t = 0;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			t = 5;
		} else if ("use_tks".equals(attribute)) {
			t = 2;
		} else if ("exportiere_stunden".equals(attribute)) {
			t = 2;
		} else if ("company_id".equals(attribute)) {
			t = 3;
		} else if ("a_planversion_id".equals(attribute)) {
			t = 3;
		} else if ("projektnummer_strategie_name".equals(attribute)) {
			t = 3;
		}

		return t;
	}

	/**
	 * Returns false for every record, whatever its type; getNotDeletableReason supplies the
	 * message.
	 */
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return getTranslator().translate("Das Löschen von Geschäftsbereichen ist nicht erlaubt.");
	}

	/**
	 * Three checks run in order and stop at the first failure. The name must be a non-empty
	 * String, no existing record may carry exactly that name, and company_id must hold a Company.
	 * For example, {name='Vertrieb'} with no company fails at the third check if no 'Vertrieb'
	 * exists yet. A name of ' ' passes the first check, because isEmpty does not trim.
	 */
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		if (!(attributeValueMap.get("name") instanceof String)) {
			return false;
		} else {
			if (attributeValueMap.get("name") instanceof String) {
				String name = (String) attributeValueMap.get("name");
				if (name.isEmpty()) {
					return false;
				}
			}
		}

		if (attributeValueMap.get("name") instanceof String) {
			if (getAllData() != null && !getAllData().isEmpty()) {
				List<Geschaeftsbereich> list = new ArrayList<Geschaeftsbereich>(getAllData());
				String name = (String) attributeValueMap.get("name");
				if (!name.isEmpty()) {
					for (Geschaeftsbereich geschaeftsbereich : list) {
						if (geschaeftsbereich.getName().equals(attributeValueMap.get("name"))) {
							return false;
						}
					}
				}
			}
		}

		if (!(attributeValueMap.get("company_id") instanceof Company)) {
			return false;
		}
		return true;
	}

	/**
	 * Runs the checks of isCreationAllowed but collects every failure instead of stopping. The
	 * messages are wrapped in <html> and each is followed by <br>, and the result is an empty
	 * string when creation is allowed. A name that matches several existing records adds the
	 * duplicate message once per match.
	 */
	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();

		if (!(attributeValueMap.get("name") instanceof String)) {
			reasonList.add(getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else {
			if (attributeValueMap.get("name") instanceof String) {
				String name = (String) attributeValueMap.get("name");
				if (name.isEmpty()) {
					reasonList.add(getTranslator().translate("Bitte geben Sie einen Namen ein."));
				}
			}
		}

		if (attributeValueMap.get("name") instanceof String) {
			if (getAllData() != null && !getAllData().isEmpty()) {
				List<Geschaeftsbereich> list = new ArrayList<Geschaeftsbereich>(getAllData());
				String name = (String) attributeValueMap.get("name");
				if (!name.isEmpty()) {
					for (Geschaeftsbereich geschaeftsbereich : list) {
						if (geschaeftsbereich.getName().equals(attributeValueMap.get("name"))) {
							reasonList.add(getTranslator().translate("Bitte geben Sie einen anderen Namen ein. Dieser Name ist bereits vergeben."));
						}
					}
				}
			}
		}

		if (!(attributeValueMap.get("company_id") instanceof Company)) {
			reasonList.add(getTranslator().translate("Bitte geben Sie die Firma ein, zu der dieser Geschäftsbereich gehört."));
		}

		StringBuffer reason = new StringBuffer();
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
	public Geschaeftsbereich createObject(Map<String, Object> attributeValueMap) {
		// Returns null when the checks reject the map, so no record is created from invalid input.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		String name = (String)attributeValueMap.get("name");
		String beschreibung = (String)attributeValueMap.get("freie_texte_beschreibung");
		// A missing use_tks defaults to false, so setUseTks never receives null on this path. The
		// export flag, the planversion and the number strategy are not applied here; these are the
		// keys the creation dialog hides.
		Boolean isUseTke = (Boolean) (attributeValueMap.get("use_tks") == null ? false : attributeValueMap.get("use_tks"));
		Company company = (Company)attributeValueMap.get("company_id");

		Geschaeftsbereich neuerGeschaeftsbereich = getDataServer().createGeschaeftsbereich(name, company);
		neuerGeschaeftsbereich.setUseTks(isUseTke);

		// Freien Text ggf. mit Beschreibung anlegen
		ISprachen sprache = getLauncherInterface().getLoginPerson().getSprache();
		// Creates the free-text record for the login language even when no description is given,
		// so later edits through setAttributeValueOfObject have a record to write into.
		IFreieTexte freierTexte = (IFreieTexte) neuerGeschaeftsbereich.getFreierTexte(sprache);
		if (freierTexte == null) {
			freierTexte = neuerGeschaeftsbereich.createFreierText(sprache, null);
		}
		if (beschreibung != null && !beschreibung.isEmpty()) {
			freierTexte.setBeschreibung(beschreibung);
		}

		return neuerGeschaeftsbereich;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	/**
	 * Hides the planversion, the export flag and the number strategy when a record is created;
	 * other keys follow the superclass.
	 */
	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		if ("a_planversion_id".equals(attribute)) {
			return false;
		} else if ("exportiere_stunden".equals(attribute)) {
			return false;
		} else if ("projektnummer_strategie_name".equals(attribute)) {
			return false;
		}
		return super.isAttributVisibleAtCreationDialog(attribute);
	}

	/**
	 * Forwards only Geschaeftsbereich objects to every tree listener. objectDeleted does the same
	 * for deletions.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Geschaeftsbereich) {
			for (MleTreeStructureListener listener : getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Geschaeftsbereich) {
			for (MleTreeStructureListener listener : getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	/**
	 * Returns the value class for each key; company_id and any key not listed here yield null.
	 */
	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
        if ("name".equals(attribute)) {
        	return String.class;
        } else if ("freie_texte_beschreibung".equals(attribute)) {
        	return String.class;
        } else if ("use_tks".equals(attribute)) {
        	return Boolean.class;
        } else if ("exportiere_stunden".equals(attribute)) {
        	return Boolean.class;
        } else if ("a_planversion_id".equals(attribute)) {
        	return PersistentAdmileoObject.class;
        } else if ("projektnummer_strategie_name".equals(attribute)) {
        	return ProjektnummerStrategie.class;
        }
        return null;
	}
}
