/*
 * Adapts AbwesenheitsartAnTag records to a generic attribute-driven editor through sixteen fixed
 * attribute keys. getAttributeList fixes the keys and their order. Every per-attribute method
 * dispatches on the same literal keys to supply a label, a description, a value getter and setter,
 * an editor component code, a Java type and a grid cell. getAllData loads and sorts the records.
 * Creation runs through isCreationAllowed, getNotCreationAllowedReason and createObject. Records
 * carrying a java constant cannot be deleted, and they are read-only unless the superclass allows
 * changing them.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleAbwesenheitsartAmTag extends AbstractCategory<AbwesenheitsartAnTag> {

	/**
	 * Shared instance, created lazily by the first getInstance call; once set, the arguments of
	 * later calls are ignored.
	 */
	private static MleAbwesenheitsartAmTag instance;

	/**
	 * Protected so instances come from getInstance; type and launcher are handed straight to the
	 * superclass.
	 */
	protected MleAbwesenheitsartAmTag(Class<AbwesenheitsartAnTag> type,
			LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Returns the single shared category, constructing it with the given type and launcher only
	 * when none exists yet.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<AbwesenheitsartAnTag> type,
			LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleAbwesenheitsartAmTag(type, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		// Registers the module image identifier with the superclass; the key string is passed
		// unchanged.
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Abwesenheitsart_am_Tag");
	}

	@Override
	public String getName() {
		// Name and description texts go through the superclass translator, so they follow the
		// session's translation.
		return super.getTranslator().translate("Abwesenheitsart am Tag");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Abwesenheiten (z.B. Urlaub, Gleitzeit usw.)");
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
		return Arrays.asList(new String[] {"freie_texte_name",
				"freie_texte_kuerzel", "rating",
				"is_fehlzeit",
				"buchungspflicht",
				"bezahlt",
				"selbst_eintragen",
				"informationspflichtig",
				"beantragungspflichtig",
				"show_in_flm",
				"farbe",
				"farbe_beantragt",
				"is_anonymisiert",
				"soll_0",
				"saldo_0",
				"java_constant"});
	}

	@Override
	public String getAttributeName(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if("freie_texte_kuerzel".equals(attribute)) {
			return super.getTranslator().translate("Kürzel");
		} else if("rating".equals(attribute)) {
			return super.getTranslator().translate("Rating");
		} else if("is_fehlzeit".equals(attribute)) {
			return super.getTranslator().translate("Fehlzeit");
		} else if("buchungspflicht".equals(attribute)) {
			return super.getTranslator().translate("Buchungspflichtige Abwesenheitsart");
		} else if("bezahlt".equals(attribute)) {
			return super.getTranslator().translate("Bezahlte Abwesenheitsart");
		} else if("selbst_eintragen".equals(attribute)) {
			return super.getTranslator().translate("Selbst eintragbare Abwesenheitsart");
		} else if("informationspflichtig".equals(attribute)) {
			return super.getTranslator().translate("Informationspflichtige Abwesenheitsart");
		} else if("beantragungspflichtig".equals(attribute)) {
			return super.getTranslator().translate("Beantragungspflichtige Abwesenheitsart");
		} else if("show_in_flm".equals(attribute)) {
			// The label has a "%1s" placeholder, filled with the launcher's translated name of
			// module "FLM" after the pattern itself is translated.
			return String.format(super.getTranslator().translate("Im %1s anzeigen"),
					super.getLauncherInterface().translateModul("FLM"));
		} else if("farbe".equals(attribute)) {
			return super.getTranslator().translate("Farbe");
		} else if("farbe_beantragt".equals(attribute)) {
			return super.getTranslator().translate("Farbe für beantragte Abwesenheiten");
		} else if("is_anonymisiert".equals(attribute)) {
			return super.getTranslator().translate("Anonymisieren");
		} else if("soll_0".equals(attribute)) {
			return super.getTranslator().translate("von Sollzeit abziehen");
		} else if("saldo_0".equals(attribute)) {
			return super.getTranslator().translate("Saldo hat den Wert 0:00 Stunden (nur bei ganztägig)");
		} else if("java_constant".equals(attribute)) {
			return super.getTranslator().translate("Referenznummer");
		}

		// Keys not in the attribute list get no label.
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		// Only the name, kuerzel, rating, is_anonymisiert, soll_0, saldo_0 and java_constant texts
		// differ from their labels; the rest repeat the label text.
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name der Abwesenheitsart am Tag");
		} else if("freie_texte_kuerzel".equals(attribute)) {
			return super.getTranslator().translate("Kürzel der Abwesenheitsart am Tag");
		} else if("rating".equals(attribute)) {
			return super.getTranslator().translate("Bewertung für den Tag (0 ... 100%)");
		} else if("is_fehlzeit".equals(attribute)) {
			return super.getTranslator().translate("Fehlzeit");
		} else if("buchungspflicht".equals(attribute)) {
			return super.getTranslator().translate("Buchungspflichtige Abwesenheitsart");
		} else if("bezahlt".equals(attribute)) {
			return super.getTranslator().translate("Bezahlte Abwesenheitsart");
		} else if("selbst_eintragen".equals(attribute)) {
			return super.getTranslator().translate("Selbst eintragbare Abwesenheitsart");
		} else if("informationspflichtig".equals(attribute)) {
			return super.getTranslator().translate("Informationspflichtige Abwesenheitsart");
		} else if("beantragungspflichtig".equals(attribute)) {
			return super.getTranslator().translate("Beantragungspflichtige Abwesenheitsart");
		} else if("show_in_flm".equals(attribute)) {
			return String.format(super.getTranslator().translate("Im %1s anzeigen"),
					super.getLauncherInterface().translateModul("FLM"));
		} else if("farbe".equals(attribute)) {
			return super.getTranslator().translate("Farbe");
		} else if("farbe_beantragt".equals(attribute)) {
			return super.getTranslator().translate("Farbe für beantragte Abwesenheiten");
		} else if("is_anonymisiert".equals(attribute)) {
			return super.getTranslator().translate("Abwesenheit anonymisiert bzw. nicht anonymisiert darstellen");
		} else if("soll_0".equals(attribute)) {
			return super.getTranslator().translate("Die Abwesenheitsdauer wird von der Sollzeit abgezogen");
		} else if("saldo_0".equals(attribute)) {
			return super.getTranslator().translate("Nur bei einer ganztägigen Abwesenheit ist das Saldo 0:00 Stunden, unabhängig wie hoch die angerechnete Arbeitszeit bzw. Sollzeit ist");
		} else if("java_constant".equals(attribute)) {
			return super.getTranslator().translate("Referenznummer der Abwesenheitsart am Tag");
		}

		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Null comes back both for foreign object types and for unknown keys, so a caller cannot
		// tell these apart from a stored null value.
		if(!(object instanceof AbwesenheitsartAnTag)) {
			return null;
		}

		AbwesenheitsartAnTag abwesenheitsartAnTag = (AbwesenheitsartAnTag)object;

		if("freie_texte_name".equals(attribute)) {
			// Name and kuerzel are read through the object's own getters, while the setter below
			// writes them into the FreieTexte of the login person's language.
			return abwesenheitsartAnTag.getName();
		} else if("freie_texte_kuerzel".equals(attribute)) {
			return abwesenheitsartAnTag.getKurzzeichen();
		} else if("rating".equals(attribute)) {
			return abwesenheitsartAnTag.getRating();
		} else if("is_fehlzeit".equals(attribute)) {
			return abwesenheitsartAnTag.getIsFehlzeit();
		} else if("buchungspflicht".equals(attribute)) {
			return abwesenheitsartAnTag.getBuchungspflicht();
		} else if("bezahlt".equals(attribute)) {
			return abwesenheitsartAnTag.getBezahlt();
		} else if("selbst_eintragen".equals(attribute)) {
			return abwesenheitsartAnTag.getSelbstEintragen();
		} else if("informationspflichtig".equals(attribute)) {
			return abwesenheitsartAnTag.getInformationspflichtig();
		} else if("beantragungspflichtig".equals(attribute)) {
			return abwesenheitsartAnTag.getBeantragungspflichtig();
		} else if("show_in_flm".equals(attribute)) {
			return abwesenheitsartAnTag.getShowInFlm();
		} else if("farbe".equals(attribute)) {
			return abwesenheitsartAnTag.getFarbe();
		} else if("farbe_beantragt".equals(attribute)) {
			return abwesenheitsartAnTag.getFarbeBeantragt();
		} else if("is_anonymisiert".equals(attribute)) {
			return abwesenheitsartAnTag.getIsAnonymisiert();
		} else if("soll_0".equals(attribute)) {
			return abwesenheitsartAnTag.getSoll0();
		} else if("saldo_0".equals(attribute)) {
			return abwesenheitsartAnTag.getSaldo0();
		} else if("java_constant".equals(attribute)) {
			return abwesenheitsartAnTag.getJavaConstant();
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof AbwesenheitsartAnTag)) {
			return;
		}

		AbwesenheitsartAnTag abwesenheitsartAnTag = (AbwesenheitsartAnTag)object;
		// Looked up once before dispatch. If the login person's language has no FreieTexte, writes
		// to name and kuerzel are dropped silently, while every other key writes directly to the
		// object.
		FreieTexte freierTexte = abwesenheitsartAnTag.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if("freie_texte_name".equals(attribute)) {
			if(freierTexte != null) {
				freierTexte.setName((String)value);
			}
		} else if("freie_texte_kuerzel".equals(attribute)) {
			if(freierTexte != null) {
				freierTexte.setKuerzel((String)value);
			}
		} else if("rating".equals(attribute)) {
			// Each value is cast to the type that getAttributeType reports, so a mismatched value
			// such as a Double 50.0 for rating throws ClassCastException; a null value passes the
			// cast unchanged.
			abwesenheitsartAnTag.setRating((Float)value);
		} else if("is_fehlzeit".equals(attribute)) {
			abwesenheitsartAnTag.setIsFehlzeit((Boolean)value);
		} else if("buchungspflicht".equals(attribute)) {
			abwesenheitsartAnTag.setBuchungspflicht((Boolean)value);
		} else if("bezahlt".equals(attribute)) {
			abwesenheitsartAnTag.setBezahlt((Boolean)value);
		} else if("selbst_eintragen".equals(attribute)) {
			abwesenheitsartAnTag.setSelbstEintragen((Boolean)value);
		} else if("informationspflichtig".equals(attribute)) {
			abwesenheitsartAnTag.setInformationspflichtig((Boolean)value);
		} else if("beantragungspflichtig".equals(attribute)) {
			abwesenheitsartAnTag.setBeantragungspflichtig((Boolean)value);
		} else if("show_in_flm".equals(attribute)) {
			abwesenheitsartAnTag.setShowInFlm((Boolean)value);
		} else if("farbe".equals(attribute)) {
			abwesenheitsartAnTag.setFarbe((String)value);
		} else if("farbe_beantragt".equals(attribute)) {
			abwesenheitsartAnTag.setFarbeBeantragt((String)value);
		} else if("is_anonymisiert".equals(attribute)) {
			abwesenheitsartAnTag.setIsAnonymisiert((Boolean)value);
		} else if("soll_0".equals(attribute)) {
			abwesenheitsartAnTag.setSoll0((Boolean)value);
		} else if("saldo_0".equals(attribute)) {
			abwesenheitsartAnTag.setSaldo0((Boolean)value);
		} else if("java_constant".equals(attribute)) {
			// The setter does not consult getAttributeValueIsEditable, so it will write
			// java_constant even though the editor reports that key as read-only.
			abwesenheitsartAnTag.setJavaConstant((Integer)value);
		}
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute,
			IAbstractPersistentEMPSObject object) {
		// For an object with a java constant, every key becomes read-only unless the superclass
		// allows changing such objects. Otherwise only java_constant is locked. Other object types
		// are reported as editable.
		if(object instanceof AbwesenheitsartAnTag) {
			if(super.isJavaConstantObject(object) && !super.isChangingOfJavaConstantObjectsAllowed()) {
				return false;
			}

			if("java_constant".equals(attribute)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// These two required keys are the same ones isCreationAllowed demands; all other keys
		// defer to the superclass.
		if("freie_texte_name".equals(attribute)) {
			return true;
		} else if("freie_texte_kuerzel".equals(attribute)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute,
			Object object) {
		// Rating choices are fixed percentage steps matching the description "0 ... 100%".
		// createObject defaults a missing rating to the top step, 100.
		if("rating".equals(attribute)) {
			List<Float> list = new ArrayList<Float>();
			list.add(0f);
			list.add(25f);
			list.add(50f);
			list.add(75f);
			list.add(100f);
			return list;
		}

		return super.getAttributeValueListOfObject(attribute, object);
	}

	@Override
	public List<AbwesenheitsartAnTag> getAllData() {
		// Fetches every record with a null second argument, then sorts the list in place using the
		// session language and the comparator's true flag.
		List<AbwesenheitsartAnTag> allEMPSObjects = super.getDataServer().getAllEMPSObjects(AbwesenheitsartAnTag.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Komponententypen: 2 Boolean, 3 Float, 4 String, 6 Integer, 8 Farbe
		int i = -1;

		// Name and kuerzel use code 4 and the two colour keys use 8, although getAttributeType
		// reports String for all four; java_constant uses 6, and unknown keys keep -1.
		if("freie_texte_name".equals(attribute)) {
			i = 4;
		} else if("freie_texte_kuerzel".equals(attribute)) {
			i = 4;
		} else if("rating".equals(attribute)) {
			i = 3;
		} else if("is_fehlzeit".equals(attribute)) {
			i = 2;
		} else if("buchungspflicht".equals(attribute)) {
			i = 2;
		} else if("bezahlt".equals(attribute)) {
			i = 2;
		} else if("selbst_eintragen".equals(attribute)) {
			i = 2;
		} else if("informationspflichtig".equals(attribute)) {
			i = 2;
		} else if("beantragungspflichtig".equals(attribute)) {
			i = 2;
		} else if("show_in_flm".equals(attribute)) {
			i = 2;
		} else if("farbe".equals(attribute)) {
			i = 8;
		} else if("farbe_beantragt".equals(attribute)) {
			i = 8;
		} else if("is_anonymisiert".equals(attribute)) {
			i = 2;
		} else if("soll_0".equals(attribute)) {
			i = 2;
		} else if("saldo_0".equals(attribute)) {
			i = 2;
		} else if("java_constant".equals(attribute)) {
			i = 6;
		}

		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Deletable exactly when no java constant is set; any other object type is refused.
		if(object instanceof AbwesenheitsartAnTag) {
			return ((AbwesenheitsartAnTag)object).getJavaConstant() == null;
		}

		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		if(object instanceof AbwesenheitsartAnTag) {
			AbwesenheitsartAnTag abwesenheitsartAnTag = (AbwesenheitsartAnTag)object;
			// Matches isDeletable, so a reason exists only for records that cannot be deleted;
			// otherwise null is returned. The HTML encodes umlauts as numeric entities.
			if(abwesenheitsartAnTag.getJavaConstant() != null) {
				return super.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Abwesenheitsarten mit Referenznummern k&#246;nnen nicht gel&#246;scht werden.</p><p style=\"margin-top: 0\" align=\"left\">Es handelt sich hierbei um spezielle admileo-Systemkonstanten.</p></body></html>");
			}
		}

		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing entry, a null or a non-String value fails the instanceof test, and an empty
		// string fails the second check. A string of blanks such as " " passes.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				return false;
			}
		}

		if(!(attributeValueMap.get("freie_texte_kuerzel") instanceof String)) {
			return false;
		} else if(attributeValueMap.get("freie_texte_kuerzel") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_kuerzel");
			if(string.isEmpty()) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Applies the same two checks as isCreationAllowed but gathers a message for each failure.
		// With both fields empty the result is "<html>" plus both messages, each followed by
		// "<br>", then "</html>"; with nothing missing it is an empty string, not null.
		List<String> reasonList = new ArrayList<String>();

		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		if(!(attributeValueMap.get("freie_texte_kuerzel") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie ein Kürzel ein."));
		} else if(attributeValueMap.get("freie_texte_kuerzel") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_kuerzel");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie ein Kürzel ein."));
			}
		}

		StringBuffer reason = new StringBuffer();

		if(!reasonList.isEmpty()) {
			reason.append("<html>");

			for(String string: reasonList) {
				reason.append(string + "<br>");
			}

			reason.append("</html>");
		}

		return reason.toString();
	}

	@Override
	public AbwesenheitsartAnTag createObject(Map<String, Object> attributeValueMap) {
		// Creation refuses invalid input by returning null instead of throwing.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		String name = (String)attributeValueMap.get("freie_texte_name");
		String kuerzel = (String)attributeValueMap.get("freie_texte_kuerzel");
		// These boxed values may be absent from the map and are then passed on as null to the data
		// server and setters.
		Float rating = (Float)attributeValueMap.get("rating");
		Boolean isFehlzeit = (Boolean)attributeValueMap.get("is_fehlzeit");
		Boolean buchungspflicht = (Boolean)attributeValueMap.get("buchungspflicht");
		Boolean bezahlt = (Boolean)attributeValueMap.get("bezahlt");
		String farbe = (String)attributeValueMap.get("farbe");
		Boolean beantragungspflichtig = (Boolean)attributeValueMap.get("beantragungspflichtig");
		Boolean informationspflichtig = (Boolean)attributeValueMap.get("informationspflichtig");
		Boolean showInFlm = (Boolean)attributeValueMap.get("show_in_flm");
		Boolean selbstEintragen = (Boolean)attributeValueMap.get("selbst_eintragen");
		String farbeBeantragt = (String)attributeValueMap.get("farbe_beantragt");
		// These three are unboxed, so a map lacking is_anonymisiert, soll_0 or saldo_0 throws
		// NullPointerException here even after validation passed.
		boolean isAnonymisiert = ((Boolean)attributeValueMap.get("is_anonymisiert")).booleanValue();
		boolean soll0 = ((Boolean)attributeValueMap.get("soll_0")).booleanValue();
		boolean saldo0 = ((Boolean)attributeValueMap.get("saldo_0")).booleanValue();

		// An unselected rating defaults to 100, the highest value the choice list offers.
		if(rating == null) {
			rating = 100f;
		}

		// Only buchungspflicht and bezahlt go to the data server at creation; every other value is
		// set on the returned object afterwards.
		AbwesenheitsartAnTag createdAbwesenheitsartAnTag = super.getDataServer().createAndGetAbwesenheitsartAnTag(buchungspflicht, bezahlt);
		createdAbwesenheitsartAnTag.setRating(rating);
		createdAbwesenheitsartAnTag.setIsFehlzeit(isFehlzeit);
		createdAbwesenheitsartAnTag.setFarbe(farbe);
		createdAbwesenheitsartAnTag.setBeantragungspflichtig(beantragungspflichtig);
		createdAbwesenheitsartAnTag.setInformationspflichtig(informationspflichtig);
		createdAbwesenheitsartAnTag.setShowInFlm(showInFlm);
		createdAbwesenheitsartAnTag.setSelbstEintragen(selbstEintragen);
		createdAbwesenheitsartAnTag.setFarbeBeantragt(farbeBeantragt);
		createdAbwesenheitsartAnTag.setIsAnonymisiert(isAnonymisiert);
		createdAbwesenheitsartAnTag.setSoll0(soll0);
		createdAbwesenheitsartAnTag.setSaldo0(saldo0);

		 // Texts are stored under the login person's language, the same language the setter uses.
		 ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();

		 FreieTexte freieTexte = createdAbwesenheitsartAnTag.getFreierTexte(sprache);

		 // If the new record has no FreieTexte for that language yet, one is created carrying the
		 // name; otherwise only the name of the existing one is overwritten.
		 if(freieTexte == null) {
			 freieTexte = createdAbwesenheitsartAnTag.createFreierText(sprache, null, name, true);
		 } else {
			 freieTexte.setName(name);
		 }

		 // After isCreationAllowed this test cannot fail, because an empty kuerzel was already
		 // rejected. The system-language copy happens only when a FreieTexte already exists for
		 // that language, and the name is not copied there.
		 if(kuerzel != null && !kuerzel.isEmpty()) {
			 freieTexte.setKuerzel(kuerzel);

			 // Wenn die Sprache nicht der Systemsprache entspricht, dann wird dieses Kürzel auch als neues
			 // Systemsprachen Kürzel übernommen
			 if(!sprache.equals(super.getDataServer().getSystemSprache())) {
				 FreieTexte freierTexte = createdAbwesenheitsartAnTag.getFreierTexte(super.getDataServer().getSystemSprache());
				 if(freierTexte != null) {
					 freierTexte.setKuerzel(kuerzel);
				 }
			 }
		 }

		return createdAbwesenheitsartAnTag;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		// Tells the generic editor that createObject and the validation methods above are usable
		// for this category.
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		// Hiding java_constant in the creation dialog matches createObject, which never reads that
		// key.
		if("java_constant".equals(attribute)) {
			return false;
		}

		return true;
	}

	/**
	 * Forwards creation of AbwesenheitsartAnTag objects to every tree listener registered with the
	 * superclass; objects of other types are ignored.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof AbwesenheitsartAnTag) {
			for(MleTreeStructureListener listener: super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	/**
	 * Same filter as objectCreated, but the listeners are told about a deletion.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof AbwesenheitsartAnTag) {
			for(MleTreeStructureListener listener: super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// Supplies the Java type that the setter's casts and createObject's casts expect for each
		// key; unknown keys give null.
		if("freie_texte_name".equals(attribute)) {
			return String.class;
		} else if("freie_texte_kuerzel".equals(attribute)) {
			return String.class;
		} else if("rating".equals(attribute)) {
			return Float.class;
		} else if("is_fehlzeit".equals(attribute)) {
			return Boolean.class;
		} else if("buchungspflicht".equals(attribute)) {
			return Boolean.class;
		} else if("bezahlt".equals(attribute)) {
			return Boolean.class;
		} else if("selbst_eintragen".equals(attribute)) {
			return Boolean.class;
		} else if("informationspflichtig".equals(attribute)) {
			return Boolean.class;
		} else if("beantragungspflichtig".equals(attribute)) {
			return Boolean.class;
		} else if("show_in_flm".equals(attribute)) {
			return Boolean.class;
		} else if("farbe".equals(attribute)) {
			return String.class;
		} else if("farbe_beantragt".equals(attribute)) {
			return String.class;
		} else if("is_anonymisiert".equals(attribute)) {
			return Boolean.class;
		} else if("soll_0".equals(attribute)) {
			return Boolean.class;
		} else if("saldo_0".equals(attribute)) {
			return Boolean.class;
		} else if("java_constant".equals(attribute)) {
			return Integer.class;
		}

		return null;
	}

	@Override
	public LayoutManager getDynamicFormLayoutManager() {
		// zwei füllende Spalten, Zeilen in bevorzugter Höhe
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ TableLayout.FILL, TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
					TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
					TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
					TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } });
		// Two filling columns with fifteen preferred-height rows and 3-pixel gaps. The constraints
		// below use only rows 0 through 8.
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		return tableLayout;
	}

	@Override
	public Object getDynamicFormLayoutConstraintsForAttribute(String attribute) {
		// Constraints read "column,row" and place attributes in pairs per row: farbe "0,5" sits in
		// column 0 of row 5 with farbe_beantragt beside it at "1,5". is_anonymisiert at "0,6" and
		// java_constant at "0,8" stand alone, leaving column 1 of rows 6 and 8 empty.
		if("freie_texte_name".equals(attribute)) {
			return "0,0";
		} else if("freie_texte_kuerzel".equals(attribute)) {
			return "1,0";
		} else if("rating".equals(attribute)) {
			return "0,1";
		} else if("is_fehlzeit".equals(attribute)) {
			return "1,1";
		} else if("buchungspflicht".equals(attribute)) {
			return "0,2";
		} else if("bezahlt".equals(attribute)) {
			return "1,2";
		} else if("selbst_eintragen".equals(attribute)) {
			return "0,3";
		} else if("informationspflichtig".equals(attribute)) {
			return "1,3";
		} else if("beantragungspflichtig".equals(attribute)) {
			return "0,4";
		} else if("show_in_flm".equals(attribute)) {
			return "1,4";
		} else if("farbe".equals(attribute)) {
			return "0,5";
		} else if("farbe_beantragt".equals(attribute)) {
			return "1,5";
		} else if("is_anonymisiert".equals(attribute)) {
			return "0,6";
		} else if("soll_0".equals(attribute)) {
			return "0,7";
		} else if("saldo_0".equals(attribute)) {
			return "1,7";
		} else if("java_constant".equals(attribute)) {
			return "0,8";
		}

		// An unknown key gets no cell.
		return null;
	}

}
