/*
 * Edits a Firmenrolle cell with a combo box whose choices are loaded once, when the editor is
 * built. The choices are the data server's roles for the two SystemrollenTyp values passed below.
 * Committing a choice ends editing, and the selected item becomes the cell value.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

public class EditorFirmenrolle extends AbstractTableCellEditor {

    private final ListComboBoxModel<Firmenrolle> listComboBoxModel = new ListComboBoxModel<>();

    private final AscComboBox ascComboBox;

    public EditorFirmenrolle(LauncherInterface launcher) {
        // Queried only here, so roles that appear on the server later are not offered until a new
        // editor is created.
        List<Firmenrolle> firmenrollen = launcher.getDataserver().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(true, SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE);

        listComboBoxModel.addAll(firmenrollen);

        ascComboBox = new AscComboBox(launcher, listComboBoxModel);

        ascComboBox.addCommitListener(new ComboBoxCommitListener() {
            public void valueCommited(AscComboBox comboBox) {
                stopCellEditing();
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        // A null value passes the cast and is handed to setSelectedItem as is; any value that is
        // not a Firmenrolle throws ClassCastException.
        Firmenrolle firmenrolle = (Firmenrolle)value;
        ascComboBox.setSelectedItem(firmenrolle);
        return ascComboBox;
    }

    @Override
    public Object getCellEditorValue() {
        return ascComboBox.getSelectedItem();
    }
}
