/*
 * Models a qualification record that ties one skills entry and one rating to an APZuordnungSkills
 * assignment, on top of a generated bean that stores the three references as untyped ids. The
 * typed getters cast those ids back, and the creation hook and deletion checks build on them. When
 * a referenced object is deleted, the column checks decide the outcome: deleting through the
 * assignment column passes, while deleting the skills entry or the rating is reported as in use.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.beans.XApzuordnungskillsRatingBean;

import java.util.Arrays;
import java.util.Collection;

public class XQualifikationsarbeitspaketSkillsRating extends XApzuordnungskillsRatingBean {

	/**
	 * On creation all three referenced objects are notified, in the order rating, skills,
	 * assignment.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] { getRating(), getSkills(), getQualifikationsarbeitspaket() });
	}

	public Skills getSkills() {
		return (Skills) getSkillsId();
	}

	public Rating getRating() {
		return (Rating) getARatingId();
	}

	public APZuordnungSkills getQualifikationsarbeitspaket() {
		return (APZuordnungSkills) getApzuordnungSkillsId();
	}

	public void setRating(Rating rating) {
		super.setARatingId(rating);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Qualifikationszuordnung");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungSkillsId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnARatingId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		
	}

}
