/*
 * Modal dialog in which the user picks one Firmenrolle, one Systemrolle or one person and passes
 * that choice to the owning RechtePanel. Three grouped radio buttons decide which of three inputs
 * is enabled. Every radio, combo or person-search change calls checkHinzufuegenButtonEnabled,
 * which enables the add button only when the active input holds a value. The add button hands
 * getSelectedRecht to rechtePanel.insertRecht, and callers fill the two combo boxes through
 * setFirmenrollen and setSystemrollen.
 */
package de.belnevex.emps.epe.gui.dialoge;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.epe.gui.komponenten.RechtePanel;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * <p>Titel: Dialog Rolle oder Person hinzufügen</p>
 */

public class DialogRollePersonHinzufuegen extends JDialog        {

	private static final long serialVersionUID = 1L;

	// ModulInterfaces
    private final LauncherInterface launcherInterface;
    /**
     * Supplies the owner window for the dialog and its position, and receives each chosen entry
     * through insertRecht.
     */
    private final RechtePanel rechtePanel;

    // Translator & Graphic
    private final Translator translator;
    private final MeisGraphic graphic;

    // JComponents
    private JMABRadioButton firmenrolleRadioButton;
    /**
     * The radio buttons, combo boxes and search panel are created in getPanel, not as field
     * initializers, so they stay null until the constructor reaches getPanel.
     */
    private JMABRadioButton systemrolleRadioButton;
    private JMABRadioButton personRadioButton;
    private JxComboBox<Firmenrolle> firmenrolleComboBox;
    private JxComboBox<Systemrolle> systemrolleComboBox;
    private SearchPersonPanel searchPersonPanel;

    /**
     * Final and assigned in the constructor before getPanel runs, which matters because getPanel's
     * initial radio selection already calls checkHinzufuegenButtonEnabled on it.
     */
    private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

    private final ModuleInterface moduleInterface;

