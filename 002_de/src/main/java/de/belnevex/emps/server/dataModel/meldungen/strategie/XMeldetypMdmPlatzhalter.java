/*
 * Links a message type to a placeholder that is allowed for it. The display name is a translated
 * pattern filled with both linked objects, and creation notifies both of them. The deletion checks
 * differ by column: a linked message type is reported as in use with an error, while the
 * placeholder column passes with an OK entry.
 */
package de.belnevex.emps.server.dataModel.meldungen.strategie;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XMeldetypMdmPlatzhalterBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XMeldetypMdmPlatzhalter extends XMeldetypMdmPlatzhalterBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Platzhalter, der bei einem Meldetyp erlaubt ist."); //$NON-NLS-1$

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

    @Override
    public String getName() {
        // The pattern is translated into this record's language before it is filled, so
        // translations must keep both %s markers in order. Each object is inserted through its
        // string form, and a missing one prints as null.
        return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).
                translate("Platzhalter '%s' des Meldetyps '%s'."), getPlatzhalter(), getMeldeTyp()); //$NON-NLS-1$
    }

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] {getMeldeTyp(), getPlatzhalter()});
	}

	public MeldeTyp getMeldeTyp() {
		return (MeldeTyp) super.getAMeldetypId();
	}

	public Platzhalter getPlatzhalter() {
		return (Platzhalter) super.getMdmPlatzhalterId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMdmPlatzhalterId(DeletionCheckResultEntry parent) {
		// Unlike the message type column, the placeholder column never blocks deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
