/*
 * Holds a fixed-field serializable snapshot of a project element, copied once from a
 * ProjektElement in the constructor: id, short and full number, name, icon key, real start and end
 * dates, root flag, status and business area id. After construction the fields can only be read.
 * Equality and hashing depend only on the id, so snapshots of the same element count as the same
 * key in sets and maps.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.helper;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;

import java.io.Serializable;

public class SProjektElement implements Serializable {
    private static final long serialVersionUID = 8641318306488882478L;
    private final long id;
    private final String nummer;
    private final String nummerFull;
    private final String name;
    private final String iconKey;
    private final DateUtil laufzeitStart;
    private final DateUtil laufzeitEnde;
    private final boolean istRoot;
    private final ProjektElementStatus status;
    private final Long geschaeftsbereichId;

    public SProjektElement(final ProjektElement projektElement) {
        this.id = projektElement.getId();
        this.nummer = projektElement.getProjektnummer();
        this.nummerFull = projektElement.getProjektnummerFull();
        this.name = projektElement.getName();
        this.iconKey = projektElement.getIconKey();
        this.laufzeitStart = projektElement.getRealDatumStart();
        this.laufzeitEnde = projektElement.getRealDatumEnde();
        this.istRoot = projektElement.isRoot();
        this.status = projektElement.getStatus();
        final Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
        // A missing business area is allowed: the id then stays null instead of failing on getId.
        this.geschaeftsbereichId = geschaeftsbereich == null ? null : geschaeftsbereich.getId();
    }

    public long getId() {
        return this.id;
    }

    public String getNummer() {
        return this.nummer;
    }

    public String getNummerFull() {
        return nummerFull;
    }

    public String getName() {
        return this.name;
    }

    public String getIconKey() {
        return this.iconKey;
    }

    public DateUtil getLaufzeitStart() {
        return this.laufzeitStart;
    }

    public DateUtil getLaufzeitEnde() {
        return this.laufzeitEnde;
    }

    public boolean isRoot() {
        return this.istRoot;
    }

    public ProjektElementStatus getStatus() {
        return this.status;
    }

    public boolean isAbgeschlossen() {
        // Reads the status captured when this snapshot was built.
        return this.getStatus().isAbgeschlossenStatus();
    }

    public Long getGeschaeftsbereichId() {
        return this.geschaeftsbereichId;
    }

    @Override
    public String toString() {
        // Joins number and name with one space; a null part prints as "null".
        return this.getNummer() + " " + this.getName();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int by XOR of its high and low halves, e.g. id 5 gives 31 *
        // 1 + 5 = 36.
        result = prime * result + (int) (this.id ^ (this.id >>> 32));
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass never equals an SProjektElement,
        // even with the same id.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final SProjektElement other = (SProjektElement) obj;
        // Only the id decides, matching hashCode, so two snapshots of one element stay equal even
        // if their name or status differ.
        if (this.id != other.id) {
            return false;
        }
        return true;
    }

}
