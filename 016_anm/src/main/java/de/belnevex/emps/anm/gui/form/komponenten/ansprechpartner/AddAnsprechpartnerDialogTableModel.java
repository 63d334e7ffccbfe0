/*
 * Table model of candidate contact persons for one PaamAnlage: the contact persons of its first
 * superior customer, minus those already assigned to it. Its columns show a gender icon, name,
 * function, one phone number and the e-mail addresses. setObject loads the rows through getData
 * and registers the model as a listener on the anlage. Later creation and deletion of
 * PaamAnlagenAnsprechpartner objects for that anlage remove or re-add single persons without
 * reloading the whole list.
 */
package de.belnevex.emps.anm.gui.form.komponenten.ansprechpartner;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlagenAnsprechpartner;
import de.belnevex.images.ui.IconsPerson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

public class AddAnsprechpartnerDialogTableModel extends PersistentEMPSObjectListTableModel<Person>{

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private PaamAnlage paamAnlage;


	public AddAnsprechpartnerDialogTableModel(LauncherInterface launcherInterface) {
		super();
		this.launcherInterface = launcherInterface;

		addColumn(new ColumnDelegate(Icon.class, TranslatorTexteAnm.ICON(true), 
				new ColumnValue<Person>() {
					@Override
					public Object getValue(Person person) {
						// The man icon is shown when the salutation is male; every other
						// salutation gets the woman icon.
						IconsPerson iconsForPerson = AddAnsprechpartnerDialogTableModel.this.launcherInterface.getGraphic().getIconsForPerson();
						return person.getSalutation().getIsMale() ? iconsForPerson.getManExtern() : iconsForPerson.getWomanExtern();
					}
				}));

		addColumn(new ColumnDelegate(String.class, TranslatorTexteAnm.NAME(true),  
				new ColumnValue<Person>() {
					@Override
					public Object getValue(Person person) {
						return person.getName();
					}
				}));
		
		addColumn(new ColumnDelegate(String.class, TranslatorTexteAnm.FUNKTION(this.launcherInterface), 
				new ColumnValue<Person>() {
					@Override
					public Object getValue(Person person) {
						return person.getFunktion();
					}
				}));
		
		addColumn(new ColumnDelegate(String.class, TranslatorTexteAnm.TELEFON(true), 
				new ColumnValue<Person>() {
					@Override
					public Object getValue(Person person) {
						// For example, the numbers [mobile, private, business marked as default]
						// are handled like this: mobile is skipped, private is appended, and
						// business is inserted in front, so business is shown. If several numbers
						// are marked as default, the last one in list order ends up in front.
						List<Telefonnummer> telefonnummern = person.getTelefonNummern();
						List<Telefonnummer> telefonnummernList = new ArrayList<>();
						
						for (Telefonnummer telefonnummer : telefonnummern) {
							// nur geschaeftliche und private Telefonnummern werden beruecksichtigt
							if ( telefonnummer.getTelefonTyp().getJavaConstant() != TelefonTyp.TELEFON_GESCHAEFTLICH && 
								 telefonnummer.getTelefonTyp().getJavaConstant() != TelefonTyp.TELEFON_PRIVATE ) {
								continue;
							}
							
							if ( telefonnummer.getDefaultTelefonnummer() ){
								// die Standardnummer ganz nach vorne
								telefonnummernList.add(0, telefonnummer);
								
							} else{
								// alle uebrigen Nummern hinten anhaengen
								telefonnummernList.add(telefonnummer);
								
							}
						}
						
						// Wenn telefonnummernList leer ist, wird ein leerer String zurueckgegeben
						// sonst wird die erste Telefonnummer als String zurueckgegeben 
						return telefonnummernList.isEmpty() ? "" : telefonnummernList.get(0).toString();
					}
				}));
		
		addColumn(new ColumnDelegate(String.class, TranslatorTexteAnm.E_MAIL(true), 
				new ColumnValue<Person>() {
					@Override
					public Object getValue(Person person) {
						List<Email> emailAdressenList = person.getEmailAdressen();
						
						// Wenn emailAdressenList leer ist, wird ein leerer String zurueckgegeben
						// sonst wird die Liste der E-Mail-Adressen zurueckgegeben 
						return emailAdressenList.isEmpty() ? "" : emailAdressenList;
					}
				}));
	}

	/**
	 * An anlage without a first superior customer yields no rows, the same as an unbound model.
	 */
	protected List<Person> getData() {
		if ( paamAnlage == null )
			return Collections.emptyList();
		
		if ( paamAnlage.getFirstKundenUebergeordnet() == null )
			return Collections.emptyList(); 

		
		List<Person> ansprechpartnerList = paamAnlage.getFirstKundenUebergeordnet().getAnsprechpartner(null, false);
		// removeAll drops every entry equal to an already assigned person. For example, if the
		// customer has A, B and C and the anlage already has B, the rows are A and C.
		ansprechpartnerList.removeAll(paamAnlage.getAllAnsprechpartner());
		
		return ansprechpartnerList;
	}

	public void setObject(PaamAnlage paamAnlage){
		if ( paamAnlage == null ) {
			// Emptied directly: getData would still return the old object's candidates here.
			super.synchronize(Collections.emptyList(), true);
			removeAllEMPSObjectListener();
			this.paamAnlage = null;
			return;
		}
		this.paamAnlage = paamAnlage;
		// This registration is what delivers the creation and deletion events handled below. As in
		// the panel, only the currently held anlage is unregistered later.
		this.paamAnlage.addEMPSObjectListener(this);
		
		super.synchronize(getData(), true);
	}
	
	/**
	 * Detaches from the held anlage without clearing it. The rows stay as they are.
	 */
	public void removeAllEMPSObjectListener() {
		if ( paamAnlage != null ){
			paamAnlage.removeEMPSObjectListener(this);
		}
	}
	

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only assignments for the bound anlage count. Removing the person keeps them from being
		// offered a second time, and the base class still handles the event afterwards.
		if ( theObject instanceof PaamAnlagenAnsprechpartner ) {
			PaamAnlagenAnsprechpartner paamAnlagenAnsprechpartner = (PaamAnlagenAnsprechpartner)theObject;
			if ( paamAnlagenAnsprechpartner.getPaamAnlage().equals(paamAnlage)) {
				super.remove(paamAnlagenAnsprechpartner.getPerson_2());
			}
		}
		super.objectCreated(theObject);
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Deleting an assignment puts the person back into the rows. There is no check against the
		// superior customer's current contact list.
		if ( theObject instanceof PaamAnlagenAnsprechpartner ) {
			PaamAnlagenAnsprechpartner paamAnlagenAnsprechpartner = (PaamAnlagenAnsprechpartner) theObject;
			if ( paamAnlagenAnsprechpartner.getPaamAnlage().equals(paamAnlage)){
				super.add(paamAnlagenAnsprechpartner.getPerson_2());
			}
		}
		super.objectDeleted(theObject);
	}
}
