/*
 * Assigns a ProjektUntertyp to an Ordnungsknoten as its own persistent record. The getters cast
 * the bean's references. getName builds a translated description that tolerates either end being
 * absent, while copy clones the assignment onto another knoten. A deletion check on the untertyp
 * column yields a warning with the in-use message. The knoten column yields OK.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.beans.XOrdnungsknotenProjektuntertypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class XOrdnungsknotenProjektuntertyp
extends XOrdnungsknotenProjektuntertypBean {

	/**
	 * Arrays.asList allows nulls, so an absent end is passed on as a null element.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getOrdnungsknoten(), getProjektUntertyp());
	}

	public Ordnungsknoten getOrdnungsknoten() {
		return (Ordnungsknoten)super.getOrdnungsknotenId();
	}

	public ProjektUntertyp getProjektUntertyp() {
		return (ProjektUntertyp)super.getAProjektUntertypId();
	}

	/**
	 * Both parts start as the translated "Unbekannt" and are replaced only when the end exists.
	 * The untertyp name is taken in the language from getRealSprache, and the knoten name through
	 * getName.
	 */
	@Override
	public String getName()
	{
		String projektuntertypString = new TranslatableString("Unbekannt").toString();
		String ordnungsknotenString = new TranslatableString("Unbekannt").toString();
		if(getProjektUntertyp() != null)
		{
			projektuntertypString = getProjektUntertyp().getNameOfFreiTexteObject(getRealSprache());
		}
		if(getOrdnungsknoten() != null)
		{
			ordnungsknotenString = getOrdnungsknoten().getName();
		}
		// %1s and %2s are plain %s with a minimum width of 1, not positional indexes, so the
		// arguments fill them in order. For example, untertyp "A" and knoten "K" give
		// '...'A'...'K''.
		return String.format(new TranslatableString("Zuweisung des Projekt-Untertyps '%1s' auf den Ordnungsknoten '%2s'").toString(), projektuntertypString, ordnungsknotenString);
	}

	/**
	 * a_projekt_untertyp_id is copied and ordnungsknoten_id is set from the argument, so copy(3)
	 * assigns the same untertyp to knoten 3.
	 */
	public long copy(long neuerOrdnungsknotenFuerKreuztabelleId)
	{
		HashMap<String, Object> attrMap = new HashMap<String, Object>();
		attrMap.put("a_projekt_untertyp_id", getAProjektUntertypId());
		attrMap.put("ordnungsknoten_id", neuerOrdnungsknotenFuerKreuztabelleId);
		return getDataServer().createObject(XOrdnungsknotenProjektuntertyp.class, attrMap);
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Zuweisung eines Projekt-Untertyps zu einem Ordnungsknoten");
	}

	/**
	 * The entry is a Warning even though its message constant lives in the error class.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjektUntertypId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
