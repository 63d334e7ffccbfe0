/*
 * Links one Skills object to one BewertungsVorlage, exposing both through typed casts of the
 * bean's id getters. The casts supply the creation notification list and the name. The deletion
 * checks report removal of the BewertungsVorlage as OK, but removal of the Skills as an error
 * carrying the default in-use message.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XBewertungsVorlageSkillsBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XBewertungsVorlageSkills extends XBewertungsVorlageSkillsBean {

	public XBewertungsVorlageSkills() {
		super();
	}


	@Override
	public TranslatableString getKlassenname() {
		// A new TranslatableString is built on each call.
		return new TranslatableString("Qualifikations-Bewertungsvorlagen-Zuweisung");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the Skills first, then the BewertungsVorlage; an unset end stays in the list as
		// a null element.
		return Arrays.asList(getSkills(), getBewertungsVorlage());
	}

	public BewertungsVorlage getBewertungsVorlage() {
		return (BewertungsVorlage) super.getBewertungsVorlageId();
	}

	@Override
	public String getName() {
		// Template first and skill second, joined by " <> ", e.g. "Template A <> Java".
		return getBewertungsVorlage() + " <> " + getSkills();
	}

	public Skills getSkills() {
		return (Skills) super.getSkillsId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBewertungsVorlageId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry parent) {
		// An error entry, which is stricter than the OK result returned for the BewertungsVorlage
		// column.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
