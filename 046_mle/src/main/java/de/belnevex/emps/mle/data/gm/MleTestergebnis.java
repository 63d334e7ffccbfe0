/*
 * Presents PaamTestergebnis records as an editable category in the MLE module. Five attribute keys
 * are mapped to a label, a help text, a type, a component code and a getter or setter on the
 * record. The same keys drive the checks and the build step for new records from an attribute map.
 * The object is also the root of a tree: getChildren lazily wraps the product manager root group
 * node, and objectCreated and objectDeleted keep that child list in step and notify the listeners.
 * One shared instance comes from getInstance.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamTestergebnis.MlePrmTestergebnisGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamTestergebnis.MlePrmTestergebnisPrmTestergebnis;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamTestergebnis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the category and its own tree root: getCategory and getObject return this, and
 * getParent returns null.
 */
public class MleTestergebnis extends AbstractCategory<PaamTestergebnis> implements MleTreeStructureInterface<PersistentEMPSObject> {

	/**
	 * Set by the first getInstance call; later calls return this object whatever arguments they
	 * pass.
	 */
	private static MleTestergebnis instance;
	/**
	 * Stays null until getChildren first runs; objectDeleted does nothing while it is still null.
	 */
	private ArrayList<MlePrmTestergebnisGruppenknoten> children;
	
	protected MleTestergebnis(Class<PaamTestergebnis> type,
			LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}
	
