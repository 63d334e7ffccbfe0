/*
 * An action belonging to a project query, with editor, creator and closing person, a subject and a
 * completion percentage. The percentage must stay between 0 and 100, and it reads as 100 once the
 * action is closed. setAbgeschlossen records who closed the action, sets the due date to the
 * server date and sets the closed flag. getSentMeldung looks for a notification about this action
 * that reached the editor, and hasSendMeldung builds on it. A reference from the action to any of
 * its persons blocks deleting that person, while a reference to its query does not.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjectQueryAktionBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjectQueryAktion extends ProjectQueryAktionBean {
	
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Creating an action notifies its query, its editor and its creator.
        return Arrays.asList(getQuery(), getPersonBearbeiter(), getPersonHatAngelegt());
    }
	
	public ProjectQuery getQuery(){
		return (ProjectQuery) super.getProjectQueryId();
	}
	
	public Person getPersonBearbeiter(){
		return (Person) super.getPersonBearbeiterId();
	}
	
	public Person getPersonHatAngelegt(){
		return (Person) super.getPersonHatAngelegtId();
	}

	public Person getPersonHatAbgeschlossen() {
		return (Person) super.getPersonHatAbgeschlossenId();
	}

	public void setPersonHatAbgeschlossen(Person p) {
		super.setPersonHatAbgeschlossenId(p);
	}
	
	@Override
	public int getFertigstellung() {
		// A closed action reports 100 whatever is stored; for example, a stored 40 still reads as
		// 100 once the action is closed.
		if (getIsAbgeschlossen()) {
			return 100;
		} else {
			return super.getFertigstellung();
		}
	}
	
	public double getFertigStellungAlsDouble() {
		// Reads the stored value and skips the closed override, so a closed action with a stored
		// 40 gives 0.4 here, not 1.0.
		return super.getFertigstellung() / 100.0;
	}

	@Deprecated
	@Override
	public void setIsAbgeschlossen(boolean isAbgeschlossen) {
		super.setIsAbgeschlossen(isAbgeschlossen);
	}

	@Override
	public void setFertigstellung(int fertigstellung) {
		// Both bounds are inclusive: 0 and 100 are stored, while -1 or 101 throw before anything
		// is written.
		if(fertigstellung < 0 || fertigstellung > 100) {
			throw new IllegalArgumentException("Fertigstellung "+fertigstellung+"liegt nicht zwischen 0 und 100");
		}
		super.setFertigstellung(fertigstellung);
	}

	public void setPersonBearbeiter(Person bearbeiter) {
		super.setPersonBearbeiterId(bearbeiter);
	}
	
	public boolean hasSendMeldung(){
		if(!isServer()){
			// On a client the answer comes from the server; on the server it is true when
			// getSentMeldung finds a message.
			return (boolean) executeOnServer();
		}else{
			return (getSentMeldung() != null);
		}
	}

	/**
	 * Searches messages whose source is this action, in timestamp order, and returns the first of
	 * message type AEM_AKTIONEN that is linked to the editor; null when none matches.
	 */
	public Meldung getSentMeldung(){
		if(!isServer()){
			return (Meldung) executeOnServer();
		}else{
			// Messages whose source column holds this action's id, sorted by zeitstempel, so the
			// first qualifying message in that order wins.
			String searchExp = "quelle = " + this.getId();
			List<Meldung> meldungen = getDataServer().search(Meldung.class, searchExp, Arrays.asList("zeitstempel"));
			Meldung meldung = null;
			
			if (meldungen != null && !meldungen.isEmpty()) {
				for (Meldung m : meldungen) {
					if (m.getMeldeTyp().getJavaConstant() == MeldeTyp.AEM_AKTIONEN) {
						// A message counts only if an XMeldungPerson link joins it to the current
						// editor, so an editor must be set here.
						String xmpSelect = "meldung_id" + " = " + m.getId() + " AND " + "person" + "_id" + " = "
								+ this.getPersonBearbeiter().getId();
						LazyList<XMeldungPerson> xmps = getAll(XMeldungPerson.class, xmpSelect, null);
						if (xmps != null && !xmps.isEmpty()) {
							meldung = m;
							break;
						}
					}
				}
				return meldung;
			} else
				return null;
		}
	}


	
	@Override
	public String getName() {
		// Combines the query number and the subject with a single space, for example "Q-17
		// Review".
		return getQuery().getNummer() + " " + getBetreff();
	}
	
	@Override
	public DateUtil getDueDate() {
		return super.getDueDate();
	}
	
	
	/**
	 * Schließt die Aktion ab: setzt die abschließende Person, das Datum und den Status.
	 * @param personHatAbgeschlossen
	 */
	public void setAbgeschlossen(Person personHatAbgeschlossen) {
		setPersonHatAbgeschlossen(personHatAbgeschlossen);
		// The due date is overwritten with the server date, so after closing it holds the closing
		// date.
		setDueDate(getServerDate());
		setIsAbgeschlossen(true);
	}
	
	//##################################################################
	// Löschen Methoden
	//##################################################################
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonHatAbgeschlossenId(DeletionCheckResultEntry parent) {
		
		
		// A reference from the closing person makes deletion fail with the in-use message, as do
		// the creator and editor references below.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonHatAngelegtId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonBearbeiterId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry parent) {
		// A reference to the query does not block deletion.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Aktion zum Vorgang"); //$NON-NLS-1$
	}
	

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
