/*
 * Duration cell value for the Aufwand column that shows the row's effort and also carries the
 * whole row, which EditorAufwand reads to decide whether percentages are allowed.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

public class FormattedStringAufwand extends FormattedDuration {

    private final PersonaleinsatzSerializable personaleinsatzSerializable;

    public FormattedStringAufwand(PersonaleinsatzSerializable personaleinsatzSerializable) {
        // The effort is shown without its own foreground or background colour.
        super(personaleinsatzSerializable.getAufwand(), null, null);
        this.personaleinsatzSerializable = personaleinsatzSerializable;
    }

    public PersonaleinsatzSerializable getPersonaleinsatzSerializable() {
        return personaleinsatzSerializable;
    }

}
