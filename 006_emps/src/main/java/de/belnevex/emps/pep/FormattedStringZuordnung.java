/*
 * Table cell value that behaves like a FormattedString but also carries the staffing entry it
 * belongs to, plus an optional assignment. Each constructor passes its display arguments to the
 * matching FormattedString constructor. The last constructor copies the object, justification,
 * colors and font style from an existing FormattedString. EditorZuordung uses the stored
 * assignment when one is set; otherwise it derives one from the staffing entry.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import java.awt.Color;

public class FormattedStringZuordnung extends FormattedString {

    /**
     * Null until set through setPersonalEinsatzZuordnung; no constructor sets it.
     */
    private IPersonalEinsatzZuordnung personalEinsatzZuordnung = null;

    private final PersonaleinsatzSerializable personaleinsatzSerializable;

    public FormattedStringZuordnung(PersonaleinsatzSerializable personaleinsatzSerializable, String value, Color foreGround, Color backGround) {
        super(value, foreGround, backGround);
        this.personaleinsatzSerializable = personaleinsatzSerializable;
    }

    public FormattedStringZuordnung(PersonaleinsatzSerializable personaleinsatzSerializable, String value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
        super(value, justification, foreGround, backGround, fontStyle);
        this.personaleinsatzSerializable = personaleinsatzSerializable;
    }

    public FormattedStringZuordnung(PersonaleinsatzSerializable personaleinsatzSerializable, String value, Integer justification, Color foreGround, Color backGround) {
        super(value, justification, foreGround, backGround);
        this.personaleinsatzSerializable = personaleinsatzSerializable;
    }

    public FormattedStringZuordnung(PersonaleinsatzSerializable personaleinsatzSerializable, String value) {
        super(value);
        this.personaleinsatzSerializable = personaleinsatzSerializable;
    }

    public FormattedStringZuordnung(PersonaleinsatzSerializable personaleinsatzSerializable, FormattedString value) {
        // Takes every display attribute from the given value, so the new cell looks the same but
        // also carries the staffing entry.
        super(value.getTheObject(), value.getJustification(), value.getForeGround(), value.getBackGround(), value.getFontStyle());
        this.personaleinsatzSerializable = personaleinsatzSerializable;
    }

    public PersonaleinsatzSerializable getPersonaleinsatzSerializable() {
        return personaleinsatzSerializable;
    }

    public IPersonalEinsatzZuordnung getPersonalEinsatzZuordnung() {
        return personalEinsatzZuordnung;
    }

    public void setPersonalEinsatzZuordnung(IPersonalEinsatzZuordnung personalEinsatzZuordnung) {
        this.personalEinsatzZuordnung = personalEinsatzZuordnung;
    }
}
