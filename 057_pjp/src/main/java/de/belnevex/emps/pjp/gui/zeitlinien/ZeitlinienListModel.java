/*
 * Adapts the Zeitlinien of one ProjektElement to a Swing list and turns its persistence events
 * into list change notifications. Every call reads the element's list live.
 */
package de.belnevex.emps.pjp.gui.zeitlinien;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;

import javax.swing.AbstractListModel;

public class ZeitlinienListModel
extends AbstractListModel
implements EMPSObjectListener
{
	
	private final ProjektElement projektElement;
	
	public ZeitlinienListModel(ProjektElement projektElement)
	{
		this.projektElement = projektElement;
		projektElement.addEMPSObjectListener(this);
		// Only the Zeitlinien present at this point are subscribed here.
		for(Zeitlinie zeitlinie : projektElement.getZeitlinien())
		{
			zeitlinie.addEMPSObjectListener(this);
		}
	}

	@Override
	public int getSize() 
	{
		return projektElement.getZeitlinien().size();
	}

	@Override
	public Object getElementAt(int index) 
	{
		// An index at or past the end yields null instead of throwing.
		if(projektElement.getZeitlinien().size() > index)
		{
			return projektElement.getZeitlinien().get(index);
		}
		return null;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		if(theObject instanceof Zeitlinie)
		{
			for(int i=0;i<getSize();i++)
			{
				// Matches by identity and fires a one-row change for each position holding that
				// instance.
				if(getElementAt(i) == theObject)
				{
					fireContentsChanged(this, i, i);
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		if(theObject instanceof Zeitlinie)
		{
			// Creation changes the size, so the event carries no row range, only -1 to -1, and
			// listeners must re-read the whole list.
			fireContentsChanged(this, -1, -1);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		if(theObject instanceof Zeitlinie)
		{
			// Same whole-list notification as for creation, since a row has gone.
			fireContentsChanged(this, -1, -1);
		}
	}

}