    public DialogRollePersonHinzufuegen(ModuleInterface moduleInterface, LauncherInterface launcherInterface, RechtePanel rechtePanel) {
        // APPLICATION_MODAL blocks input to the application's other windows while the dialog is
        // shown; the owner is the window that holds rechtePanel.
        super(rechtePanel.getWindow(), launcherInterface.getTranslator()
				.translate("Rolle/Person hinzufügen"),
				Dialog.ModalityType.APPLICATION_MODAL);
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.rechtePanel = rechtePanel;

        this.translator = this.launcherInterface.getTranslator();
        this.graphic = this.launcherInterface.getGraphic();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setLayout(new BorderLayout());
        setSize(500, 500);
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setLocationRelativeTo(rechtePanel.getWindow());

        // Built before getPanel is called further down, since the initial radio selection made
        // there already sets this panel's OK button state.
        okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this,true,false);
        okAbbrechenButtonPanel.setAbbrechenButtonText(translator.translate("Schließen"));
        okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // The button is only enabled while the active input holds a value, so this
                // normally passes a non-null entry.
                rechtePanel.insertRecht(getSelectedRecht());
            }
        });
        okAbbrechenButtonPanel.setOkButtonText(translator.translate("Hinzufügen"));
        // Starts disabled; after this, checkHinzufuegenButtonEnabled is the only code shown that
        // changes it.
        okAbbrechenButtonPanel.setOKButtonEnabled(false);

        add(graphic.getGraphicsDialog().getDialogPicture(
                graphic.getIconsForPerson().getPersonRol().getIconAdd(),
                new Dimension(500, 70),
                translator.translate("Rolle/Person hinzufügen"),
                JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
        add(getPanel(), BorderLayout.CENTER);
        add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

        // pack sizes the dialog to its components' preferred sizes, replacing the 500 by 500 size
        // set above.
        pack();
    }

    /**
     * Two columns, a 20 px indent and a filling column, over six rows: each radio button spans
     * both columns ("0,0,1,0" means column 0 to 1 in row 0), and its input sits below it in column
     * 1 only, so it appears indented.
     */
    private Component getPanel() {
        JPanel panel = new JPanel(new TableLayout(new double[][]{{20,TableLayout.FILL},
                                                                 {TableLayout.PREFERRED,
                                                                  TableLayout.PREFERRED,
                                                                  TableLayout.PREFERRED,
                                                                  TableLayout.PREFERRED,
                                                                  TableLayout.PREFERRED,
                                                                  TableLayout.PREFERRED}}));
        panel.setBorder(BorderFactory.createTitledBorder("Rolle/Person auswählen"));

        firmenrolleRadioButton = new JMABRadioButton(launcherInterface, translator.translate("Firmenrolle"));
        firmenrolleRadioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // ItemEvent fires for both SELECTED and DESELECTED; reacting only to SELECTED
                // keeps the deselected button's listener from overriding the newly selected one's
                // enable states.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    firmenrolleComboBox.setEnabled(true);
                    systemrolleComboBox.setEnabled(false);
                    searchPersonPanel.setEnabled(false);
                    checkHinzufuegenButtonEnabled();
                }
            }
        });

        firmenrolleComboBox = new JxComboBox<Firmenrolle>(launcherInterface, null);
        // Not editable, so only entries from the list can be chosen.
        firmenrolleComboBox.setEditable(false);
        firmenrolleComboBox.setRenderer(Rrm.getInstance().getFirmenrollenComboBoxRenderer(launcherInterface));
        firmenrolleComboBox.setEditor(Rrm.getInstance().getFirmenrollenComboBoxEditor(launcherInterface));
        // A new selection can change whether an entry is chosen, so the add button state is
        // recomputed.
        firmenrolleComboBox.addSelectionListener(new SelectionListener<Firmenrolle>() {
            @Override
            public void itemGotSelected(Firmenrolle o) {
                checkHinzufuegenButtonEnabled();
            }
        });

        systemrolleRadioButton = new JMABRadioButton(launcherInterface, translator.translate("Systemrolle"));
        systemrolleRadioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    firmenrolleComboBox.setEnabled(false);
                    systemrolleComboBox.setEnabled(true);
                    searchPersonPanel.setEnabled(false);
                    checkHinzufuegenButtonEnabled();
                }
            }
        });

        systemrolleComboBox = new JxComboBox<Systemrolle>(launcherInterface, null);
        systemrolleComboBox.setEditable(false);
        systemrolleComboBox.setRenderer(Rrm.getInstance().getSystemrollenComboBoxRenderer(launcherInterface));
        systemrolleComboBox.setEditor(Rrm.getInstance().getSystemrollenComboBoxEditor(launcherInterface));
        systemrolleComboBox.addSelectionListener(new SelectionListener<Systemrolle>() {
            @Override
            public void itemGotSelected(Systemrolle o) {
                checkHinzufuegenButtonEnabled();
            }
        });

        personRadioButton = new JMABRadioButton(launcherInterface,translator.translate("Person"));
        personRadioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    firmenrolleComboBox.setEnabled(false);
                    systemrolleComboBox.setEnabled(false);
                    searchPersonPanel.setEnabled(true);
                    checkHinzufuegenButtonEnabled();
                }
            }
        });

        searchPersonPanel = new SearchPersonPanel(this, moduleInterface, launcherInterface);
        searchPersonPanel.setKtmElemente(false);
        // A changed search result is rechecked like a combo selection, enabling add once a person
        // is set while the Person radio is active.
        searchPersonPanel.addSearchListener(new SearchListener<Person>() {
            @Override
            public void objectChanged(Person thePerson) {
                checkHinzufuegenButtonEnabled();
            }
        });

        // The group keeps exactly one of the three radio buttons selected, which the if/else
        // chains in getSelectedRecht and checkHinzufuegenButtonEnabled rely on.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(firmenrolleRadioButton);
        buttonGroup.add(systemrolleRadioButton);
        buttonGroup.add(personRadioButton);
        // Done only after all three inputs exist, because the SELECTED event runs a listener that
        // touches both combo boxes and the search panel; the start state is the Firmenrolle combo
        // enabled, the other inputs disabled and add disabled while nothing is chosen.
        firmenrolleRadioButton.setSelected(true);

        panel.add(firmenrolleRadioButton, "0,0,1,0");
        panel.add(firmenrolleComboBox, "1,1");

        panel.add(systemrolleRadioButton, "0,2,1,2");
        panel.add(systemrolleComboBox, "1,3");

        panel.add(personRadioButton, "0,4,1,4");
        panel.add(searchPersonPanel, "1,5");

        return panel;
    }

    /**
     * Calls addNullItem(true) on the combo box before adding the roles; a null selection keeps the
     * add button disabled through checkHinzufuegenButtonEnabled.
     */
    public void setFirmenrollen(Collection<Firmenrolle> firmenrollen) {
        firmenrolleComboBox.addNullItem(true);
        firmenrolleComboBox.addAllItems(firmenrollen);
    }

    public void setSystemrollen(Collection<Systemrolle> systemrollen) {
        systemrolleComboBox.addNullItem(true);
        systemrolleComboBox.addAllItems(systemrollen);
    }

    /**
     * Returns the value of the input whose radio button is selected, or null when that input is
     * empty; an empty inner check falls through to the final return. Example: Systemrolle selected
     * with no item chosen gives null, even if a Firmenrolle is still chosen in its combo.
     */
    public PersistentAdmileoObject getSelectedRecht() {
        if (firmenrolleRadioButton.isSelected()) {
            if (firmenrolleComboBox.getSelectedItem() != null) {
                // getSelectedItem returns Object, so the cast relies on the combo holding only
                // Firmenrolle values.
                return (PersistentAdmileoObject) firmenrolleComboBox.getSelectedItem();
            }
        }
        else if (systemrolleRadioButton.isSelected()) {
            if (systemrolleComboBox.getSelectedItem() != null) {
                return (PersistentAdmileoObject) systemrolleComboBox.getSelectedItem();
            }
        }
        else if (personRadioButton.isSelected()) {
            if (searchPersonPanel.getObject() != null) {
                return searchPersonPanel.getObject();
            }
        }
        return null;
    }

    /**
     * Uses the same branching as getSelectedRecht, so the add button is enabled exactly when that
     * method would return non-null; every radio, combo and search listener calls it.
     */
    public void checkHinzufuegenButtonEnabled() {
        boolean enabled = false;
        if (firmenrolleRadioButton.isSelected()) {
            if (firmenrolleComboBox.getSelectedItem() != null) {
                enabled = true;
            }
        }
        else if (systemrolleRadioButton.isSelected()) {
            if (systemrolleComboBox.getSelectedItem() != null) {
                enabled = true;
            }
        }
        else if (personRadioButton.isSelected()) {
            if (searchPersonPanel.getObject() != null) {
                enabled = true;
            }
        }
        okAbbrechenButtonPanel.setOKButtonEnabled(enabled);
    }
}
