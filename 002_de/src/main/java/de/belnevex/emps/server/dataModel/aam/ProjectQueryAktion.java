/*
 * Models an action on a project query, with an assigned person, the person who created it and the
 * person who closed it. Completion is a percentage from 0 to 100 and reads as 100 once the action
 * is closed. setAbgeschlossen records who closed it, sets the due date to the server date and
 * raises the closed flag. getSentMeldung looks for a message whose source is this action, whose
 * type constant is 34 and which has a recipient entry for the current assignee. Any of the three
 * referenced persons blocks its own deletion, while the query reference may be removed.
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
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjectQueryAktion extends ProjectQueryAktionBean
{
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Creation notifies the query, the assignee and the creator.
		return Arrays.asList(getQuery(), getPersonBearbeiter(), getPersonHatAngelegt());
	}

	public ProjectQuery getQuery()
	{
		return (ProjectQuery) super.getProjectQueryId();
	}

	public Person getPersonBearbeiter()
	{
		return (Person) super.getPersonBearbeiterId();
	}

	public Person getPersonHatAngelegt()
	{
		return (Person) super.getPersonHatAngelegtId();
	}

	public Person getPersonHatAbgeschlossen()
	{
		return (Person)super.getPersonHatAbgeschlossenId();
	}

	public void setPersonHatAbgeschlossen(Person p)
	{
		super.setPersonHatAbgeschlossenId(p);
	}

	@Override
	public int getFertigstellung()
	{
		// A closed action reports 100 whatever is stored; for example, stored 40 and closed gives
		// 100.
		if (getIsAbgeschlossen())
		{
			return 100;
		}
		return super.getFertigstellung();
	}

	public double getFertigStellungAlsDouble()
	{
		// Reads the stored value without the closed override: stored 40 on a closed action gives
		// 0.4, not 1.0.
		return super.getFertigstellung() / 100.0;
	}

	/**
	 * Nutzen Sie bitte setAbgeschlossen
	 */
	@Override
	@Deprecated
	public void setIsAbgeschlossen(boolean isAbgeschlossen)
	{
		super.setIsAbgeschlossen(isAbgeschlossen);
	}

	@Override
	public void setFertigstellung(int fertigstellung)
	{
		// Both bounds are inclusive, so 0 and 100 are accepted and -1 or 101 throw.
		if (fertigstellung < 0 || fertigstellung > 100)
		{
			throw new IllegalArgumentException("Fertigstellung " + fertigstellung + "liegt nicht zwischen 0 und 100");
		}
		super.setFertigstellung(fertigstellung);
	}

	public void setPersonBearbeiter(Person bearbeiter)
	{
		super.setPersonBearbeiterId(bearbeiter);
	}

	public boolean hasSendMeldung()
	{
		if (!isServer())
		{
			return executeOnServer();
		}
		else
		{
			// True exactly when getSentMeldung finds a message.
			return getSentMeldung() != null;
		}
	}

	public Meldung getSentMeldung()
	{
		if (!isServer())
		{
			return executeOnServer();
		}
		else
		{
			// Finds messages whose quelle column holds this action's id, with zeitstempel passed
			// as the search's third argument.
			String searchExp = "quelle = " + getId();
			List<Meldung> meldungen = getDataServer().search(Meldung.class, searchExp,
					Arrays.asList(new String[] { "zeitstempel" }));
			if (meldungen != null && !meldungen.isEmpty())
			{
				for (Meldung meldung : meldungen)
				{
					// Only messages with type constant 34 count, and the first of them in the
					// returned order that has a recipient entry for the assignee is returned.
					if (meldung.getMeldeTyp().getJavaConstant() == 34L)
					{
						// The match uses the current assignee, so after a reassignment an earlier
						// message may no longer be found.
						String xmpSelect = "meldung_id = " + meldung.getId() + " AND person_id = "
								+ getPersonBearbeiter().getId();
						LazyList<XMeldungPerson> xmps = getAll(XMeldungPerson.class, xmpSelect, null);
						if (xmps != null && !xmps.isEmpty())
						{
							return meldung;
						}
					}
				}
				return null;
			}
			else
			{
				return null;
			}
		}
	}

	@Override
	public String getName()
	{
		// Combines the query number, a space and the subject.
		return getQuery().getNummer() + " " + getBetreff();
	}

	@Override
	public DateUtil getDueDate()
	{
		return super.getDueDate();
	}

	/**
	 * Records the closing person, then the due date, then the closed flag through the deprecated
	 * setter.
	 */
	public void setAbgeschlossen(Person personHatAbgeschlossen)
	{
		setPersonHatAbgeschlossen(personHatAbgeschlossen);
		setDueDate(getServerDate());
		setIsAbgeschlossen(true);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonHatAbgeschlossenId(DeletionCheckResultEntry parent) {
		// A person cannot be deleted while recorded here as the one who closed the action.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonHatAngelegtId(DeletionCheckResultEntry parent) {
		// A person cannot be deleted while recorded here as the creator.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);

	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonBearbeiterId(DeletionCheckResultEntry parent) {
		// A person cannot be deleted while recorded here as the assignee.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);

	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry parent) {
		// Removing the query reference is allowed.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Aktion zum Vorgang", new Object[0]);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
	
}
