/*
 * Persistent Excel template record that hangs under a packaging tree element and a group node,
 * exposing both references as typed objects. Its description is the free text in the object's real
 * language. The template bytes are not read from a bean getter but fetched by a direct
 * object-store query on this object's id. Neither reference column holds up deletion.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterExcelVorlageBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PaamParameterExcelVorlage
		extends PaamParameterExcelVorlageBean
{
	private static final TranslatableString KLASSENNAME = new TranslatableString("Excel-Vorlage (Parameter)");


    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }


	/**
	 * Both referenced objects, the packaging element and the group node, are passed on as the ones
	 * to notify of the new template.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getParameterPaketierung(),
		         this.getPaamGruppenknoten());
	}


    @Override
	public boolean hasFreieTexte()
	{
		return true;
	}

    @Override
	public String getBeschreibung()
	{
		return super.getBeschreibungOfFreiTexteObject( super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL );
	}

	/**
	 * The bean keeps the reference behind the id-named getter, and the cast narrows it to the tree
	 * element type.
	 */
	public PaamBaumelement getParameterPaketierung()
	{
		return (PaamBaumelement)super.getParameterPaketierungsknotenId();
	}

	public void setParameterPaketierung(final PaamBaumelement parameterPaketierung)
	{
		super.setParameterPaketierungsknotenId(parameterPaketierung);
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
	 * Only delegates to the bean with the same key and value.
	 */
	@Override
	public void fireObjectChange(final String key, final Object value)
	{
		super.fireObjectChange(key, value);
	}


	@Override
	public byte[] getExcelVorlage()
	{
		// Selects just the excel_vorlage column of the row whose id matches, with the filter built
		// as "id=" plus the id, e.g. "id=42".
		final List<Map> eval = getObjectStore().evaluate(
				Collections.singletonList("excel_vorlage") ,
				Collections.singletonList("paam_parameter_excel_vorlage") ,
				"id=" + getId());

		// return the value of the first found row
		for(final Map res : eval)
		{
			return (byte[]) res.get("excel_vorlage");
		}

		// Reached only when the query returned no rows.
		return null;
	}

    /**
     * Returns an OK entry without consulting parent, so a reference through this column does not
     * hold up deletion. The packaging column check below behaves the same way.
     */
    @Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(final DeletionCheckResultEntry parent)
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
