/*
 * Holds a unit under a group node. Its short name, name and description all come from one
 * NAME_BESCHREIBUNG_KUERZEL free-text record in the object's real language. Tree elements using
 * the unit are found through the paam_parameter_einheit_id column.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterEinheitBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * <p>Diese Klasse kapselt keine Business Logic!</p>
 */
public class PaamParameterEinheit extends PaamParameterEinheitBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Einheit (Parameter)");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation notifies only the owning group node, which may be a single null element.
		return Arrays.asList(getPaamGruppenknoten());
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getKurzzeichen() {
		// Like name and description, the short name is resolved in the object's real language, so
		// the result follows that language.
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

	public PaamGruppenknoten getPaamGruppenknoten() {
		// The stored group-node reference is cast; any other stored type causes a
		// ClassCastException.
		return (PaamGruppenknoten) super.getPaamGruppenknotenId();
	}

	public void setPaamGruppenknoten(PaamGruppenknoten paamGruppenknoten) {
		super.setPaamGruppenknotenId(paamGruppenknoten);
	}

	public List<PaamBaumelement> getAllPaamBaumelemente() {
		// Tree elements that store this unit's id in paam_parameter_einheit_id.
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class,
				"paam_parameter_einheit_id"));
	}	


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
		// The deletion check for the group-node column always reports OK for this unit.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets: a fixed-size empty list.
		return Arrays.asList(new PersistentEMPSObject[]{});
	}	

}
