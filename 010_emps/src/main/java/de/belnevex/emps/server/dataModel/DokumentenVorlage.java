/*
 * A document template record tied to a VorlagenStruktur, a language, a person and a generic object
 * found by numeric id. Typed getters and setters cast or pass these references through to the
 * bean's id-based accessors. Its name is the file name, and its tooltip combines the server date
 * with the person's name. Deletion checks give in-use errors for the language, structure and
 * object references and OK for the person.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DokumentenVorlageBean;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;

public class DokumentenVorlage extends DokumentenVorlageBean
{

	public enum EmailAnhangNamensFormat {
		NAME, ID;
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Dokumenten-Vorlage");
	}

	/**
	 * A shared static formatter using short date and short time styles; only getToolTipText reads
	 * it.
	 */
	private static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Notifies the DataServer for this object's store and the template's VorlagenStruktur of
		// the new instance.
		return Arrays.asList(DataServer.getInstance(getObjectStore()), getVorlagenStruktur());
	}

	public Person getPerson_2()
	{
		return (Person) super.getPersonId();
	}

	public void setPerson(Person p)
	{
		super.setPersonId(p);
	}

	public void setVorlagenStruktur(VorlagenStruktur vs)
	{
		super.setVorlagenStrukturId(vs);
	}

	public VorlagenStruktur getVorlagenStruktur()
	{
		return (VorlagenStruktur) super.getVorlagenStrukturId();
	}

	public PersistentEMPSObject getObject()
	{
		// The object id is boxed, so a null id means no linked object and null is returned instead
		// of unboxing.
		if (super.getObjectId() != null)
		{
			return getObject(super.getObjectId().longValue());
		}
		else
		{
			return null;
		}
	}

	@Override
	public String getName()
	{
		return getDateiName();
	}

	@Override
	public String getToolTipText()
	{
		String str = "";
		// The tooltip always starts with the formatted server date and a colon. The person's name
		// is appended only when a person is set, so with no person it ends at ": ".
		str += df.format(getServerDate()) + ": ";
		if (getPerson_2() != null)
		{
			str += getPerson_2().getName();
		}
		return str;

	}

	public Sprachen getSprache()
	{
		return (Sprachen) super.getSprachenId();
	}

	public void setSprache(Sprachen sprache)
	{
		super.setSprachenId(sprache);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorlagenStrukturId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent)
	{
		// This OK entry carries the column name person_id, unlike the bare OK entries elsewhere.
		return new DeletionCheckResultEntryOK(this, "person_id");
	}

	public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
}
