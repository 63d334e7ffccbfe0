/*
 * Describes cost centres (Costcentre) as an editable category. Four attribute keys are mapped to a
 * translated label, a description, a component code, a type and a getter or setter on Costcentre.
 * The class also decides the creation, uniqueness and deletion rules. Creation runs
 * isCreationAllowed first; createObject then asks the data server for a new cost centre and fills
 * its free texts in the login person's language. importExcelFile reads rows through
 * MleKostenstellenImport and only updates cost centres that already exist. Creations and deletions
 * of cost centres are passed on to the listeners held by the base class.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.imports.MleKostenstellenImport;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MleKostenstelle extends AbstractCategory<Costcentre> {

	private final static Logger log = LoggerFactory.getLogger(MleKostenstelle.class);
	
	/**
	 * One shared instance per JVM, created lazily by getInstance.
	 */
	private static MleKostenstelle instance;

	protected MleKostenstelle(Class<Costcentre> eMPSObjectClass, 
			LauncherInterface launcherInterface) {
		super(eMPSObjectClass, launcherInterface);
	}
	
	/**
	 * Only the first call builds the instance; later calls return that same object and ignore
	 * their arguments.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<Costcentre> eMPSObjectClass, 
			LauncherInterface launcherInterface) {
		
		if (instance == null) {
			instance = new MleKostenstelle(eMPSObjectClass, launcherInterface);
	    }
		
		return instance;
	}
	
	
	@Override
	public void initModulabbildId() {
		this.setEMPSModulAbbildId("M_MLE.F_MLE_Kostenstelle");
	}
    
	@Override
	public String getName() {
		return super.getTranslator().translate("Kostenstelle");
	}
    
    @Override
    public String getBeschreibung() {
    	return super.getTranslator().translate("Kostenstelle");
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
    	// Every per-attribute method below switches on exactly these keys; a new attribute needs a
    	// branch in each of them.
    	return Arrays.asList("nummer", "freie_texte_name", "freie_texte_beschreibung", "verantwortlicher_id");
    }
    
    @Override
    public String getAttributeName(String attributeValue) {
    	
    	if ("nummer".equals(attributeValue)) {
    		return super.getTranslator().translate("Nummer");
    	}
    	else if ("freie_texte_name".equals(attributeValue)) {
    		return super.getTranslator().translate("Name");
    	}
    	else if ("freie_texte_beschreibung".equals(attributeValue)) {
    		return super.getTranslator().translate("Beschreibung");
    	}
    	else if ("verantwortlicher_id".equals(attributeValue)) {
    		return super.getTranslator().translate("Verantwortlicher");
    	}
    	// Keys outside getAttributeList get no label.
    	return null;
    }
	
    @Override
	public String getAttributeBeschreibung(String attributeValue) {
		if ("nummer".equals(attributeValue)) {
			return super.getTranslator().translate("Nummer der Kostenstelle");
		}
		else if ("freie_texte_name".equals(attributeValue)) {
			return super.getTranslator().translate("Name der Kostenstelle");
		}
		else if ("freie_texte_beschreibung".equals(attributeValue)) {
			return super.getTranslator().translate("Beschreibung der Kostenstelle");
		}
		else if ("verantwortlicher_id".equals(attributeValue)) {
			return super.getTranslator().translate("Verantwortlicher der Kostenstelle");
		}
		
		return null;
	}
    
    @Override
    public Object getAttributeValueOfObject(String attributeValue,
    		IAbstractPersistentEMPSObject object) {
    	
    	// Objects of any other type yield null for every key.
    	if (!(object instanceof Costcentre)) {
    		return null;
    	}
    	
    	Costcentre costcentre = (Costcentre)object;
    	
    	if ("nummer".equals(attributeValue)) {
    		return costcentre.getNummer();
    	}
    	else if ("freie_texte_name".equals(attributeValue)) {
    		return costcentre.getName();
    	}
    	else if ("freie_texte_beschreibung".equals(attributeValue)) {
    		return costcentre.getBeschreibung();
    	}
    	else if ("verantwortlicher_id".equals(attributeValue)) {
    		return costcentre.getVerantwortlicher();
    	}
    	
    	return null;
    }
    
    @Override
    public void setAttributeValueOfObject(String attributeValue,
    		IAbstractPersistentEMPSObject object, Object value) {
    	
    	if (!(object instanceof Costcentre)) {
    		return;
    	}
    		
    	Costcentre costcentre = (Costcentre)object;
    	// Name and description live in the free text for the login person's language, not on the
    	// cost centre itself.
    	FreieTexte freierTexte = costcentre.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());
    	
    	if ("nummer".equals(attributeValue)) {
    		costcentre.setNummer((String)value);
    	}
    	else if ("freie_texte_name".equals(attributeValue)) {
    		// If no free text exists yet for that language, the edit is dropped without error.
    		if (freierTexte != null) {
    			freierTexte.setName((String)value);
    		}
    	}
    	else if ("freie_texte_beschreibung".equals(attributeValue)) {
    		if (freierTexte != null) {
    			freierTexte.setBeschreibung((String)value);
    		}
    	}
    	else if ("verantwortlicher_id".equals(attributeValue)) {
    		// The value must be a Person or null; any other type fails the cast.
    		costcentre.setVerantwortlicher((Person)value);
    	}
    }
   
    @Override
    public boolean isAttributePflichtfeldOfObject(String attributeValue,
    		IAbstractPersistentEMPSObject object) {
    	
    	// The number is always mandatory; every other key falls back to the base class rule.
    	if ("nummer".equals(attributeValue)) {
    		return true;
    	}
    	return super.isAttributePflichtfeldOfObject(attributeValue, object);
    }
	
	/**
	 * Überprüft, ob ein Objekt für ein Attribut bereits vorhanden ist und liefert dann für dieses Objekt false zurück.
	 * @param attributeValue - Das Attribut das überprüft werden soll, ob es bereits vorhanden ist.
	 * @param object - Das editierte Objekt.
	 * @param newValue - Der neue Wert des Attributs.
	 * @return True wenn ein Objekt mit dem besagten Wert nicht vorhanden ist, false wenn ein Objekt mit dem Wert vorhanden ist.
	 */
	@Override
	public boolean isAttributeUniqueCheckOk(String attributeValue,
			IAbstractPersistentEMPSObject object, Object newValue) {
		
		// This is a linear scan over all cost centres. Any existing cost centre whose number
		// equals newValue fails the check, and that includes the edited object itself.
		if ("nummer".equals(attributeValue)) {
			Collection<Costcentre> allCostcentres = getDataServer().getAllCostcentres();
			for (Costcentre costcentre : allCostcentres) {
				if (ObjectUtils.equals(costcentre.getNummer(), newValue)) {
					return false;
				}
			}
		}
		
		return super.isAttributeUniqueCheckOk(attributeValue, object, newValue);
	}
    
    @Override
    public List<Costcentre> getAllData() {
    	// The data server's list is returned as is, with no sorting applied.
    	return super.getDataServer().getAllCostcentres();
    }
    
    @Override
    public int getAttributeComponentType(String attributeValue) {
    	// The codes are only passed on to the caller; -1 marks a key this category does not know.
    	int i = -1;
    	if ("nummer".equals(attributeValue)) {
    		i = 0;
    	}
    	else if ("freie_texte_name".equals(attributeValue)) {
    		i = 4;
    	}
    	else if ("freie_texte_beschreibung".equals(attributeValue)) {
    		i = 5;
    	}
    	else if ("verantwortlicher_id".equals(attributeValue)) {
    		i = 19;
    	}
    	return i;
    }

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Any cost centre may be deleted, so getNotDeletableReason has nothing to report.
		if (object instanceof Costcentre) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}
	
	// CreationInterface
	
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		
		// Creation needs a non-empty String under "nummer". Null, a non-String value or "" all
		// refuse; name and description are not checked.
		if (!(attributeValueMap.get("nummer") instanceof String)) {
			return false;
		}
		if (attributeValueMap.get("nummer") instanceof String) {
			String string = (String)attributeValueMap.get("nummer");
			if (string.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		
		List<String> reasonList = new ArrayList<>();
		
		// This mirrors isCreationAllowed so that the reason is non-empty exactly when creation is
		// refused.
		if (!(attributeValueMap.get("nummer") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Zeichenkette ein."));
		}
		else if (attributeValueMap.get("nummer") instanceof String) {
			String string = (String)attributeValueMap.get("nummer");
			if (string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Zeichenkette ein."));
			}
		}
		
		StringBuffer reason = new StringBuffer();
		// A valid map returns "". A missing number returns "<html>" followed by the translated
		// hint, "<br>" and "</html>".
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
	public boolean isAttributVisibleAtCreationDialog(String attributeValue) {
		
		// The responsible person cannot be entered when creating; createObject does not read it
		// either, so it is set later by editing or by the Excel import.
		if ("verantwortlicher_id".equals(attributeValue)) {
			return false;
		}
		
		return super.isAttributVisibleAtCreationDialog(attributeValue);
	}

	@Override
	public Costcentre createObject(Map<String, Object> attributeValueMap) {
		
		// The check is repeated here, so a caller that skips isCreationAllowed still gets null
		// instead of a half-built object.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		
		String nummer = (String)attributeValueMap.get("nummer");
		String name = (String)attributeValueMap.get("freie_texte_name");
		String beschreibung = (String)attributeValueMap.get("freie_texte_beschreibung");
		
		// The number is passed at creation; name and description are attached afterwards as free
		// text.
		final Costcentre createdCostcentre = super.getDataServer().createAndGetCostcentre(nummer);
	
		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
	
		FreieTexte freieTexte = createdCostcentre.getFreierTexte(sprache);
		if (freieTexte == null) {
			// A null name from the map is passed through unchanged, because only the number was
			// validated.
			freieTexte = createdCostcentre.createFreierText(sprache, null, name, true);
		}
		else {
			freieTexte.setName(name);
		}
		// An empty description leaves any existing description unchanged.
		if (beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}
		
		return createdCostcentre;
	}
	
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	//Creation Interface END
	
	//Tree Structure Listener
	
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Costcentre) {
			// Only Costcentre objects are forwarded; the listeners come from the base class.
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}
	
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Costcentre) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	
	@Override
	public Class<? extends Object> getAttributeType(String attributeValue) {
		// Only the three text attributes report a type; verantwortlicher_id and unknown keys get
		// null.
		if ("nummer".equals(attributeValue)) {
			return String.class;
		}
		else if ("freie_texte_name".equals(attributeValue)) {
			return String.class;
		}
		else if ("freie_texte_beschreibung".equals(attributeValue)) {
			return String.class;
		}
		return null;
	}

	@Override
	public boolean isExcelImportAllowed() {
		return true;
	}
	
	@Override
	public void importExcelFile(File importFile) {
		// A fresh importer is used for each file, so no results carry over between imports.
		MleKostenstellenImport kostenstellenImport = new MleKostenstellenImport();
		try {
			kostenstellenImport.startImport(importFile);
		} catch (InvalidFormatException e) {
			// A parse or read failure is only logged, and getImportResult is still read below.
			log.error("Caught Exception", e);
			
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		List<Object[]> importResult = kostenstellenImport.getImportResult();
		for (Object[] objects : importResult) {
			// Each row needs at least the number and the e-mail; the name and description columns
			// are optional.
			if(objects.length >= 2) {
				Object kstNummerObject = objects[0];
				Object eMailObject = objects[1];
				Object kstNameObject = null;
				Object kstBeschreibungObject = null;
				if (objects.length >= 3) {
					kstNameObject = objects[2];
				}
				if (objects.length >= 4) {
					kstBeschreibungObject = objects[3];
				}
				
				if(kstNummerObject != null) {
					// Numeric cells are turned into a whole number before the lookup, so 4711.0
					// becomes the key "4711" rather than "4711.0".
					if (kstNummerObject instanceof Number) {
						kstNummerObject = ((Number) kstNummerObject).longValue();
					}
					String kstNummer = kstNummerObject.toString();
					
					// Only existing cost centres are updated; the import never creates one.
					Costcentre costcentre = super.getDataServer().getCostcentre(kstNummer);
					if(costcentre != null) {
						Person person = null;
						if(eMailObject != null) {
							person = super.getDataServer().getPersonByEmailAddress(eMailObject.toString().trim());
						}
						else {
							log.error("MleKostenstelle.importExcelFile(File): Es wurde keine E-Mail angegeben. => {}; {}; {}; {}", kstNummerObject, eMailObject, kstNameObject, kstBeschreibungObject);
						}
						// The responsible person is overwritten even when the lookup failed or the
						// e-mail was missing, which clears any earlier person.
						costcentre.setVerantwortlicher(person);
						
						if(person == null) {
							log.error("MleKostenstelle.importExcelFile(File): Es konnte keine Person zu der angegebenen E-Mail gefunden werden.  => {}; {}; {}; {}", kstNummerObject, eMailObject != null ? eMailObject.toString().trim() : null, kstNameObject, kstBeschreibungObject);
						}
						// Imported texts go to the language that the data server returns for the
						// code "ger", not to the login person's language.
						Sprachen sprache = super.getDataServer().getSpracheByIso2("ger");
						FreieTexte freierTexte = costcentre.getFreierTexte(sprache);
						if (freierTexte == null) {
							// A new free text takes the name and description as they are,
							// including null or empty values.
							freierTexte = costcentre.createFreierText(sprache, null, null, (String) kstNameObject,
									(String) kstBeschreibungObject, false);
						}
						else {
							if (freierTexte != null) {
								// An existing free text keeps its name and description wherever
								// the row's cell is null or empty.
								if (kstNameObject != null && !kstNameObject.toString().isEmpty()) {
									freierTexte.setName((String) kstNameObject);
								}
								if (kstBeschreibungObject != null && !kstBeschreibungObject.toString().isEmpty()) {
									freierTexte.setBeschreibung((String) kstBeschreibungObject);
								}
							}
						}
						
					}
					else {
						// Rows with an unknown number are logged and skipped.
						log.error("MleKostenstelle.importExcelFile(File): Es konnte keine Kostenstelle zu der mitgelieferten Nummer gefunden werden. => {}; {}; {}; {}", kstNummerObject, eMailObject, kstNameObject, kstBeschreibungObject);
					}
				}
				else {
					log.error("MleKostenstelle.importExcelFile(File): Die Kostenstellennummer ist leer bzw. Null.{}", objects.toString());
				}
			}
			else {
				// Short rows are logged and skipped; the remaining rows are still processed.
				log.error("MleKostenstelle.importExcelFile(File): Es werden mindestens zwei Spalten (Kostenstellennummer und E-Mail des Verantwortlichen) in der Excel-Datei erwarte, es sind aber weniger.");
			}
		}
	}
}
