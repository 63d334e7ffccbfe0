package de.belnevex.emps.mdm;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson;

import java.awt.GridLayout;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/**
 * Klasse für eine Tool Bar in welcher die Freigaben der Meldeliste angezeigt bzw ausgewählt werden können.
 *
 *
 */
public class AccessToolBar extends JMABMenuBar implements EMPSObjectListener {
	private static final long serialVersionUID = 5981384840574015665L;
	private final JxComboBox<Person> list;
	private final ModulabbildArgs objectMap;
	private Person person;
	private AbstractAction a;
	private SelectionListener<Person> listener;

	/**
	 * @param focusCatcher
	 * 		FocusCatcher zu dieser Instanz
	 * @param objectMap
	 * 		ModulAbbildId des übergeodneten Modulabbildes
	 * @param launcher
	 * 		LaunchertInterface
	 */
	public AccessToolBar(JComponent focusCatcher, ModulabbildArgs objectMap, LauncherInterface launcher) {
		super(launcher);
		this.objectMap = objectMap;
		// A 1x1 grid lets the combo box fill the whole bar.
		this.setLayout(new GridLayout(1,1,0,0));
		this.list = new JxComboBox<>(launcher, focusCatcher);
		this.list.setEMPSModulAbbildId("M_MDM.D_MDM_Einstellungen.L_EinstellungFreigabe", new ModulabbildArgs[]{});
		this.add(list);
		// The box stays hidden until setAccessAction finds more than one selectable person.
		this.list.setVisible(false);
	}

	/**
	 * Setzt die Person für die {@link AccessToolBar}. Basierend darauf werden die Freigaben angezeigt.
	 *
	 * @param mbPerson
	 * 		Person deren Freigaben angezeigt werden sollen
	 */
	public void setPerson(Person mbPerson){
		// The listener on the previous person is removed first so it stops receiving attribute
		// changes; this.person keeps the old value when mbPerson is null.
		if(this.person != null){
			this.person.removeEMPSObjectListener(this);
		}
		this.list.setVisible(false);
		this.list.removeAllItems();
		if(mbPerson != null){	
			this.person = mbPerson;
			this.person.addEMPSObjectListener(this);
			// The own person is always the first entry, followed by owners who granted access.
			this.list.addItem(this.person);
			Collection<XMeldeklassePerson> freigaben = this.person.getMeldungsFreigabenAufFremde();
			for(XMeldeklassePerson x : freigaben){
				Person p = x.getBesitzerPerson();
				// An owner is listed only if the grant is active and the owner allows sharing the
				// list, and only once even with several grants.
				if(!this.list.contains(p) && x.getIsFreigegeben() && p.getMdmMeldelisteFreigabe()){
					this.list.addItem(p);
				}
			}
		}
	}

	/**
	 * Mit dieser Action wird dann z.B. die {@link AbstractTabbedPane} aktualisiert
	 * @param a
	 * 		Action welche die Tabs aktualisiert (für Details siehe {@link SelectionListener})
	 */
	public void setAccessAction(AbstractAction a){
		// The listener is created only on the first call; every call updates the action a
		// that the listener runs.
		this.a = a;
		if (listener == null) {
			this.listener = new de.belnevex.emps.base.ui.SelectionListener<Person>() {
				@Override
				public void itemGotSelected(Person o) {
					AccessToolBar.this.a.actionPerformed(null);
				}
			};
			this.list.addSelectionListener(listener);
		}
		if(a != null){
			// With only the own person in the list there is nothing to switch to, so the box
			// remains hidden.
			if(this.list.getItemCount() > 1){
				this.list.setVisible(true);
			}else{
				this.list.setVisible(false);
			}
		}else{
			this.list.setVisible(false);
		}
	}

	/**
	 * Liefert die ausgewählte Person, auf deren Meldeliste zugegriffen wird
	 * @return Zugiffsperson
	 */
	public Person getSelectedAccessPerson(){
		return this.list.getSelectedItem();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof Person) {
			Person person = (Person) theObject;
	    	// Throws if setPerson was never called with a person, since this.person is then null.
	    	if (this.person.equals(person)){
	    		if(obj instanceof XMeldeklassePerson && attribute.equalsIgnoreCase("meldeklasse_freigabe_changed")){
	    			XMeldeklassePerson meldeklassePerson = (XMeldeklassePerson) obj;
	    			if(!meldeklassePerson.getIsFreigegeben()){
	    				// Revoking one grant removes the owner only if no other active grant of
	    				// that owner to this person remains.
	    				boolean meldelisteWeiterhinFreigeben = false;
	    				Person besitzerPerson = meldeklassePerson.getBesitzerPerson();
		    			Collection<XMeldeklassePerson> list1 = besitzerPerson.getMeldungsFreigabenAufEigene();
	    				for(XMeldeklassePerson xmp : list1){
	    					if(xmp.getPerson_2().equals(this.person) && xmp.getIsFreigegeben()){
	    						meldelisteWeiterhinFreigeben = true;
	    						break;
	    					}
	    				}
	    				if(!meldelisteWeiterhinFreigeben){
	    					list.removeItem(besitzerPerson);
	    				}
	    			}else{
	    				Person besitzerPerson = meldeklassePerson.getBesitzerPerson();
	    				// A new grant adds the owner once, without the getMdmMeldelisteFreigabe
	    				// check used in setPerson.
	    				if(!list.contains(besitzerPerson)){
	    					list.addItem(besitzerPerson);
	    				}
	    			}
	    		}
	    	}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof XMeldeklassePerson){
			XMeldeklassePerson meldeklassePerson = (XMeldeklassePerson) theObject;
	    	// Deleting a grant removes the owner only if no other active grant from that owner
	    	// to this person remains.
	    	if (person.equals(meldeklassePerson.getPerson_2())){
	    		boolean meldelisteWeiterhinFreigeben = false;
	    		Person besitzerPerson = meldeklassePerson.getBesitzerPerson();
	    		for(XMeldeklassePerson xmp : besitzerPerson.getMeldungsFreigabenAufEigene()){
	    			if(!meldeklassePerson.equals(xmp) && person.equals(xmp.getPerson_2()) && xmp.getIsFreigegeben()){
	    				meldelisteWeiterhinFreigeben = true;
	    				break;
	    			}
	    		}
	    		if(!meldelisteWeiterhinFreigeben){
	    			list.removeItem(besitzerPerson);
	    		}
			}
		}
	}

}
