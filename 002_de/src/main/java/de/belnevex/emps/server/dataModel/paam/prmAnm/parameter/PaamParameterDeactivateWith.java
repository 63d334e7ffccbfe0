/*
 * Holds a "deactivate with" value under a group node. Its name is the stored deactivate-with
 * field, while its description comes from the free-text record in the object's real language. Tree
 * elements that point to it are found through the paam_parameter_deactivate_with_id column.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterDeactivateWithBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamParameterDeactivateWith extends PaamParameterDeactivateWithBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Deactivate with (Parameter)");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation notifies only the owning group node, which may be a single null element.
		return Arrays.asList(getPaamGruppenknoten());
	}

	public List<PaamBaumelement> getAllPaamBaumelemente() {
		// The column name picks which tree elements count as dependants of this value.
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class,
				"paam_parameter_deactivate_with_id"));
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName() {
		// The name is not taken from free texts, unlike the description below.
		return super.getDeactivateWith();
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	public PaamGruppenknoten getPaamGruppenknoten() {
		return (PaamGruppenknoten) super.getPaamGruppenknotenId();
	}

	public void setPaamGruppenknoten(PaamGruppenknoten paamGruppenknoten) {
		super.setPaamGruppenknotenId(paamGruppenknoten);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
		// The deletion check for the group-node column always reports OK.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets: a fixed-size empty list.
		return Arrays.asList(new PersistentEMPSObject[]{});
	}

}
