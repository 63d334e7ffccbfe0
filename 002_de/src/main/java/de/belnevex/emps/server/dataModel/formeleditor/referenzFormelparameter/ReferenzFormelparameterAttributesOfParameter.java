/*
 * Defines the fixed catalogue of parameter attributes that the formula editor offers for
 * referencing. Each attribute is a public static constant: an anonymous subclass that supplies a
 * translated display name, a data type identifier string and a translated description. Each one
 * also names exactly one source for the value: either a stored attribute name, or a method name,
 * with the other returning null. A lazily created singleton gathers these constants into one list
 * in a fixed order. It checks that list once for repeated identifiers and reports any repeat only
 * through the log.
 */
package de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.AbstractReferenzAttribute;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.AttributeKeineAuswahlliste;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterZuKlaerenVonTyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-instance data apart from the cached list. The attribute definitions are static
 * constants, so code can reach them with or without the singleton.
 */
public class ReferenzFormelparameterAttributesOfParameter {
	/**
	 * Used only to report repeated identifiers while the list is built.
	 */
	private final static Logger log = LoggerFactory.getLogger(ReferenzFormelparameterAttributesOfParameter.class);
	/**
	 * Has no initializer and stays null until the first call to getInstance creates the one
	 * instance.
	 */
	private static ReferenzFormelparameterAttributesOfParameter INSTANCE;
	
	/** Liste aller Attribute */
	private List<ReferenzFormelparameterAttributeInterface> attributes;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private ReferenzFormelparameterAttributesOfParameter() {
		// Singleton
	}
	
