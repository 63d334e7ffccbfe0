/*
 * Links a GuiPanel to a CrmBereich and exposes both ends by casting the inherited id getters to
 * those types. Creation notifies both ends, and the display name comes only from the CrmBereich.
 * Both deletion checks pass unconditionally, and no logging targets are listed.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XGuipanelCrmbereichBean;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XGuiPanelCrmBereich extends XGuipanelCrmbereichBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The panel is added before the CRM area. A LinkedList accepts either one being null.
        List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
        retList.add(getGuiPanel());
        retList.add(getCrmBereich());
        return retList;
    }

    public GuiPanel getGuiPanel() {
        return (GuiPanel) super.getGuiPanelId();
    }

    public CrmBereich getCrmBereich() {
        return (CrmBereich)super.getCrmBereichId();
    }

    @Override
    public String getName() {
        // Needs the CrmBereich end to be set. The panel plays no part in the name.
        return getCrmBereich().getName();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCrmBereichId(
            DeletionCheckResultEntry parent) {
        // Always OK for this link; the parent entry is not consulted.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnGuiPanelId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Empty fixed-size list, so callers cannot add targets to it.
        return Arrays.asList();
    }

}
