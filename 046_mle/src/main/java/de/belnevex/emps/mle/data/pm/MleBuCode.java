/*
 * Exposes stored BuCode records as a user-editable category with three attributes: "token",
 * "beschreibung" and "is_gueltig". One shared instance maps each key straight onto the record's
 * getter and setter, reports labels and value types, and lists all records from the data server in
 * sorted order. Creation requires a non-empty token; createObject checks that again and hands
 * token, description and validity flag to the PM part of the data server. objectCreated and
 * objectDeleted relay matching events to the listeners kept by the base class.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BuCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleBuCode extends AbstractCategory<BuCode> {

	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static MleBuCode instance;

	protected MleBuCode(final Class<BuCode> type, final LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * The first call builds the instance; every later call returns it and ignores the arguments
	 * passed.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(final Class<BuCode> type, final LauncherInterface launcherInterface) {
		if(instance == null) {
			instance = new MleBuCode(type, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		 super.setEMPSModulAbbildId("M_MLE.F_MLE_BuCode");
	}

	@Override
	public String getName() {
		// Name and description both read the same special word, "pm_projektattribut_a", from the
		// launcher.
		return getLauncherInterface().getSpeziellesWort("pm_projektattribut_a");
	}

	@Override
	public String getBeschreibung() {
		return getLauncherInterface().getSpeziellesWort("pm_projektattribut_a");
	}

	@Override
	public String getBereich() {
		return "PJM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// The three keys every attribute method below switches on; any other key gets null, -1,
		// String or the base class answer.
		return Arrays.asList("token", "beschreibung", "is_gueltig");
	}

	@Override
	public String getAttributeName(final String attribute) {
		if("token".equals(attribute)) {
			return super.getTranslator().translate("Kürzel");
		}
		else if("beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}
		else if("is_gueltig".equals(attribute)) {
			return super.getTranslator().translate("Gültig");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(final String attribute) {
		if("token".equals(attribute)) {
			return super.getTranslator().translate("Kürzel des BU-Codes");
		}
		else if("beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des BU-Codes");
		}
		else if("is_gueltig".equals(attribute)) {
			return super.getTranslator().translate("Gültigkeit des BU-Codes");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(final String attribute, final IAbstractPersistentEMPSObject object) {
		if(!(object instanceof BuCode)) {
			return null;
		}
		final BuCode buCode = (BuCode) object;

		if("token".equals(attribute)) {
			return buCode.getToken();
		}
		else if("beschreibung".equals(attribute)) {
			return buCode.getBeschreibung();
		}
		else if("is_gueltig".equals(attribute)) {
			// Returned as the record gives it; getAttributeType reports Boolean for this key, and
			// the setter below casts to Boolean to match.
			return buCode.getIsGueltig();
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(final String attribute, final IAbstractPersistentEMPSObject object, final Object value) {
		// Any other object type, or null, leaves everything unchanged.
		if(!(object instanceof BuCode)) {
			return;
		}
		final BuCode buCode = (BuCode) object;

		if("token".equals(attribute)) {
			buCode.setToken((String) value);
		}
		else if("beschreibung".equals(attribute)) {
			buCode.setBeschreibung((String) value);
		}
		else if("is_gueltig".equals(attribute)) {
			buCode.setIsGueltig((Boolean) value);
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(final String attribute, final IAbstractPersistentEMPSObject object) {
		// Only the token is forced to be mandatory; other keys use the base class rule.
		if("token".equals(attribute)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<BuCode> getAllData() {
		// Fetches every BuCode with a null second argument, then sorts that list in place with a
		// comparator built without a language, unlike the two text-based categories.
		final List<BuCode> allEMPSObjects = super.getDataServer().getAllEMPSObjects(BuCode.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(true));

		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(final String attribute) {
		// Token and description share code 0 and the validity flag gets 2; unknown keys stay -1.
		int i = -1;
		if("token".equals(attribute)) {
			i = 0;
		}
		else if("beschreibung".equals(attribute)) {
			i = 0;
		}
		else if("is_gueltig".equals(attribute)) {
			i = 2;
		}

		return i;
	}

	@Override
	public boolean isDeletable(final PersistentEMPSObject object) {
		// Any BuCode may be deleted; other objects and null may not, and no reason is ever
		// returned.
		if(object instanceof BuCode) {
			return true;
		}
		return false;
	}


	@Override
	public String getNotDeletableReason(final PersistentEMPSObject object) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(final Map<String, Object> attributeValueMap) {
		// The token must be a non-empty String; a missing key, null or non-String value fails,
		// while " " passes since only isEmpty is tested.
		if(!(attributeValueMap.get("token") instanceof String)) {
			return false;
		}
		if(attributeValueMap.get("token") instanceof String) {
			final String string = (String) attributeValueMap.get("token");
			if(string.isEmpty()) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(final Map<String, Object> attributeValueMap) {
		final List<String> reasonList = new ArrayList<String>();

		// Follows the same rule as isCreationAllowed, so each refusal there yields exactly one
		// message.
		if(!(attributeValueMap.get("token") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie ein Kürzel ein."));
		}
		else if(attributeValueMap.get("token") instanceof String) {
			final String string = (String) attributeValueMap.get("token");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie ein Kürzel ein."));
			}
		}

		// Gives the empty string when creation is allowed, otherwise "<html>" + message +
		// "<br></html>".
		final StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for(final String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}

		return reason.toString();
	}

	@Override
	public BuCode createObject(final Map<String, Object> attributeValueMap) {
		// Re-checked so that createObject alone never passes an empty token to the server.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		final String token        = (String) attributeValueMap.get("token");
		final String beschreibung = (String) attributeValueMap.get("beschreibung");
		// A missing or null is_gueltig counts as not valid, because isCreationAllowed never
		// checks it.
		final boolean isGueltig   = Boolean.TRUE.equals(attributeValueMap.get("is_gueltig"));

		// No per-language text entry is added afterwards; token and description are stored on the
		// record itself.
		return super.getDataServer().getPM().createBuCode(token, beschreibung, isGueltig);
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof BuCode) {
			// Only BuCode records are forwarded, to each listener in the base class list.
			for(final MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof BuCode) {
			for(final MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(final String attribute) {
		// Only the validity flag is Boolean; every other key, known or not, reports String.
		if("is_gueltig".equals(attribute)) {
			return Boolean.class;
		}
		return String.class;
	}

}
