/*
 * Links a person to the email views. It pushes the person's notification settings, addresses and
 * auto-advance values to registered EmailData listeners, and it writes view changes back through
 * getters and setters. setPerson has to come before any getter or setter, since each of them
 * dereferences the person. Change events arrive through attributeChanged, and updateData then
 * refreshes only the listener method that matches the attribute name, or all of them when the name
 * is null, as setPerson passes it. Forwarding entries are created and removed on the person by
 * address, and priorities are set per message class on an entry.
 */
package de.belnevex.emps.mdm.person.config.email;

import de.belnevex.emps.mdm.person.config.base.BaseData;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;

import java.util.LinkedList;
import java.util.List;

public class EmailModel implements EMPSObjectListener {
	
	private Person person;
	private final List<EmailData> emailDataList;

	public EmailModel() {
		// Insertion order decides the order in which listeners are notified.
		emailDataList = new LinkedList<>();
	}
	
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person p) {
		// Detach from the old person first so its events stop reaching this model.
		if(person != null) {
			person.removeEMPSObjectListener(this);
		}
		person = null;
		person = p;
		person.addEMPSObjectListener(this);
		// A null attribute makes updateData push every value, so views already registered show the
		// new person at once.
		this.updateData(person, null, null);
	}		
	 
	public void updateData(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(person != null) {
			// Null means a full refresh; this check has to come first because attribute.equals
			// would throw on null.
			if(attribute == null) {
				for(EmailData l: emailDataList) {
					l.setEmailBenachrichtigung(person.getMdmEmailBenachrichtigung());
					l.setMdmBenachrichtigeInterneEmail(person.getMdmBenachrichtigeInterneEmail());
					l.setMdmBenachrichtigePrivateEmail(person.getMdmBenachrichtigePrivateEmail());
					l.setMdmBenachrichtigeBenutzerEmail(person.getMdmBenachrichtigeBenutzerEmail());
					l.setMdmIsAutoInNaechstenZustandWennEmail(person.getMdmIsAutoInNaechstenZustandWennEmail());
					l.setMdmAutoInNaechstenZustandWennEmailAnzahlTage(person.getMdmAutoInNaechstenZustandWennEmailAnzahlTage());
					l.setEmailIntern(person.getEmail());
					l.setEmailPrivat(person.getPrivateEmail());
				}
			}
			else if(attribute.equals("mdm_email_benachrichtigung")) {
				for(EmailData l: emailDataList) {
					l.setEmailBenachrichtigung(person.getMdmEmailBenachrichtigung());
				}
			}
			else if(attribute.equals("mdm_benachrichtige_interne_email")) {
				for(EmailData l: emailDataList) {
					l.setMdmBenachrichtigeInterneEmail(person.getMdmBenachrichtigeInterneEmail());
				}
			}
			else if(attribute.equals("mdm_benachrichtige_private_email")) {
				for(EmailData l: emailDataList) {
					l.setMdmBenachrichtigePrivateEmail(person.getMdmBenachrichtigePrivateEmail());
				}
			}
			else if(attribute.equals("mdm_benachrichtige_benutzer_email")) {
				for(EmailData l: emailDataList) {
					l.setMdmBenachrichtigeBenutzerEmail(person.getMdmBenachrichtigeBenutzerEmail());
				}
			}
			else if(attribute.equals("mdm_is_auto_in_naechsten_zustand_wenn_email")) {
				for(EmailData l: emailDataList) {
					l.setMdmIsAutoInNaechstenZustandWennEmail(person.getMdmIsAutoInNaechstenZustandWennEmail());
				}
			}
			else if(attribute.equals("mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage")) {
				for(EmailData l: emailDataList) {
					l.setMdmAutoInNaechstenZustandWennEmailAnzahlTage(person.getMdmAutoInNaechstenZustandWennEmailAnzahlTage());
				}
			}
			
			else if(attribute.equals("email")) {
				for(EmailData l: emailDataList) {
					l.setEmailIntern(person.getEmail());
				}
			}
			else if(attribute.equals("private_email")) {
				for(EmailData l: emailDataList) {
					l.setEmailPrivat(person.getPrivateEmail());
				}
			}
		}
	}
	
	public void addListener(EmailData l) {
		// Duplicates are ignored so each view gets values once per change.
		if(!emailDataList.contains(l)) {
			emailDataList.add(l);
		}
	}
	
	public void removeListener(BaseData l) {
		emailDataList.remove(l);
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// updateData does not use the object it is given, so filtering to the current person
		// happens here.
		if(theObject.equals(person)) {
			updateData(theObject, attribute,obj);
		}		
	}
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
	
	/**
	 * Accessors from here on read and write the person directly; a write reaches views only
	 * through the person's change event, not by a direct push from this model.
	 */
	public boolean getEmailBenachrichtigung() {
		return person.getMdmEmailBenachrichtigung();
	}
	
	public void setEmailBenachrichtigung(boolean isBenachrichtigen) {
		person.setMdmEmailBenachrichtigung(isBenachrichtigen);
		person.getMdmBenachrichtigeBenutzerEmail();
		person.getMdmBenachrichtigeInterneEmail();
		person.getMdmBenachrichtigePrivateEmail();
	}
	
	public boolean getMdmBenachrichtigeBenutzerEmail() {
		return person.getMdmBenachrichtigeBenutzerEmail();
	}
	
	public void setMdmBenachrichtigeBenutzerEmail(boolean isBenachrichtigen) {
		person.setMdmBenachrichtigeBenutzerEmail(isBenachrichtigen);
	}
	
	public boolean getMdmBenachrichtigeInterneEmail() {
		return person.getMdmBenachrichtigeInterneEmail();
	}
	
	public void setMdmBenachrichtigeInterneEmail(boolean isBenachrichtigen) {
		person.setMdmBenachrichtigeInterneEmail(isBenachrichtigen);
	}
	
	public boolean getMdmBenachrichtigePrivateEmail() {
		return person.getMdmBenachrichtigePrivateEmail();
	}
	
	public void setMdmBenachrichtigePrivateEmail(boolean isBenachrichtigen) {
		person.setMdmBenachrichtigePrivateEmail(isBenachrichtigen);
	}
	
	public String getEmailIntern() {
		return person.getEmail();
	}
	
	public void setEmailIntern(String email) {
		person.setEmail(email);
	}
	
	public String getEmailPrivat() {
		return person.getPrivateEmail();
	}
	
	public void setEmailPrivat(String email) {
		person.setPrivateEmail(email);
	}
	
	/**
	 * Forwarding entries are kept on the person and addressed by their email string.
	 */
	public void addEmailToList(String email) {
		person.createEmailWeiterleitung(email);
	}
	
	public void deleteEmailFromList(String email) {
		person.removeEmailWeiterleitung(email);
	}
	
	/**
	 * The priority is stored on the forwarding entry per message class; the person is not touched,
	 * so this works before setPerson too.
	 */
	public void setPriority(EmailWeiterleitung emailWeiterleitung, MeldeKlasse meldeKlasse, int prioritaet) {
		emailWeiterleitung.setPrioritaetOfMeldeklasse(meldeKlasse, prioritaet);
	}

	
	public boolean getMdmIsAutoInNaechstenZustandWennEmail() {
		return person.getMdmIsAutoInNaechstenZustandWennEmail();
	}
	
	public void setMdmIsAutoInNaechstenZustandWennEmail(boolean mdmIsAutoInNaechstenZustandWennEmail) {
		person.setMdmIsAutoInNaechstenZustandWennEmail(mdmIsAutoInNaechstenZustandWennEmail);
	}
	
	public int getMdmAutoInNaechstenZustandWennEmailAnzahlTage() {
		return person.getMdmAutoInNaechstenZustandWennEmailAnzahlTage();
	}
	
	public void setMdmAutoInNaechstenZustandWennEmailAnzahlTage(int mdmAutoInNaechstenZustandWennEmailAnzahlTage) {
		person.setMdmAutoInNaechstenZustandWennEmailAnzahlTage(mdmAutoInNaechstenZustandWennEmailAnzahlTage);
	}

}
