/*
 * A wizard step in which the user picks exactly one attribute for a mass change by import, and,
 * for name or description, the language to change it in. Every attribute gets a radio button in
 * one shared ButtonGroup; name and description each sit in a sub-panel with their own language
 * combo box, which is enabled only while that radio button is selected. Selecting a radio button
 * calls setSelectedAttribut, and committing a combo value calls updateNextButton directly; both
 * paths end in updateNextButton, which decides whether Next is enabled. The constructor builds the
 * whole UI through addAllAttributes, and the components are created lazily by their getters. After
 * the step, callers read getSelectedAttribut and getSelectedSprache.
 */
package de.belnevex.emps.base.ui.paam.parameter.massenaenderungPerImport;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ImportDataToSystemObject.ATTRIBUT_MASSENAENDERUNG;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class AttributWaehlenWizardPanel extends AscWizardPanel {
    private static final long serialVersionUID = 1L;
    private final Window parentWindow;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    /**
     * Stays null until the first radio button is selected. A DESELECTED event never resets it;
     * only the newly selected button overwrites it.
     */
    private ATTRIBUT_MASSENAENDERUNG selectedAttribut;
    private TableLayout tableLayout;
    private ButtonGroup buttonGroup;
    private JMABPanel nameSprachePanel;
    private JMABRadioButton nameRadioButton;
    private AscComboBox nameSprachenCombobox;

    private PersistentEMPSObjectComboBoxModel<Sprachen> nameSprachencomboboxModel;
    private JMABPanel beschreibungSprachePanel;
    private JMABRadioButton beschreibungRadioButton;
    private AscComboBox beschreibungSprachenCombobox;
    private PersistentEMPSObjectComboBoxModel<Sprachen> beschreibungSprachencomboboxModel;

    public AttributWaehlenWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface,
            final LauncherInterface launcherInterface) {
        super(launcherInterface, TranslatorTextePaam.translate("Attribut wählen", true));
        this.parentWindow = parentWindow;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;

        // The getters used while building create every component here, so each lazy getter runs
        // its creation branch exactly once, during construction.
        addAllAttributes();
    }

    private Window getParentWindow() {
        return parentWindow;
    }

    private ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

    private LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public ATTRIBUT_MASSENAENDERUNG getSelectedAttribut() {
        return selectedAttribut;
    }

    /**
     * Every change of the attribute re-evaluates the Next button, so picking a radio button can
     * enable or disable it at once.
     */
    public void setSelectedAttribut(final ATTRIBUT_MASSENAENDERUNG selectedAttribut) {
        this.selectedAttribut = selectedAttribut;
        updateNextButton();
    }

    /**
     * A single group for all radio buttons, so selecting one deselects the others and at most one
     * attribute is chosen.
     */
    private ButtonGroup getButtonGroup() {
        if (buttonGroup == null) {
            buttonGroup = new ButtonGroup();
        }
        return buttonGroup;
    }

    private JMABPanel getNameSprachePanel() {
        if (nameSprachePanel == null) {
            nameSprachePanel = new JMABPanel(getLauncherInterface());
            // Two columns of 20 and 150 px: the radio button spans both in row 0, while the combo
            // box sits only in column 1 of the 23-px row 1, so it appears indented under the
            // button.
            nameSprachePanel.setLayout(new TableLayout(new double[][] {{20, 150} , {TableLayout.PREFERRED, 23}}));
            nameSprachePanel.add(getNameRadioButton(), "0,0,1,0");
            nameSprachePanel.add(getNameSprachenCombobox(), "1,1");
        }
        return nameSprachePanel;
    }

    private JMABRadioButton getNameRadioButton() {
        if (nameRadioButton == null) {
            nameRadioButton = new JMABRadioButton(getLauncherInterface(), TranslatorTextePaam.NAME(true));
            nameRadioButton.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(final ItemEvent e) {
                    // Disabling first and re-enabling only on SELECTED means that when another
                    // button in the group is chosen, this one fires DESELECTED and its combo box
                    // ends up disabled.
                    getNameSprachenCombobox().setEnabled(false);
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        setSelectedAttribut(ATTRIBUT_MASSENAENDERUNG.NAME);
                        getNameSprachenCombobox().setEnabled(true);
                    }
                }
            });
            getButtonGroup().add(nameRadioButton);
        }
        return nameRadioButton;
    }

    private AscComboBox getNameSprachenCombobox() {
        if (nameSprachenCombobox == null) {
            final PersistentEMPSObjectComboBoxModel<Sprachen> model = getNameSprachenComboboxModel();
            // Inserting null at index 0 adds an empty entry; updateNextButton treats a null
            // selection as incomplete, so choosing it disables Next.
            model.add(0, null);
            nameSprachenCombobox = new AscComboBox(getRRMHandler(), model);
            // Preselects the language of the logged-in person; the cast requires getLoginPerson to
            // return a Person, or it throws ClassCastException.
            nameSprachenCombobox.setSelectedItem(((Person) getLauncherInterface().getLoginPerson()).getRealSprache());
            nameSprachenCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
            nameSprachenCombobox.setIsPflichtFeld(true);
            nameSprachenCombobox.setPrototypeDisplayValue("irgendein Text");
            // Starts disabled; only selecting the name radio button enables it.
            nameSprachenCombobox.setEnabled(false);
            nameSprachenCombobox.addCommitListener(new ComboBoxCommitListener() {
                @Override
                public void valueCommited(final AscComboBox comboBox) {
                    // Re-checks Next on every commit, e.g. switching from a language to the empty
                    // entry turns Next off.
                    updateNextButton();
                }
            });
        }
        return nameSprachenCombobox;
    }

    private PersistentEMPSObjectComboBoxModel<Sprachen> getNameSprachenComboboxModel() {
        if (nameSprachencomboboxModel == null) {
            nameSprachencomboboxModel = new PersistentEMPSObjectComboBoxModel<Sprachen>() {
                private static final long serialVersionUID = 1L;

                @Override
                protected List<Sprachen> getPersistentEMPSObjects() {
                    // The combo box entries are the languages returned by the dataserver's
                    // getAllSprachen.
                    return getLauncherInterface().getDataserver().getAllSprachen();
                }
            };
        }
        return nameSprachencomboboxModel;
    }

    private JMABPanel getBeschreibungSprachePanel() {
        if (beschreibungSprachePanel == null) {
            beschreibungSprachePanel = new JMABPanel(getLauncherInterface());
            // Three columns and three rows: the radio button spans columns 0–1 of row 0, the hint
            // label spans columns 1–2 of row 1, and the combo box sits in column 1 of row 2.
            beschreibungSprachePanel.setLayout(new TableLayout(new double[][] {{20, 150, TableLayout.PREFERRED} , {TableLayout.PREFERRED, TableLayout.PREFERRED, 23}}));
            beschreibungSprachePanel.add(getBeschreibungRadioButton(), "0,0,1,0");
            // Notice that the description expects plain or HTML text and that only the HTML
            // elements the description field supports will work.
            beschreibungSprachePanel.add(new JLabel("<html><head></head><body><p>Bitte beachten Sie, dass die Beschreibung einen unformatierten oder</p>"
                    + "<p>einen HTML-Text erwartet. Dabei werden nur die vom Beschreibungsfeld</p>"
                    + "<p>unterst&#252;tzten HTML-Elemente korrekt funktionieren.</p></body></html>"), "1,1,2,1");
            beschreibungSprachePanel.add(getBeschreibungSprachenCombobox(), "1,2");
        }
        return beschreibungSprachePanel;
    }

    private JMABRadioButton getBeschreibungRadioButton() {
        if (beschreibungRadioButton == null) {
            beschreibungRadioButton = new JMABRadioButton(getLauncherInterface(), TranslatorTextePaam.BESCHREIBUNG(true));
            beschreibungRadioButton.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(final ItemEvent e) {
                    getBeschreibungSprachenCombobox().setEnabled(false);
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        setSelectedAttribut(ATTRIBUT_MASSENAENDERUNG.BESCHREIBUNG);
                        getBeschreibungSprachenCombobox().setEnabled(true);
                    }
                }
            });
            getButtonGroup().add(beschreibungRadioButton);
        }
        return beschreibungRadioButton;
    }

    private AscComboBox getBeschreibungSprachenCombobox() {
        if (beschreibungSprachenCombobox == null) {
            final PersistentEMPSObjectComboBoxModel<Sprachen> model = getBeschreibungSprachenComboboxModel();
            // A separate model from the name combo box, so the two combo boxes keep independent
            // selections and each has its own empty entry.
            model.add(0, null);
            beschreibungSprachenCombobox = new AscComboBox(getRRMHandler(), model);
            beschreibungSprachenCombobox.setSelectedItem(((Person) getLauncherInterface().getLoginPerson()).getRealSprache());
            beschreibungSprachenCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
            beschreibungSprachenCombobox.setIsPflichtFeld(true);
            beschreibungSprachenCombobox.setPrototypeDisplayValue("irgendein Text");
            beschreibungSprachenCombobox.setEnabled(false);
            // The same commit rule as for the name combo box, applied to the description language.
            beschreibungSprachenCombobox.addCommitListener(new ComboBoxCommitListener() {
                @Override
                public void valueCommited(final AscComboBox comboBox) {
                    updateNextButton();
                }
            });
        }
        return beschreibungSprachenCombobox;
    }

    private PersistentEMPSObjectComboBoxModel<Sprachen> getBeschreibungSprachenComboboxModel() {
        if (beschreibungSprachencomboboxModel == null) {
            beschreibungSprachencomboboxModel = new PersistentEMPSObjectComboBoxModel<Sprachen>() {
                private static final long serialVersionUID = 1L;

                @Override
                protected List<Sprachen> getPersistentEMPSObjects() {
                    return getLauncherInterface().getDataserver().getAllSprachen();
                }
            };
        }
        return beschreibungSprachencomboboxModel;
    }

    private void addAllAttributes() {
        final JMABPanel panel = new JMABPanel(getRRMHandler());

        // Starts with two preferred-height rows for the name and description panels; one row per
        // further attribute is inserted in the loop below.
        final TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}});
        panel.setLayout(tableLayout);

        // Running row index: name goes to row 0, description to row 1, the remaining attributes
        // from row 2 on.
        int position = 0;
        panel.add(getNameSprachePanel(), "0," + (position++));
        panel.add(getBeschreibungSprachePanel(), "0," + (position++));
        // Name and description already have their own panels, so they are skipped here. With, say,
        // two further constants, they get rows 2 and 3 and position ends at 4.
        for (ATTRIBUT_MASSENAENDERUNG attribute : ATTRIBUT_MASSENAENDERUNG.values()) {
            if (attribute.equals(ATTRIBUT_MASSENAENDERUNG.NAME) || attribute.equals(ATTRIBUT_MASSENAENDERUNG.BESCHREIBUNG)) {
                continue;
            }
            // The button text comes from the constant's getName.
            final JMABRadioButton radioButton = new JMABRadioButton(getLauncherInterface(), attribute.getName());
            radioButton.setAlignmentX(Component.LEFT_ALIGNMENT);
            radioButton.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(final ItemEvent e) {
                    // Only SELECTED is handled; deselecting leaves selectedAttribut to the button
                    // that was newly selected.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        setSelectedAttribut(attribute);
                    }
                }
            });
            getButtonGroup().add(radioButton);
            // The row must exist before the add below, because the constraint "0,position" refers
            // to it.
            tableLayout.insertRow(position, TableLayout.PREFERRED);

            panel.add(radioButton, "0," + (position++));
        }

        setLayout(new BorderLayout());
        // The attribute panel is wrapped in a scroll pane so that a list taller than the wizard
        // can still be reached.
        add(new JMABScrollPane(getRRMHandler(), panel), BorderLayout.CENTER);
    }

    @Override
    public void onActivate() {
        // Re-evaluates Next each time the step is activated, before the superclass handling runs.
        updateNextButton();
        super.onActivate();
    }

    private void updateNextButton() {
        // Starts from enabled and narrows it: no attribute gives false; name or description gives
        // false while its language combo box holds null; any other attribute leaves it true. E.g.
        // NAME with the empty entry selected gives false, and NAME with a language gives true.
        boolean nextButtonEnabled = true;
        if (getSelectedAttribut() == null) {
            nextButtonEnabled = false;
        }
        else if (getSelectedAttribut().equals(ATTRIBUT_MASSENAENDERUNG.NAME)) {
            if (getNameSprachenCombobox().getSelectedItem() == null) {
                nextButtonEnabled = false;
            }
        }
        else if (getSelectedAttribut().equals(ATTRIBUT_MASSENAENDERUNG.BESCHREIBUNG)) {
            if (getBeschreibungSprachenCombobox().getSelectedItem() == null) {
                nextButtonEnabled = false;
            }
        }
        setNextButtonEnabled(nextButtonEnabled);
    }

    /**
     * Requires a selected attribute, since equals is called on it and a null attribute throws
     * NullPointerException. Returns the language of the matching combo box for name or
     * description, and null for every other attribute.
     */
    public Sprachen getSelectedSprache() {
        if (getSelectedAttribut().equals(ATTRIBUT_MASSENAENDERUNG.NAME)) {
            return (Sprachen) getNameSprachenCombobox().getSelectedItem();
        }
        else if (getSelectedAttribut().equals(ATTRIBUT_MASSENAENDERUNG.BESCHREIBUNG)) {
            return (Sprachen) getBeschreibungSprachenCombobox().getSelectedItem();
        }
        return null;
    }
}
