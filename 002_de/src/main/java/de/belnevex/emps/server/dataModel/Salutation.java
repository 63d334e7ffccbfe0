/*
 * A salutation entry that implements Anrede. It reports its creation to the DataServer of its
 * object store and uses its name as the tooltip.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Anrede;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ASalutationBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class Salutation extends ASalutationBean implements Anrede
{

    /**
     * Lists the field names whose values can be translated; only the name field is included.
     */
    public static final HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList("name"));

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.<PersistentEMPSObject>asList(DataServer.getInstance(getObjectStore()));
    }

    @Override
	public String getToolTipText()
	{
		return getName();
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        // An empty fixed-size list, so changes to a salutation are logged against no other object.
        return Arrays.asList();
    }
}
