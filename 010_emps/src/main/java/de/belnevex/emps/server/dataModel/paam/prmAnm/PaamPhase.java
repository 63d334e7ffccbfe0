/*
 * A phase in the PLM that belongs to a PaamGruppenknoten and is linked to elements through
 * PaamPhaseFuerElement objects. The phase type is stored in the bean as the name of a
 * PaamPhasenTyp constant and converted back on read. Removal runs on the server and deletes every
 * link object before the phase itself.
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

	// Konstanten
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
		// On a client the call is forwarded to the server and returns immediately, so dependants
		// are only removed on the server side.
		if (!isServer()) {
			super.executeOnServer();
			return;
		}
		
		 // The link objects are first copied into a separate list, and each is then removed before
		 // the phase's own removal at the end.
		 List<PersistentEMPSObject> toBeDeleted = new ArrayList<>();
		 
		 toBeDeleted.addAll(getAllPrmPhaseFuerElement());
		 
		 for (PersistentEMPSObject o : toBeDeleted) {
			o.removeFromSystem();
		}

		
		super.removeFromSystem();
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

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	public PaamPhasenTyp getPaamPhasenTypEnum() {
		// Enum.valueOf throws for a stored name that is not a PaamPhasenTyp constant, and for a
		// null value.
		return PaamPhasenTyp.valueOf(super.getPaamPhasentyp()); 
	}
	public void setPaamPhasenTypEnum(PaamPhasenTyp paamPhasenTyp) {
		// Storing name() keeps the value readable by valueOf in getPaamPhasenTypEnum.
		super.setPaamPhasentyp(paamPhasenTyp.name());
	}
	
	public List<PaamPhaseFuerElement> getAllPrmPhaseFuerElement() {
		// Reads the dependant PaamPhaseFuerElement objects of this phase.
		return super.getGreedyList(PaamPhaseFuerElement.class, super.getDependants(PaamPhaseFuerElement.class));
	}
	
	public List<PaamElement> getAllPaamElemente() {
		List<PaamElement> elemente = new ArrayList<>();
		List<PaamPhaseFuerElement> phaseFuerElemente = getAllPrmPhaseFuerElement();
		// Links without an element are skipped, so the result can be shorter than the number of
		// links.
		for (PaamPhaseFuerElement p : phaseFuerElemente) {
			if (p.getPaamElement() != null) {
				elemente.add(p.getPaamElement());
			}
		}
		
		return elemente;
	}
}
