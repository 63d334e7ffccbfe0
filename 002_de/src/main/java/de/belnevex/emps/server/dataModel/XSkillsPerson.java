/*
 * Assigns a Skills entry to a Person and keeps the person's derived skill data current. On
 * creation and on both deletion paths, delete and removeFromSystem, the skill is asked to refresh
 * the person's next skill level, and a virtual VIRT_ATTR_SKILLS change is fired on the person.
 * removeFromSystem first removes the person's ratings for this skill.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XSkillsPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XSkillsPerson extends XSkillsPersonBean {

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Qualifikations-Personen-Zuweisung");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(getSkills(), getPerson_2());
	}

	@Override
	public void removeFromSystem() {
		List<XSkillsPersonRating> xSkillsPersonRating = getXSkillsPersonRating();
		// Ratings come from the person's valuations filtered by this skill, and they are removed
		// before the assignment itself.
		for(XSkillsPersonRating xSkillsPersonRating2 : xSkillsPersonRating){
			xSkillsPersonRating2.removeFromSystem();
		}

		// Skill and person are read before the removal, so onDelete works with the values held
		// beforehand.
		Skills skills = getSkills();
		Person person = getPerson_2();

		super.removeFromSystem();
		onDelete(skills, person);
	}

	public List<XSkillsPersonRating> getXSkillsPersonRating(){
		 // Delegates to the person, so getPerson_2 must not be null here.
		 List<XSkillsPersonRating> skillValuations = this.getPerson_2().getSkillValuations(this.getSkills());
		return skillValuations;
	}

	@Override
	protected void fireObjectCreate() {
		// The level refresh and the virtual change run before the inherited create handling; a
		// missing skill only skips the refresh.
		if(getSkills() != null) {
			getSkills().refreshSkillsNextLevelForPerson(getPerson_2());
		}
		getObjectStore().fireVirtualObjectChange(getPerson_2().getId(), "VIRT_ATTR_SKILLS", null);
		super.fireObjectCreate();
	}


	@Override
	public void delete() {
		Skills skills = getSkills();
		Person person = getPerson_2();

		super.delete();
		onDelete(skills, person);
	}

	private void onDelete(Skills skills, Person person)
	{
		// Nothing happens when the person is null or already marked deleted; a missing skill only
		// skips the level refresh.
		if (person != null && !person.isDeleted())
		{
			if(skills != null) {
				skills.refreshSkillsNextLevelForPerson(person);
			}
			getObjectStore().fireVirtualObjectChange(person.getId(), "VIRT_ATTR_SKILLS", null);
		}
	}

	@Override
	public String getName()
	{
		return getSkills().getName();
	}

	public Skills getSkills()
	{
		return (Skills) super.getSkillsId();
	}

	public Person getPerson_2()
	{
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person)
	{
		super.setPersonId(person);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry parent) {
		// A referenced skill that is being deleted yields an error entry; deleting the person is
		// reported as OK for this row.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
