/*
 * Presents SchulDauer records as an editable category with two attributes. dauer is an Integer
 * stored on the record, and its editor is offered the values 1 to 50. freie_texte_name, the kind
 * of duration, is read through getArtDauer and written into the record's free text for the login
 * person's language. getInstance lazily builds one shared instance. Creation requires a non-empty
 * kind; createObject rechecks that, has the data server create the record from both values and
 * then writes the kind into the language's free text, while getAllData orders records by duration.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.SchulDauer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MleSchuldauer extends AbstractCategory<SchulDauer> {

	/**
	 * Shared instance, set by the first getInstance call and returned by every later one.
	 */
	private static MleSchuldauer instance;

	protected MleSchuldauer(Class<SchulDauer> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Only the first call's arguments are used; every later call returns the existing instance
	 * unchanged.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<SchulDauer> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleSchuldauer(type, launcherInterface);
		}
		return instance;
	}
	
	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Schuldauer");		
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Schuldauer");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Dauer des Schulbesuches (z.B. 10 Jahre)");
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
		return Arrays.asList(new String[] { "dauer", "freie_texte_name" });
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("dauer".equals(attribute)) {
			return super.getTranslator().translate("Dauer");
		} else if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Art");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("dauer".equals(attribute)) {
			return super.getTranslator().translate("Dauer des Schulbesuches");
		} else if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Art der Dauer des Schulbesuches (z.B. Jahre)");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Null or foreign objects and unknown keys yield null.
		if (object instanceof SchulDauer == false) {
			return null;
		}
		final SchulDauer schulDauer = (SchulDauer)object;
		if ("dauer".equals(attribute)) {
			return schulDauer.getDauer();
		} else if ("freie_texte_name".equals(attribute)) {
			return schulDauer.getArtDauer();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (object instanceof SchulDauer == false) {
			return;
		}
		final SchulDauer schulDauer = (SchulDauer)object;
		// The free text is fetched before the attribute is checked, so it is looked up even when
		// only dauer changes; a missing entry turns a kind write into a no-op.
		final FreieTexte freierTexte = schulDauer.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());
		if ("dauer".equals(attribute)) {
			// Requires an Integer or null value; any other type fails the cast with
			// ClassCastException.
			schulDauer.setDauer((Integer) value);
		} else if ("freie_texte_name".equals(attribute)) {
			if(freierTexte != null) {
				freierTexte.setName((String)value);
			}
		}
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		// Builds a fresh list 1 through 50 on every call, giving 50 duration choices; every other
		// attribute, including the kind, gets null.
		if ("dauer".equals(attribute)) {
			List<Integer> integerList = new ArrayList<Integer>();
			for (int i = 1; i <= 50; i++) {
				integerList.add(i);
			}
			return integerList;
		}
		return null;
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Only the kind is forced mandatory; dauer defers to the superclass, and isCreationAllowed
		// does not check it either.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<SchulDauer> getAllData() {
		List<SchulDauer> allEMPSObjects = super.getDataServer().getAllEMPSObjects(SchulDauer.class, null);
		// Sorts by duration ascending, null entries first. A null duration on a non-null entry
		// sorts before all set durations.
		Collections.sort(allEMPSObjects, new Comparator<SchulDauer>() {

			@Override
			public int compare(SchulDauer o1, SchulDauer o2) {
				if(o1 == null && o2 == null) {
					return 0;
				} else if (o1 == null) {
					return -1;
				} else if (o2 == null) {
					return 1;
				}
				// Non-null entries are ordered purely by duration, and since Collections.sort is
				// stable, records with equal durations keep their order from the server list.
				return ObjectUtils.compare(o1.getDauer(), o2.getDauer());
			}
			
		});
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Any other attribute keeps -1.
		int i = -1;
		
		// component type codes of the category editor
		if ("dauer".equals(attribute)) {
			i = 3;
		} else if ("freie_texte_name".equals(attribute)) {
			i = 4;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		if(object instanceof SchulDauer) {
			return true;
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Only the kind is checked: it must be a non-empty String, so {dauer=10,
		// freie_texte_name=Jahre} passes while a missing or "" kind fails, and dauer may be absent
		// or null.
		if(attributeValueMap.get("freie_texte_name") instanceof String == false) {
			return false;
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		
		if(attributeValueMap.get("freie_texte_name") instanceof String == false) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Art der Dauer ein."));
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Art der Dauer ein."));
			}
		}
		
		// When the kind is rejected the result is "<html>" + translated message + "<br></html>";
		// when it is accepted the empty buffer yields "" rather than null.
		StringBuffer reason = new StringBuffer();
		if(reasonList.isEmpty() == false) {
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public SchulDauer createObject(Map<String, Object> attributeValueMap) {
		if(isCreationAllowed(attributeValueMap) == false) {
			return null;
		}
		// dauer is read without a null check, so a record may be requested with a null duration; a
		// non-Integer value throws ClassCastException.
		final Integer dauer = (Integer) attributeValueMap.get("dauer");
		final String artDerDauer = (String) attributeValueMap.get("freie_texte_name");
		// The kind goes to the data server at creation and is then also written into the login
		// language's free text, which is created with the kind when the new record has none.
		SchulDauer createdSchulDauer = super.getDataServer().createAndGetSchulDauer(dauer, artDerDauer);
		final ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		FreieTexte freieTexte = createdSchulDauer.getFreierTexte(sprache);
		if(freieTexte == null) {
			freieTexte = createdSchulDauer.createFreierText(sprache, null, artDerDauer, true);
		} else {
			freieTexte.setName(artDerDauer);
		}
		return createdSchulDauer;
	}	

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof SchulDauer) {
			// Only SchulDauer objects are relayed, to each registered listener in list order.
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}
	
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof SchulDauer) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// dauer is typed Integer and the kind String; an unknown key yields null here, whereas the
		// sibling categories return String for every key.
		if ("dauer".equals(attribute)) {
			return Integer.class;
		} else if ("freie_texte_name".equals(attribute)) {
			return String.class;
		}
		return null;
	}

	
}
