/*
 * Joins a Skills entry, a SkillsValuation and a Rating into one rating row. On creation all three
 * are notified. Deleting the rating or the skill is reported as an error with the in-use message;
 * deleting the valuation is reported as OK. The getters cast the bean's id columns, and the person
 * is reached through the valuation.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XSkillsPersonRatingBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XSkillsPersonRating extends XSkillsPersonRatingBean {

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Qualifikationsbewertung");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(getSkills(), getSkillsvaluation(), getRating());
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// The person is notified only on the server, and only when a valuation with a person is
		// set.
		if(isServer()) {
			// The valuation is checked first because getPerson_2 reads the person through it and
			// would otherwise dereference null.
			Person person = getSkillsvaluation() == null ? null : getPerson_2();
			if(person != null) {
				getObjectStore().fireVirtualObjectChange(person.getId(), "skillsRating_virtual", null);
			}
		}
	}

	public Person getPerson_2()
	{
		// Dereferences the valuation, so a valuation must be set before this is called.
		return getSkillsvaluation().getPerson_2();
	}

	@Override
	public String getName()
	{
		// Each part is concatenated, so a missing one appears as "null" in the name.
		return getSkills() + " <=> " + getSkillsvaluation() + " <=> " + getRating();
	}

	public Skills getSkills()
	{
		return (Skills) super.getSkillsId();
	}

	public SkillsValuation getSkillsvaluation()
	{
		return (SkillsValuation) super.getSkillsvaluationId();
	}

	public Rating getRating()
	{
		return (Rating) super.getRatingId();
	}

	public void setRating(Rating rating)
	{
		super.setRatingId(rating);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRatingId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSkillsvaluationId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
