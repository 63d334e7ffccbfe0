/*
 * Persistent link that attaches one rating to one skill within a skills work-package assignment.
 * It reads its three references through the bean's getters and casts them to their model types. On
 * creation it names the rating, skill and assignment for notification, and it gives no logging
 * target. Its deletion checks allow the assignment column but report the rating and skills columns
 * as in use.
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
import java.util.List;

/**
 * Skills zugehoerigen Ratings der Qualifikationszuordnung
 */
public class XQualifikationsarbeitspaketSkillsRating extends XApzuordnungskillsRatingBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The three referenced objects are notified when this link is created. Arrays.asList gives
		// a fixed-size list.
		return Arrays.asList(new PersistentAdmileoObject[] { getRating(), getSkills(), getQualifikationsarbeitspaket() });
	}

	/**
	 * <p>Getter for the field <code>skills</code>.</p>
	 *
	 * @return the skills
	 */
	public Skills getSkills() {
		// Casts the object held by the skills column. The cast throws ClassCastException if that
		// column holds another type.
		return (Skills) getSkillsId();
	}


	/**
	 * <p>Getter for the field <code>rating</code>.</p>
	 *
	 * @return the rating
	 */
	public Rating getRating() {
		return (Rating) getARatingId();
	}

	/**
	 * <p>Getter for the field <code>qualifikationsarbeitspaket</code>.</p>
	 *
	 * @return the qualifikationsarbeitspaket
	 */
	public APZuordnungSkills getQualifikationsarbeitspaket() {
		return (APZuordnungSkills) getApzuordnungSkillsId();
	}

	/**
	 * <p>Setter for the field <code>rating</code>.</p>
	 */
	public void setRating(Rating rating) {
		// Writes the rating reference through the bean setter whose value getRating reads back.
		super.setARatingId(rating);

	}

	/** {@inheritDoc} */
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Qualifikationszuordnung");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungSkillsId(DeletionCheckResultEntry parent) {
		// The assignment column yields an OK entry, so a deletion check reached through the skills
		// assignment is not blocked by this link.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnARatingId(DeletionCheckResultEntry parent) {
		// The rating column yields the default in-use error, so this link blocks a check through
		// that column. The skills column below returns the same error.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so changes to this link are logged under no target object.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
