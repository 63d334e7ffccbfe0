/*
 * Persistent worksheet record tied to a packaging tree element and a function category element,
 * both notified when it is created. Unlike the file and macro type records, it has no name column:
 * the name is read from the free texts in the object's real language. Neither reference column
 * holds up deletion.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterTabellenblattBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamParameterTabellenblatt
		extends PaamParameterTabellenblattBean
{
	private static final TranslatableString KLASSENNAME = new TranslatableString("Tabellenblatt (Parameter)");


    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getParameterPaketierung(),
                             this.getFunktionskategorie());
	}


    @Override
	public boolean hasFreieTexte()
	{
		return true;
	}

    /**
     * The name comes from the free text of type NAME_BESCHREIBUNG_KUERZEL, so it depends on the
     * object's real language.
     */
    @Override
	public String getName()
	{
		return super.getNameOfFreiTexteObject( super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL );
	}

	public PaamBaumelement getParameterPaketierung()
	{
		return (PaamBaumelement)super.getParameterPaketierungsknotenId();
	}

	public void setParameterPaketierung(final PaamBaumelement parameterPaketierung)
	{
		super.setParameterPaketierungsknotenId(parameterPaketierung);
	}

	/**
	 * The function category is stored as a reference to a plain tree element.
	 */
	public PaamBaumelement getFunktionskategorie()
	{
		return (PaamBaumelement)super.getFunktionskategorieId();
	}

	public void setFunktionskategorie(final PaamBaumelement paamBaumelement)
	{
		super.setFunktionskategorieId(paamBaumelement);
	}

    /**
     * Returns OK without consulting parent, and the packaging column check below does the same.
     */
    @Override
	public DeletionCheckResultEntry checkDeletionForColumnFunktionskategorieId(final DeletionCheckResultEntry parent)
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
