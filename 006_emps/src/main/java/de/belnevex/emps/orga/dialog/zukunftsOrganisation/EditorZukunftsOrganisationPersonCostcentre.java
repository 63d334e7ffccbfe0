/*
 * Edits a person's cost centre in the future organisation through an auto-completing combo box. On
 * each edit the list is rebuilt from all cost centres on the data server. Each is wrapped in
 * CostcentreBool with a flag telling whether it is the person's current Kostenstelle, and the
 * renderer shows the flag as the GLEICH or UNGLEICH background. The cost centre planned on the
 * ZukunftsOrganisationPerson is then preselected, and a commit ends editing with the selected
 * wrapper as the value.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.comboBox.renderer.AscListCellRenderer;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationPerson;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

public class EditorZukunftsOrganisationPersonCostcentre extends AbstractTableCellEditor {

    private final DataServer dataserver;
    
    private final ListComboBoxModel<CostcentreBool> listComboBoxModel;

    private final AscComboBox ascComboBox;

    /**
     * The flag is final and computed once while the list is built, so it reflects the person's
     * current cost centre at the start of the edit.
     */
    class CostcentreBool {
        private final Costcentre costcentre;
        private final boolean  equals;

        public CostcentreBool(Costcentre costcentre, boolean equals) {
            this.costcentre = costcentre;
            this.equals = equals;
        }

        public Costcentre getCostcentre() {
            return costcentre;
        }

        public boolean isEquals() {
            return equals;
        }
    }

    public EditorZukunftsOrganisationPersonCostcentre(LauncherInterface launcher) {

        dataserver = launcher.getDataserver();

        listComboBoxModel = new ListComboBoxModel<CostcentreBool>() {

            @Override
            protected String getDisplayStringForItem(CostcentreBool costcentreBool) {

                if(costcentreBool == null){
                    return null;
                }

                return costcentreBool.getCostcentre().getName();
            }
        };

        ascComboBox = new AscComboBox(launcher, listComboBoxModel);
        ascComboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
        ascComboBox.setRenderer(new AscListCellRenderer(ascComboBox){

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                final JLabel listCellRendererComponent = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                // With a null value the base renderer's background is kept.
                if(value != null) {

                    CostcentreBool costcentreBool = (CostcentreBool) value;

                    if(costcentreBool.isEquals()){
                        listCellRendererComponent.setBackground(TableModelZukunftsOrganisation.BACKGROUND_COLOR_GLEICH);
                    }
                    else {
                        listCellRendererComponent.setBackground(TableModelZukunftsOrganisation.BACKGROUND_COLOR_UNGLEICH);
                    }
                }

                return listCellRendererComponent;
            }
        });

        ascComboBox.addCommitListener(new ComboBoxCommitListener() {
            public void valueCommited(AscComboBox comboBox) {
                stopCellEditing();
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object object, boolean isSelected, int row, int column) {

        ZukunftsOrganisationPersonCostcentre zukunftsOrganisationPersonCostcentre = (ZukunftsOrganisationPersonCostcentre)object;

        ZukunftsOrganisationPerson zukunftsOrganisationPerson = zukunftsOrganisationPersonCostcentre.getZukunftsOrganisationPerson();
        final Person person = zukunftsOrganisationPerson.getReferenzobjekt();
        person.isFLM(person.getServerDate());

        // Cleared and refilled on every edit, so the flags follow the person in the row being
        // edited; unlike the activity editor, no empty entry is added, so the list offers no empty
        // choice.
        listComboBoxModel.clear();

        Collection<Costcentre> costcentres = dataserver.getAllCostcentres();

        for (Costcentre costcentre : costcentres) {
            // Example: with three cost centres returned and the person's current Kostenstelle
            // equal to the second, that entry gets true and BACKGROUND_COLOR_GLEICH, and the other
            // two get false and BACKGROUND_COLOR_UNGLEICH.
            listComboBoxModel.add(new CostcentreBool(costcentre, costcentre.equals(person.getCurrentKostenstelle())));
        }

        final Costcentre costcentre = zukunftsOrganisationPersonCostcentre.getZukunftsOrganisationPerson().getCostcentre();

        for (CostcentreBool costcentreBool : listComboBoxModel) {

            // No null check is needed because every entry is a CostcentreBool; if no entry matches
            // the planned cost centre, setSelectedItem is not called in this edit.
            if(ObjectUtils.equals(costcentre, costcentreBool.getCostcentre())){
                ascComboBox.setSelectedItem(costcentreBool);
                break;
            }
        }

        return ascComboBox;
    }

    @Override
    public Object getCellEditorValue() {
        // Returns the selected CostcentreBool rather than the Costcentre inside it.
        return ascComboBox.getSelectedItem();
    }
}
