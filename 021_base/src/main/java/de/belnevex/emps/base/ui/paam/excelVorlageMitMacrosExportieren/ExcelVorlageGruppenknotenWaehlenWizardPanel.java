/*
 * Wizard page for choosing an Excel template, where the offered templates come from a group node
 * reached from the given tree element. setPaamBaumelement stores the element and passes it to the
 * table model. The model's getData asks that element for
 * getLastLevelPaamGruppenknotenWithoutAnlage(true) and returns that node's templates, or an empty
 * list when the element or the node is null. The table model is created on the first getTableModel
 * call and reused after that.
 */
package de.belnevex.emps.base.ui.paam.excelVorlageMitMacrosExportieren;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.parameter.excel.ExcelVorlageWaehlenWizardPanel;
import de.belnevex.emps.base.ui.paam.parameter.excelVorlagen.ExcelVorlageTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;

import java.awt.Window;
import java.util.Collections;
import java.util.List;

public class ExcelVorlageGruppenknotenWaehlenWizardPanel extends ExcelVorlageWaehlenWizardPanel {
    private static final long serialVersionUID = 8734721765463855996L;
    private PaamBaumelement paamBaumelement;
    private ExcelVorlageTableModel tableModel;

    public ExcelVorlageGruppenknotenWaehlenWizardPanel(Window parent, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface) {
        super(parent, moduleInterface, launcherInterface, launcherInterface.getTranslator().translate("Excel-Vorlage wählen"));
    }

    @Override
    public PaamBaumelement getPaamBaumelement() {
        return paamBaumelement;
    }

    @Override
    public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
        this.paamBaumelement = paamBaumelement;
        // The field is assigned before setObject, so getData, which reads the element back through
        // getPaamBaumelement, already sees the new element; getTableModel creates the model here
        // if it doesn't exist yet.
        getTableModel().setObject(this.paamBaumelement);
    }

    @Override
    protected ExcelVorlageTableModel getTableModel() {
        if(tableModel == null) {
            tableModel = new ExcelVorlageTableModel() {
                private static final long serialVersionUID = -2913292365677302677L;

                @Override
                protected List<? extends PaamParameterExcelVorlage> getData() {
                    // The node lookup runs twice, once for the null check and once to fetch the
                    // templates; a null element or node gives an empty list instead of an
                    // exception.
                    if( ExcelVorlageGruppenknotenWaehlenWizardPanel.this.getPaamBaumelement() != null && ExcelVorlageGruppenknotenWaehlenWizardPanel.this.getPaamBaumelement().getLastLevelPaamGruppenknotenWithoutAnlage(true) != null) {
                    return ExcelVorlageGruppenknotenWaehlenWizardPanel.this.getPaamBaumelement().getLastLevelPaamGruppenknotenWithoutAnlage(true).getAllPaamParameterExcelVorlagen(); 
                    }else {
                        return Collections.emptyList();
                    }
                }
            };
        }
        return tableModel;
    }

}
