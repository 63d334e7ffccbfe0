/*
 * Combines a start-date field, an end-date field and an "end open" checkbox, and keeps start
 * before end by narrowing what each field may select. The start field's last selectable date
 * follows the end date. The end field's first selectable date is the start date or the earliest
 * selectable date, whichever is later. Child components are created lazily by their getters, and
 * every user change is first reported to the registered listeners, then applied through the public
 * setters. Enabled and mandatory state are pushed to the children, with the end field kept
 * disabled while the end is open.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxStartEndDatePanel extends JMABPanel implements IPflichtFeld {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(JxStartEndDatePanel.class);

    private final LauncherInterface launcherInterface;

    private final String startDateLabel;
    private final String endDateLabel;
    private final String endDateOpenLabel;
    private final String borderLabel;

    private JMABPanel startEndDatePanel;
    private JxPanelSingleDate startDatePanel;
    private JxPanelSingleDate endDatePanel;
    private JMABCheckBox endDateOpenCheckBox;

    /**
     * Lower bound applied to both date fields; null means no lower bound.
     */
    private DateUtil earliestSelectableDate;

    /**
     * Listeners are notified in the order they were added; the same listener may be added twice
     * and is then called twice.
     */
    private final List<StartEndDatePanelListener> startEndDatePanelListenerList;

    public JxStartEndDatePanel(LauncherInterface launcherInterface, String startDateLabel, String endDateLabel, String endDateOpenLabel, String borderLabel) {
        this(launcherInterface, startDateLabel, endDateLabel, endDateOpenLabel, borderLabel, null);
    }

    public JxStartEndDatePanel(LauncherInterface launcherInterface, String startDateLabel, String endDateLabel, String endDateOpenLabel, String borderLabel,
            StartEndDatePanelListener listener) {
        super(launcherInterface);

        this.launcherInterface = launcherInterface;
        this.startEndDatePanelListenerList = new ArrayList<StartEndDatePanelListener>();
        if (listener != null) {
            this.startEndDatePanelListenerList.add(listener);
        }

        this.startDateLabel = startDateLabel;
        this.endDateLabel = endDateLabel;
        this.endDateOpenLabel = endDateOpenLabel;
        this.borderLabel = borderLabel;

        // The border title is used as given, whereas the checkbox label goes through the
        // translator.
        if (this.borderLabel != null) {
            this.setBorder(BorderFactory.createTitledBorder(this.borderLabel));
        }

        this.setLayout(new BorderLayout());

        // Building the grid creates all three children through their lazy getters.
        this.add(this.getStartDateEndDateEndDateOpenPanel(), BorderLayout.CENTER);
    }

    /**
     * Built once and cached. Without any date labels, one row holds the three parts side by side.
     * Otherwise the date fields span both rows, and the checkbox sits in row 1 so that it lines up
     * with the fields below their labels.
     */
    private JMABPanel getStartDateEndDateEndDateOpenPanel() {
        if (this.startEndDatePanel == null) {

            // Each label counts as absent when it is null or empty; the compact layout is used
            // only when both are absent.
            if ((this.startDateLabel == null || this.startDateLabel.isEmpty()) && (this.endDateLabel == null || this.endDateLabel.isEmpty())) {
                final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.FILL, TableLayout.PREFERRED }, { TableLayout.PREFERRED } });
                tableLayout.setVGap(3);
                tableLayout.setHGap(3);

                this.startEndDatePanel = new JMABPanel(this.launcherInterface, tableLayout);

                this.startEndDatePanel.add(this.getStartDatePanel(), "0,0");
                this.startEndDatePanel.add(this.getEndDatePanel(), "1,0");
                this.startEndDatePanel.add(this.getEndDateOpenCheckBox(), "2,0");
            }
            else {
                // Row 0 is as tall as a JLabel showing one space, which matches the height taken
                // by the date fields' labels.
                final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.FILL, TableLayout.PREFERRED }, { new JLabel(" ").getPreferredSize().getHeight(), TableLayout.PREFERRED } });
                tableLayout.setHGap(3);

                this.startEndDatePanel = new JMABPanel(this.launcherInterface, tableLayout);

                this.startEndDatePanel.add(this.getStartDatePanel(), "0,0,0,1");
                this.startEndDatePanel.add(this.getEndDatePanel(), "1,0,1,1");
                this.startEndDatePanel.add(this.getEndDateOpenCheckBox(), "2,1");
            }
        }

        return this.startEndDatePanel;
    }

    private JxPanelSingleDate getStartDatePanel() {
        if (this.startDatePanel == null) {
            this.startDatePanel = new JxPanelSingleDate(this.startDateLabel, this.launcherInterface);
            // During construction the earliest date is still null, so this is skipped;
            // setEarliestSelectableDate applies it later.
            if (this.getEarliestSelectableDate() != null) {
                this.startDatePanel.setFirstSelectableDate(this.getEarliestSelectableDate());
            }

            this.startDatePanel.addChangeListener(new DateListener() {

                @Override
                public void itemDateSelected(DateUtil startDate) {
                    // setStartDate is called once, after all listeners have been told.
                    for (final StartEndDatePanelListener listener : JxStartEndDatePanel.this.startEndDatePanelListenerList) {
                        listener.startDateChanged(startDate);
                    }
                    JxStartEndDatePanel.this.setStartDate(startDate);
                }

                // Range selections from the single-date panel are ignored.
                @Override
                public void itemDateSelected(DateUtil from, DateUtil to) {
                }
            });
        }

        return this.startDatePanel;
    }

    private JxPanelSingleDate getEndDatePanel() {
        if (this.endDatePanel == null) {
            this.endDatePanel = new JxPanelSingleDate(this.endDateLabel, this.launcherInterface);
            if (this.getEarliestSelectableDate() != null) {
                this.endDatePanel.setFirstSelectableDate(this.getEarliestSelectableDate());
            }

            this.endDatePanel.addChangeListener(new DateListener() {

                @Override
                public void itemDateSelected(DateUtil endDate) {
                    for (final StartEndDatePanelListener listener : JxStartEndDatePanel.this.startEndDatePanelListenerList) {
                        listener.endDateChanged(endDate);
                    }
                    // Sets the end date as the last date selectable in the start panel.
                    JxStartEndDatePanel.this.setEndDate(endDate);
                }

                @Override
                public void itemDateSelected(DateUtil from, DateUtil to) {
                }
            });
        }

        return this.endDatePanel;
    }

    private JMABCheckBox getEndDateOpenCheckBox() {
        if (this.endDateOpenCheckBox == null) {
            // The launcher's translator is used here with no null check, so it must be present.
            this.endDateOpenCheckBox = new JMABCheckBox(this.launcherInterface, this.launcherInterface.getTranslator().translate(this.endDateOpenLabel));
            this.endDateOpenCheckBox.addItemListener(new ItemListener() {

                @SuppressWarnings("synthetic-access")
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // The listener gets the new checkbox state. setEndDateOpen then sets the same
                    // state again, which changes nothing on the checkbox and so does not fire this
                    // listener again.
                    for (final StartEndDatePanelListener listener : JxStartEndDatePanel.this.startEndDatePanelListenerList) {
                        listener.endDateOpenChanged(JxStartEndDatePanel.this.endDateOpenCheckBox.isSelected());
                    }
                    // Calling setEndDateOpen runs its side effects, disabling the end date or
                    // correcting an end before the start.
                    JxStartEndDatePanel.this.setEndDateOpen(JxStartEndDatePanel.this.endDateOpenCheckBox.isSelected());
                }
            });
        }

        return this.endDateOpenCheckBox;
    }

    public DateUtil getEarliestSelectableDate() {
        return this.earliestSelectableDate;
    }

    /**
     * makeOnlyDate is called on the caller's object before it is stored.
     */
    public void setEarliestSelectableDate(DateUtil earliestSelectableDate) {
        if (earliestSelectableDate != null) {
            earliestSelectableDate.makeOnlyDate();
        }

        this.earliestSelectableDate = earliestSelectableDate;

        // Both fields get the bound, even null, which clears it. This replaces any start-date
        // bound that setStartDate gave the end field, until setStartDate runs again.
        this.getStartDatePanel().setFirstSelectableDate(this.earliestSelectableDate);
        this.getEndDatePanel().setFirstSelectableDate(this.earliestSelectableDate);
    }

    public DateUtil getStartDate() {
        return this.getStartDatePanel().getDate();
    }

    /**
     * The value goes to the start field, and the end field's lower bound becomes the later of the
     * earliest date and the start date. Example: a start three days before the earliest date
     * leaves the end bound at the earliest date; a start after it moves the bound to the start
     * date.
     */
    public void setStartDate(DateUtil startDate) {
        if (startDate != null) {
            startDate.makeOnlyDate();
        }

        this.getStartDatePanel().setDate(startDate);

        if (this.getEarliestSelectableDate() != null && startDate != null && this.getEarliestSelectableDate().after(startDate)) {
            this.getEndDatePanel().setFirstSelectableDate(this.getEarliestSelectableDate());
        }
        else {
            // Without a start date, the end field falls back to the earliest date, which may be
            // null.
            if (startDate == null) {
                this.getEndDatePanel().setFirstSelectableDate(this.getEarliestSelectableDate());
            }
            else {
                this.getEndDatePanel().setFirstSelectableDate(startDate);
            }
        }
    }

    public DateUtil getEndDate() {
        return this.getEndDatePanel().getDate();
    }

    /**
     * The end date, or null for no limit, becomes the start field's last selectable date.
     */
    public void setEndDate(DateUtil endDate) {
        if (endDate != null) {
            endDate.makeOnlyDate();
        }

        this.getEndDatePanel().setDate(endDate);
        this.getStartDatePanel().setLastSelectableDate(endDate);
    }

    public boolean isEndDateOpen() {
        return this.getEndDateOpenCheckBox().isSelected();
    }

    /**
     * An open end makes the end field optional and disabled and lifts the start field's upper
     * bound; the end field keeps its date. A closed end takes back the start field's mandatory
     * flag and is enabled only while this panel is enabled.
     */
    public void setEndDateOpen(boolean isEndDateOpen) {
        this.getEndDateOpenCheckBox().setSelected(isEndDateOpen);

        if (isEndDateOpen) {
            this.getEndDatePanel().setIsPflichtFeld(false);
            this.getEndDatePanel().setEnabled(false);

            this.getStartDatePanel().setLastSelectableDate(null);
        }
        else {
            // isEnabled reflects super.setEnabled, which the setEnabled override calls after
            // updating the children.
            if (this.isEnabled()) {
                this.getEndDatePanel().setIsPflichtFeld(this.getIsPflichtFeld());
                this.getEndDatePanel().setEnabled(true);
            }
            else {
                this.getEndDatePanel().setEnabled(false);
            }

            final DateUtil startDate = this.getStartDatePanel().getDate();
            final DateUtil endDate = this.getEndDatePanel().getDate();

            // An end date before the start date is moved to the start date; listeners hear of it
            // first.
            if (startDate != null && endDate != null && endDate.before(startDate)) {
                for (final StartEndDatePanelListener listener : this.startEndDatePanelListenerList) {
                    listener.endDateChanged(startDate);
                }
                // setEndDate also sets the start field's last selectable date to the start date
                // itself.
                this.setEndDate(startDate);
            }
        }
    }

    public void addSingleTerminPanelListener(StartEndDatePanelListener listener) {
        this.startEndDatePanelListenerList.add(listener);
    }

    /**
     * List.remove drops only the first equal entry, so a listener added twice stays registered
     * once.
     */
    public void removeSingleTerminPanelListener(StartEndDatePanelListener listener) {
        this.startEndDatePanelListenerList.remove(listener);
    }

    /**
     * Shows three variants: with labels, an earliest date, an open end and everything disabled;
     * without labels but with a border; and without labels or border. A failure to set the look
     * and feel is only logged, and the demo goes on with the default.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (ClassNotFoundException e) {
            log.error("Caught Exception", e);
        }
        catch (InstantiationException e) {
            log.error("Caught Exception", e);
        }
        catch (IllegalAccessException e) {
            log.error("Caught Exception", e);
        }
        catch (UnsupportedLookAndFeelException e) {
            log.error("Caught Exception", e);
        }

        final JxStartEndDatePanel startEndDatePanel = new JxStartEndDatePanel(new TestLauncherInterface(), "Gültig ab", "Gültig bis", "Gültigkeitsende unbestimmt",
                "Gültigkeitszeitraum", new StartEndDatePanelListener() {

                    @Override
                    public void endDateChanged(DateUtil endDate) {
                        JxStartEndDatePanel.log.info("1 endDateChanged(DateUtil endDate) wurde aufgerufen ...");
                    }

                    @Override
                    public void endDateOpenChanged(boolean isDateOpen) {
                        JxStartEndDatePanel.log.info("1 endDateOpenChanged(boolean isDateOpen) wurde aufgerufen ...");
                    }

                    @Override
                    public void startDateChanged(DateUtil startDate) {
                        JxStartEndDatePanel.log.info("1 startDateChanged(DateUtil startDate) wurde aufgerufen ...");
                    }
                });

        startEndDatePanel.setEarliestSelectableDate(new DateUtil(2010, 8, 13));
        // Because the end is already open, the disabling below leaves the end field disabled
        // either way.
        startEndDatePanel.setEndDateOpen(true);

        startEndDatePanel.setEnabled(false);

        final JxStartEndDatePanel startEndDatePanel2 = new JxStartEndDatePanel(new TestLauncherInterface(), null, null, "Gültigkeitsende unbestimmt", "Gültigkeitszeitraum",
                new StartEndDatePanelListener() {

                    @Override
                    public void endDateChanged(DateUtil endDate) {
                        JxStartEndDatePanel.log.info("2 endDateChanged(DateUtil endDate) wurde aufgerufen ...");
                    }

                    @Override
                    public void endDateOpenChanged(boolean isDateOpen) {
                        JxStartEndDatePanel.log.info("2 endDateOpenChanged(boolean isDateOpen) wurde aufgerufen ...");
                    }

                    @Override
                    public void startDateChanged(DateUtil startDate) {
                        JxStartEndDatePanel.log.info("2 startDateChanged(DateUtil startDate) wurde aufgerufen ...");
                    }
                });

        final JxStartEndDatePanel startEndDatePanel3 = new JxStartEndDatePanel(new TestLauncherInterface(), null, null, "Gültigkeitsende unbestimmt", null,
                new StartEndDatePanelListener() {

                    @Override
                    public void endDateChanged(DateUtil endDate) {
                        JxStartEndDatePanel.log.info("3 endDateChanged(DateUtil endDate) wurde aufgerufen ...");
                    }

                    @Override
                    public void endDateOpenChanged(boolean isDateOpen) {
                        JxStartEndDatePanel.log.info("3 endDateOpenChanged(boolean isDateOpen) wurde aufgerufen ...");
                    }

                    @Override
                    public void startDateChanged(DateUtil startDate) {
                        JxStartEndDatePanel.log.info("3 startDateChanged(DateUtil startDate) wurde aufgerufen ...");
                    }
                });

        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.add(startEndDatePanel);
        panel.add(startEndDatePanel2);
        panel.add(startEndDatePanel3);

        final JFrame frame = new JFrame("StartEndDatePanel Test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(panel);
        frame.pack();
        frame.setVisible(true);

    }

    /**
     * The children are set first and super last. The end field is enabled only when the panel is
     * enabled and the end is not open.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.getStartDatePanel().setEnabled(enabled);
        this.getEndDatePanel().setEnabled(enabled && !this.isEndDateOpen());
        this.getEndDateOpenCheckBox().setEnabled(enabled);

        super.setEnabled(enabled);
    }

    /**
     * Passes the same id and arguments to all three children.
     */
    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(id, args);

        this.getStartDatePanel().setEMPSModulAbbildId(id, args);
        this.getEndDatePanel().setEMPSModulAbbildId(id, args);
        this.getEndDateOpenCheckBox().setEMPSModulAbbildId(id, args);
    }

    /**
     * A mandatory panel with an open end only disables the end field and leaves its mandatory flag
     * as it was. setEndDateOpen(false) later copies the flag over from the start field.
     */
    public void setIsPflichtFeld(boolean isPflichtFeld) {
        this.getStartDatePanel().setIsPflichtFeld(isPflichtFeld);
        if (isPflichtFeld && this.isEndDateOpen()) {
            this.getEndDatePanel().setEnabled(false);
        }
        else {
            this.getEndDatePanel().setIsPflichtFeld(isPflichtFeld);
        }
    }

    /**
     * The mandatory state is read from the start field alone.
     */
    @Override
    public boolean getIsPflichtFeld() {
        return this.getStartDatePanel().getIsPflichtFeld();
    }

    /**
     * Only the start date counts, so an empty or open end date still counts as having a value.
     */
    @Override
    public boolean hasValue() {
        return this.getStartDatePanel().hasValue();
    }


}
