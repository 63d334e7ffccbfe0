/*
 * String cell value for the person column that also carries its Personaleinsatz row. The display
 * text and styling come from the superclass constructors, and the row is kept so that EditorPerson
 * can read its qualification requirements and its current person when editing starts.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import java.awt.Color;

public class FormattedStringPerson extends FormattedString {

    /**
     * The row this cell belongs to; it is set by every constructor and never changed afterwards.
     */
    private final PersonaleinsatzSerializable personaleinsatzSerializable;

    public FormattedStringPerson(PersonaleinsatzSerializable personaleinsatzSerializable, String value, Color foreGround,
            Color backGround) {
        super(value, foreGround, backGround);
        this.personaleinsatzSerializable = personaleinsatzSerializable;
    }

    public FormattedStringPerson(PersonaleinsatzSerializable personaleinsatzSerializable, String value, Integer justification,
            Color foreGround, Color backGround, int fontStyle) {
        super(value, justification, foreGround, backGround, fontStyle);
        this.personaleinsatzSerializable = personaleinsatzSerializable;
    }

    public FormattedStringPerson(PersonaleinsatzSerializable personaleinsatzSerializable, String value, Integer justification,
            Color foreGround, Color backGround) {
        super(value, justification, foreGround, backGround);
        this.personaleinsatzSerializable = personaleinsatzSerializable;
    }

    public FormattedStringPerson(PersonaleinsatzSerializable personaleinsatzSerializable, String value) {
        super(value);
        this.personaleinsatzSerializable = personaleinsatzSerializable;
    }

    /**
     * Builds the cell from an existing FormattedString by taking its text, justification, colours
     * and font style, then attaches the row.
     */
    public FormattedStringPerson(PersonaleinsatzSerializable personaleinsatzSerializable, FormattedString value) {
        super(value.getTheObject(), value.getJustification(), value.getForeGround(), value.getBackGround(), value.getFontStyle());
        this.personaleinsatzSerializable = personaleinsatzSerializable;
    }

    public PersonaleinsatzSerializable getPersonaleinsatzSerializable() {
        return personaleinsatzSerializable;
    }



}
