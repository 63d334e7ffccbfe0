/*
 * Edits one bridge day of a Location in a modal dialog. The constructor builds the form, copies
 * the entry's name, date and description into it, and blocks in setVisible until the dialog is
 * disposed. The OK handler first checks that a date and a name are present. It then uses
 * brueckenTag() to look for another entry of theLocation on the chosen date. With no clash the
 * edited entry is updated in place; with a clash the user is asked, and on agreement the edited
 * entry is removed from the system and the entry already on that date takes the new values. Cancel
 * and the window close button dispose without writing anything.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.Brueckentage;
import de.belnevex.emps.server.dataModel.Location;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class EditBrueckentage extends JDialog {

    private final Collection<Brueckentage> brueckentage = new LinkedList<Brueckentage>();
    private MeisGraphic graphic = null;
    private JButton jBCancel = null;
    private JButton jBOk = null;
    private JPanel jContentPane = null;
    private JPanel jP2;
    private JPanel jPSouth = null;
    private JxTextField jxName;
    private JxPanelSingleDate jxStartDatum;
    private AdmileoBeschreibungsPanel jxTDescription;
    private final LauncherInterface launcher;
    private final Translator dict;
    /**
     * The entry being edited; after a confirmed replacement it points at the entry that already
     * held the chosen date.
     */
    private Brueckentage brueckentag = null;
    private Location theLocation = null;
    private final ModuleInterface moduleInterface;


    public EditBrueckentage(final ModuleInterface gui,

    final LauncherInterface lau, final Location theLocation, final Brueckentage brueckentag) {

        // Passing true makes the dialog modal, so the setVisible(true) at the end of the
        // constructor returns only after the dialog is closed, and the caller can then read the
        // changed entry.
        super(gui.getFrame(), lau.getTranslator().translate("Brückentag bearbeiten"), true);

        this.moduleInterface = gui;
        this.theLocation = theLocation;
        this.brueckentag = brueckentag;
        this.dict = lau.getTranslator();
        graphic = lau.getGraphic();
        launcher = lau;

        // initialize must run before setValues, because the form fields that setValues fills are
        // created while the content pane is built.
        initialize();
        setValues();
        setResizable(false);

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                EditBrueckentage.this.setVisible(false);
                EditBrueckentage.this.dispose();
            }
        });

        // pack sizes the dialog from the preferred sizes of its panels, so it has to follow
        // initialize and come before centring on the owner frame.
        pack();
        setLocationRelativeTo(gui.getFrame());
        this.setVisible(true);
    }


    private void setValues() {

        // brueckentag must not be null here; each of its three values is copied into the form
        // unchanged.
        jxName.setText(brueckentag.getName());
        jxStartDatum.setDate(brueckentag.getDatum());
        jxTDescription.setText(brueckentag.getDescription());

    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {

            JPanel jpanel = null;

            // Header banner above the form, 280 by 70 pixels, with the person icon and the
            // translated title.
            jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(),
                    new Dimension(280, 70), dict.translate("Brückentag"), JxHintergrundPanel.PICTURE_GREEN);

            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            // The OK listener added in getJPSouth reads jxStartDatum and jxName only when clicked,
            // so building the south panel before the centre panel, where those fields are created,
            // causes no problem.
            jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
            jContentPane.add(jpanel, BorderLayout.NORTH);
            jContentPane.add(getJPCenter(), BorderLayout.CENTER);

        }

        return jContentPane;

    }

    /**
     * Instance field initialisers run before the constructor body, so f already holds
     * TableLayout.FILL when initialize reaches getJPCenter.
     */
    private final double f = TableLayout.FILL;

    /**
     * This method initializes jP2
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPCenter() {
        if (jP2 == null) {
            jP2 = new JPanel();

            // Column 1 is 140 pixels wide and column 3 stretches, with 3-pixel gaps around them;
            // the rows are 46, 46 and 92 pixels high, and the last one holds the description.
            double[][] size = {
                    {3, 140, 3, f, 3},
                    {46, 46, 92}
            };

            jP2.setLayout(new TableLayout(size));

            jxStartDatum = new JxPanelSingleDate(dict.translate("Startdatum"), launcher);

            jxName = new JxTextField(launcher, "Name", dict, JxTextField.MAX_CHARACTER_ENDLESS, 0);

            jxTDescription = new AdmileoBeschreibungsPanel(null, moduleInterface, launcher);

            // "1,0, 3,0" spans columns 1 to 3 of row 0, so the name field reaches across the
            // stretching column, while the date at "1,1" stays 140 pixels wide.
            jP2.add(jxName, "1,0, 3,0");
            jP2.add(jxStartDatum, "1,1");
            jP2.add(jxTDescription,"1,2, 3,2");

            

        }

        return jP2;

    }

    /**
     * Formats the chosen date in the default locale's medium style for the replacement question.
     */
    private final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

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

                    String message = "";

                    // Both checks always run. If the date and the name are both missing, the name
                    // message overwrites the date message, so only the name message is shown.
                    if (jxStartDatum.getDate() == null) {
                        message = dict.translate("Es wurde kein Startdatum gewählt!");
                    }

                    if (jxName.getText() == null) {
                        message = dict.translate("Es wurde kein Name eingetragen!");
                    }

                    // An empty message means both checks passed; any translated message longer
                    // than two characters blocks saving and is shown as HTML.
                    if (message.length() > 2) {
                        showMessage("<html>" + message + "</html>");
                    }
                    else {
                        // The question is asked only when another entry holds the chosen date and
                        // that date differs from the edited entry's own date. For example, keeping
                        // the entry's own date takes the plain update below, while picking a date
                        // that already belongs to a different entry opens the question.
                        if (brueckenTag() != null && !DateUtil.equals(jxStartDatum.getDate(), brueckentag.getDatum())) {

                            final int ret = JOptionPane.showConfirmDialog(EditBrueckentage.this,
                                    String.format(
                                            dict.translate("<html>Für den %1$s gibt es schon einen Brückentag. <br>Möchten sie den vorhandenen Brückentag ersetzen</html>"),
                                            df.format(jxStartDatum.getDate())), dict.translate("Löschen"),
                                    JOptionPane.YES_NO_OPTION);

                            // Only YES_OPTION counts as agreement; NO or closing the question
                            // keeps the dialog open with nothing changed.
                            if (ret == JOptionPane.YES_OPTION) {
                                // The edited entry leaves the system and the lookup is repeated,
                                // so the entry already on the chosen date receives the name, date
                                // and description.
                                brueckentag.removeFromSystem();
                                brueckentag = brueckenTag();
                                brueckentag.setDatum(jxStartDatum.getDate());
                                brueckentag.setDescription(jxTDescription.getText());
                                brueckentag.setName(jxName.getText());
                                EditBrueckentage.this.dispose();
                            }

                        }
                        else {
                            // No clash, so the edited entry itself is updated and the dialog
                            // closes.
                            brueckentag.setDatum(jxStartDatum.getDate());
                            brueckentag.setDescription(jxTDescription.getText());
                            brueckentag.setName(jxName.getText());
                            dispose();

                        }

                    }

                }

            });

            jBCancel = new JButton(graphic.getIconsForNavigation().getCancel());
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
     * Walks theLocation's bridge days in the collection's iteration order. It returns the first
     * one whose date DateUtil.equals the date currently set in jxStartDatum, or null when none
     * matches.
     */
    protected Brueckentage brueckenTag() {
        final Collection<Brueckentage> collection = theLocation.getBrueckentage();
        for (final Iterator<Brueckentage> iter = collection.iterator(); iter.hasNext();) {
            final Brueckentage element = iter.next();
            if (DateUtil.equals(element.getDatum(), jxStartDatum.getDate())) {
                return element;

            }

        }
        return null;

    }

    /**
     * This method initializes this
     */
    private void initialize() {
        setContentPane(getJContentPane());

    }


    /**
     * Modal information box with a translated title; the call returns once the user dismisses it.
     */
    private void showMessage(final String text) {
        final String title = dict.translate("Nachricht");
        JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * Returns the collection field itself, not a copy.
     */
    public Collection<Brueckentage> getBrueckentag() {
        return brueckentage;
    }
}
