/*
 * Represents a phase under a PaamGruppenknoten whose type is stored as the name of a PaamPhasenTyp
 * constant. The phase reaches its elements through PaamPhaseFuerElement link records. Removal runs
 * on the server and deletes every link record before the phase itself, and getAllPaamElemente
 * walks the same links to collect the elements.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PaamPhaseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamPhase extends PaamPhaseBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Phase im PLM");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPaamGruppenknoten());
	}

	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded through executeOnServer, and nothing is deleted
		// locally.
		if (!isServer()) {
			super.executeOnServer();
		} else {
			// Copies the links into a local list first, so the loop walks a snapshot while each
			// link removes itself. The phase is removed only after all of its links.
			final List<PersistentEMPSObject> list = new ArrayList<>();

			list.addAll(getAllPrmPhaseFuerElement());

			for (final PersistentEMPSObject loeschObj : list) {
				loeschObj.removeFromSystem();
			}
			super.removeFromSystem();
		}
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public PaamGruppenknoten getPaamGruppenknoten() {
		return (PaamGruppenknoten) super.getPaamGruppenknotenId();
	}

	public void setPaamGruppenknoten(PaamGruppenknoten paamGruppenknoten) {
		super.setPaamGruppenknotenId(paamGruppenknoten);
	}

	public PaamPhasenTyp getPaamPhasenTypEnum() {
		// Enum valueOf throws IllegalArgumentException for a stored string that matches no
		// constant, and NullPointerException for null.
		return PaamPhasenTyp.valueOf(super.getPaamPhasentyp());
	}

	public void setPaamPhasenTypEnum(PaamPhasenTyp paamPhasenTyp) {
		// Stores the constant's name, which is the form valueOf reads back.
		super.setPaamPhasentyp(paamPhasenTyp.name());
	}

	public List<PaamPhaseFuerElement> getAllPrmPhaseFuerElement() {
		// Loads every dependant link record of type PaamPhaseFuerElement.
		return super.getGreedyList(PaamPhaseFuerElement.class, super.getDependants(PaamPhaseFuerElement.class));
	}

	public List<PaamElement> getAllPaamElemente() {
		final List<PaamElement> list = new ArrayList<>();

		List<PaamPhaseFuerElement> allPrmPhaseFuerElement = getAllPrmPhaseFuerElement();
		for (PaamPhaseFuerElement paamPhaseFuerElement : allPrmPhaseFuerElement) {
			// Skips links without an element. Duplicates are kept when two links name the same
			// element, and the order follows the link list.
			if (paamPhaseFuerElement.getPaamElement() != null) {
				list.add(paamPhaseFuerElement.getPaamElement());
			}
		}

		return list;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(final DeletionCheckResultEntry result) {
		return new DeletionCheckResultEntryOK(PaamPhase.this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
