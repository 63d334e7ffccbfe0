/*
 * Table model for role assignments to structure objects: the target object, the company role and
 * its system role.
 */
package de.belnevex.emps.orga.tab.tabPersonRollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

public class TableModelStrukturrollen extends ListTableModel<Rollenzuweisung>{
    private static final long serialVersionUID = 1L;

    /**
     * The caller's bezugsobjektSpalte is used as the first column header as given, without going
     * through the translator.
     */
    public TableModelStrukturrollen(final String bezugsobjektSpalte, Translator translator){
        addColumn(new ColumnDelegate(PersistentEMPSObject.class, bezugsobjektSpalte, new ColumnValue<Rollenzuweisung>() {

            public Object getValue(Rollenzuweisung element) {
                return element.getTargetObject();
            }
        }));


        addColumn(new ColumnDelegate(Firmenrolle.class, translator.translate("Firmenrolle"), new ColumnValue<Rollenzuweisung>() {
            @Override
            public Object getValue(Rollenzuweisung element) {
                return element.getFirmenrolle();
            }
        }));

        // Reading the system role needs a company role; without one the cell is null.
        addColumn(new ColumnDelegate(Systemrolle.class, translator.translate("Systemrolle"), new ColumnValue<Rollenzuweisung>() {
            @Override
            public Object getValue(Rollenzuweisung element) {
                Firmenrolle firmenrolle = element.getFirmenrolle();
                if(firmenrolle != null){
                    return firmenrolle.getSystemrolle();
                }
                return null;
            }
        }));
    }
}