	/**
	 * Only the first call's type and launcher are used to build the instance.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<PaamTestergebnis> type,
			LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleTestergebnis(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Testergebnis");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Testergebnis");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Enthält die Testergebniswerte");
	}

	@Override
	public String getBereich() {
		// Returned as a fixed string, not passed through the translator like the name and
		// description.
		return "PLM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// These keys are the strings every attribute method below compares against, so a new
		// attribute needs a branch in each of them.
		return Arrays.asList("freie_texte_kuerzel", "freie_texte_name", "freie_texte_beschreibung", 
				"is_nicht_testrelevant", "paam_gruppenknoten_id");
	}

	@Override
	public String getAttributeName(String attribute) {
		if("freie_texte_kuerzel".equals(attribute)) {
			return super.getTranslator().translate("Kürzel");
		}
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		}
		if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}
		if("is_nicht_testrelevant".equals(attribute)) {
			return super.getTranslator().translate("Nicht testrelevant");
		}
		if("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten");
		}
		// An unknown key gives null here and in the other lookup methods.
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if("freie_texte_kuerzel".equals(attribute)) {
			return super.getTranslator().translate("Kürzel des Objekts");
		}
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des Objekts");
		}
		if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Objekts");
		}
		if("is_nicht_testrelevant".equals(attribute)) {
			return super.getTranslator().translate("Das Testergebnis, bei dem dieser Haken gesetzt ist, wird defaultmäßig in der Testlisten-Excel-Datei als Wert für nicht testrelevant genommen");
		}
		if("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten zu dem dieses Objekt gehört");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Any object that is not a PaamTestergebnis yields null for every attribute.
		if(!(object instanceof PaamTestergebnis)) {
			return null;
		}
		
		PaamTestergebnis paamTestergebnis = (PaamTestergebnis)object;
		if("freie_texte_kuerzel".equals(attribute)) {
			return paamTestergebnis.getKurzzeichen();
		}
		if("freie_texte_name".equals(attribute)) {
			return paamTestergebnis.getName();
		}
		if("freie_texte_beschreibung".equals(attribute)) {
			return paamTestergebnis.getBeschreibung();
		}
		if("is_nicht_testrelevant".equals(attribute)) {
			return paamTestergebnis.getIsNichtTestrelevant();
		}
		if("paam_gruppenknoten_id".equals(attribute)) {
			// Returns the group node object itself, even though the key ends in "_id".
			return paamTestergebnis.getPaamGruppenknoten();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof PaamTestergebnis)) {
			return;
		}
		
		PaamTestergebnis paamTestergebnis = (PaamTestergebnis)object;
		// The texts are fetched in the login person's language. If none exist, the three text
		// attributes are skipped without notice, while the flag and the group node are still set.
		FreieTexte freierTexte = paamTestergebnis.getFreieTexte(getLauncherInterface().getLoginPerson().getSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		if("freie_texte_kuerzel".equals(attribute)) {
			if(freierTexte != null) freierTexte.setKuerzel((String)value);
		}
		else if("freie_texte_name".equals(attribute)) {
			if(freierTexte != null) freierTexte.setName((String)value);
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			if(freierTexte != null) freierTexte.setBeschreibung((String)value);
		} 
		else if("is_nicht_testrelevant".equals(attribute)) {
			paamTestergebnis.setIsNichtTestrelevant((Boolean)value);
		}
		else if("paam_gruppenknoten_id".equals(attribute)) {
			paamTestergebnis.setPaamGruppenknoten((PaamGruppenknoten)value);
		}
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(
			String attribute, Object object) {
		if("paam_gruppenknoten_id".equals(attribute)) {
			// The choice list for the group node is the leaves below the product manager root;
			// other attributes offer no list and get null.
			return getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[]{getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()});
		}
		return null;
	}

	@Override
	public Object getAttributeDefaultValue(String attribute) {
		if("paam_gruppenknoten_id".equals(attribute)) {
			// The default group node comes from whatever is selected in the navigation tree.
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
			if(selectedObject instanceof MlePrmTestergebnisGruppenknoten) {
				MlePrmTestergebnisGruppenknoten treeObject = (MlePrmTestergebnisGruppenknoten)selectedObject;
				// A selected group node is used only if it is one of the leaves offered as
				// choices; otherwise control falls through to the super default.
				if(getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[]{getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()}).contains((treeObject).getObject())) {
					return treeObject.getObject();
				}
			}
			else if(selectedObject instanceof MlePrmTestergebnisPrmTestergebnis) {
				MlePrmTestergebnisPrmTestergebnis treeObject = (MlePrmTestergebnisPrmTestergebnis)selectedObject;
				// If a result is selected, its own group node becomes the default, with no leaf
				// check.
				return treeObject.getObject().getPaamGruppenknoten();
			}
		}
		return super.getAttributeDefaultValue(attribute);
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute,
			IAbstractPersistentEMPSObject object) {
		if("paam_gruppenknoten_id".equals(attribute))
		{
			// The group node can be set only through its default or the creation dialog, never
			// edited later; every other attribute is editable.
			return false;
		}
		return true;
	}

	@Override
	public List<PaamTestergebnis> getAllData() {
		List<PaamTestergebnis> allEMPSObjects = null;
		// Admins get every result, while other users get only those of the login person.
		if(getDataServer().getRechtePerson().getIsAdmin()) {
			allEMPSObjects = getDataServer().getPaamManagement().getAllPaamTestergebnisse();
		} else {
			allEMPSObjects = getDataServer().getPaamManagement().getAllPrmTestergebnisOfLoginPerson();
		}
		
		// The list from the data server is sorted in place, using the real language, before it is
		// returned.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public List<MlePrmTestergebnisGruppenknoten> getChildren() {
		if(children == null)
		{
			// Built once, holding a single wrapper for the product manager root; later nodes
			// arrive through objectCreated.
			children = new ArrayList<MlePrmTestergebnisGruppenknoten>();
			children.add(new MlePrmTestergebnisGruppenknoten(super.getLauncherInterface(), this, getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()));
		}
		
		return children;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Unknown attributes get -1. Short code and name share one component code, and the
		// description uses a different one.
		int i = -1;
		if("freie_texte_kuerzel".equals(attribute)){
			i = 4;
		}
		else if("freie_texte_name".equals(attribute)){
			i = 4;
		}
		else if("freie_texte_beschreibung".equals(attribute)){
			i = 5;
		}
		else if("is_nicht_testrelevant".equals(attribute)){
			i = 2;
		}
		else if("paam_gruppenknoten_id".equals(attribute)) {
			i = 3;
		}
		return i;
	}
	
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// These three required fields match the three checks in isCreationAllowed; description and
		// flag defer to the superclass.
		if("freie_texte_kuerzel".equals(attribute)) {
			return true;
		}
		if("freie_texte_name".equals(attribute)) {
			return true;
		}
		if("paam_gruppenknoten_id".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}
	
	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute,
			IAbstractPersistentEMPSObject object) {
		// The three text attributes live in a FreieTexte entry of this type, which is the one
		// setAttributeValueOfObject looks up.
		if("freie_texte_kuerzel".equals(attribute)
				|| "freie_texte_name".equals(attribute)
				|| "freie_texte_beschreibung".equals(attribute))
		{
			return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
		}
		
		return super.getAttributeFreiTexteTyp(attribute, object);
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing key or a non-String value fails. A String fails only when it is empty, so a
		// value of " " passes.
		if(!(attributeValueMap.get("freie_texte_kuerzel") instanceof String)) {
			return false;
		} else if(attributeValueMap.get("freie_texte_kuerzel") instanceof String){
			String string = (String)attributeValueMap.get("freie_texte_kuerzel");
			if(string.isEmpty()) {
				return false;
			}
		}
		
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				return false;
			}
		}
		
		// Null or any type other than PaamGruppenknoten fails.
		if(!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			return false;
		}
		
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Runs the same checks as isCreationAllowed but collects every failure instead of stopping
		// at the first. For example, an empty short code plus a missing group node gives "<html>"
		// + two translated messages, each followed by "<br>" + "</html>". If everything passes,
		// the result is an empty string.
		List<String> reasonList = new ArrayList<String>();
		if(!(attributeValueMap.get("freie_texte_kuerzel") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie ein Kürzel ein."));
		} else if(attributeValueMap.get("freie_texte_kuerzel") instanceof String){
			String string = (String)attributeValueMap.get("freie_texte_kuerzel");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie ein Kürzel ein."));
			}
		}
		
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}
		
		if(!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Gruppenknoten an."));
		}
		
		StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for(String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		
		return reason.toString();
	}

	@Override
	public PaamTestergebnis createObject(Map<String, Object> attributeValueMap) {
		// This check guarantees that short code and name are non-empty Strings and that the group
		// node is non-null, so the casts and the call below are guarded.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		String kuerzel = (String)attributeValueMap.get("freie_texte_kuerzel");
		String name = (String)attributeValueMap.get("freie_texte_name");
		// Description and flag are optional and may be null here.
		String beschreibung = (String)attributeValueMap.get("freie_texte_beschreibung");
		Boolean isNichtTestrelevant = (Boolean)attributeValueMap.get("is_nicht_testrelevant");
		PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)attributeValueMap.get("paam_gruppenknoten_id");
		
		// The record is created through its group node. The flag is set only when one was given;
		// otherwise it keeps whatever the creation left.
		PaamTestergebnis createdPrmTestergebnis = paamGruppenknoten.createPaamTestergebnis(kuerzel, name, beschreibung);
		if(isNichtTestrelevant != null) {
			createdPrmTestergebnis.setIsNichtTestrelevant(isNichtTestrelevant);
		}
		
		return createdPrmTestergebnis;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		return true;
	}

	/**
	 * Handles only group nodes; any other created object is ignored. A node that already has a
	 * wrapper is not added a second time.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamGruppenknoten) {
			// Going through getChildren makes sure children exists before the add below.
			for(PersistentEMPSObject object : getChildren()) {
				if(((MlePrmTestergebnisGruppenknoten)object).getObject().equals(theObject)) {
					return;
				}
			}
			MlePrmTestergebnisGruppenknoten mlePrmTestergebnisGruppenknoten =  new MlePrmTestergebnisGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten)theObject);
			children.add(mlePrmTestergebnisGruppenknoten);
			// Listeners are told only after the new wrapper is in the list.
			for(MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
				mleTreeStructureListener.treeStructureElementCreated(mlePrmTestergebnisGruppenknoten);
			}
		}
	}

	/**
	 * Only group nodes are handled, and only once the child list has been built.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamGruppenknoten && children!= null) {
			// The loop runs over a copy, so removing from children inside it does not raise
			// ConcurrentModificationException. Every wrapper matching the node is removed, and
			// each removal is reported.
			List<MlePrmTestergebnisGruppenknoten> tempList = new ArrayList<MlePrmTestergebnisGruppenknoten>(children);
			for(MlePrmTestergebnisGruppenknoten object: tempList) {
				if((object).getObject().equals(theObject)) {
					children.remove(object);
					for(MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
						mleTreeStructureListener.treeStructureElementDeleted(object);
					}
				}
			}
		}
		
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		if("freie_texte_kuerzel".equals(attribute)) {
			return String.class;
		}
		if("freie_texte_name".equals(attribute)) {
			return String.class;
		}
		if("freie_texte_beschreibung".equals(attribute)){
			return String.class;
		}
		if("is_nicht_testrelevant".equals(attribute)) {
			return Boolean.class;
		}
		if("paam_gruppenknoten_id".equals(attribute)) {
			// The group node is reported as the general PersistentEMPSObject type, not
			// PaamGruppenknoten.
			return PersistentEMPSObject.class;
		}
		return null;
	}

	@Override
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		return this;
	}

	@Override
	public PersistentEMPSObject getObject() {
		return this;
	}

	@Override
	public PersistentEMPSObject getParent() {
		return null;
	}

	@Override
	public boolean hasForm() {
		// This root node has no form of its own.
		return false;
	}
	
	
}
