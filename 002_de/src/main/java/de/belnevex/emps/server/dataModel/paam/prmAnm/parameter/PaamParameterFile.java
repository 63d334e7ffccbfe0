/*
 * Persistent parameter file record under a group node that owns parameter sequences.
 * createPaamParameterSequence stores each sequence with this file's id, and
 * getAllPaamParameterSequences finds them again as dependants. getPaamParameterSequenceByName
 * searches that list and can create a missing entry. The sequences are also added to the bean's
 * inline dependencies and inline objects. The name is the file column, and the description is the
 * free text in the real language.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterFileBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaamParameterFile
		extends PaamParameterFileBean
{
	private static final TranslatableString KLASSENNAME = new TranslatableString("File (Parameter)");


    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getPaamGruppenknoten());
	}


    /**
     * Copies the bean's list so the inherited entries stay, then appends the dependency on
     * sequences.
     */
    @Override
	public Collection<Dependency> getInlineDependencies()
	{
		ArrayList<Dependency> tmp = new ArrayList<Dependency>(super.getInlineDependencies());
		tmp.add(super.getDependancy(PaamParameterSequence.class));
		return tmp;
	}

    /**
     * Same pattern as above: the bean's inline objects come first, followed by every sequence of
     * this file.
     */
    @Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects()
	{
		ArrayList<PersistentEMPSObject> tmp = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		tmp.addAll(this.getAllPaamParameterSequences());
		return tmp;
	}



    @Override
	public boolean hasFreieTexte()
	{
		return true;
	}

    @Override
	public String getName()
	{
		return super.getFile();
	}

    @Override
	public String getBeschreibung()
	{
		return super.getBeschreibungOfFreiTexteObject( super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL );
	}

	public PaamGruppenknoten getPaamGruppenknoten()
	{
		return (PaamGruppenknoten)super.getPaamGruppenknotenId();
	}

	public void setPaamGruppenknoten(final PaamGruppenknoten paamGruppenknoten)
	{
		super.setPaamGruppenknotenId(paamGruppenknoten);
	}


	/**
	 * Returns null and creates nothing when sequence is null or empty. The new row links back
	 * through paam_parameter_file_id, which is what getAllPaamParameterSequences later reads as
	 * dependants.
	 */
	public PaamParameterSequence createPaamParameterSequence(final String sequence,
															 final String beschreibung,
															 final ISprachen sprache)
	{
		if(sequence != null && !sequence.isEmpty())
		{
			final Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("sequence", sequence);
			attributes.put("paam_parameter_file_id", this.getId());
			final PaamParameterSequence dto = (PaamParameterSequence)super.getObject(super.createObject(PaamParameterSequence.class, attributes));

			// Freitext erzeugen
			ISprachen tmpSprache = sprache;
			// Without a given language, the description is written in the new sequence's own real
			// language.
			if(sprache == null)
			{
				tmpSprache = dto.getRealSprache();
			}


			// A null or empty description creates no free text, but the sequence itself still
			// exists.
			if(beschreibung != null && !beschreibung.isEmpty())
			{
				dto.createFreierText(tmpSprache,
							FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
							null,
							beschreibung,
							false);
			}
			return dto;
		}
		else
		{
			return null;
		}
	}

	public List<PaamParameterSequence> getAllPaamParameterSequences()
	{
		return getGreedyList(PaamParameterSequence.class, this.getDependants(PaamParameterSequence.class));
	}

	/**
	 * Compares each sequence's name, which is its sequence column, with name, and the first match
	 * wins. Example: for name "S1" with no match and anlegenWennNull true,
	 * createPaamParameterSequence("S1", null, null) makes a sequence without a description. A null
	 * or empty name makes creation return null, so the result stays null.
	 */
	public PaamParameterSequence getPaamParameterSequenceByName(final String name, final boolean anlegenWennNull)
	{
		PaamParameterSequence result = null;

		for(final PaamParameterSequence dto : this.getAllPaamParameterSequences())
		{
			if(dto.getName().equals(name))
			{
				result = dto;
				break;
			}
		}

		if(result == null && anlegenWennNull)
		{
			result = this.createPaamParameterSequence(name, null, null);
		}

		return result;
	}

    /**
     * Returns OK without consulting parent, so the group node reference does not hold up deletion.
     */
    @Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(final DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}



	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
