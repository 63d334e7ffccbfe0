/*
 * Edits the start date, end date and name of a Holiday in a modal dialog. The constructor builds
 * the form, fills the three fields from the holiday, then shows the dialog; because the dialog is
 * modal, the constructor returns only after it closes. OK writes the three field values back to
 * the holiday and disposes the dialog. Cancel and the window close button dispose without touching
 * the holiday, so it changes only through OK.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.Holiday;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class EditFerien extends JDialog {

    private MeisGraphic graphic = null;
    private JMABButton jBCancel = null;
    private JButton jBOk = null;
    private JPanel jContentPane = null;
    private JPanel jP2;
    private JPanel jPSouth = null;
    private JxTextField jxName;
    private JxPanelSingleDate jxStartDatum;
    private JxPanelSingleDate jxEndeDatum;
    private final LauncherInterface launcher;
    private final Translator dict;
    /**
     * Edited in place; the caller keeps the same object and sees the new values once the
     * constructor has returned.
     */
    private final Holiday theHoliday;


    public EditFerien(final ModuleInterface gui, final LauncherInterface lau, final Holiday loc) {
        
        super(gui.getFrame(), lau.getTranslator().translate("Ferien bearbeiten"), true);
        
        this.dict = lau.getTranslator();
        graphic = lau.getGraphic();
        theHoliday = loc;
        launcher = lau;

        // Must come before the setDate and setText calls, since the date and name fields are
        // created while the content pane is built.
        initialize();

        jxStartDatum.setDate(theHoliday.getVon());
        jxEndeDatum.setDate(theHoliday.getBis());
        jxName.setText(theHoliday.getName());

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                EditFerien.this.setVisible(false);
                EditFerien.this.dispose();
            }
        });

        // Packs to the preferred sizes and centres on the owner frame before the blocking
        // setVisible call.
        pack();
        setLocationRelativeTo(gui.getFrame());
        this.setVisible(true);
    }


    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {

            JPanel jpanel = null;

            // Header banner of 280 by 70 pixels with the person icon and the translated title.
            jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(),
                    new Dimension(280, 70), dict.translate("Ferien"), JxHintergrundPanel.PICTURE_GREEN);

            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
            jContentPane.add(jpanel, BorderLayout.NORTH);
            jContentPane.add(getJPCenter(), BorderLayout.CENTER);

        }

        return jContentPane;

    }

    /**
     * This method initializes jP2
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPCenter() {
        if (jP2 == null) {
            jP2 = new JPanel();

            // Two 140-pixel columns, 1 and 3, between 3-pixel gaps, and two rows of 46 pixels
            // each.
            double[][] size = {
                    {3, 140, 3, 140, 3},
                    {46, 46}
            };

            jP2.setBorder(javax.swing.BorderFactory.createTitledBorder(dict.translate("Ferien")));
            jP2.setLayout(new TableLayout(size));

            jxStartDatum = new JxPanelSingleDate(dict.translate("Startdatum"), launcher);
            jxEndeDatum = new JxPanelSingleDate(dict.translate("Enddatum"), launcher);

            jxName = new JxTextField(launcher, "Name", dict, JxTextField.MAX_CHARACTER_ENDLESS, 0);

            // "1,0, 4,0" spans from column 1 through the final gap column 4, so the name sits
            // above both dates; the start and end dates take the two 140-pixel cells of row 1.
            jP2.add(jxName, "1,0, 4,0");
            jP2.add(jxStartDatum, "1,1");
            jP2.add(jxEndeDatum, "3,1");

        }

        return jP2;

    }

    /**
     * This method initializes jPSouth
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPSouth() {
        if (jPSouth == null) {
            jPSouth = new JPanel();
            jPSouth.setLayout(new FlowLayout());
            jPSouth.setPreferredSize(new Dimension(200, 33));

            jBOk = new JButton(graphic.getIconsForNavigation().getOk());
            jBOk.setPreferredSize(new Dimension(50, 21));
            jBOk.setToolTipText(dict.translate("Ok"));
            jBOk.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(final java.awt.event.ActionEvent evt) {

                    // Copies the field values as they stand, with no check for empty values or for
                    // the order of start and end date, then closes.
                    theHoliday.setVon(jxStartDatum.getDate());
                    theHoliday.setBis(jxEndeDatum.getDate());
                    theHoliday.setName(jxName.getText());

                    dispose();

                }

            });

            // Unlike OK, Cancel is a JMABButton, and it is given the launcher.
            jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
            jBCancel.setPreferredSize(new Dimension(50, 23));
            jBCancel.setToolTipText(dict.translate("Abbruch"));

            jBCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(final java.awt.event.ActionEvent evt) {

                    dispose();

                }

            });

            jPSouth.add(jBOk, null);
            jPSouth.add(jBCancel, null);

        }

        return jPSouth;

    }

    /**
     * This method initializes this
     */
    private void initialize() {
        setContentPane(getJContentPane());

    }

}
