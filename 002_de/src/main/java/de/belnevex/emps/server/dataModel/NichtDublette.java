/*
 * Persistent record marking two stored contacts as not duplicates of each other, kept as two
 * object ids that are resolved to contacts on each access.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.NichtDubletteBean;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class NichtDublette	extends NichtDubletteBean	
{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Creation is announced to both contacts and the data server. Each contact is cast to
		// PersistentAdmileoObject, and an id that does not resolve to a contact adds null to the
		// list.
		final List<PersistentAdmileoObject> list = new ArrayList<PersistentAdmileoObject>();
		list.add((PersistentAdmileoObject) getKontaktA());
		list.add((PersistentAdmileoObject) getKontaktB());
		list.add(getDataServer());
		return list;
	}

	public KontaktInterface getKontaktA()
	{
		final PersistentEMPSObject obj = getObject(getObject1Id());
		// Returns null when the id does not resolve to a KontaktInterface, so the cast cannot
		// fail.
		return obj instanceof KontaktInterface ? (KontaktInterface) obj : null;
	}

	public KontaktInterface getKontaktB()
	{
		final PersistentEMPSObject obj = getObject(getObject2Id());
		return obj instanceof KontaktInterface ? (KontaktInterface) obj : null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
