/*
 * Lets the user pick a Country from a combo box, shows its short code and flag, and replace the
 * flag with a PNG file chosen from disk. The selection listener stores the chosen country in a
 * field. action(), run by the upload button, reads that field later, so a flag is stored only
 * after a country has been selected. The new bytes are set on the Country object and its icon is
 * shown again; the dialog writes nothing else. The Beenden button and the window's close button
 * both dispose the dialog.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.JxFile;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.Country;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageUploadLand extends JDialog {

	private static final Logger log = LoggerFactory.getLogger(ImageUploadLand.class);

	private final LauncherInterface launcher;

    public ImageUploadLand(final LauncherInterface launcher, final ModuleInterface mi) {
        // Modal and without a title at first; the title is set after initialize.
        super(mi.getFrame(), true);
        this.launcher = launcher;
        // dict and graphic have to be set before initialize, because building the header, the
        // button and the form reads both.
        this.dict = launcher.getTranslator();
        this.graphic = launcher.getGraphic();

        this.initialize();
        this.setTitle(this.dict.translate("Ländergrafiken"));
        // gui always holds null, and a null argument makes setLocationRelativeTo centre the dialog
        // on the screen.
        this.setLocationRelativeTo(this.gui);
        // Modal, so the constructor returns only once the dialog is closed.
        this.setVisible(true);
    }

    private JPanel jContentPane = null;
    private JButton jBCancel = null;
    private final Translator dict;
    private final JFrame gui = null;
    private JPanel jPSouth = null;
    private MeisGraphic graphic = null;
    private JPanel jP2;

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setContentPane(this.getJContentPane());

        this.setResizable(false);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                // Disposes the window from the event, which ends in the same state as the Beenden
                // button.
                e.getWindow().dispose();
            }
        });
        this.pack();
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (this.jContentPane == null) {

            JPanel jpanel = null;

            // Header banner of 310 by 70 pixels with the room icon and the translated title.
            jpanel = this.graphic.getGraphicsDialog().getDialogPicture(this.graphic.getIconsForLocation().getRaum(),
                    new Dimension(310, 70), this.dict.translate("Land"), JxHintergrundPanel.PICTURE_GREEN);

            this.jContentPane = new JPanel();
            this.jContentPane.setLayout(new BorderLayout());
            this.jContentPane.add(this.getJPSouth(), BorderLayout.SOUTH);
            this.jContentPane.add(jpanel, BorderLayout.NORTH);
            this.jContentPane.add(this.getJPCenter(), BorderLayout.CENTER);
        }
        return this.jContentPane;
    }

    /**
     * This method initializes jPSouth
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPSouth() {
        if (this.jPSouth == null) {
            this.jPSouth = new JPanel();
            this.jPSouth.setLayout(new FlowLayout());
            this.jPSouth.setPreferredSize(new Dimension(100, 40));

            this.jPSouth.add(this.getJBAbbruch(), null);
        }
        return this.jPSouth;
    }

    /**
     * This method initializes jBCancel
     *
     * @return javax.swing.JButton
     */
    private JButton getJBAbbruch() {
        if (this.jBCancel == null) {
            this.jBCancel = new JButton();
            this.jBCancel.setPreferredSize(new Dimension(100, 23));
            this.jBCancel.setText(this.dict.translate("Beenden"));
            this.jBCancel.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(final java.awt.event.ActionEvent evt) {
                    ImageUploadLand.this.setVisible(false);
                    ImageUploadLand.this.dispose();
                }
            });
        }
        return this.jBCancel;
    }

    /**
     * The current combo selection; the selection listener sets it and action() reads it.
     */
    private Country country = null;
    private JxLabel image;
    private JxTextField jTToken2;

    private JPanel getJPCenter() {
        if (this.jP2 == null) {
            this.jP2 = new JPanel();

            final double f = TableLayout.FILL;
            // Column 1 stretches for the country combo; columns 3, 5 and 7 are 40, 30 and 30
            // pixels wide for the short code, the flag image and the upload button, with 3-pixel
            // gaps; there is one 46-pixel row.
            final double[][] size = { { 3, f, 3, 40, 3, 30, 3, 30, 3 }, { 46 } };

            this.jP2.setLayout(new TableLayout(size));

            // Lists Country objects and shows them by their name property.
            final JxComboBoxPanel<Country> jCBCOuntry = new JxComboBoxPanel<Country>(this.launcher, "Land",
                    Country.class, null, "name", true, null);
            jCBCOuntry.addSelectionListener(new SelectionListener<Country>() {
                @Override
                public void itemGotSelected(final Country o) {
                    ImageUploadLand.this.country = o;
                    // A null selection clears country but leaves the previous short code and flag
                    // on screen.
                    if (ImageUploadLand.this.country != null) {
                        ImageUploadLand.this.jTToken2.setText(ImageUploadLand.this.country.getToken2());
                        ImageUploadLand.this.image.setIcon(ImageUploadLand.this.country.getFlaggeAsImage());
                    }
                }
            });
            final JxButton jBLoad = new JxButton(this.launcher, this.graphic.getIconsForNavigation().getArrowUp(), true);
            jBLoad.setToolTipText(this.dict.translate("Wählen sie eine Grafik aus"));
            jBLoad.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    ImageUploadLand.this.action();
                }
            });

            this.jTToken2 = new JxTextField(this.launcher, "Kurzz.", this.dict, 5, 0);
            // Read-only; it shows the selected country's short code.
            this.jTToken2.setEditable(false);
            this.image = new JxLabel(this.launcher);
            this.image.setHorizontalAlignment(SwingConstants.CENTER);

            this.jP2.add(jCBCOuntry, "1,0");
            this.jP2.add(this.jTToken2, "3,0");
            this.jP2.add(this.image, "5,0");

            this.jP2.add(jBLoad, "7,0");
        }

        return this.jP2;
    }

    /**
     * Opens a file chooser for .png files. When a path comes back and a country is selected, the
     * file's bytes become that country's flag and the label shows the flag again. For example,
     * with no country selected, a chosen file is neither read nor stored.
     */
    private void action() {
        final FileChoice dateiaus = new FileChoice(this, ".png", "*.png", 0, this.dict
                .translate("Bild laden"), null);
        // A null path means no file was chosen, and nothing happens.
        if (dateiaus.getPath() != null) {
            final File file = new File(dateiaus.getPath());
            try {
                if (this.country != null) {
                    this.country.setFlagge(JxFile.fileToByte(file));
                }
            } catch (final IOException e) {
                // A read error is only logged; the country keeps its old flag, and the icon
                // refresh below shows that old flag.
                log.error("Caught Exception", e);
            }
            // Runs after success and after a logged failure alike, so the label matches the
            // country's current flag.
            if (this.country != null) {
                this.image.setIcon(this.country.getFlaggeAsImage());
            }
        }
    }
}
