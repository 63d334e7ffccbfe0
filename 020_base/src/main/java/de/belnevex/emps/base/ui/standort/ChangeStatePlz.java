/*
 * Shows a modal dialog for changing a location's postal code, city and state by looking up a
 * postal code within a chosen country. Whenever the code field reports a text change, the code is
 * looked up in the selected country. One match is taken directly, several are offered in a
 * ListSelectionDialog, and none leads to an offer to create a new entry through CreatePLZDialog.
 * The chosen entry is kept in thePlz and shown in read-only city and state fields. Ok writes
 * thePlz into the location only when both a code and a country are present; Cancel and window
 * closing just dispose.
 */
package de.belnevex.emps.base.ui.standort;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplayPlz;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Plz;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ChangeStatePlz extends JDialog {

    private JPanel jContentPane = null;
    private JButton jBOk = null;
    private JButton jBCancel = null;
    private final Translator dict;
    private JPanel jPSouth = null;
    private MeisGraphic graphic = null;
    private final LauncherInterface launcher;
    /**
     * Holds the entry chosen by the last successful lookup, list selection or creation. It is null
     * until then and is reset to null when the user declines to create a missing code. Ok refuses
     * while it is null.
     */
    private Plz thePlz;
    private JPanel jP2;

    private JxComboBoxPanel<Country> jCBCountry;
    private JxTextField jCBPLZ;;
    private JxTextField jTState;
    private JxTextField jTCity;
    private String plz;
    /**
     * This location is changed only in the Ok handler, by replacing its Plz with thePlz.
     */
    private final Location theLocation;
    /**
     * Kept as the owner for CreatePLZDialog, whose constructor takes a JFrame rather than this
     * dialog.
     */
    private final JFrame parent;

    public ChangeStatePlz(JFrame gui, Location theLocation,
            LauncherInterface lau) {
        super(gui, lau.getTranslator()
                .translate("Änderung des Bundeslandes, Stadt und Plz"), true);
        this.dict = lau.getTranslator();
        this.graphic = lau.getGraphic();
        this.launcher = lau;
        this.theLocation = theLocation;
        this.parent = gui;

        // The dialog uses a fixed 270 x 300 size instead of pack(), and resizing is disabled, so
        // the three 46-pixel rows of the center panel must fit in that height.
        int h = 300;
        int w = 270;
        this.initialize();
        setSize(w, h);
        setResizable(false);
        // Closing from the title bar disposes the dialog without touching the location, just like
        // Cancel.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                e.getWindow().dispose();
            }
        });

        setLocationRelativeTo(gui);

        // Prefilling has to come after initialize(), because setValues writes into fields that
        // getJPCenter creates.
        if (theLocation.getPlz() != null) {
            setValues(theLocation.getPlz());
        }
    }

    /**
     * Copies the country, state name, city and code of plz2 into the fields; it expects plz2 to
     * have a state. It does not assign thePlz.
     */
    private void setValues(Plz plz2) {
        jCBCountry.setSelectedItem(plz2.getState().getCountry());
        jTState.setText(plz2.getState().getName());
        jTCity.setText(plz2.getCity());
        jCBPLZ.setText(plz2.getPlz());
    }

    private void initialize() {
        setContentPane(getJContentPane());
    }

    private JPanel getJContentPane() {
        if (this.jContentPane == null) {
            // Builds the header picture with the state icon at 260 x 70 and no title text.
            JPanel jpanel = graphic
                    .getGraphicsDialog()
                    .getDialogPicture(
                            graphic.getIconsForLocation().getState(),
                            new Dimension(260, 70),
                            null,
                            JxHintergrundPanel.PICTURE_GREEN);

            this.jContentPane = new JPanel();
            this.jContentPane.setLayout(new BorderLayout());
            this.jContentPane.add(this.getJPSouth(), BorderLayout.SOUTH);
            this.jContentPane.add(jpanel, BorderLayout.NORTH);
            this.jContentPane.add(getJPCenter(), BorderLayout.CENTER);
        }

        return this.jContentPane;
    }

    private JPanel getJPSouth() {
        if (this.jPSouth == null) {
            this.jPSouth = new JPanel();
            this.jPSouth.setLayout(new FlowLayout());
            this.jPSouth.setPreferredSize(new Dimension(100, 40));
            this.jPSouth.add(getJBOK(), null);
            this.jPSouth.add(getJBAbbruch(), null);
        }

        return this.jPSouth;
    }

    private JButton getJBOK() {
        if (this.jBOk == null) {
            this.jBOk = new JButton();
            this.jBOk.setPreferredSize(new Dimension(100, 23));
            this.jBOk.setText(this.dict.translate("Ok"));
            this.jBOk.addActionListener(new ActionListener() {
                @Override
				@SuppressWarnings("unchecked")
				public void actionPerformed(ActionEvent evt) {
                    // Collects every validation error before showing any. With neither a code nor
                    // a country, the user sees the first message followed by the second on a new
                    // line, because the second translated text starts with a line break.
                    String message = null;
                    if (thePlz == null) {
                        message =  dict.translate("Es wurde keine Plz eingetragen");
                    }
                    if (jCBCountry.getSelectedItem() == null) {
                        if (message == null) {
                            message =  dict.translate("Es wurde kein Land ausgewählt");
                        }
                        else {
                            message += dict.translate("\nEs wurde kein Land ausgewählt");
                        }
                    }
                    if (message != null) {
                        showMessage(message);
                    }
                    else {
                        // On success the dialog is hidden and disposed first, then the location
                        // gets the new Plz. After that an informational notice says that holidays
                        // and vacations of the new state replace the old ones; it offers no choice
                        // and cannot undo the change.
                        setVisible(false);
                        dispose();
                        theLocation.setPlz(thePlz);
                        showMessage(dict
                                .translate("<html>"
                                        + "Bitte beachten Sie, dass beim Ändern der Adresse,"
                                        + "<br>"
                                        + "die Feiertage und Ferien aus dem neuen Bundesland übernommen werden."
                                        + "<br>"
                                        + "Die alten Feiertage und Ferien werden gelöscht"
                                        + "</html>"));
                    }
                }
            });
        }

        return this.jBOk;
    }

    private void showMessage(final String text) {
        final String title = dict.translate("Nachricht");
        JOptionPane.showMessageDialog(this, text, title,
                JOptionPane.INFORMATION_MESSAGE);
    }

    private JButton getJBAbbruch() {
        if (this.jBCancel == null) {
            this.jBCancel = new JButton();
            this.jBCancel.setPreferredSize(new Dimension(100, 23));
            this.jBCancel.setText(this.dict.translate("Abbruch"));
            this.jBCancel.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent evt) {
                    setVisible(false);
                    dispose();
                }
            });
        }

        return this.jBCancel;
    }

    private JPanel getJPCenter() {
        if (this.jP2 == null) {
            jP2 = new JPanel();
            double g = TableLayout.FILL;
            double s = 3.;
            // Two columns of 50 and 3 pixels followed by a column that takes the remaining width,
            // and three rows of 46 pixels each. Country and state span all columns, while row 1
            // puts the code under the label column and the city in the fill column.
            double[][] size = { { 50 /* Labels */, s, g /* Texte */}, // X
                    { 46., 46., 46. }}; // Y

            this.jP2.setLayout(new TableLayout(size));
            jCBPLZ = new JxTextField(launcher, "Plz", dict, 100, JxTextField.TYPE_ALPHA_NUMERIC);
            jCBPLZ.setText(plz);
            // Runs whenever the code field reports a text change, so a single change can open a
            // modal list or a confirm dialog.
            jCBPLZ.addTextChangedListener(new TextChangedListener() {
                @Override
                public void textChanged(String text) {
                    final Country country = jCBCountry.getSelectedItem();
                    // without a selected country no postal code can be looked up
                    if (country == null) {
                        return;
                    }
                    // Looks the entered text up in the selected country; the number of results
                    // decides which of the three branches below runs.
                    final Collection<Plz> collection = country
                            .getPlz(jCBPLZ.getText());
                    // Numbers the results 0..n-1 so that the single-match case can fetch its entry
                    // under key 0.
                    final HashMap<Integer, Plz> hm = new HashMap<Integer, Plz>();
                    int i = 0;
                    if (collection != null) {
                        final Iterator<Plz> iter = collection.iterator();
                        while (iter.hasNext()) {
                            hm.put(i++, iter.next());
                        }
                    }
                    // Example: a code matching exactly one entry fills city and state at once, a
                    // code matching three entries opens the selection list, and a code matching
                    // nothing asks whether to create one.
                    if (collection.size() == 1) {
                        final Plz plz = hm.get(0);
                        jTCity.setText(plz.getCity());
                        jTState.setText(plz.getState().getName());
                        thePlz = plz;
                    }
                    else if (collection.size() > 1) {
                        final ListSelectionDialog lpd = new ListSelectionDialog(
                                ChangeStatePlz.this,
                                true,
                                new ListSelectionDisplayPlz(), launcher);
                        lpd.setElements(collection);
                        lpd.setVisible(true);
                        // A null selection leaves the fields and the previous thePlz as they were.
                        final Plz plz = (Plz) lpd.getSelection();
                        if (plz != null) {
                            jTCity.setText(plz.getCity());
                            jTState.setText(plz.getState().getName());
                            thePlz = plz;
                        }
                    }
                    else {
                        final int result = JOptionPane
                                .showConfirmDialog(
                                        ChangeStatePlz.this,
                                        dict.translate("<html>Es wurde keine Stadt und kein Bundesland mit dieser Postleitzahl gefunden.<br>"
                                                + "Möchten Sie eine neue Plz eintragen?</html>"),
                                        dict.translate("Hinweis"),
                                        JOptionPane.YES_NO_OPTION);
                        if (result == JOptionPane.YES_OPTION) {
                            // Passing null as the object leaves the country editable in the
                            // creation dialog; setCountry only preselects the current country. A
                            // null result, for example after Cancel there, changes nothing here.
                            final CreatePLZDialog inplz = new CreatePLZDialog(
                                    parent, launcher, null);
                            inplz.setCountry(country);
                            inplz.setVisible(true);
                            final Plz plz = inplz.getPlz();
                            if (plz != null) {
                                jTCity.setText(plz.getCity());
                                jTState.setText(plz.getState().getName());
                                thePlz = plz;
                            }
                        }
                        else {
                            // Declining clears the shown city, state and thePlz, so Ok refuses
                            // until a lookup succeeds again.
                            jTCity.setText("");
                            jTState.setText("");
                            thePlz = null;
                        }
                    }
                }
            });
            // Country uses a nullable combo box that shows each country's name; the postal code
            // lookup above reads its selection.
            jCBCountry = new JxComboBoxPanel<Country>(launcher, "Land", Country.class, null, "name", true, null);
            jTState = new JxTextField(launcher, "Bundesland", dict, 40, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
            // State and city are read-only, so only a lookup, a list selection or a newly created
            // code can fill them.
            jTState.setEditable(false);
            jTCity = new JxTextField(launcher, "Stadt", dict, 50, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
            jTCity.setEditable(false);
            this.jP2.add(jCBCountry, "0,0, 2,0");
            this.jP2.add(jCBPLZ, "0,1");
            this.jP2.add(jTCity, "2,1");
            this.jP2.add(jTState, "0,2, 2,2");
        }

        return this.jP2;
    }

    /**
     * Returns thePlz as it stands; Cancel does not clear it, so it can be non-null even when the
     * location was not changed.
     */
    public Plz getPlz() {
        return thePlz;
    }
}
