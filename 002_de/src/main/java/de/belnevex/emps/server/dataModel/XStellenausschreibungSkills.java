/*
 * Assigns a Skills entry to a Stellenausschreibung and names the pair after both ends. On creation
 * the posting and the skill are notified. Deleting the skill yields an error with the in-use
 * message, while deleting the posting is reported as OK. No logging targets are given.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XStellenausschreibungSkillsBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XStellenausschreibungSkills extends XStellenausschreibungSkillsBean {

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Qualifikations-Stellen-Zuweisung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// The LinkedList copy gives a modifiable list, since a list from Arrays.asList alone has a
		// fixed size.
		return new LinkedList<PersistentEMPSObject>(Arrays.asList(getStellenausschreibung(), getSkill()));
	}

	@Override
	public void removeFromSystem() {
		// Only delegates; no related rows are removed here.
		super.removeFromSystem();
	}

	public Stellenausschreibung getStellenausschreibung()
	{
		return (Stellenausschreibung) super.getStellenausschreibungId();
	}

	public Skills getSkill()
	{
		return (Skills) super.getSkillsId();
	}

	@Override
	public String getName()
	{
		return getStellenausschreibung() + " <> " + getSkill();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
