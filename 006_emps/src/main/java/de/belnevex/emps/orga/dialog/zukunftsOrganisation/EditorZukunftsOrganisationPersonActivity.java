/*
 * Edits a person's activity in the future organisation through an auto-completing combo box. Each
 * time editing starts, the list is rebuilt as an empty entry followed by the data server's
 * activities that fit the person's FLM status. Each activity is wrapped in ActivityBool with a
 * flag telling whether it is the person's current activity, and the renderer colours entries by
 * that flag. The planned activity is then preselected, and a commit in the combo box ends editing.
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
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationPerson;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

public class EditorZukunftsOrganisationPersonActivity extends AbstractTableCellEditor {

    private final DataServer dataserver;

    private final ListComboBoxModel<ActivityBool> listComboBoxModel;

    private final AscComboBox ascComboBox;

    /**
     * Pairs an activity with whether it equals the person's current activity, fixed when the list
     * is built; the renderer reads only the flag and the model's display string only the activity.
     */
    class ActivityBool {
        private final Activity activity;
        private final boolean  equals;

        public ActivityBool(Activity activity, boolean equals) {
            this.activity = activity;
            this.equals = equals;
        }

        public Activity getActivity() {
            return activity;
        }

        public boolean isEquals() {
            return equals;
        }
    }

    public EditorZukunftsOrganisationPersonActivity(LauncherInterface launcher) {

        dataserver = launcher.getDataserver();

        listComboBoxModel = new ListComboBoxModel<ActivityBool>() {
            @Override
            protected String getDisplayStringForItem(ActivityBool item) {
                // Guards the null entry that starts every rebuilt list.
                if(item != null){
                    return item.getActivity().getName();
                }
                return null;
            }
        };

        ascComboBox = new AscComboBox(launcher, listComboBoxModel);
        ascComboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
        ascComboBox.setRenderer(new AscListCellRenderer(ascComboBox){

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                final JLabel listCellRendererComponent = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                // The null entry keeps the background set by the base renderer.
                if(value != null){

                    ActivityBool activityBool = (ActivityBool)value;

                    if(activityBool.isEquals()){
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
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        ZukunftsOrganisationPersonActivity zukunftsOrganisationPersonActivity = (ZukunftsOrganisationPersonActivity)value;

        ZukunftsOrganisationPerson zukunftsOrganisationPerson = zukunftsOrganisationPersonActivity.getZukunftsOrganisationPerson();
        final Person person = zukunftsOrganisationPerson.getReferenzobjekt();

        // FLM status is taken at the person's server date and decides which activities are offered
        // below.
        boolean flm = person.isFLM(person.getServerDate());

        listComboBoxModel.clear();

        listComboBoxModel.add(null);

        List<Activity> allActivities = dataserver.getAllActivities(true);

        for (Activity activity : allActivities) {

            // Keeps an activity only when its intern flag differs from flm, reading an absent flag
            // as false. An FLM person is offered activities whose flag is false or absent, and any
            // other person only those whose flag is true.
            if(flm && !activity.isIntern().orElse(false) || !flm && activity.isIntern().orElse(false)){
                listComboBoxModel.add(new ActivityBool(activity, activity.equals(person.getCurrentActivity())));
            }
        }

        final Activity activity = zukunftsOrganisationPersonActivity.getZukunftsOrganisationPerson().getActivity();

        // Selects the entry whose activity matches the planned one on the
        // ZukunftsOrganisationPerson; the null check skips the empty first entry, which has no
        // activity to compare.
        for (ActivityBool activityBool : listComboBoxModel) {

            if(activityBool != null && ObjectUtils.equals(activity, activityBool.getActivity())){
                ascComboBox.setSelectedItem(activityBool);
                break;
            }
        }

        return ascComboBox;
    }

    @Override
    public Object getCellEditorValue() {
        // The selection is an ActivityBool or the null entry, not an Activity, so whoever reads
        // the value must unwrap it.
        return ascComboBox.getSelectedItem();
    }
}
