/*
 * An email template bound to a VorlagenStruktur, an optional language and an optional object found
 * by numeric id. On creation it notifies the linked object (fetched again through the DataServer),
 * the language when set, and always the structure. Its tooltip is its name, and all three
 * reference deletion checks report in-use errors.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.EmailVorlageBean;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class EmailVorlage extends EmailVorlageBean
{
	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("E-Mail-Vorlage");
	}
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		List<PersistentEMPSObject> collection = new LinkedList<PersistentEMPSObject>();
		DataServer dataserver = DataServer.getInstance(getObjectStore());
		// The linked object is resolved again by id through the DataServer and added only if
		// found. A missing language is skipped too, but the structure is added unconditionally.
		if(getObject() != null)
		{
			PersistentEMPSObject persis = dataserver.getObject(getObject().getId());
			if(persis != null){
				collection.add(persis);
			}
		}
		if(getSprache() != null)
		{
			collection.add(getSprache());
		}
		collection.add(getVorlagenStruktur());
		
		return collection;
	}

	
	public Sprachen getSprache(){
		return (Sprachen) this.getSprachenId();
	}
	
	public void setSprache(Sprachen sprachen) {
		super.setSprachenId(sprachen);
	}
	
	public void setVorlagenStruktur(VorlagenStruktur vs){
		super.setVorlagenStrukturId(vs);
	}
	
	public VorlagenStruktur getVorlagenStruktur(){
		return (VorlagenStruktur) super.getVorlagenStrukturId();
	}
	
	@Override
	public String getName() {
		return super.getName();
	}
	
	@Override
	public String getToolTipText() {
		return getName();
	}
	
	public PersistentEMPSObject getObject()
	{
		PersistentEMPSObject po = null;
		// Without an object id the result stays null instead of unboxing a null Long.
		if(super.getObjectId() != null)
		{
			po = getObject(super.getObjectId().longValue());
		}
		return po;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorlagenStrukturId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this,DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this,DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

}
