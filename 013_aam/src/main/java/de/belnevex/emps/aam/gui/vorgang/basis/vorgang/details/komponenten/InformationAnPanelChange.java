/*
 * Edits the list of persons to be informed while the type of an existing Vorgang is being changed.
 * The list starts as a copy of the persons held in the controller's basis data. The add and delete
 * buttons change only that copy, and update() later writes the difference back to the Vorgang. The
 * field counts as visible if the current query type shows it or super.getIsSichtbar() is true.
 * When super.getIsSichtbar() is false, the list is tinted with DetailPanel.FARBE_WEGFALL and
 * update() removes every person link of the Vorgang instead of syncing.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.common.SelectProjektPersonDialog;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.XProjectQueryPerson;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Shows the persons to be informed about the Vorgang; changes are kept locally until update() is called.
 */
public class InformationAnPanelChange extends InformationAnPanel {
    /**
     * Working copy of the persons; it stays null until getCurrentPersonenInformationAn() first
     * runs, so the copy is taken lazily from the basis data.
     */
    private List<Person> personen;
    /**
     * Background the list had before the warning tint was applied; while it is null,
     * setWarnung(false) leaves the background untouched.
     */
    private Color oldBackground;

    public InformationAnPanelChange(DetailPanel panel) {
        super(panel);

        getButtonAdd().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SelectProjektPersonDialog selectProjektPersonDialog = new SelectProjektPersonDialog(
                        controller.getGui(),
                        controller.getAam(),
                        controller.getLauncher(),
                        panel.getProjekt());
                selectProjektPersonDialog.setVisible(true);

                final Person person = selectProjektPersonDialog.getPerson();

                if (null != person) {
                    // Adds to the working copy only; the Vorgang itself is unchanged until
                    // update() runs.
                    getCurrentPersonenInformationAn().add(person);
                    // fill() redraws the list and also reports completeness to the DetailPanel, so
                    // adding the first person can make a mandatory field complete.
                    fill();
                }
            }
        });

        getButtonDelete().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final Object selectedValue = getList().getSelectedValue();
                if (null != selectedValue) {
                    if (selectedValue instanceof Person) {
                        Person person = (Person) selectedValue;
                        // The person is removed only after the user answers YES; any other answer
                        // leaves the list unchanged.
                        int answer = showConfirmationMessage(person);
                        if (answer == JOptionPane.YES_OPTION) {
                            // List.remove(Object) takes out the first entry that is equal by
                            // equals().
                            getCurrentPersonenInformationAn().remove(person);
                            fill();
                        }
                    }
                }
            }
        });

        // Both calls run after the listeners are attached; setWarnung tints the list exactly when
        // super.getIsSichtbar() is false, which is also the case in which update() deletes all
        // person links.
        setIsPflichtFeld(getIsPflichtfeld());
        setWarnung(!super.getIsSichtbar());
    }

    @Override
    protected List<Person> getCurrentPersonenInformationAn() {
    	// Copying keeps edits away from the list held in the basis data, which update() needs
    	// unchanged as the before-state when it computes the difference.
    	if(personen == null) { 
    		personen = new ArrayList<>((List<Person>)controller.getBasisData().getObject(42));
    	}
        return personen;
    }

    @Override
    protected boolean getIsEnabled() {
        return true;
    }

    @Override
    protected boolean getIsPflichtfeld() {
        return panel.getVorgangstyp().isPflichtfeld(AAMPflichtfeld.INFORMATION_AN);
    }

    @Override
    public boolean isComplete() {
        // Only a visible, mandatory field needs a person: visible and mandatory with an empty list
        // gives false, while an invisible or optional field is always complete.
        return getIsSichtbar() && getIsPflichtfeld() ? !getCurrentPersonenInformationAn().isEmpty() : true;
    }

    @Override
    protected boolean getIsSichtbar() {
        // Either source is enough to make the field visible.
        return getIsSichtbarAktuell() || super.getIsSichtbar();
    }

    private boolean getIsSichtbarAktuell() {
        return controller.getCurrentQuery().getType().isSichtbaresFeld(AAMPflichtfeld.INFORMATION_AN);
    }

    @Override
    public void fill() {
        super.fill();
        // Every redraw pushes the current completeness to the DetailPanel, so the add and delete
        // handlers need no separate call.
        panel.inputComplete(this, isComplete());
    }

    @Override
    public void update() {
        // With super.getIsSichtbar() false, the working copy is ignored and every
        // XProjectQueryPerson of the Vorgang is removed from the system.
        if (!super.getIsSichtbar()) {
            for (XProjectQueryPerson xProjectQueryPerson : panel.getVorgang().getAllXProjectQueryPerson()) {
                xProjectQueryPerson.removeFromSystem();
            }
        } else {
            // Before-state from the basis data, not the working copy; the two loops below apply
            // the difference. Example: before {A, B}, copy {B, C} removes A, adds C and leaves B
            // untouched.
            List<Person> currentPersonen = (List<Person>) controller.getBasisData()
                    .getObject(42);

            // Entfernen nicht mehr vorhandener Personen bei InformationAn
            for (Person person : currentPersonen) {
                if (!getCurrentPersonenInformationAn().contains(person)) {
                    panel.getVorgang().removePersonInformationAn(person);
                }
            }

            // Hinzufügen neuer Personen bei InformationAn
            for (Person person : getCurrentPersonenInformationAn()) {
                if (!currentPersonen.contains(person)) {
                    panel.getVorgang().addPersonInformationAn(person);
                }
            }
        }
    }

    /**
     * Switches the warning tint on or off; the first tint records the original background so that
     * switching it off can restore it.
     */
    private void setWarnung(boolean warnung) {
        if (warnung) {
            //darf nur einmal den Hintergrund setzen, sonst stimmt oldBackground nicht mehr
            if (null == oldBackground) {
                oldBackground = getList().getBackground();
            }
            getList().setBackground(DetailPanel.FARBE_WEGFALL);
        } else if (null != oldBackground) {
            getList().setBackground(oldBackground);
        }
    }

    @Override
    public boolean changes() {
        // Counts as a change when the current query type shows the field, super.getIsSichtbar() is
        // false and the list is not empty; otherwise an incomplete field, such as a mandatory
        // visible field left empty, also counts.
        if (getIsSichtbarAktuell() && !super.getIsSichtbar() && !getCurrentPersonenInformationAn().isEmpty()) {
            return true;
        } else if (!isComplete()) {
            return true;
        }
        return false;
    }
}
