/*
 * Edits a validity period as a start date, an end date and an "open end" check box. The start date
 * is limited by the system start time and the first rating, the end date by the last rating. A
 * selected date is forwarded to the start or end action as an ActionEvent whose source is the
 * date. An open end is shown by the selected check box, a disabled end-date field and no end date.
 */
package de.belnevex.emps.qfe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PeriodPanel extends JMABPanel {
private static final Logger log = LoggerFactory.getLogger(PeriodPanel.class);
    private static final long serialVersionUID = 5760222389168275341L;
    private final JMABLabel gezLabel;
    private final JMABLabel betweenLabel;
    private final JxPanelSingleDate fromDate;
    private final JxPanelSingleDate toDate;
    private final JMABCheckBox openDate;
    /**
     * Receives the selected start date; set through setStartDateAction.
     */
    private AbstractAction startDateAction;

    public PeriodPanel(LauncherInterface l) {
        super(l);

        Translator t = l.getTranslator();

        double[][] size = {
                { 150, 25, 150, TableLayout.FILL },
                { 14, 23 }
        };

        setLayout(new TableLayout(size));

        gezLabel = new JMABLabel(l, t.translate("Gültigkeitszeitraum"));
        gezLabel.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_Gueltigkeitszeitraum", new ModulabbildArgs[0]);
        betweenLabel = new JMABLabel(l, "-");
        betweenLabel.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_Gueltigkeitszeitraum", new ModulabbildArgs[0]);

        fromDate = new JxPanelSingleDate(null, l);
        fromDate.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_Gueltigkeitszeitraum", new ModulabbildArgs[0]);
        toDate = new JxPanelSingleDate(null, l);
        toDate.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_Gueltigkeitszeitraum", new ModulabbildArgs[0]);

        openDate = new JMABCheckBox(l, t.translate("Gültigkeitsende offen"));
        openDate.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_Gueltigkeitszeitraum", new ModulabbildArgs[0]);

        // The system start time, when present, is the earliest start date the user can pick.
        if (l.getDataserver().getSystemStartZeit() != null) {
            fromDate.setFirstSelectableDate(l.getDataserver().getSystemStartZeit());
        }

        add(gezLabel, "0,0,3,0");
        add(fromDate, "0,1,0,0");
        add(betweenLabel, "1,1,c,c");
        add(toDate, "2,1,0,0");
        add(openDate, "3,1,0,0");
    }

    /**
     * A null start date leaves the date already shown.
     */
    public void setValidFrom(DateUtil from) {
        if (from != null) {
            fromDate.setDate(from);
        }
    }

    /**
     * The first rating is the latest start date the user can pick.
     */
    public void setErstesRating(DateUtil date) {
        fromDate.setLastSelectableDate(date);
    }

    /**
     * A null end date means an open-ended period: the check box is ticked and the end-date field
     * is cleared and disabled.
     */
    public void setValidTo(DateUtil to) {
        if (to == null) {
            setOpenDate(true);
            toDate.setDate(null);
        } else {
            setOpenDate(false);
            toDate.setDate(to);
        }
    }

    /**
     * The last rating is the earliest end date the user can pick.
     */
    public void setLetztesRating(DateUtil date) {
        toDate.setFirstSelectableDate(date);
    }

    /**
     * Keeps the check box and the end-date field in step; setSelected does not fire the check
     * box's ActionEvent, so no assigned action runs.
     */
    public void setOpenDate(boolean bl) {
        if (bl) {
            openDate.setSelected(true);
            toDate.setEnabled(false);
        } else {
            openDate.setSelected(false);
            toDate.setEnabled(true);
        }
    }

    public void setOpenDateAction(AbstractAction action) {
        openDate.setAction(action);
    }

    /**
     * Forwards a single selected start date to startDateAction with the command "startDate"; with
     * no action or a null date it only logs an error, and range selections are ignored.
     */
    private final DateListener startDateChanged = new DateListener() {

        @Override
        public void itemDateSelected(DateUtil date) {
            if (startDateAction != null && date != null) {
                startDateAction.actionPerformed(new ActionEvent(date, ActionEvent.ACTION_PERFORMED, "startDate"));
            } else {
                log.error("error: startDateChanged");
            }
        }

        @Override
        public void itemDateSelected(DateUtil from, DateUtil to) {
            // Do nothing
        }
    };

    private AbstractAction endDateAction;

    /**
     * A null action fails the instanceof test, so passing null removes the listener from the
     * start-date field.
     */
    public void setStartDateAction(AbstractAction action) {
        startDateAction = action;
        if( action instanceof AbstractAction ) {
        	fromDate.addChangeListener(startDateChanged);
        } else {
        	fromDate.removeChangeListener(startDateChanged);
        }
    }

    /**
     * Same forwarding as startDateChanged, for the end date with the command "endDate".
     */
    private final DateListener endDateChanged = new DateListener() {

        @Override
        public void itemDateSelected(DateUtil date) {
            if(endDateAction != null && date != null) {
                endDateAction.actionPerformed(new ActionEvent(date, ActionEvent.ACTION_PERFORMED, "endDate"));
            } else {
                log.error( "error: endDateChanged");
            }
        }

        @Override
        public void itemDateSelected(DateUtil from, DateUtil to) {
            // Do nothing
        }
    };

    /**
     * As with the start date, null detaches the listener from the end-date field.
     */
    public void setEndDateAction(AbstractAction action) {
        endDateAction = action;
        if( action instanceof AbstractAction ) {
            toDate.addChangeListener(endDateChanged);
        } else {
            toDate.removeChangeListener(endDateChanged);
        }
    }
}
