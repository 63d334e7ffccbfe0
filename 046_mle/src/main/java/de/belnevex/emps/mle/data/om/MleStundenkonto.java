/*
 * Presents hour accounts (Stundenkonto) as a user-editable category with a language-dependent name
 * and description plus an Integer reference number held as the java constant. Name and description
 * are written through the FreieTexte for the logged-in person's language, while the reference
 * number is set on the account directly. The reference number gates behaviour: accounts that carry
 * one cannot be deleted, and the field itself is never editable. Objects the superclass marks as
 * java-constant objects are fully locked unless the superclass allows changing them. Creation
 * checks only the name and never reads the reference number, which is also hidden in the creation
 * dialog.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Stundenkonto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleStundenkonto extends AbstractCategory<Stundenkonto> {
    /**
     * Holds the one instance handed out by getInstance; it stays null until the first call.
     */
    private static MleStundenkonto instance;

    protected MleStundenkonto(Class<Stundenkonto> type, LauncherInterface launcherInterface) {
        super(type, launcherInterface);
    }

    /**
     * Builds the instance lazily, so the arguments of the first call win and later arguments are
     * ignored.
     */
    public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Stundenkonto> type, LauncherInterface launcherInterface) {
        if (instance == null) {
            instance = new MleStundenkonto(type, launcherInterface);
        }
        return instance;
    }
	
	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Stundenkonto");
	}
	@Override
	public String getName() {
		return super.getTranslator().translate("Stundenkonto");
	}
	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Stundenkonten f\u00fcr Zeitkonto");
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
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung", "java_constant");
	}
	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else if ("java_constant".equals(attribute)) {
			return super.getTranslator().translate("Referenznummer");
		}
		return null;
	}
	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des Stundenkontos");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Stundenkontos");
		} else if ("java_constant".equals(attribute)) {
			return super.getTranslator().translate("Referenznummer des Stundenkontos");
		}
		return null;
	}
	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if (!(object instanceof Stundenkonto)) {
			return null;
		}
		Stundenkonto stundenkonto = (Stundenkonto) object;
		if ("freie_texte_name".equals(attribute)) {
			return stundenkonto.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return stundenkonto.getBeschreibung();
		} else if ("java_constant".equals(attribute)) {
			// May return null, since isDeletable treats a null reference number as the ordinary
			// case.
			return stundenkonto.getJavaConstant();
		}
		return null;
	}
	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof Stundenkonto)) {
			return;
		}
		Stundenkonto stundenkonto = (Stundenkonto) object;
		// Looks up the login-language text record once. Without one, name and description writes
		// are dropped, while java_constant writes still go straight to the account.
		FreieTexte freierTexte = stundenkonto.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());
		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String)value);
			}
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String)value);
			}
		} else if ("java_constant".equals(attribute)) {
			// A null value clears the reference number; a value that is not an Integer throws
			// ClassCastException.
			stundenkonto.setJavaConstant((Integer)value);
		}
	}
	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		if (object instanceof Stundenkonto) {
			// The first check covers every attribute: a java-constant object is read-only unless
			// changing such objects is allowed. Otherwise only java_constant is locked. For
			// example, with changing not allowed, such an account reports false for its name; with
			// changing allowed, the name is editable but java_constant still is not. Objects of
			// other types report editable for every key.
			if(super.isJavaConstantObject(object) && !super.isChangingOfJavaConstantObjectsAllowed()) return false;
			else if ("java_constant".equals(attribute)) return false;
		}
		return true;
	}
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		// Only the name is required; the other keys defer to the superclass.
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}
	@Override
	public List<Stundenkonto> getAllData() {
		List<Stundenkonto> allEMPSObjects = super.getDataServer().getAllEMPSObjects(Stundenkonto.class, null);
		// Sorts the returned list in place, so it must be modifiable. The comparator takes the
		// current language and the flag true.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
		return allEMPSObjects;
	}
	@Override
	public int getAttributeComponentType(String attribute) {
		int i = -1;
		if ("freie_texte_name".equals(attribute)) {
			i = 10;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 11;
		} else if ("java_constant".equals(attribute)) {
			// The reference number uses code 6, and unknown keys keep -1.
			i = 6;
		}
		return i;
	}
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Accounts with a reference number cannot be deleted; the reason text below says why.
		if(object instanceof Stundenkonto){
			// A reference number of 4 gives false and null gives true; objects of other types fall
			// through to false.
			return ((Stundenkonto)object).getJavaConstant() == null;
		}
		return false;
	}
	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		if(object instanceof Stundenkonto){
			Stundenkonto stundenkonto = (Stundenkonto)object;
			// Returns text exactly when isDeletable refuses. The whole HTML block is passed to the
			// translator as one key. Deletable accounts and other types give null.
			if(stundenkonto.getJavaConstant() != null) return super.getTranslator().translate(
						"<html><head></head><body>" +
							"<p style=\"margin-top: 0\" align=\"left\">Stundenkonto mit Referenznummern k&#246;nnen nicht gel&#246;scht werden.</p>" +
							"<p style=\"margin-top: 0\" align=\"left\">Es handelt sich hierbei um spezielle admileo-Systemkonstanten.</p>" +
						"</body></html>"
					);
		}
		return null;
	}
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing, null, non-String or empty name refuses creation. The description and
		// reference number are not checked.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) return false;
		if(attributeValueMap.get("freie_texte_name") instanceof String){
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) return false;
		}
		return true;
	}
	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Reasons are gathered first and then joined into HTML with a line break after each.
		List<String> reasonList = new ArrayList<>();
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		else if(attributeValueMap.get("freie_texte_name") instanceof String){
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()){
			reason.append("<html>");
			for(String string : reasonList){
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		// If the list is empty, this is an empty string rather than null. For example,
		// {"freie_texte_name": ""} yields "<html>" + translated message + "<br></html>".
		return reason.toString();
	}
	@Override
	public Stundenkonto createObject(Map<String, Object> attributeValueMap) {
		// Checking first makes the name cast safe and returns null before the data server creates
		// anything.
		if(!isCreationAllowed(attributeValueMap)) return null;
		String name = (String)attributeValueMap.get("freie_texte_name");
		String beschreibung = (String)attributeValueMap.get("freie_texte_beschreibung");
		Stundenkonto createdStundenkonto = super.getDataServer().createAndGetStundenkonto();
		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		// An existing text record for the login language only gets its name replaced; otherwise a
		// new record is created with the name.
		FreieTexte freieTexte = createdStundenkonto.getFreierTexte(sprache);
		if(freieTexte == null){
			freieTexte = createdStundenkonto.createFreierText(sprache, null, name, true);
		}
		else{
			freieTexte.setName(name);
		}
		// An empty or absent description leaves the record's description as it is.
		if(beschreibung != null && !beschreibung.isEmpty()) freieTexte.setBeschreibung(beschreibung);
		return createdStundenkonto;
	}
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		// Hides the reference number in the creation dialog; createObject never reads it either,
		// so it is not set during creation here.
		if ("java_constant".equals(attribute)) return false;
		return true;
	}
	/**
	 * Only Stundenkonto objects are forwarded, to each listener in the superclass list in order.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Stundenkonto){
			for(MleTreeStructureListener listener : super.getListenerList()){
				listener.treeStructureElementCreated(theObject);
			}
		}
	}
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Stundenkonto){
			for(MleTreeStructureListener listener : super.getListenerList()){
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return String.class;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return String.class;
		} else if ("java_constant".equals(attribute)) {
			// Integer matches the cast in setAttributeValueOfObject. Unknown keys give null here,
			// whereas the other categories report String for every key.
			return Integer.class;
		}
		return null;
	}
}
