/*
 * Tax type entity on the generated bean: it reports its translatable class name, shows its name as
 * tooltip and enables free texts.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ASteuerartBean;

import java.util.Collection;
import java.util.Collections;

public class Steuerart
        extends ASteuerartBean
{
    @Override
    public TranslatableString getKlassenname()
    {
        return new TranslatableString("Steuerart");
    }


    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
    {
        // Only the DataServer of this object's store is told when a tax type is created.
        return Collections.singleton(DataServer.getInstance(getObjectStore()));
    }


    @Override
    public String getToolTipText()
    {
        return getName();
    }


    @Override
    public boolean hasFreieTexte() {
        return true;
    }
}
