/*
 * An email address attached to an owner object, with a business flag and a default marker. Turning
 * the default on is exclusive per owner and per business flag: it clears the default on the
 * owner's other addresses of the same kind. On creation, the owner and the DataServer are
 * notified.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.EmailBean;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class Email extends EmailBean
{
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		Collection<PersistentEMPSObject> ret = new LinkedList<>();

		DataServer dataServer = DataServer.getInstance(getObjectStore());
		// The owner is looked up by this address's object id on the store's DataServer.
		PersistentEMPSObject obj = dataServer.getObject(this.getObjectId());
		
		ret.add(obj);
		
		ret.add(dataServer);

		return ret;
	}
	
	public PersistentEMPSObject getObject()
	{
		
		return (PersistentEMPSObject) getObject(super.getObjectId());
	}
	
	public boolean isGeschaeftlich()
	{
		return getGeschaeftlich();
	}
	
	@Override
	public String getName()
	{
		return getEmail();
	}
	
	@Override
	public void removeFromSystem()
	{
		super.removeFromSystem();
	}
	
	private void setEmailAlsDefault() {
		// When the owner is not a PersistentAdmileoObject, nothing changes, not even this
		// address's own flag.
		if(getObject() instanceof PersistentAdmileoObject) {
			List<Email> emailList = ((PersistentAdmileoObject) getObject()).getEmailAdressen();
			
			for (Email email : emailList) {
				if (!email.equals(this)){
					if(email.getDefaultEmail() && email.isGeschaeftlich() == this.isGeschaeftlich()){
						email.setDefaultEmail(false);
					}
				}
			}
			
			// Writes through super to store the flag directly, bypassing the overriding setter
			// below.
			super.setDefaultEmail(true);
		}
	}
	
	@Override
	public void setDefaultEmail(boolean defaultEmail) {
		
		// True takes the exclusive path. False is written only when the flag is currently set, so
		// false on a non-default address does nothing.
		if(defaultEmail){
			setEmailAlsDefault();
		} else if (getDefaultEmail()){
			super.setDefaultEmail(defaultEmail);
		}
		
		
	}
	
	public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}
}
