/*
 * String cell value for the team column that also carries the Team it shows, so EditorTeam can
 * preselect that team when editing starts; the text and styling come from FormattedString.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Color;

public class FormattedStringTeam extends FormattedString {
    /**
     * The team this cell stands for; it is set by every constructor and may be null, in which case
     * the editor starts with no team selected.
     */
    private final Team team;

    public Team getTeam() {
        return team;
    }

    public FormattedStringTeam(Team team, String value, Color foreGround, Color backGround) {
        super(value, foreGround, backGround);
        this.team = team;
    }

    public FormattedStringTeam(Team team, String value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
        super(value, justification, foreGround, backGround, fontStyle);
        this.team = team;
    }

    public FormattedStringTeam(Team team, String value, Integer justification, Color foreGround, Color backGround) {
        super(value, justification, foreGround, backGround);
        this.team = team;
    }

    public FormattedStringTeam(Team team, String value) {
        super(value);
        this.team = team;
    }

    /**
     * Takes the text, justification, colours and font style from another FormattedString and
     * attaches the team.
     */
    public FormattedStringTeam(Team team, FormattedString value) {
        super(value.getTheObject(), value.getJustification(), value.getForeGround(), value.getBackGround(), value.getFontStyle());
        this.team = team;
    }



}
