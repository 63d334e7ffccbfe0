/*
 * Resource entity on top of the persistent ResourcemanagementResourceBean. The owning company is
 * exposed through the interface and stored in the bean's company reference column. That company is
 * notified of creation and is the logging target.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.impl;

import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.beans.ResourcemanagementResourceBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ResourceImpl extends ResourcemanagementResourceBean implements Resource {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The only object informed when a resource is created is its owning company.
        return Arrays.asList(getCompany());
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList(getCompany());
    }

    @Override
    public void setCompany(Company company) {
        setCompanyId(company);
    }

    @Override
    public Company getCompany() {
        // The stored reference is cast to Company, matching what setCompany writes.
        return (Company) getCompanyId();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
        // Deleting the owning company is answered with an in-use warning.
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }
}
