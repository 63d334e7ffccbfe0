/*
 * Persistent link between one object and one ZusatzfeldZuordnung, carrying the field value. The
 * linked object is resolved from its stored id and is the only object notified when the link is
 * created. Change logs go to that object, or to its project head when it is an
 * AngebotskalkulationImpl. Every change, creation and deletion of the link also refreshes the
 * search index entry of the linked object, but only when running on the server.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.XZusatzfeldZuordnungObjekt;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XZusatzfeldZuordnungObjectBean;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class XZusatzfeldZuordnungObjektImpl extends XZusatzfeldZuordnungObjectBean implements XZusatzfeldZuordnungObjekt {


    public XZusatzfeldZuordnungObjektImpl() {
        super();
    }

    @Override
    public ZusatzfeldZuordnung getZusatzfeldZuordnung() {
        // The bean getter returns the referenced entity itself, not a number. The cast expects a
        // ZusatzfeldZuordnungImpl and throws ClassCastException for any other type.
        return (ZusatzfeldZuordnungImpl) super.getZusatzfeldZuordnungId();
    }

    @Override
    public PersistentEMPSObject getObjekt() {
        return super.getObject(super.getObjectId());
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnZusatzfeldZuordnungId(DeletionCheckResultEntry parent) {
        // Deleting the referenced ZusatzfeldZuordnung while this link exists always yields an
        // in-use warning, whatever the parent entry is.
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        final List<PersistentEMPSObject> ret = new LinkedList<>();
        // Only the linked object is told about the new link, so it can react to gaining a field
        // value.
        ret.add(getObjekt());
        return ret;
    }

    @Override
    public LocalDate getValueAsLocalDate() {
        // Dates are stored in the bean's date column and converted to LocalDate on every read.
        return DateUtil.toLocalDate(super.getValueAsDate());
    }

    @Override
    public void setValueAsLocalDate(LocalDate valueAsLocalDate) {
        // A null LocalDate clears the stored date. Only non-null values are converted, so
        // DateUtil.fromLocalDate never receives null.
        if (valueAsLocalDate == null)
            super.setValueAsDate(null);
        else
            super.setValueAsDate(DateUtil.fromLocalDate(valueAsLocalDate));
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        PersistentEMPSObject objekt = getObjekt();

        // When the linked object is an AngebotskalkulationImpl, the log entry is attached to the
        // project head from getProjektKopf instead.
        if(objekt instanceof AngebotskalkulationImpl kalk)
            objekt = kalk.getProjektKopf();

        return Arrays.asList(objekt);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Verknüpfung Objekt zu Zusatzfeldzuordnung");
    }

    //########## SUCHINDEX AKTUALISIEREN ####################################
    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        super.fireObjectChange(attribute, newValue);

        // isServer limits index updates to the server process. The index is keyed by the linked
        // object's id, not this link's id, so that object's search data reflects the new value.
        if(isServer()) {
            updateSearchIndex(getObjectId());
        }
    }

    @Override
    protected void fireObjectCreate() {
        super.fireObjectCreate();

        if(isServer()) {
            updateSearchIndex(getObjectId());
        }
    }

    @Override
    protected void fireObjectDelete(Set<Long> objectsToInformOfDelete) {
        // The object id is captured before the superclass deletion handling runs, so the index
        // update uses the id the link held before deletion.
        final long objectId = getObjectId();
        super.fireObjectDelete(objectsToInformOfDelete);

        if(isServer()) {
            updateSearchIndex(objectId);
        }
    }
}
