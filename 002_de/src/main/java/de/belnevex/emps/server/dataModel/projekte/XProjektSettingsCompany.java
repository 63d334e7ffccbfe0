/*
 * Links a company to a project settings record. The record is reported to both when it is created,
 * deleting the referenced company is reported as in use, deleting the settings is reported as OK,
 * and no logging targets are given.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.beans.XProjektSettingsCompanyBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XProjektSettingsCompany extends XProjektSettingsCompanyBean {

    @Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
    	return Arrays.asList(
    			getCompany(),
    			getProjektSettings());
	}
    
    public Company getCompany()
    {
        // The raw company reference is cast to Company; a null column gives null.
        return (Company)super.getCompanyId();
    }

    public ProjektSettings getProjektSettings()
    {
        return (ProjektSettings)super.getProjektSettingsId();
    }

    @Override
    public TranslatableString getKlassenname()
    {
        return new TranslatableString("Firma für Ressourcen-Zuordnungen in Projekteinstellungen");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent)
    {
        // While this link exists, deleting its company is reported as in use; removing the project
        // settings passes the check.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry parent)
    {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // An empty list, so no object is named as a logging target for changes to this link.
        return Arrays.asList();
    }
}
