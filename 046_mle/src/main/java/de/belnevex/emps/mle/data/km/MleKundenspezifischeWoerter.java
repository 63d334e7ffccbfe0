/*
 * Presents the stored SpezielleWoerter records as an editable category of the generic
 * AbstractCategory framework, with two attributes keyed by the strings "schluessel" and
 * "freie_texte_name". Every attribute method switches on those same two strings, so a new
 * attribute has to be added to each of them consistently. getAllData loads all records from the
 * data server and sorts them by the session language. Translation edits go to the FreieTexte entry
 * for the logged-in person's language. Created and deleted events are forwarded to the listeners
 * registered in the base class. Records can't be deleted or created through this category.
 */
package de.belnevex.emps.mle.data.km;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.SpezielleWoerter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MleKundenspezifischeWoerter extends AbstractCategory<SpezielleWoerter> {

	/**
	 * Singleton shared by all callers; it is filled by the first getInstance call.
	 */
	private static MleKundenspezifischeWoerter instance;

	protected MleKundenspezifischeWoerter(Class<SpezielleWoerter> clazz,
			LauncherInterface launcherInterface) {
		super(clazz, launcherInterface);
	}

	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<SpezielleWoerter> clazz, LauncherInterface launcherInterface) {
		// Lazy creation: only the first call's clazz and launcherInterface are used, and the
		// arguments of later calls are ignored.
		if (instance == null) {
			instance = new MleKundenspezifischeWoerter(clazz, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Spezielle_Woerter");
	}

	@Override
	public String getName() {
		// Name and description deliberately share the same translated text.
		return super.getTranslator().translate("Kundenspezifische Wörter");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Kundenspezifische Wörter");
	}

	@Override
	public String getBereich() {
		return "SKM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// The order of this list is the attribute order the base class receives.
		return Arrays.asList(new String[] {"schluessel", "freie_texte_name" });
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("schluessel".equals(attribute)) {
			return super.getTranslator().translate("Schlüssel");
		}
		else if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Übersetzung");
		}
		// Unknown attribute keys yield null here and in the other lookup methods.
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("schluessel".equals(attribute)) {
			return super.getTranslator().translate("Schlüsselwert des Kundenspezifischen Wortes.");
		}
		else if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate(
					"Übersetzung des Kundenspezifischen Wortes in die entsprechenden Sprachen.");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attributeName,
			IAbstractPersistentEMPSObject object) {

		// Objects of another type return null instead of failing on the cast below.
		if (!(object instanceof SpezielleWoerter))
			return null;

		SpezielleWoerter worter = (SpezielleWoerter) object;
		if ("schluessel".equals(attributeName)) {
			return worter.getSchluessel();
		}
		else if ("freie_texte_name".equals(attributeName)) {
			// The translation is read through getName() on the word itself, while
			// setAttributeValueOfObject writes it through the FreieTexte entry for the login
			// language.
			return worter.getName();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attributeName, IAbstractPersistentEMPSObject object,
			Object value) {
		if (!(object instanceof SpezielleWoerter))
			return;

		SpezielleWoerter worter = (SpezielleWoerter) object;

		FreieTexte freiertext = worter.getFreierTexte(super.getLauncherInterface().getLoginPerson()
				.getSprache());

		if ("schluessel".equals(attributeName)) {
			// The value must be a String or null; any other type throws ClassCastException.
			worter.setSchluessel((String) value);
		}
		else if ("freie_texte_name".equals(attributeName) && freiertext != null) {
			freiertext.setName((String) value);
		}

	}

	@Override
	public boolean getAttributeValueIsEditable(String attributeName, IAbstractPersistentEMPSObject empsObject) {
		// Only the translation is editable here; "schluessel" reports false even though the setter
		// handles it.
		if ("freie_texte_name".equals(attributeName)) {
			return true;
		}
		return false;
	}

	@Override
	public List<SpezielleWoerter> getAllData() {
		// Fetches every SpezielleWoerter, then sorts that list in place, so the data server must
		// hand back a mutable list.
		List<SpezielleWoerter> alleWoerter = super.getDataServer().getAllEMPSObjects(
				SpezielleWoerter.class, null);

		Collections.sort(alleWoerter, new ComparatorPersistentEMPSObject(super.getSprache(), true));
		return alleWoerter;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// -1 is the result for unknown attributes; the two known keys map to distinct codes
		// defined by the base framework.
		int i = -1;

		if ("schluessel".equals(attribute)) {
			i = 0;
		}
		else if ("freie_texte_name".equals(attribute)) {
			i = 4;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject obj) {
		// Deletion is refused for every object, and no reason text is supplied.
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject obj) {
		return null;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return false;
	}

	/**
	 * Only SpezielleWoerter events reach the listeners; events for any other type are ignored.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof SpezielleWoerter) {
			for (MleTreeStructureListener listener : super.getListenerList())
				listener.treeStructureElementCreated(theObject);
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof SpezielleWoerter) {
			for (MleTreeStructureListener listener : super.getListenerList())
				listener.treeStructureElementDeleted(theObject);
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attributeName) {
		// Both attributes are typed as String, and unknown keys give null.
		if ("schluessel".equals(attributeName)) {
			return String.class;
		}
		else if ("freie_texte_name".equals(attributeName)) {
			return String.class;
		}
		return null;
	}

}
