/*
 * Represents a synchronized user with a display name and an email address, and ties it to an
 * internal Person found by that address. updateData stores both values and then looks the Person
 * up again through the data server's management object, so the link is reset on every update.
 * vergleicheMails checks an address against the linked Person, and two lazy lists return the
 * issues that name this user as assignee or author.
 */
package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.JiraUserBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("serial")
public class JiraUser extends JiraUserBean {
	public JiraUser() {
		super();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAdmileoPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "admileo_person_id");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getAdmileoPersonId(), getDataServer());
	}

	public List<JiraVorgang> getVorgaengeBearbeiter() {
		// Built from the dependants that point here through column bearbeiter_id, then wrapped by
		// getLazyList.
		return getLazyList(JiraVorgang.class, 
				getDependants(JiraVorgang.class, "bearbeiter_id"));
	}
	public List<JiraVorgang> getVorgaengeAutor() {
		return getLazyList(JiraVorgang.class, 
				getDependants(JiraVorgang.class, "autor_id"));
	}

	public void updateData(String emailAddress, String displayName) {
		setAnzeigename(displayName);
		setEmailadresse(emailAddress);
		
		// Runs after the fields are set; on a miss the old link is cleared, so a changed address
		// cannot keep pointing at the previous Person.
		Person p = getDataServer().getJiraManagement().getPersonZuEMailAdresse(emailAddress);
		
		if (p != null) {
			setAdmileoPersonId(p);
		} else {
			setAdmileoPersonId(null);
		}
	}

	/**
	 * True when no Person is linked; otherwise true only if one of the Person's addresses equals
	 * the argument apart from letter case, and false when the Person has no addresses.
	 */
	public boolean vergleicheMails(String emailAddress) {
		if(getAdmileoPersonId() != null){
			Person p = ((Person) getAdmileoPersonId());
			List<Email> emails = p.getEmailAdressen();
			
			for (Email mail : emails) {
				if (mail.getEmail().equalsIgnoreCase(emailAddress)) {
					return true;
				} 
				
			}
			return false;
		}
		return true;	
	}

	public Person getAdmileoPerson() {
		Person p = (Person) getAdmileoPersonId();
		if (p != null) {
			return p;
		}
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
