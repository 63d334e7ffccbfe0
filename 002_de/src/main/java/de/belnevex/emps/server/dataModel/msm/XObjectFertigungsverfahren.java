/*
 * Assigns a manufacturing procedure to a resource, which is either a machine or a person held in
 * one of two columns. The name combines the procedure and the resource. Creation notifies the
 * person, the machine and the procedure. The deletion checks pass for either resource column and
 * only warn for the procedure column.
 */
package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.MsmXObjectFertigungsverfahrenBean;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XObjectFertigungsverfahren extends MsmXObjectFertigungsverfahrenBean {
    /**
     * A fixed class name shared by every instance.
     */
    private static final TranslatableString KLASSENNAME = new TranslatableString("Fertigungsverfahrenzuweisung auf Ressource");

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // When only one resource column is set, the other entry in this list is null.
        return Arrays.asList(new PersistentEMPSObject[]{getPersonId(), getMsmWerkzeugmaschineId(), getFertigungsverfahren()});
    }

	/**{@inheritDoc}*/
	@Override
	public String getName() {
		// Uses the holder's string form: procedure "Drehen" on a holder that prints as "M1" gives
		// "Drehen (M1)". With no holder the suffix reads "(null)".
		return getFertigungsverfahren().getName() + " (" + getFertigungsverfahrenBeinhalter() + ")";
	}

	/**{@inheritDoc}*/
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * Gibt entweder eine Werkzeugmaschine oder eine Person zurueck,
	 * je nachdem an welchem der IFertigungsverfahrenBeinhalter gekoppelt wird.
	 */
	public IFertigungsverfahrenBeinhalter getFertigungsverfahrenBeinhalter() {
		// The machine column takes precedence when both are set. The person column is read only if
		// no machine is linked.
		if (super.getMsmWerkzeugmaschineId() != null) {
			return (Werkzeugmaschine) super.getMsmWerkzeugmaschineId();
		}
		else if (super.getPersonId() != null) {
			return (Person) super.getPersonId();
		}
		else {
			return null;
		}
	}

	/**
	 * Gibt das Fertigungsverfahren an dem der IFertigungsverfahrenBeinhalter gekoppelt wird.
	 */
	public Fertigungsverfahren getFertigungsverfahren() {
		return (Fertigungsverfahren) super.getMsmAFertigungsverfahrenId();
	}

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnMsmAFertigungsverfahrenId(DeletionCheckResultEntry parent) {
		// Removing the procedure yields a warning rather than an error, while removing the machine
		// or the person passes outright.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugmaschineId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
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
