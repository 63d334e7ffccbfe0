/*
 * Tab pane of AdressPanels for one person. In private mode (geschaftlich false) it shows one tab
 * for the configured address type, bound to the person's address of that type and recorded in
 * personTabs. In business mode it shows one read-only tab for each address of the person's
 * employer company. setPerson moves the listener registration from the old person and company to
 * the new ones and rebuilds the tabs. Read-write state, editability and the CRM marker are passed
 * on to the tabs.
 */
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

public class AdressPanelAllgemeinForPerson extends JxTabbedPane implements EMPSObjectListener,UIKonstanten {
	private final Translator dict;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final AdressTyp adressTyp;
	private final boolean  geschaftlich;

	private AdressPanelAllgemeinForPerson(final ModuleInterface moduleInterface, final LauncherInterface launcher, final AdressTyp adressTyp, final boolean geschaftlich) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.adressTyp = adressTyp;
		this.geschaftlich = geschaftlich;
		dict = launcher.getTranslator();
	}

	public AdressPanelAllgemeinForPerson(final ModuleInterface moduleInterface, final LauncherInterface launcher, final int typ, final boolean geschaftlich) {
		// Looks up the AdressTyp for the given constant through the data server, then delegates.
		this(moduleInterface, launcher, launcher.getDataserver().getObjectsByJavaConstant(AdressTyp.class, typ), geschaftlich);
	}

	@Override
	public void setReadWriteState(ReadWriteState state){
		super.setReadWriteState(state);
		// Any state that is not writable is passed to each tab as HIDDEN, which hides its buttons.
		if(!state.isWriteable()){state = ReadWriteState.HIDDEN;}

		for(int i=0;i<getTabCount();i++){
			Component compo = getComponentAt(i);
			if(compo instanceof AdressPanel){
				AdressPanel ap = (AdressPanel)compo;
				ap.setReadWriteState(state);
			}
		}
	}

	/**
	 * Holds only the private-mode tab, keyed by type, so that objectCreated can bind a newly
	 * created person address to the open tab.
	 */
	private final Map<AdressTyp, AdressPanel> personTabs = new HashMap<AdressTyp, AdressPanel>();
	/**
	 * Kept so that a rebuild in setPerson applies the marker again to the new tabs.
	 */
	private InCrm inCrm;


	public void setPerson(final Person per) {
		if (person != null) {
			person.removeEMPSObjectListener(this);
			Company company = person.getAngestelltCompany();
			if (company != null) {
				company.removeEMPSObjectListener(this);
			}
		}

		this.person = per;
		// The tabs are discarded and rebuilt on every call, even for the same person;
		// objectCreated relies on this to refresh the company tabs.
		personTabs.clear();
		removeAllTabs();
		if (person != null) {
			person.addEMPSObjectListener(this);

			if(geschaftlich) {
				Company company = person.getAngestelltCompany();
				if (company != null) {
					company.addEMPSObjectListener(this);
					List<XObjectAdresse> list = company.getXObjectAdressen();
					for (XObjectAdresse xobj : list) {
						makeTab(xobj);
					}
				}
			} else {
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

	private void makeTab(final XObjectAdresse xobj) {
		AdressPanel ap = new AdressPanel(moduleInterface, launcher, xobj.getAdressTyp());
		ap.setPerson(person);
		ap.setAdress(xobj);
		// Company addresses are shown read-only. The tab title is the short form when one exists,
		// otherwise the type name.
		ap.setEditable(false);
		String name = xobj.getAdressTyp().getName();
		if (xobj.getAdressTyp().getKurzform() != null) {
			name = xobj.getAdressTyp().getKurzform();
		}
		addTab(name, null, ap, xobj.getAdressTyp().getName() + " " + dict.translate("der Firma"));
	}

	public void setEditable(final boolean b) {
		for (int i = 0; i < getTabCount(); i++) {
			Component compo = getComponentAt(i);
			if (compo instanceof AdressPanel) {
				AdressPanel ap = (AdressPanel) compo;
				// Business-mode tabs stay read-only whatever flag is passed.
				ap.setEditable(b && !geschaftlich);
			}
		}

	}

	private Person person;

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object value) {

	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof XObjectAdresse) {
			XObjectAdresse objectAdresse = (XObjectAdresse) theObject;
			// A new address of the shown person updates its tab only if a tab of that type exists.
			// A new address of the employer company triggers a full rebuild so that its tab
			// appears.
			if (objectAdresse.getObject().equals(person)) {
				if (personTabs.containsKey(objectAdresse.getAdressTyp())) {
					AdressPanel adressPanel = personTabs.get(objectAdresse.getAdressTyp());
					adressPanel.setAdress(objectAdresse);
				}
			} else {
				if (person != null && objectAdresse.getObject().equals(person.getAngestelltCompany())) {
					setPerson(person);
				}
			}
		}

	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {

	}

	public void setInCrm(final InCrm inCrm) {
		this.inCrm = inCrm;
		int tabCount = getTabCount();
		for (int i = 0; i<tabCount;i++){
			AdressPanel adressPanel = (AdressPanel) getComponentAt(i);
			if (adressPanel !=null){
				adressPanel.setInCrm(inCrm);
			}
		}

	}

}
