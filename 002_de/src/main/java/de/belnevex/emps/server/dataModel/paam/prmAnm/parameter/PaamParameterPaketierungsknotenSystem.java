/*
 * Persistent link record that pairs a packaging tree element with a system tree element. Both ends
 * are typed as PaamBaumelement, and both are notified when the link is created. Its name joins the
 * names of both ends. Neither reference column holds up deletion.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PaamParameterPaketierungsknotenSystemBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamParameterPaketierungsknotenSystem
		extends PaamParameterPaketierungsknotenSystemBean
{
	private static final TranslatableString KLASSENNAME = new TranslatableString("Systeme eines Paketierungsknotens");


    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getParameterPaketierung(),
                             this.getSystem());
	}


	/**
	 * Joins the two names with " <=> ": "Paket A" and "System B" give "Paket A <=> System B". Both
	 * references must be set.
	 */
	@Override
	public String getName()
	{
		return this.getParameterPaketierung().getName() + " <=> " + this.getSystem().getName();
	}

	public PaamBaumelement getParameterPaketierung()
	{
		return (PaamBaumelement)super.getParameterPaketierungsknotenId();
	}

	public void setParameterPaketierung(final PaamBaumelement paamBaumelement)
	{
		super.setParameterPaketierungsknotenId(paamBaumelement);
	}

	/**
	 * The system end is a plain tree element, the same type as the packaging end.
	 */
	public PaamBaumelement getSystem()
	{
		return (PaamBaumelement)super.getSystemId();
	}

	public void setSystem(final PaamBaumelement paamBaumelement)
	{
		super.setSystemId(paamBaumelement);
	}

    /**
     * Both deletion checks return OK without consulting parent.
     */
    @Override
	public DeletionCheckResultEntry checkDeletionForColumnSystemId(final DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

    @Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsknotenId(final DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}


	/**
	 * No logging targets: an empty, fixed-size list.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
