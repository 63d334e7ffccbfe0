/*
 * Models an assign-with entry that belongs to one PaamGruppenknoten. That group node is told when
 * an entry is created. PaamBaumelement objects reference an entry through the
 * paam_parameter_assign_with_id column. Its name is the stored assign-with value rather than a
 * free text, while its description still comes from the free texts in the current real language.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterAssignWithBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamParameterAssignWith extends PaamParameterAssignWithBean
{
	private static final TranslatableString KLASSENNAME = new TranslatableString("Assign with");

	public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The owning group node is the only object in the creation notification list.
		return Arrays.asList(getPaamGruppenknoten());
	}

	public List<PaamBaumelement> getAllPaamBaumelemente()
	{
		// Collects the PaamBaumelement dependants that reference this entry through the
		// paam_parameter_assign_with_id column.
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "paam_parameter_assign_with_id"));
	}
	
	@Override
	public boolean hasFreieTexte() {
		return true;
	}
	@Override
	public String getName() {
		// Comes from the bean's assign-with field, so changing the free-text name has no effect on
		// what this returns.
		return super.getAssignWith();
	}
	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}
	
	public PaamGruppenknoten getPaamGruppenknoten()
	{
		// A referenced object that is not a PaamGruppenknoten fails here with ClassCastException.
		return (PaamGruppenknoten) super.getPaamGruppenknotenId();
	}

	public void setPaamGruppenknoten(PaamGruppenknoten paamGruppenknoten)
	{
		super.setPaamGruppenknotenId(paamGruppenknoten);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(
			DeletionCheckResultEntry parent) {
		// Answers the deletion check for the group node reference with an OK entry for this
		// object.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so there are no logging targets.
		return Arrays.asList();
	}
	
}
