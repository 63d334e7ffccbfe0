/*
 * Models one numbered image of a fingerprint and announces its creation to both the DataServer and
 * the owning fingerprint, which getFingerprint obtains by casting the bean's fingerprint id value.
 */
package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.FingerprintImageBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FingerprintImage  extends FingerprintImageBean {
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(DataServer.getInstance(getObjectStore()), getFingerprint());
    }

    public Fingerprint getFingerprint() {
        return (Fingerprint) super.getFingerprintId();
    }
    
    @Override
    public String getName() {
        // The display name is the fixed label plus the number, so image 3 shows as "Imagenummer
        // 3".
        return "Imagenummer " + getImagenummer();
    }

	/**
	 * Returns an OK entry for the fingerprint reference regardless of the parent entry.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFingerprintId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Fingerabdruckbild");
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
