/*
 * Shows one contact's addresses as tabs, either only private or only business ones depending on
 * the constructor flag. setKontakt rebuilds all tabs from scratch: it unregisters listeners from
 * the previous contact, its Company parent and the observed address links, then registers on the
 * new ones. A business panel for a contact whose parent is a Company first gets read-only company
 * address tabs, then editable tabs for the contact's own addresses, plus a "Neue Adresse" tab
 * while unused address types remain. Events for those addresses call setKontakt again, and
 * lastSelectedTab carries the selected tab across that rebuild.
 */
package de.belnevex.emps.ktm.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.AdressListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.Component;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Panel zum Bearbeiten uns Anlegen von Adressen Kontakte und Firmen
 * 
 *
 */
public class AdressPanelAllgemeinForKontakt extends JxTabbedPane implements EMPSObjectListener,UIKonstanten {
	
	private final Translator dict;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	/**
	 * true: dieses Panel wird für private Adressen verwendet
	 * false: dieses Panel wird für Geschäftliche Adressen verwendet
	 */
	private boolean isPrivatAdressPanel = false; 
	
	private de.belnevex.emps.server.dataModel.ktm.KontaktProxy kontakt;
	/**
	 * Maps each shown Adresse to its tab; a tab's listener removes its entry when the tab reports
	 * a null address.
	 */
	private final Map<Adresse, AdressPanelKontakt> adressTabs = new HashMap<Adresse, AdressPanelKontakt>();
	/**
	 * Tab index to reselect after the next rebuild; -1 means nothing to restore.
	 */
	private int lastSelectedTab = -1;
	/**
	 * Address links this panel listens to, kept so the next setKontakt can unregister all of them.
	 */
	private final List<XObjectAdresse> beobachteteAdressen = new LinkedList<XObjectAdresse>();
	/**
	 * Company address tabs, which setEditable keeps read-only.
	 */
	private final List<AdressPanelKontakt> firmenAdressTabs = new LinkedList<AdressPanelKontakt>();

	
	public AdressPanelAllgemeinForKontakt(ModuleInterface moduleInterface, LauncherInterface launcher, boolean privateAdrs) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		dict = launcher.getTranslator();
		isPrivatAdressPanel = privateAdrs;
	}

	
	/**
	 * Listeners must be removed before kontakt is replaced, because the old contact and its parent
	 * are reachable only through the old field.
	 */
	public void setKontakt(de.belnevex.emps.server.dataModel.ktm.KontaktProxy kon) {
		for (XObjectAdresse xobj : beobachteteAdressen) {
			xobj.removeEMPSObjectListener(this);
		}
		beobachteteAdressen.clear();
		if(kontakt != null) {
			kontakt.removeEMPSObjectListener(this);
			if(kontakt.getParent() instanceof Company) {
				final Company company = (Company) kontakt.getParent();
				if(company != null) {
					company.removeEMPSObjectListener(this);
				}

			}
		}
		
		boolean tabCountChange = false;
		// Selection is restored only when the same contact is set again, as the event handlers do,
		// and a tab index was stored; the check must run before kontakt is reassigned.
		if(kon != null && kon.equals(kontakt) && lastSelectedTab != -1) {
			tabCountChange = true;
		}
		
		kontakt = kon;

		adressTabs.clear();
		firmenAdressTabs.clear();
		removeAllTabs();
		if(kontakt != null) {		
			kontakt.addEMPSObjectListener(this);
			if(kontakt.getParent() instanceof Company && !isPrivatAdressPanel) {
				Company company = (Company)kontakt.getParent();
				if(company != null) {
					company.addEMPSObjectListener(this);
					List<XObjectAdresse> list = company.getXObjectAdressen();
					boolean hasBesuchsAdresse = false;
					for (XObjectAdresse xobj : list) {
						// Only company addresses whose type equals the type looked up by Java
						// constant 0 get a tab here.
						if(xobj != null && xobj.getAdressTyp().equals(launcher.getDataserver().getObjectsByJavaConstant(AdressTyp.class, 0))) {
							makeTab(xobj);
							hasBesuchsAdresse = true;
						}		
					}
					// If the company has no address of that type, every company address gets a tab
					// instead.
					if(!hasBesuchsAdresse) {
						for (XObjectAdresse xobj : list) {
							makeTab(xobj);
							hasBesuchsAdresse = true;
						}	
					}
				}
			}
			// Only addresses whose type's privacy matches this panel get an editable tab.
			for (final XObjectAdresse xobj : kontakt.getXObjectAdressen()) {
				//Ist dies eine private Adresse und soll ich diese bearbeiten?
				if(isPrivatAdressPanel == xobj.getAdressTyp().isPrivateAdresse()){
					xobj.addEMPSObjectListener(this);
					beobachteteAdressen.add(xobj);
					final AdressPanelKontakt ap = new AdressPanelKontakt(moduleInterface, launcher, getMoeglicheNeueAdressTypen(isPrivatAdressPanel));
					ap.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
					ap.addAdressListener(new AdressListener() {
						@Override
						public void adressChange(
								Adresse adresse) {
							if(adresse == null) {
								// The tab removes itself and its map entry when its address panel
								// reports a null address.
								AdressPanelAllgemeinForKontakt.this.removeTab(indexOfComponent(ap));
								adressTabs.remove(xobj.getAdresse());
							}
						}
					});
					
					ap.setKontakt(kontakt);
					ap.setAdress(xobj);
					addTab(dict.translate(xobj.getAdressTyp().getKurzform()), null, ap, String.format(dict.translate("%1$s Adresse"), xobj.getAdressTyp().getKurzform()));
					adressTabs.put(xobj.getAdresse(), ap);	
				}
			}
			
	
			final List<AdressTyp> tempList;
			// getMoeglicheNeueAdressTypen never returns null, so the else branch runs only when no
			// type matches this panel.
			if(getMoeglicheNeueAdressTypen(isPrivatAdressPanel) != null && !getMoeglicheNeueAdressTypen(isPrivatAdressPanel).isEmpty()) {
				tempList =  new LinkedList<AdressTyp>(getMoeglicheNeueAdressTypen(isPrivatAdressPanel));
			}
			else {
				tempList = launcher.getDataserver().getAllEMPSObjects(AdressTyp.class, "java_constant");
			}
			// Removes every type the contact already uses, private or business. For example, a
			// business panel offers the seven non-private constants; with addresses of types 0 and
			// 6, six types remain and the new-address tab appears.
			for (XObjectAdresse xoj : kontakt.getXObjectAdressen()) {
				tempList.remove(xoj.getAdressTyp());
			}
			
			if(!tempList.isEmpty()) {
				final AdressPanelKontakt ap = new AdressPanelKontakt(moduleInterface, launcher, getMoeglicheNeueAdressTypen(isPrivatAdressPanel));
				ap.setKontakt(kontakt);
				ap.setAdress(null);
				addTab(dict.translate("Neue Adresse"), null, ap, dict.translate("Neue Adresse"));
			}
			// Selects the remembered index in the rebuilt tabs.
			if(tabCountChange) {
				setSelectedIndex(lastSelectedTab);
			}
		}
	}


	/**
	 * Builds a read-only tab for a company address, titled with the type's Kurzform when set,
	 * otherwise its name.
	 */
	private void makeTab(final XObjectAdresse xobj) {
		xobj.addEMPSObjectListener(this);
		beobachteteAdressen.add(xobj);
		final AdressPanelKontakt ap = new AdressPanelKontakt(moduleInterface, launcher, null);
		ap.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
		ap.setKontakt(kontakt);
		ap.setAdress(xobj);
		ap.setEditable(false);
		firmenAdressTabs.add(ap);
		ap.addAdressListener(new AdressListener() {
			@Override
			public void adressChange(
					Adresse adresse) {
				if(adresse == null) {
					AdressPanelAllgemeinForKontakt.this.removeTab(indexOfComponent(ap));
					adressTabs.remove(xobj.getAdresse());
				}
			}
		});
		
		String name = xobj.getAdressTyp().getName();
		if(xobj.getAdressTyp().getKurzform() != null) {
			name = xobj.getAdressTyp().getKurzform();
		}
		addTab(name, null, ap, xobj.getAdressTyp().getName() + " " +  dict.translate("der Firma"));
		adressTabs.put(xobj.getAdresse(), ap);
	}
	
	public void setEditable(boolean editable) {
		for(int i = 0; i < getTabCount(); i++) {
			final Component compo = getComponentAt(i);
			if(compo instanceof AdressPanelKontakt) {
				final AdressPanelKontakt ap = (AdressPanelKontakt) compo;
				// Company tabs stay read-only even when editable is true.
				ap.setEditable(editable && !firmenAdressTabs.contains(ap));
			}
		}
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {		
		// Rebuilds only when a changed address link belongs to this contact, compared by id.
		if(theObject instanceof XObjectAdresse && ((XObjectAdresse)theObject).getObject().getId() == kontakt.getId()) {
			lastSelectedTab = getSelectedIndex();
			setKontakt(kontakt);		
		}		
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof XObjectAdresse) {
			XObjectAdresse objectAdresse = (XObjectAdresse)theObject;
			if(objectAdresse.getAdresse() != null && objectAdresse.getObject().getId() == kontakt.getId()) {
				lastSelectedTab = getSelectedIndex();
				setKontakt(kontakt);
			}
			else	if(kontakt != null && objectAdresse.getObject().getId() == kontakt.getParent().getId()) {
					lastSelectedTab = getSelectedIndex();
					setKontakt(kontakt);
				}					
			}			
	}
	
	//TODO dies Prüfung besser in der Entsprechenden Klasse Abklären
	private boolean isAdressTypePrivate(final AdressTyp adrType) {
		switch (adrType.getJavaConstant()) {
			//Geschäftlich
			case 0: return false;
			case 1: return false;
			case 2: return false;
			case 3: return false;
			case 4: return false;
			case 5: return false;
			
			// Only Java constant 6 counts as private; every other constant, including ones not
			// listed, is treated as business.
			case 6: return true;
			case 7: return false;
		}
		
		return false;
	}
	
	/**
	 * Returns the address types whose privacy, by isAdressTypePrivate, equals the flag; for true
	 * this is only the type with constant 6.
	 */
	private List<AdressTyp> getMoeglicheNeueAdressTypen(boolean pritateAdressen) {
		if(kontakt.getKontakt_typ().equals(KontaktInterface.KONTAKT_TYP.FIRMA)){
			
		}		
		final List<AdressTyp> retList = new LinkedList<AdressTyp>();
		
		for (AdressTyp adressTyp : launcher.getDataserver().getAllEMPSObjects(AdressTyp.class, "java_constant")) {
			if(pritateAdressen == isAdressTypePrivate(adressTyp)) {
				retList.add(adressTyp);
			}
		}
		return retList;
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof XObjectAdresse && kontakt != null && kontakt.equals(((XObjectAdresse)theObject).getObject())) {
			// Selects the tab before the current one, since the rebuilt pane has one tab fewer.
			// For example, with index 2 selected, index 1 is chosen; with index 0 selected, the
			// stored -1 means no selection is restored.
			lastSelectedTab = getSelectedIndex() - 1;	
			setKontakt(kontakt);
		}
	}
}
