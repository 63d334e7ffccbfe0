/*
 * Link object that ties a DokumentenkategorieKnoten to a project type stored as a string and
 * resolved back to a Projekttyp on each read, together with a display flag that can be flipped.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XDokumentenkategorieKnotenAProjekttypBean;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DokumentenkategorieKnotenAProjekttyp extends XDokumentenkategorieKnotenAProjekttypBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new DokumentenkategorieKnoten[] { getDokumentenkategorieKnoten() });
	}

	public DokumentenkategorieKnoten getDokumentenkategorieKnoten() {
		return (DokumentenkategorieKnoten) super.getDokumentenkategorieKnotenId();
	}

	/**
	 * Resolves the stored string, which is the name() value the node writes when it creates the
	 * link.
	 */
	public Projekttyp getProjekttyp() {
		return Projekttyp.get(super.getProjektTypStr());
	}

	/**
	 * Flips the display flag from true to false or back.
	 */
	public void toggleAnzeigen() {
		setIsAnzeigen(!getIsAnzeigen());
	}

	public String getName() {
		return getProjekttyp().getName();
	}

	/**
	 * Deletion through the node reference is always reported OK.
	 */
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieKnotenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();

	}

}