	/**
	 * Creates the instance on the first call and hands the same object back on every later call.
	 * The static constants are already initialized by the time this runs, because they belong to
	 * the class and not to the instance.
	 */
	public static ReferenzFormelparameterAttributesOfParameter getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new ReferenzFormelparameterAttributesOfParameter();
		}
		return INSTANCE;
	}
	
	/** Gibt alle Parameter Attributes zurück; meldet doppelte Identifier im Log */
	public synchronized List<ReferenzFormelparameterAttributeInterface> getAllReferenzParameterAttributes() {
		// A null list means it has not been built yet. The first call fills and checks the list;
		// every later call skips this block and returns the cached list. The method is
		// synchronized on the instance, so two callers cannot build the list at the same time.
		if(attributes == null) {
			attributes = new ArrayList<ReferenzFormelparameterAttributeInterface>();
			
			// The order of these adds is the order callers see in the returned list. Twenty-eight
			// constants are added here; a constant defined below but not added here is reachable
			// only through its static field.
			attributes.add(NAME_DES_PARAMETERS);
			attributes.add(NUMMER_DES_PARAMETERS);
			attributes.add(IS_KUNDENPARAMETER);
			attributes.add(IS_PARAMETER_LEICHT_AUTOMATISIERBAR);
			attributes.add(IS_LEISTUNGSDATEN_DATENUEBERNAHME);
			attributes.add(IS_MANUELL);
			attributes.add(IS_MANUELL_NICHT_VERAENDERN);
			attributes.add(IS_NICHT_RELEVANT);
			attributes.add(IS_PARAMETERKLAERUNG_ABB);
			attributes.add(KEY);
			attributes.add(TARGET_KEY);
			attributes.add(ZU_KLAEREN_VON_TYP);
			attributes.add(DEFAULT_EXTERN);
			attributes.add(DEFAULT_INTERN);
			attributes.add(LOKALER_STANDARD_EXTERN);
			attributes.add(LOKALER_STANDARD_INTERN);
			attributes.add(MAXIMUM_EXTERN);
			attributes.add(MAXIMUM_INTERN);
			attributes.add(MINIMUM_EXTERN);
			attributes.add(MINIMUM_INTERN);
			attributes.add(WERT_EXTERN);
			attributes.add(WERT_INTERN);
			attributes.add(SYSTEMVARIANTE);
			attributes.add(ELEMENT);
			attributes.add(PAAM_BAUMELEMENT);
			attributes.add(ANZAHL_KIND_ELEMENTE_DIE_KUNDENDPARAMETER_SIND);
			attributes.add(VORDERGRUNDFARBE);
			attributes.add(HINTERGRUNDFARBE);
			
			// Collects each identifier the first time it appears so that later repeats can be
			// detected. For example, if the third and ninth entries both report identifier "x",
			// the third adds "x" and the ninth logs one error. Both entries stay in the list,
			// because the check only reports and never removes anything.
			List<String> tempList = new ArrayList<String>();
			for(ReferenzFormelparameterAttributeInterface object : attributes) {
				// List.contains compares with equals, so two distinct attribute objects with equal
				// identifier strings count as a repeat. The scan is linear per entry, which is
				// enough for a list of this size.
				if(!tempList.contains(object.getIdentifier())) {
					tempList.add(object.getIdentifier());
				} else {
					log.error("Doppelte Identifier bei ReferenzParameterAttributesParameter. Das muss korrigiert werden.");
				}
			}
		}
		// Returns the cached list itself, not a copy. Any change a caller makes to it is seen by
		// every later caller of this method.
		return attributes;
	}

	/**
	 * Method-sourced text attribute: getAttribute returns null and getMethode names the method
	 * whose result supplies the value. All constants below follow the same rule: exactly one of
	 * the two is non-null.
	 */
	public static final ReferenzFormelparameterAttributeInterface NAME_DES_PARAMETERS = new AttributeKeineAuswahlliste() {
		// StringUtils.translate runs on every call, not once when the constant is created, so each
		// display name and description is translated at the moment it is requested.
		@Override
		public String getName() {return StringUtils.translate("Name des Parameters");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getNameOrKundenspezifischerName";}
		@Override
		public String getDatentypIdentifier() {return "TEXT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Name des Parameters. Ist ein kundespezifischer Name gesetzt, dann wird der verwendet.");}
	};
	
	/**
	 * Same method-sourced pattern as the name attribute, but with the whole-number data type
	 * identifier.
	 */
	public static final ReferenzFormelparameterAttributeInterface NUMMER_DES_PARAMETERS = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Nummer des Parameters");}
		@Override
		public String getAttribute() {return null;}	
		@Override
		public String getMethode() {return "getNummer";}
		@Override
		public String getDatentypIdentifier() {return "GANZE_ZAHL";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Nummer des Parameters.");}
	};
	
	/**
	 * Attribute-sourced boolean: getAttribute returns the stored attribute name and getMethode
	 * returns null. The flags that follow, up to the key, all use this pattern with the
	 * WAHRHEITSWERT identifier.
	 */
	public static final ReferenzFormelparameterAttributeInterface IS_KUNDENPARAMETER = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Kundenparameter");}
		@Override
		public String getAttribute() {return "is_kundenparameter";}	
		@Override
		public String getMethode() {return null;}
		@Override
		public String getDatentypIdentifier() {return "WAHRHEITSWERT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Wahrheitswert, mit dem bestimmt wird, ob der Parameter im Kundenexport erscheint (wahr) oder nicht erscheint (nicht wahr).");}
	};
	
	/**
	 * Boolean flag read from its own stored attribute; the method name is null.
	 */
	public static final ReferenzFormelparameterAttributeInterface IS_PARAMETER_LEICHT_AUTOMATISIERBAR = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Leicht automatisierbar");}
		@Override
		public String getAttribute() {return "is_parameter_leicht_automatisierbar";}	
		@Override
		public String getMethode() {return null;}
		@Override
		public String getDatentypIdentifier() {return "WAHRHEITSWERT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Wahrheitswert, mit dem bestimmt wird, ob der Parameter leicht automatisierbar ist (wahr) oder nicht (nicht wahr).");}
	};
	
	/**
	 * Boolean flag whose attribute name differs from the constant's name, so code that looks the
	 * attribute up must use the returned string rather than the field name.
	 */
	public static final ReferenzFormelparameterAttributeInterface IS_LEISTUNGSDATEN_DATENUEBERNAHME = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Leistungsdaten und Datenübernahme");}
		@Override
		public String getAttribute() {return "is_parameter_leistungsdaten_datenuebernahme";}
		@Override
		public String getMethode() {return null;}
		@Override
		public String getDatentypIdentifier() {return "WAHRHEITSWERT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Wahrheitswert, mit dem bestimmt wird, ob der Parameter ein Leistungsdaten- oder Datenübernahme-Parameter ist (wahr) oder nicht (nicht wahr).");}
	};
	
	/**
	 * Boolean flag read from a stored attribute.
	 */
	public static final ReferenzFormelparameterAttributeInterface IS_MANUELL = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Manuell");}
		@Override
		public String getAttribute() {return "is_parameter_manuell";}
		@Override
		public String getMethode() {return null;}
		@Override
		public String getDatentypIdentifier() {return "WAHRHEITSWERT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Wahrheitswert, mit dem bestimmt wird, ob der Parameter manuell projektiert wird (wahr) oder nicht (nicht wahr).");}
	};
	
	/**
	 * Boolean flag read from a stored attribute.
	 */
	public static final ReferenzFormelparameterAttributeInterface IS_MANUELL_NICHT_VERAENDERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("I.d.R. manuell nicht zu verändern");}
		@Override
		public String getAttribute() {return "is_parameter_manuell_nicht_veraendern";}
		@Override
		public String getMethode() {return null;}
		@Override
		public String getDatentypIdentifier() {return "WAHRHEITSWERT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Wahrheitswert, mit dem bestimmt wird, ob der Parameter i.d.R. manuell nicht zu verändern ist (wahr).");}
	};
	
	/**
	 * Boolean flag read from a stored attribute.
	 */
	public static final ReferenzFormelparameterAttributeInterface IS_NICHT_RELEVANT = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Nicht relevant");}
		@Override
		public String getAttribute() {return "is_parameter_nicht_relevant";}
		@Override
		public String getMethode() {return null;}
		@Override
		public String getDatentypIdentifier() {return "WAHRHEITSWERT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Wahrheitswert, mit dem bestimmt wird, ob der Parameter (noch) nicht von der zugehölrigen Softwarekomponente verwendet wird (wahr) und somit nicht relevant ist.");}
	};
	
	/**
	 * Boolean flag read from a stored attribute; the constant name and the attribute name differ
	 * slightly, as the returned string shows.
	 */
	public static final ReferenzFormelparameterAttributeInterface IS_PARAMETERKLAERUNG_ABB = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Parameterklärung ABB");}
		@Override
		public String getAttribute() {return "is_parameterklaerung_abb";}
		@Override
		public String getMethode() {return null;}
		@Override
		public String getDatentypIdentifier() {return "WAHRHEITSWERT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Wahrheitswert, mit dem bestimmt wird, ob intern zu dem Parameter noch Fragen offen sind (wahr), die geklärt werden müssen.");}
	};
	
	/**
	 * From here on, every constant in this class is method-sourced again, with getAttribute
	 * returning null.
	 */
	public static final ReferenzFormelparameterAttributeInterface KEY = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Schlüssel");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterKey";}
		@Override
		public String getDatentypIdentifier() {return "TEXT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Schlüssel des Parameters.");}
	};
	
	/**
	 * Method-sourced text value, paired with the key attribute just above.
	 */
	public static final ReferenzFormelparameterAttributeInterface TARGET_KEY = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Target Key");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterTargetKey";}
		@Override
		public String getDatentypIdentifier() {return "TEXT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Target Key des Parameters.");}
	};
	
	/**
	 * The only constant here built on AbstractReferenzAttribute instead of
	 * AttributeKeineAuswahlliste, and the only one that overrides the selection-list methods. The
	 * value is read as text through the named method, while choices offered to the user come from
	 * the ParameterZuKlaerenVonTyp enum.
	 */
	public static final ReferenzFormelparameterAttributeInterface ZU_KLAEREN_VON_TYP = new AbstractReferenzAttribute() {
		@Override
		public String getName() {return StringUtils.translate("Zu klären von");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterZuKlaerenVonTypName";}
		@Override
		public String getDatentypIdentifier() {return "TEXT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Bestimmt ob ABB? oder Kunde? in den Kundenexport exportiert wird, wenn der externe Wert leer ist.");}
		// Reports true so that callers treat this attribute as a pick list and use the three
		// methods below.
		@Override
		public boolean isAuswahlliste() {return true;}
		// Enum values() returns a new array on each call, so every call yields a fresh fixed-size
		// list of all constants in declaration order. Adding or removing elements on the returned
		// list throws; only set is allowed.
		@Override
		public List<?> getAuswahllistenElemente() {return Arrays.asList(ParameterZuKlaerenVonTyp.values());}
		@Override
		public Object getToStoreOfAuswahlelement(Object selectedAuswahllistenElement) {
			if(selectedAuswahllistenElement instanceof ParameterZuKlaerenVonTyp) {
				return ((ParameterZuKlaerenVonTyp) selectedAuswahllistenElement).name();
			}
			return null;
		}
		@Override
		public String getNameOfAuswahlelement(Object selectedAuswahllistenElement) {
			if(selectedAuswahllistenElement instanceof ParameterZuKlaerenVonTyp) {
				return ((ParameterZuKlaerenVonTyp) selectedAuswahllistenElement).getName();
			}
			return null;
		}
	};
	
	/**
	 * The extern and intern pairs that follow (default, local standard, maximum, minimum, value)
	 * all use the open data type identifier, so the identifier itself fixes no single type for
	 * these values. The two halves of each pair differ only in the method they name.
	 */
	public static final ReferenzFormelparameterAttributeInterface DEFAULT_EXTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Default (extern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterDefaultExtern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den externen Default-Wert eines Parameters zurück.");}
	};
	
	/**
	 * Intern half of the default pair.
	 */
	public static final ReferenzFormelparameterAttributeInterface DEFAULT_INTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Default (intern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterDefaultIntern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den internen Default-Wert eines Parameters zurück.");}
	};
	
	/**
	 * Extern half of the local-standard pair.
	 */
	public static final ReferenzFormelparameterAttributeInterface LOKALER_STANDARD_EXTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Lokaler Standard (extern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterLokalerStandardExtern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den externen 'Lokalen Standard'-Wert eines Parameters zurück.");}
	};
	
	/**
	 * Intern half of the local-standard pair.
	 */
	public static final ReferenzFormelparameterAttributeInterface LOKALER_STANDARD_INTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Lokaler Standard (intern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterLokalerStandardIntern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den internen 'Lokalen Standard'-Wert eines Parameters zurück.");}
	};
	
	/**
	 * Extern half of the maximum pair.
	 */
	public static final ReferenzFormelparameterAttributeInterface MAXIMUM_EXTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Maximum (extern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterMaximumExtern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den externen Maximum-Wert eines Parameters zurück.");}
	};
	
	/**
	 * Intern half of the maximum pair.
	 */
	public static final ReferenzFormelparameterAttributeInterface MAXIMUM_INTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Maximum (intern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterMaximumIntern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den internen Maximum-Wert eines Parameters zurück.");}
	};
	
	/**
	 * Extern half of the minimum pair.
	 */
	public static final ReferenzFormelparameterAttributeInterface MINIMUM_EXTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Minimum (extern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterMinimumExtern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den externen Minimum-Wert eines Parameters zurück.");}
	};
	
	/**
	 * Intern half of the minimum pair.
	 */
	public static final ReferenzFormelparameterAttributeInterface MINIMUM_INTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Minimum (intern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterMinimumIntern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den internen Minimum-Wert eines Parameters zurück.");}
	};
	
	public static final ReferenzFormelparameterAttributeInterface IMPORTIERTER_WERT_EXTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Importierter Wert (extern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterImportierterWertExtern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den externen, importierten Wert eines Parameters zurück.");}
	};
	
	public static final ReferenzFormelparameterAttributeInterface IMPORTIERTER_WERT_INTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Importierter Wert (intern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterImportierterWertIntern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den internen, importierten Wert eines Parameters zurück.");}
	};
	
	/**
	 * Extern half of the plain value pair.
	 */
	public static final ReferenzFormelparameterAttributeInterface WERT_EXTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Wert (extern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterWertExtern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den externen Wert eines Parameters zurück.");}
	};
	
	/**
	 * Intern half of the plain value pair.
	 */
	public static final ReferenzFormelparameterAttributeInterface WERT_INTERN = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Wert (intern)");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterWertIntern";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt den internen Wert eines Parameters zurück.");}
	};
	
	/**
	 * First of three attributes whose value is an object rather than text or a number, as their
	 * shared data type identifier shows.
	 */
	public static final ReferenzFormelparameterAttributeInterface SYSTEMVARIANTE = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Systemvariante");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getSystemvarianteNichtOriginal";}
		@Override
		public String getDatentypIdentifier() {return "ADMILEO_OBJECT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt die übergeordnete Systemvariante zurück.");}
	};
	
	/**
	 * Object-valued attribute read through the method it names.
	 */
	public static final ReferenzFormelparameterAttributeInterface ELEMENT = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Elemente");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getPaamElement";}
		@Override
		public String getDatentypIdentifier() {return "ADMILEO_OBJECT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt das Basis-Element zum im Naviagationsbereich markierten Elements zurück.");}
	};
	
	/**
	 * Object-valued attribute whose method getThis is named directly as a string, so the value is
	 * the context element itself rather than one of its fields.
	 */
	public static final ReferenzFormelparameterAttributeInterface PAAM_BAUMELEMENT = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Kontextelement");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getThis";}
		@Override
		public String getDatentypIdentifier() {return "ADMILEO_OBJECT";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt das aktuell im Navigationsbereich markierte Element zurück.");}
	};
	
	/**
	 * Whole-number attribute. The method name string must match the target method exactly,
	 * including its spelling, for any name-based lookup to find it.
	 */
	public static final ReferenzFormelparameterAttributeInterface ANZAHL_KIND_ELEMENTE_DIE_KUNDENDPARAMETER_SIND = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Anzahl direkter Kind-Elemente die Kundendparameter sind");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getAnzahlDirekterKindElementeDieKundendparameterSind";}
		@Override
		public String getDatentypIdentifier() {return "GANZE_ZAHL";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt die Anzahl der direkten Kind-Elemente die Kundendparameter sind zurück.");}
	};
	
	/**
	 * The two colour attributes close the list and use the open data type identifier, like the
	 * extern and intern values.
	 */
	public static final ReferenzFormelparameterAttributeInterface VORDERGRUNDFARBE = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Vordergrundfarbe");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterVordergrundfarbe";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt die Vordergrundfarbe eines Parameters zurück.");}
	};
	
	/**
	 * Last entry added to the list, so it comes last in the order callers see.
	 */
	public static final ReferenzFormelparameterAttributeInterface HINTERGRUNDFARBE = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {return StringUtils.translate("Hintergrundfarbe");}
		@Override
		public String getAttribute() {return null;}
		@Override
		public String getMethode() {return "getParameterHintergrundfarbe";}
		@Override
		public String getDatentypIdentifier() {return "DATENTYP_OFFEN";}
		@Override
		public String getBeschreibung() {return StringUtils.translate("Gibt die Hintergrundfarbe eines Parameters zurück.");}
	};
}
