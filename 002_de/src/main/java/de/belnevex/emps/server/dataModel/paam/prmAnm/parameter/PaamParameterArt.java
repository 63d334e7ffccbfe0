/*
 * Models a parameter kind that belongs to one PaamGruppenknoten. Its short sign, name and
 * description are read from free texts in the current real language. The group node is told when a
 * kind is created, and PaamBaumelement objects point back to a kind through the
 * paam_parameter_art_id column. Setting a kind as standard first clears the standard flag on every
 * kind the group node lists, then sets it on this one.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterArtBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * P-A-A-M: Parameter-Arten
 */
public class PaamParameterArt extends PaamParameterArtBean
{
	private static final TranslatableString KLASSENNAME = new TranslatableString("Parameter-Art");

	public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The owning group node is the only object in the creation notification list.
		return Arrays.asList(getPaamGruppenknoten());
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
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
	
	public PaamGruppenknoten getPaamGruppenknoten()
	{
		// The stored reference is cast to PaamGruppenknoten, so an object of another type in this
		// column fails with ClassCastException.
		return (PaamGruppenknoten) super.getPaamGruppenknotenId();
	}

	public void setPaamGruppenknoten(PaamGruppenknoten paamGruppenknoten)
	{
		super.setPaamGruppenknotenId(paamGruppenknoten);
	}

	public List<PaamBaumelement> getAllPaamBaumelemente()
	{
		// Collects the PaamBaumelement dependants that reference this kind through the
		// paam_parameter_art_id column.
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "paam_parameter_art_id"));
	}
	
	@Override
	public void setIsStandard(boolean isStandard)
	{
		// Only switching on needs the sweep, and it needs a non-null group node; passing false
		// just clears this object's flag.
		if(isStandard)
		{
			List<PaamParameterArt> allPaamParameterArten = getPaamGruppenknoten().getAllPaamParameterArten();
			for(PaamParameterArt paamParameterArt : allPaamParameterArten)
			{
				// Goes through the private setter, so each sibling is written straight to the bean
				// and does not run this override again.
				paamParameterArt.setIsStandardPoor(false);
			}
		}
		// Runs after the sweep, so this object ends as standard even if the group node's list held
		// it and the loop cleared it.
		setIsStandardPoor(isStandard);
	}
	
	private void setIsStandardPoor(boolean isStandard)
	{
		super.setIsStandard(isStandard);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(
			DeletionCheckResultEntry parent) {
		// Answers the deletion check for the group node reference with an OK entry for this
		// object, without looking at the parent entry.
		return new DeletionCheckResultEntryOK(this);
	}
	
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so there are no logging targets.
		return Arrays.asList();
	}

}
