/*
 * Provides a modal dialog for creating a postal code entry from a country, state, code and city.
 * Picking a country reloads the state combo box through makeStates and enables a button that
 * creates a state with CreateStateDialog and inserts it in sorted order. Ok checks the country's
 * existing entries with the same code. A same-city duplicate is refused, while other matches are
 * listed and must be confirmed. The entry is then created through State.createPlz and kept for
 * getPlz. A State or Country passed to the constructor presets and locks the country combo box,
 * while setCountry presets it without locking.
 */
package de.belnevex.emps.base.ui.standort;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CreatePLZDialog extends JDialog {

    private JPanel jContentPane = null;
    private JButton jBOk = null;
    private JButton jBCancel = null;
    private final Translator dict;
    /**
     * Used only to position the dialog relative to its owner.
     */
    private Window parent = null;
    private JPanel jPSouth = null;
    private MeisGraphic graphic = null;
    private final LauncherInterface launcher;
    /**
     * Assigned only by a successful Ok, so it stays null after Cancel, after window closing or
     * when validation stops creation.
     */
    private Plz thePlz;
    private JPanel jP2;

    private JxComboBoxPanel<Country> jCBCountry;
    private JxTextField jTPLZ;
    private JxComboBoxPanel<State> jCBState;
    private JxTextField jTCity;
    /**
     * The preset country from the constructor object or setCountry.
     */
    private Country theCountry;

    private JxButton jBState;

    public CreatePLZDialog(JFrame gui, LauncherInterface lau, PersistentEMPSObject obj) {
        super(gui, lau.getTranslator().translate("Einfügen einer Plz"), true);
        this.parent = gui;
        this.dict = lau.getTranslator();
        this.graphic = lau.getGraphic();
        this.launcher = lau;

        this.initialize();

        if (obj != null) {
            // A State presets its own country, selects itself and locks the state combo box; a
            // Country presets only the country. In both cases the country combo box is disabled
            // below, so the user cannot switch countries.
            if ((Object) obj instanceof State) {
                final State state = (State) (Object) obj;
                theCountry = state.getCountry();
                jCBState.setSelectedItem(state);
                jCBState.setEnabled(false);
            }
            else if (obj instanceof Country) {
                theCountry = (Country) obj;
            }

            jCBCountry.setSelectedItem(theCountry);
            jCBCountry.setEnabled(false);
        }
    }

    /**
     * Selects the country without disabling the combo box, so the user can still change it. A null
     * argument clears theCountry but leaves the current selection alone.
     */
    public void setCountry(Country cou) {
        this.theCountry = cou;
        if (theCountry != null) {
            jCBCountry.setSelectedItem(theCountry);
        }
    }

    private void initialize() {
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                e.getWindow().dispose();
            }
        });

        // pack() sizes the dialog to its content's preferred sizes after the content pane is set,
        // so the dialog is not given a fixed size.
        setLocationRelativeTo(this.parent);
        setContentPane(getJContentPane());
        pack();
    }

    private JPanel getJContentPane() {
        if (this.jContentPane == null) {

            // Builds the header picture with the city icon at 260 x 70, titled with the translated
            // "PLZ".
            JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
                    graphic.getIconsForLocation().getCity(),
                    new Dimension(260, 70),
                    dict.translate("PLZ"),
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
				public void actionPerformed(ActionEvent evt) {
                    // The Ok flow needs a selected country first, because existing codes are
                    // looked up within that country.
                    if (jCBCountry.getSelectedItem() != null) {
                        final Collection<Plz> collection = jCBCountry.getSelectedItem().getPlz(jTPLZ.getText());
                        // Starts as YES so that a code with no existing entries goes straight to
                        // creation without any question.
                        int showMessageDialog = JOptionPane.YES_OPTION;
                        if (!collection.isEmpty()) {
                            boolean exist = false;
                            String s = "";
                            // Lists every existing entry as an HTML list item and marks a
                            // duplicate when an entry's city equals the entered city exactly, case
                            // included. Example: code 12345 exists for city A. Entering city A is
                            // refused with an error, while entering city B shows a warning listing
                            // "12345 A" and asks for confirmation.
                            for (final Plz dtoPlz : collection) {
                                s += "<li>" + dtoPlz.getPlz() + " " + dtoPlz.getCity() + "</li>";
                                if (dtoPlz.getCity().equals(jTCity.getText())) {
                                    exist = true;
                                }
                            }

                            if (!s.isEmpty()) {
                                s = "<ul>" + s + "</ul>";
                            }

                            if (exist) {
                                final String format = String.format(dict.translate("<html>Die Postleitzahl <b>%1$s</b> mit der Stadt <b>%2$s</b> ist schon vorhanden.</html>"),
                                        jTPLZ.getText(),
                                        jTCity.getText());
                                UiUtils.showMessageDialog(CreatePLZDialog.this, format, JOptionPane.ERROR_MESSAGE, dict);
                                // Forcing CANCEL skips creation and keeps the dialog open for
                                // correction.
                                showMessageDialog = JOptionPane.CANCEL_OPTION;
                            }
                            else{
                                final String frage = dict.translate("Soll die Postleitzahl trotzdem angelegt werden?");
                                final String format = String.format(dict.translate("<html>Die Postleitzahl <b>%1$s</b> ist schon vorhanden. %2$s</html>"),
                                        jTPLZ.getText(),
                                        s + frage);
                                // An OK answer passes the YES_OPTION check below, because
                                // JOptionPane gives OK_OPTION and YES_OPTION the same value.
                                showMessageDialog = UiUtils.showMessageDialog(CreatePLZDialog.this, format, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, dict);
                            }
                        }
                        if (showMessageDialog == JOptionPane.YES_OPTION) {

                            // A state is also required. Without one, only a message is shown and
                            // the dialog stays open; the country check alone is not enough.
                            if (jCBState.getSelectedItem() != null) {
                                final String city = jTCity.getText();
                                final String plz = jTPLZ.getText();
                                final State state = jCBState.getSelectedItem();
                                // The state creates the entry. The dialog closes only after that
                                // call returns, so getPlz then returns the new entry.
                                thePlz = state.createPlz(city, plz);
                                setVisible(false);
                                dispose();
                            }
                            else {
                                showMessage(dict.translate("Es wurde kein Bundesland ausgewählt"));
                            }

                        }
                    }
                    else {
                        showMessage(dict.translate("Es wurde kein Land ausgewählt"));
                    }
                }
            });
        }

        return this.jBOk;
    }

    private void showMessage(final String text) {
        final String title = dict.translate("Nachricht");
        JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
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
            jP2.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
            double g = TableLayout.FILL;
            double s = 3.;
            // The columns are 50 pixels for labels, a 3-pixel gap, a fill column, another 3-pixel
            // gap and a 30-pixel column that holds the add-state button. There are three rows of
            // 46 pixels each.
            double[][] size = { { 50 /* Labels */, s, g /* Texte */, s, 30 }, // X
                    { 46., 46., 46. }}; // Y

            this.jP2.setLayout(new TableLayout(size));

            jCBCountry = new JxComboBoxPanel<Country>(launcher, "Land", Country.class, null, "name", true, null);
            // Every country selection rebuilds the state list, which drops any state chosen
            // before.
            jCBCountry.addSelectionListener(new SelectionListener<Country>() {
                @Override
                public void itemGotSelected(Country o) {
                    makeStates(o);
                }
            });

            // The state combo box starts empty and gets its items only through makeStates.
            jCBState = new JxComboBoxPanel<State>(launcher, "Bundesland", new Vector<State>(), null);
            jTCity = new JxTextField(launcher, "Stadt", dict, 50, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
            jTPLZ = new JxTextField(launcher, "Plz", dict, 100, JxTextField.TYPE_ALPHA_NUMERIC);

            jBState = new JxButton(launcher, this.launcher.getGraphic().getIconsForNavigation().getAdd(), true);
            // Stays disabled until makeStates receives a non-null country, so a state cannot be
            // created without a country.
            jBState.setEnabled(false);
            jBState.setToolTipText(dict.translate("Bundesland hinzufügen"));
            jBState.addClickListener(new ClickListener() {
                @Override
                public void itemClick() {
                    // getState is read right after setVisible returns; a null result means no
                    // state was created and the list stays unchanged.
                    final CreateStateDialog csd = new CreateStateDialog(CreatePLZDialog.this,
                            launcher,
                            jCBCountry.getSelectedItem()
                            );
                    csd.setVisible(true);
                    final State state = csd.getState();

                    if (state != null) {
                        // Merges the existing items with the new state, sorts them with
                        // ComparatorPersistentEMPSObject, replaces the combo box content and
                        // selects the new state so that Ok can use it at once.
                        final List<State> list = new LinkedList<State>();

                        list.addAll(jCBState.getAllItems());
                        list.add(state);
                        Collections.sort(list, new ComparatorPersistentEMPSObject());
                        jCBState.removeAllItems();
                        jCBState.addAllItems(list);
                        jCBState.setSelectedItem(state);
                    }
                }
            });

            // Country spans all five columns, the code sits in the label column, the city spans
            // from the fill column to the end, and the state spans the first three columns next to
            // the add button.
            jP2.add(jCBCountry, "0,0, 4,0");
            jP2.add(jTPLZ, "0,1");
            jP2.add(jTCity, "2,1, 4,1");
            jP2.add(jCBState, "0,2, 2,2");
            jP2.add(jBState, "4,2");
        }

        return this.jP2;
    }

    /**
     * build States.
     *
     */
    protected void makeStates(Country country) {
        // Clears the list and disables the button first, so a null country leaves an empty list
        // with the button disabled.
        jCBState.removeAllItems();
        jBState.setEnabled(false);
        if (country != null) {
            jCBState.addAllItems(country.getStates());
            jBState.setEnabled(true);
        }
    }

    /**
     * Returns null unless Ok created an entry.
     */
    public Plz getPlz() {
       return thePlz;
    }
}
