/*
 * Persistent sequence record owned by a parameter file, which is the one notified when it is
 * created. Its name is the sequence column, and its description is a free text in the real
 * language. Tree elements point back to it through their paam_parameter_sequence_id column, which
 * getAllPaamBaumelemente queries. Unlike the sibling records, a deletion check on its file column
 * yields a warning rather than OK.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterSequenceBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamParameterSequence
		extends PaamParameterSequenceBean
{
	private static final TranslatableString KLASSENNAME = new TranslatableString("Sequence (Parameter)");


    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getPaamParameterFile());
	}


    @Override
	public boolean hasFreieTexte()
	{
		return true;
	}

    /**
     * The name is the stored sequence text, which PaamParameterFile.getPaamParameterSequenceByName
     * compares against.
     */
    @Override
	public String getName()
	{
		return super.getSequence();
	}

    @Override
	public String getBeschreibung()
	{
		return super.getBeschreibungOfFreiTexteObject( super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL );
	}

	public PaamParameterFile getPaamParameterFile()
	{
		return (PaamParameterFile)super.getPaamParameterFileId();
	}

	public void setPaamParameterFile(final PaamParameterFile paamParameterFile)
	{
		super.setPaamParameterFileId(paamParameterFile);
	}


	public List<PaamBaumelement> getAllPaamBaumelemente()
	{
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "paam_parameter_sequence_id"));
	}

    /**
     * Reports the default in-use message as a warning instead of an OK entry, and ignores parent.
     */
    @Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterFileId(final DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}


	/**
	 * No logging targets: an empty, fixed-size list.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
