/*
 * Tooltip panel for a day booking in the time account view, built on TooltipKalenderPanel. Its
 * holiday handler always returns false from isFerientag and null from getHoliday, and its calendar
 * returns true from isSolveAnonymisierung. The panel stacks date, holiday, vacation,
 * contract-absence and location labels in one column and inserts the tooltip text passed in by the
 * caller.
 */
package de.belnevex.emps.orga.tab.zeitkonto;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.HolidayInformationHandler;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.RMKalender;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.TooltipKalenderPanel;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class TooltipKalenderPanelZeitkonto extends TooltipKalenderPanel {

    private String oldTooltip;

    private boolean showKalender = true;

    /**
     * init is overridden to do nothing, and the constructor calls super.init() itself after
     * oldTooltip is set, so the base initialization runs with the old tooltip already available.
     */
    public TooltipKalenderPanelZeitkonto(Tageszeitbuchung tageszeitbuchung, LauncherInterface launcherInterface, boolean showKalender, String oldTooltip) {
        super(tageszeitbuchung, launcherInterface, new HolidayInformationHandler() {
            public boolean isFerientag(DateUtil date) { return false; }
            public List<Holiday> getHoliday(DateUtil date) { return null; }
        },
        new RMKalender() { public boolean isSolveAnonymisierung() { return true; } });
        this.oldTooltip = oldTooltip;
        super.init();
    }

    @Override
    protected void init() {
    }

    @Override
    protected void createLayout() {
        // Clears existing children so that rebuilding the layout does not add the labels twice.
        removeAll();
        JLabel lbJahr = getLabelJahr();
        JLabel lbMonat = getLabelMonat();
        JLabel lbTag = getLabelTag();
        JLabel lbWochentag = getLabelWochentag();
        JLabel lbFeiertag = getLabelFeiertag();
        JPanel lbUrlaube = getPanelUrlaube();
        JLabel lbAbwesenImVertrag = getLabelAbwesenImVertrag();
        Component lbOldTooltip = getLabelOldTooltip();
        JLabel lbStandort = getLabelStandort();
        // One filling column and ten preferred-height rows. Nine components fill rows 0 to 8, with
        // the old tooltip in row 6 between vacations and contract absence; row 9 stays empty.
        double border = TableLayout.FILL;
        double size[][] =
            new double[][] {
                { border, },
                { TableLayout.PREFERRED,
                  TableLayout.PREFERRED,
                  TableLayout.PREFERRED,
                  TableLayout.PREFERRED,
                  TableLayout.PREFERRED,
                  TableLayout.PREFERRED,
                  TableLayout.PREFERRED,
                  TableLayout.PREFERRED,
                  TableLayout.PREFERRED,
                  TableLayout.PREFERRED,} };

        setLayout(new TableLayout(size));
        add(lbJahr, "0,0");
        add(lbMonat, "0,1");
        add(lbTag, "0,2");
        add(lbWochentag, "0,3");
        add(lbFeiertag, "0,4");
        add(lbUrlaube, "0,5");
        add(lbOldTooltip, "0,6");
        add(lbAbwesenImVertrag, "0,7");
        add(lbStandort, "0,8");

    }

    /**
     * Always returns a label so that row 6 is occupied; its text is set only for a non-null,
     * non-empty tooltip.
     */
    private Component getLabelOldTooltip() {
        JLabel textPane = new JLabel();
        if (oldTooltip != null && !oldTooltip.isEmpty()) {
            textPane.setText(oldTooltip);
        }
        return textPane;
    }

}
