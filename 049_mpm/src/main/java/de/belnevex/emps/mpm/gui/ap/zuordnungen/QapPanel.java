package de.belnevex.emps.mpm.gui.ap.zuordnungen;

/**
 * Detail panel for a qualification assignment (skills instead of a person or team): like a
 * plannable, not bookable assignment it has status and plan data only.
 */
public class QapPanel extends PlanbarNichtBuchBarPanel {
}
