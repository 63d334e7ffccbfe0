/*
 * Collects the persons to be informed for a Vorgang that is being created. Persons picked in the
 * project person dialog go into a list owned by this panel, and the delete button removes them
 * after confirmation. The class does not override fill(), so each handler reports completeness to
 * the DetailPanel itself after redrawing. The list is exposed only through
 * getCurrentPersonenInformationAn().
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.common.SelectProjektPersonDialog;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class InformationAnPanelNew extends InformationAnPanel {

    /**
     * Starts empty and is the only source of persons for this panel; because the field is final,
     * getCurrentPersonenInformationAn() always hands out the same list instance.
     */
    private final List<Person> personen;

    public InformationAnPanelNew(DetailPanel panel) {
        super(panel);
        personen = new ArrayList<Person>();

        getButtonAdd().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SelectProjektPersonDialog selectProjektPersonDialog = new SelectProjektPersonDialog(
                        controller.getGui(),
                        controller.getAam(),
                        controller.getLauncher(), panel.getProjekt());
                selectProjektPersonDialog.setVisible(true);

                final Person person = selectProjektPersonDialog.getPerson();
                if (person != null) {
                    personen.add(person);
                    fill();
                    // Reported after every change so the DetailPanel can re-evaluate; for example,
                    // a mandatory field turns complete when its first person is added.
                    panel.inputComplete(InformationAnPanelNew.this, isComplete());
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
                        int answer = showConfirmationMessage(person);
                        if (answer == JOptionPane.YES_OPTION) {
                            personen.remove(person);
                            fill();
                            // Deleting the last person of a visible, mandatory field makes
                            // isComplete() false, and that result is reported here.
                            panel.inputComplete(InformationAnPanelNew.this, isComplete());
                        }
                    }
                }
            }
        });

        // The mandatory flag comes from the DetailPanel's Vorgangstyp and is set once, during
        // construction.
        setIsPflichtFeld(getIsPflichtfeld());
    }

    @Override
    protected List<Person> getCurrentPersonenInformationAn() {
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
        // A non-empty list is required only when the field is both visible and mandatory;
        // otherwise the result is true.
        return getIsSichtbar() && getIsPflichtfeld() ? !personen.isEmpty() : true;
    }
}
