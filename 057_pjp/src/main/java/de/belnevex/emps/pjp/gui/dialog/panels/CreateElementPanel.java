/*
 * Builds the fixed layout of the element-creation dialog: a titled "Basis" container at the top, a
 * "Start-Datum" section in the centre with three mutually exclusive radio buttons, and a titled
 * "Firma" container at the bottom. The top, bottom and custom-date containers are left empty with
 * a BorderLayout, so the caller has to fetch them through the getters and add its own components.
 * No listeners or selection logic live here. Reading the chosen start-date option, and enabling a
 * custom date editor, is up to the caller through the radio-button getters.
 */
package de.belnevex.emps.pjp.gui.dialog.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Abstraktion der UI für den Dialog zum Erzeugen eines Projektelements
 *
 */
public class CreateElementPanel extends JPanel {

    /**
     * Makes the three start-date radio buttons mutually exclusive. The constructor selects none of
     * them, so a caller must set a default if one is required.
     */
    private final ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Empty holder in the same row as radioUser, meant to receive a custom date editor. Its
     * constraints use fill BOTH, so an inserted editor stretches over its whole cell.
     */
    private final JPanel userDatePanel;
    private final JPanel elementPanel;
    private final JRadioButton radioUser;
    private final JRadioButton radioToday ;
    private final JRadioButton radioParent;
    private final JPanel firmaPanel ;
    private final JPanel startDatePanel ;

    /**
     * Create the panel.
     */
    public CreateElementPanel() {
        // BorderLayout gives all extra vertical space to the CENTER child, so the start-date
        // section grows while the Basis and Firma sections keep their preferred heights.
        setLayout(new BorderLayout(0, 0));

        elementPanel = new JPanel();
        // The title colour is set explicitly to black, while the other two sections pass null and
        // keep the look-and-feel default.
        elementPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), " Basis", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
        add(elementPanel, BorderLayout.NORTH);
        elementPanel.setLayout(new BorderLayout(0, 0));

        startDatePanel = new JPanel();
        startDatePanel.setBorder(new TitledBorder(null, "Start-Datum", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        add(startDatePanel, BorderLayout.CENTER);
        GridBagLayout gbl_startDatePanel = new GridBagLayout();
        // Column 0 is at least 170 pixels wide so the radio labels line up. Columns 1 and 2 have
        // weight 1.0 and share any extra width. The trailing Double.MIN_VALUE entries follow the
        // usual GridBag pattern for the extra column and row.
        gbl_startDatePanel.columnWidths = new int[]{170, 0, 0, 0};
        gbl_startDatePanel.rowHeights = new int[]{23, 0, 0, 0, 0};
        gbl_startDatePanel.columnWeights = new double[]{0.0, 1.0, 1.0, Double.MIN_VALUE};
        gbl_startDatePanel.rowWeights = new double[]{0.0, 0.0, 1.0, 1.0, Double.MIN_VALUE};
        startDatePanel.setLayout(gbl_startDatePanel);

        radioToday = new JRadioButton("Heutiger Tag");
        buttonGroup.add(radioToday);
        GridBagConstraints gbc_radioToday = new GridBagConstraints();
        gbc_radioToday.weighty = 1.0;
        // Spans all three columns so the label does not depend on the width of column 0.
        gbc_radioToday.gridwidth = 3;
        gbc_radioToday.insets = new Insets(0, 0, 5, 0);
        gbc_radioToday.anchor = GridBagConstraints.NORTHWEST;
        gbc_radioToday.gridx = 0;
        gbc_radioToday.gridy = 0;
        startDatePanel.add(radioToday, gbc_radioToday);

        radioParent = new JRadioButton("Wie Projektstrukturelement");
        buttonGroup.add(radioParent);
        GridBagConstraints gbc_radioParent = new GridBagConstraints();
        gbc_radioParent.weighty = 1.0;
        gbc_radioParent.gridwidth = 3;
        gbc_radioParent.insets = new Insets(0, 0, 5, 0);
        gbc_radioParent.anchor = GridBagConstraints.WEST;
        gbc_radioParent.gridx = 0;
        gbc_radioParent.gridy = 1;
        startDatePanel.add(radioParent, gbc_radioParent);

        radioUser = new JRadioButton("Benutzerdefiniert");
        buttonGroup.add(radioUser);
        GridBagConstraints gbc_radioUser = new GridBagConstraints();
        gbc_radioUser.weighty = 1.0;
        gbc_radioUser.insets = new Insets(0, 0, 5, 5);
        // Unlike the two rows above, this button occupies only column 0, leaving room in the same
        // row for userDatePanel in column 2. Baseline alignment keeps the label level with the
        // editor placed there.
        gbc_radioUser.anchor = GridBagConstraints.BELOW_BASELINE_LEADING;
        gbc_radioUser.gridx = 0;
        gbc_radioUser.gridy = 2;
        startDatePanel.add(radioUser, gbc_radioUser);

        userDatePanel = new JPanel();
        GridBagConstraints gbc_userDatePanel = new GridBagConstraints();
        gbc_userDatePanel.insets = new Insets(0, 0, 5, 0);
        gbc_userDatePanel.fill = GridBagConstraints.BOTH;
        gbc_userDatePanel.gridx = 2;
        gbc_userDatePanel.gridy = 2;
        startDatePanel.add(userDatePanel, gbc_userDatePanel);
        userDatePanel.setLayout(new BorderLayout(0, 0));

        firmaPanel = new JPanel();
        firmaPanel.setBorder(new TitledBorder(null, "Firma", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        add(firmaPanel, BorderLayout.SOUTH);
        firmaPanel.setLayout(new BorderLayout(0, 0));

    }

    public JPanel getUserDatePanel() {
        return userDatePanel;
    }
    public JPanel getElementPanel() {
        return elementPanel;
    }

    public JRadioButton getRadioUser() {
        return radioUser;
    }

    public JRadioButton getRadioToday() {
        return radioToday;
    }

    public JRadioButton getRadioParent() {
        return radioParent;
    }

    public JPanel getFirmaPanel() {
        return firmaPanel;
    }

    /**
     * The cast assumes the current border is a TitledBorder, as installed by the constructor. If
     * setStartDatePanelBorder has installed another Border type, this getter throws
     * ClassCastException.
     */
    public TitledBorder getStartDatePanelBorder() {
        return (TitledBorder) startDatePanel.getBorder();
    }

    public void setStartDatePanelBorder(Border border) {
        startDatePanel.setBorder(border);
    }

    public Border getFirmaPanelBorder() {
        return firmaPanel.getBorder();
    }

    public void setFirmaPanelBorder(Border border) {
        firmaPanel.setBorder(border);
    }

    public Border getElementPanelBorder() {
        return elementPanel.getBorder();
    }

    public void setElementPanelBorder(Border border) {
        elementPanel.setBorder(border);
    }
}
