package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Zeichnet unterschiedliche AdressPanels fuer unterschiedliche AdressTypen
 */
public class AdressPanelAllgemeinForPerson extends JxTabbedPane implements EMPSObjectListener, UIKonstanten {
	
	private final Translator dict;
	
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final AdressTyp adressTyp;
	private final boolean geschaftlich;
	
	private Person person;
	
	/**
	 * Erhaelt einen AdressTyp um fuer eine Person die Adresse anzuzeigen.
	 * @param moduleInterface 
	 * @param launcher
	 * @param adressTyp Nicht null
	 * @param geschaftlich Wenn true, werden die Adressen der Firma angezeigt, bei der die Person angestellt ist
	 */
	private AdressPanelAllgemeinForPerson(ModuleInterface moduleInterface, LauncherInterface launcher, AdressTyp adressTyp, boolean geschaftlich) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.adressTyp = adressTyp;
		this.geschaftlich = geschaftlich;
		this.dict = launcher.getTranslator();
	}
	
	/**
	 * Erhaelt einen AdressTyp um fuer eine Person die Adresse anzuzeigen.
	 * @param moduleInterface 
	 * @param launcher
	 * @param interalTypeId Java-Konstante des AdressTyps
	 * @param geschaftlich Wenn true, werden die Adressen der Firma angezeigt, bei der die Person angestellt ist
	 */
	public AdressPanelAllgemeinForPerson(ModuleInterface moduleInterface, LauncherInterface launcher, int interalTypeId, boolean geschaftlich) {
		this(moduleInterface, launcher, launcher.getDataserver().getObjectsByJavaConstant(AdressTyp.class, interalTypeId), geschaftlich);
	}
	
	@Override
	public void setReadWriteState(ReadWriteState state) {
		super.setReadWriteState(state);
		// Only the tabs' AdressPanels are lowered to HIDDEN when not writeable; the tab pane
		// itself keeps the state that was passed in.
		if(!state.isWriteable()) state = ReadWriteState.HIDDEN;
		for (int i = 0; i < getTabCount(); i++) {
			final Component compo = getComponentAt(i);
			if(compo instanceof AdressPanel) {
				((AdressPanel)compo).setReadWriteState(state);
			}
		}
	}


	private final Map<AdressTyp, AdressPanel> personTabs = new HashMap<AdressTyp, AdressPanel>();
	private InCrm inCrm;

	/**
	 * Listeners go on the old person and its employer first, so later events for them don't
	 * rebuild this pane. The company is looked up again at removal time, so if the employer
	 * changed meanwhile, the listener on the former company stays attached.
	 */
	public void setPerson(Person per) {
		if (person != null) {
			person.removeEMPSObjectListener(this);
			Company company = person.getAngestelltCompany();
			if (company != null) {
				company.removeEMPSObjectListener(this);
			}
		}
		person = per;
		// The tabs and the map are always cleared, so a null person leaves an empty pane.
		personTabs.clear();
		removeAllTabs();
		if (person != null ) {
			person.addEMPSObjectListener(this);
			
			// In business mode there is one read-only tab per company address and personTabs stays
			// empty. objectCreated therefore only rebuilds the whole pane for this mode.
			if (geschaftlich) {
				//Adressen der Firma anzeigen, bei der die Person angestellt ist
				Company company = person.getAngestelltCompany();
				if (company != null) {
					company.addEMPSObjectListener(this);
					
					//Adressen der Firma holen
					List<XObjectAdresse> list = company.getXObjectAdressen();
					for (XObjectAdresse xobj : list) {
						makeTab(xobj);
					}
				}
			} else {
				// In private mode there is exactly one tab, for the fixed adressTyp. Its address
				// may still be null and is filled in later by objectCreated.
				AdressPanel ap = new AdressPanel(moduleInterface, launcher, adressTyp);
				ap.setPerson(person);
				ap.setAdress(person.getXObjectAdresse(adressTyp));
				addTab(dict.translate(adressTyp.getKurzform()), null, ap, String.format(dict.translate("%1$s Adresse"), adressTyp.getKurzform()));
				personTabs.put(adressTyp, ap);
			}
			if (inCrm != null) {
				setInCrm(inCrm);
			}
		}
	}

	/**
	 * Tabs built here are made non-editable. The short form is used as the title when it is
	 * present, and the full name is used otherwise.
	 */
	private void makeTab(XObjectAdresse xobj) {
		AdressPanel ap = new AdressPanel(moduleInterface, launcher, xobj.getAdressTyp());
		ap.setPerson(person);
		ap.setAdress(xobj);
		ap.setEditable(false);
		String name = xobj.getAdressTyp().getName();
		if (xobj.getAdressTyp().getKurzform() != null) {
			name = xobj.getAdressTyp().getKurzform();
		}
		addTab(name, null, ap, xobj.getAdressTyp().getName() + " " + dict.translate("der Firma"));
	}

	/**
	 * Diese Methode setzt das Panel vollstaendig auf read Only Status, 
	 * wenn der Parameter b=false ist.
	 */
	public void setEditable(boolean b) {
		for (int i = 0; i < getTabCount(); i++) {
			final Component compo = getComponentAt(i);
			if(compo instanceof AdressPanel) {
				((AdressPanel)compo).setEditable(b && !geschaftlich);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A new address belonging to the person only updates an existing panel of the same type. A
		// new address belonging to the employer rebuilds all tabs.
		if (theObject instanceof XObjectAdresse) {
			XObjectAdresse objectAdresse = (XObjectAdresse)theObject;
			// This call throws an exception if the address has no owning object.
			if (objectAdresse.getObject().equals(person)) {
				if (personTabs.containsKey(objectAdresse.getAdressTyp())) {
					AdressPanel adressPanel = personTabs.get(objectAdresse.getAdressTyp());
					adressPanel.setAdress(objectAdresse);
				}
			} else if ((person != null) && (objectAdresse.getObject().equals(person.getAngestelltCompany()))) {
				setPerson(person);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Every tab component is cast to AdressPanel. setPerson passes the stored inCrm on to the
	 * tabs it creates.
	 */
	public void setInCrm(InCrm inCrm) {
		this.inCrm = inCrm;
		int tabCount = getTabCount();
		for (int i = 0; i < tabCount; i++) {
			AdressPanel adressPanel = (AdressPanel) getComponentAt(i);
			if (adressPanel != null) {
				adressPanel.setInCrm(inCrm);
			}
		}
	}
}
