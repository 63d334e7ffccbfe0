/*
 * Models a test result inside a PLM group node, whose abbreviation, name and description come from
 * its free texts in the current language. Creation is reported to the owning group node, the
 * deletion check on that column always passes, and no logging targets are named. Marking a result
 * as not test-relevant clears that flag on every other PaamTestergebnis that getAll returns, which
 * leaves this result as the only one marked among them.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamTestergebnisBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamTestergebnis extends PaamTestergebnisBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Testergebnis");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the group node set on this result is notified when it is created.
		return Arrays.asList(getPaamGruppenknoten());
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}
	
	public PaamGruppenknoten getPaamGruppenknoten() {
		return (PaamGruppenknoten)super.getPaamGruppenknotenId();
	}

	public void setPaamGruppenknoten(PaamGruppenknoten paamGruppenknoten) {
		super.setPaamGruppenknotenId(paamGruppenknoten);
	}
	
	@Override
	public String getKurzzeichen() {
		return super.getKuerzelOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}
	
	@Override
	public String getName() {
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}
	
	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}
	
	@Override
	public void setIsNichtTestrelevant(boolean isNichtTestrelevant) {
		// The value is stored on this object before any other result is changed.
		super.setIsNichtTestrelevant(isNichtTestrelevant);
		// wenn isNichtTestrelevant, dann dies nur bei diesem Ergebnis setzen
		// aber bei allen anderen nicht mehr!
		if (isNichtTestrelevant) {
			List<PaamTestergebnis> list = getAll(PaamTestergebnis.class);
			
			// Calling the override with false on the others does not start another pass, because
			// only true triggers the loop; setting false on this result leaves all other results
			// unchanged.
			for (PaamTestergebnis paamTestergebnis : list) {
				if (!this.equals(paamTestergebnis))
					paamTestergebnis.setIsNichtTestrelevant(false);
			}
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
