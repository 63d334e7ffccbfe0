/*
 * Links one XML export to one XML template as a stored record. The typed getters and setters cast
 * and pass the generic id fields of the bean superclass as XmlExport and XmlVorlage. Both linked
 * objects are named as the ones to notify on creation. The display name joins the two with " <=>
 * ". A deletion check on either reference column always reports OK, and a null time-dependency
 * flag reads as false.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XXmlExportXmlVorlageBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XmlExportXmlVorlage extends XXmlExportXmlVorlageBean
{
    /**
     * Class name shown to users; the empty array means the text takes no format arguments.
     */
    private static final TranslatableString KLASSENNAME = new TranslatableString("Verknüpfung zwischen XML-Export und XML-Vorlage", new Object[0]);

    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Lists the export first, then the template; an entry is null if that side is not yet set.
        return Arrays.asList(new PersistentAdmileoObject[]{getXmlExport(), getXmlVorlage()});
    }

    @Override
    public String getName() {
        // Uses each side's toString and gives null until both sides are set, so callers must
        // handle a null name.
        if(getXmlExport() != null && getXmlVorlage() != null) {
            return getXmlExport() + " <=> " +  getXmlVorlage();
        }

        return null;
    }

    public XmlVorlage getXmlVorlage() {
        // The cast throws ClassCastException if the stored id object is not an XmlVorlage.
        return (XmlVorlage) super.getXmlVorlageId();
    }

    public void setXmlVorlage(XmlVorlage xmlVorlage) {
        super.setXmlVorlageId(xmlVorlage);
    }

    public XmlExport getXmlExport() {
        return (XmlExport) super.getXmlExportId();
    }

    public void setXmlExport(XmlExport xmlExport) {
        super.setXmlExportId(xmlExport);
    }

    @Override
    public Boolean getIsXmlVorlageZeitabhaengig() {
        Boolean isZeitabhängig = super.getIsXmlVorlageZeitabhaengig();
        // Maps a missing flag to false so callers can unbox the result without a
        // NullPointerException.
        if(isZeitabhängig == null) {
            return false;
        } else {
            return isZeitabhängig;
        }
    }

    /**
     * Holt die möglichen/benötigten Module.
     *
     * @return Liste mit den Schlüsseln der verschiedenen Module.
     */
    public List<String> getAllowedModules() {
        // Needs the template and its export type to be set, or this throws NullPointerException.
        return getXmlVorlage().getXmlExporttyp().getAllowedModules();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnXmlExportId(
            DeletionCheckResultEntry parent) {
        // Deleting the referenced export is never blocked by this link.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnXmlVorlageId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // An empty list, so changes to this link are logged on no other object.
        return Arrays.asList();
    }
}
