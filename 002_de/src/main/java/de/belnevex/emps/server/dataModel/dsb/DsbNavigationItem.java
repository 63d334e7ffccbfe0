/*
 * Models a navigation item placed on a dashboard page. It stores its owning DsbDashboardPage
 * through the inherited page-id setter and reads it back with a cast. When it is created, it
 * notifies the data server and that page. It never blocks deletion through the page reference, and
 * it reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.dsb;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DsbNavigationItemBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DsbNavigationItem extends DsbNavigationItemBean
{
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnDsbDashboardPageId(DeletionCheckResultEntry parent)
    {
        // The parent entry is not consulted; the result is OK in every case.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
    {
        return Arrays.asList(this.getDataServer(), this.getDsbDashboardPageId());
    }

    @Override
    public TranslatableString getKlassenname()
    {
        return new TranslatableString("Dashboard-Navigation-Item");
    }

    public void setDsbDashboardPage(DsbDashboardPage dsbDashboardPage)
    {
        this.setDsbDashboardPageId(dsbDashboardPage);
    }

    public DsbDashboardPage getDsbDashboardPage()
    {
        // The cast throws ClassCastException if the stored reference is not a DsbDashboardPage.
        return (DsbDashboardPage)super.getDsbDashboardPageId();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList();
    }
}
