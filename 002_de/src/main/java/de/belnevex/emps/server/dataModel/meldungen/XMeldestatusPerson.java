/*
 * Ties a person to a MeldeStatus as a deletion and archiving strategy for reports. On creation,
 * the person and the status are notified. The display name is a translated pattern filled with the
 * person. Deletion checks on both reference columns return OK, and the class declares integer
 * codes 1 to 4 for archive and deletion modes.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XMeldestatusPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XMeldestatusPerson extends XMeldestatusPersonBean {

    private static final TranslatableString KLASSENNAME = new TranslatableString("Lösch- und Archivierungs-Strategie für Meldungen bei einer Person");

	@Override
    public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
    {
		// The person is notified first, then the MeldeStatus; an unset reference becomes a null
		// element in this fixed-size list.
		return Arrays.asList(new PersistentAdmileoObject[]{getPerson_2(), getMeldeStatus()});
	}

	@Override
	public String getName()
    {
	    OnlineTranslator translator = new OnlineTranslator(getDataServer(), getRealSprache());
		// A translator is built for each call from the data server and the record's real language,
		// and the pattern is translated before the person is inserted into %s.
		return String.format(translator.translate("Lösch- und Archivierungs-Strategie für %s"), getPerson_2());
	}

	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	public MeldeStatus getMeldeStatus() {
		return (MeldeStatus) getMeldestatusId();
	}

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// Both reference columns return OK entries, so neither the person nor the status is
		// blocked from deletion by this record.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnMeldestatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList();   }

    /**
     * The archive codes and the deletion codes reuse the same numbers 1 to 4, so a stored value is
     * only meaningful together with the field it was read from.
     */
    public static final int ARCHIV_TAGE                 = 1;
    public static final int ARCHIV_MAX_MENGE            = 2;
    public static final int ARCHIV_TAGE_ODER_MAX_MENGE  = 3;
    public static final int ARCHIV_TAGE_UND_MAX_MENGE   = 4;
    public static final int LOESCH_TAGE                 = 1;
    public static final int LOESCH_MAX_MENGE            = 2;
    public static final int LOESCH_TAGE_ODER_MAX_MENGE  = 3;
    public static final int LOESCH_TAGE_UND_MAX_MENGE   = 4;
}
