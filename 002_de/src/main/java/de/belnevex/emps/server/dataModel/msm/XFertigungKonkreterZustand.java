/*
 * Links a production record to a state and, optionally, to a concrete state, and reads a comment
 * and a duration through the bean. Instances sort by the state's position and then by concrete
 * state. On creation the data server, the production record and that record's machine are
 * notified. The deletion checks pass for the production record column but report an in-use error
 * for both state columns.
 */
package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.MsmXFertigungKonkreterZustandBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XFertigungKonkreterZustand extends MsmXFertigungKonkreterZustandBean {
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
    	// Needs a linked production record, because that record's machine is read here as well.
    	return Arrays.asList(new PersistentAdmileoObject[]{getDataServer(), getFertigung(), getFertigung().getWerkzeugmaschine()});
    }

    public Fertigung getFertigung() {
        return (Fertigung) super.getMsmFertigungId();
    }


	public  KonkreterZustand getKonkreterZustand() {
		return (KonkreterZustand) super.getMsmKonkreterZustandId();
	}

	public void setKonkreterZustand(KonkreterZustand zusatz) {
		super.setMsmKonkreterZustandId(zusatz);
	}

	public AZustand getZustand() {
		return (AZustand) super.getMsmAZustandId();
	}

	public void setZustand( AZustand zustand) {
		super.setMsmAZustandId(zustand);
	}

	public String getKommentar() {
		return super.getKommentar();
	}

	public double getDauer() {
		return super.getDauer();
	}

	/**
	 * Orders by the position of the state. At equal position, a link without a concrete state
	 * sorts first; otherwise the concrete states are compared, falling back to the default order.
	 */
	@Override
	public int compareTo( Object o ) {
		if (o instanceof XFertigungKonkreterZustand) {
			XFertigungKonkreterZustand verknuepfung = (XFertigungKonkreterZustand) o;
			if (equals(verknuepfung)) {
				return 0;
			}

			// For positions 2 and 5 this object sorts first and the method returns -1. Equal
			// positions fall through to the concrete-state comparison.
			if (getZustand().getPosition() > verknuepfung.getZustand().getPosition()) {
				return 1;
			}
			else if (getZustand().getPosition() < verknuepfung.getZustand().getPosition()) {
				return -1;
			}
			else if (getZustand().getPosition() == verknuepfung.getZustand().getPosition()) {
				KonkreterZustand eigener = this.getKonkreterZustand();
				KonkreterZustand anderer = verknuepfung.getKonkreterZustand();
				if (eigener == null || anderer == null) {
					if (eigener == anderer)
						return super.compareTo(o);
					// Example: if only this link lacks a concrete state, the method returns -1 and
					// this link sorts before the other.
					return eigener == null ? -1 : 1;
				}
				int ergebnis = eigener.compareTo(anderer);
				// When the concrete states compare as equal, the base class order decides.
				return ergebnis != 0 ? ergebnis : super.compareTo(o);
			}

			return 1;
		}
		return super.compareTo(o);
	}

	@Override
    public TranslatableString getKlassenname() {
		return new TranslatableString("XFertigungKonkreterZustand");
	}

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnMsmAZustandId(DeletionCheckResultEntry parent) {
        // Both state columns report in use, while the production record column further down
        // passes.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnMsmKonkreterZustandId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnMsmFertigungId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
