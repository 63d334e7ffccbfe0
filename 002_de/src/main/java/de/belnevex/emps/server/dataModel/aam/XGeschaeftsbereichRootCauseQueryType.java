/*
 * Persists a link that ties a business area (Geschaeftsbereich) to a project query root cause and
 * a project query type. The typed getters and setters cast to and from the generic id references
 * kept by the generated bean. The deletion checks decide how this link reacts when one of its
 * three referenced objects is deleted. The name and class label are used for display, and no
 * logging targets are returned.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XGeschaeftsbereichRootCauseQueryTypeBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XGeschaeftsbereichRootCauseQueryType extends XGeschaeftsbereichRootCauseQueryTypeBean {

    /**
     * When this link is created, the business area, root cause and query type are each notified.
     * Arrays.asList accepts nulls, so an unset reference is passed on as a null element.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getGeschaeftsbereich(), getProjectQueryRootCause(), getProjectQueryType());
    }

    /**
     * Each accessor casts the bean's reference, so the stored object must be of the matching type
     * or a ClassCastException follows.
     */
    public Geschaeftsbereich getGeschaeftsbereich() {
        return (Geschaeftsbereich) super.getAGeschaeftsbereichId();
    }

    public void setGeschaeftsbereich(Geschaeftsbereich gb) {
        super.setAGeschaeftsbereichId(gb);
    }

    public ProjectQueryRootCause getProjectQueryRootCause() {
        return (ProjectQueryRootCause) super.getAProjectQueryRootCauseId();
    }

    public void setProjectQueryRootCause(ProjectQueryRootCause rootCause) {
        super.setAProjectQueryRootCauseId(rootCause);
    }

    public ProjectQueryType getProjectQueryType() {
        return (ProjectQueryType) super.getAProjectQueryTypeId();
    }

    public void setProjectQueryType(ProjectQueryType type) {
        super.setAProjectQueryTypeId(type);
    }


    /**
     * While this link exists, deleting the referenced query type is refused with the default
     * in-use error. The two checks below return OK and do not block deleting the root cause or the
     * business area.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryTypeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this,
                DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryRootCauseId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Verkn\u00fcpfung Gesch\u00e4ftsbereich und Grund f\u00fcr Vorgang");
    }

    /**
     * Both the business area and the root cause must be set. For example, names "Nord" and
     * "Material" give "Nord zu Material"; the query type does not appear in the name.
     */
    @Override
    public String getName()
    {
        return getGeschaeftsbereich().getName() + " zu " + getProjectQueryRootCause().getName();
    }

    /**
     * Returns an empty list, so changes to this link are logged against no other object.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList();
    }
}
