/*
 * Table model for virtual projects with three columns: an editable name, the number of deployments
 * and the date of the latest deployment. The last two are computed from the Pep's plan data each
 * time a cell value is read. Name edits go through validateValue, which refuses a name another
 * project already uses. setValue then applies the rename as an undo action placed on the Pep's
 * undo stack.
 */
package de.belnevex.emps.pep.dialogProjekte;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.pep.ColumnValueSetterPep;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.UndoActionPersonalEinsatzprojektNameAendern;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjekt;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;

import java.awt.Window;

import javax.swing.JOptionPane;

public class TableModel extends ListTableModel<PersonaleinsatzProjektSerializable> {

    public TableModel(final Window parentWindow, final LauncherInterface launcher, final Pep pep) {
        addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Name"),
                new ColumnValue<PersonaleinsatzProjektSerializable>() {
                    @Override
                    public Object getValue(final PersonaleinsatzProjektSerializable e) {
                        return e.getName();
                    }
                    @Override
                    public String getTooltipText(PersonaleinsatzProjektSerializable e) {
                        // The project's description is shown as the tooltip of the name cell.
                        return e.getBeschreibung();
                    }
        }, new ColumnValueSetterPep<PersonaleinsatzProjektSerializable>(pep) {

            @Override
            public void setValue(PersonaleinsatzProjektSerializable e, Object newValue) {
                // The rename is carried out by calling redo on a new undo action, which is then
                // pushed onto the Pep's undo stack so it can be undone; the cast relies on the
                // column being declared as String.
                UndoActionPersonalEinsatzprojektNameAendern undoActionPersonalEinsatzprojektNameAendern = new UndoActionPersonalEinsatzprojektNameAendern(launcher,pep, e, (String)newValue);
                undoActionPersonalEinsatzprojektNameAendern.redo();
                pep.getUndoStack().addUndoAction(undoActionPersonalEinsatzprojektNameAendern);
            }
            
            @Override
            public boolean validateValue(PersonaleinsatzProjektSerializable e, Object value) {
                // Only if the base check passes is a changed name compared with every existing
                // project name; on a match a message is shown and the edit is refused.
                boolean superValidateValue = super.validateValue(e, value);
                if(superValidateValue) {
                    final String newName = (String) value;
                    // Example: renaming X to X passes without any search, while renaming X to Y
                    // fails if any project is already named Y.
                    if (!e.getName().equals(newName) && pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().stream()
                            .anyMatch(projekt -> projekt.getName().equals(newName))) {
                        UiUtils.showMessageDialog(parentWindow, PersonaleinsatzProjekt.NAME_EXISTIERT_BEREITS.toString(),
                                JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
                        return false;
                    }
                    return true;
                } else {
                    return superValidateValue;
                }
        }
        }));
        // The header is the sum sign followed by the translated word; each cell asks the row for
        // its deployment count in the current plan data.
        addColumn(new ColumnDelegate(Integer.class, StringUtils.SIGMA + " " + launcher.getTranslator().translate("Projekte"),
            new ColumnValue<PersonaleinsatzProjektSerializable>() {

                @Override
                public Object getValue(PersonaleinsatzProjektSerializable e) {
                    return e.getAnzahlEinsaetze(pep.getPersonaleinsatzplanDaten());
                }
            }));
        // The column is declared with DateUtil as its class; each cell asks the row for the date
        // of its most recent deployment in the plan data.
        addColumn(new ColumnDelegate(DateUtil.class, launcher.getTranslator().translate("Letzter Einsatz"),
                new ColumnValue<PersonaleinsatzProjektSerializable>() {

                    @Override
                    public Object getValue(PersonaleinsatzProjektSerializable e) {
                        return e.getDatumJuengsterEinsatz(pep.getPersonaleinsatzplanDaten());
                    }
                }));
    }

}
