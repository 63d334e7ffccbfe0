/*
 * Groups three sub-panels for an element's extra data: an internal remark, an external remark and
 * a validity panel, placed in a two-column TableLayout under a translated titled border.
 * setUndoStack, setEMPSModulAbbildId, setObject and removeAllEMPSObjectListener each pass the call
 * on to all three panels. setObject accepts only a PaamBaumelement, and it shows the validity
 * panel only for system copies that are plant elements.
 */
package de.belnevex.emps.base.ui.paam.zusatzdatenPanelFuerBaumelementImAnm;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.singleDataComponents.GueltigkeitsPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import javax.swing.BorderFactory;

public class ZusatzdatenPanel extends AbstractForm{

    private static final long serialVersionUID = 1L;

    private final LauncherInterface launcherInterface;
    private final ModuleInterface moduleInterface;

    /**
     * The three sub-panels are created on the first call to their getters, which the constructor
     * makes for each of them. Use the getters rather than these fields.
     */
    private InterneBemerkungZusatzdatenPanel interneBemerkungZusatzdatenPanel;
    private ExterneBemerkungZusatzdatenPanel externeBemerkungZusatzdatenPanel;
    private GueltigkeitsPanel gueltigkeitsPanel;
    private final TableLayout tableLayout;
    public ZusatzdatenPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
        super(launcherInterface);

        this.launcherInterface = launcherInterface;
        this.moduleInterface = moduleInterface;

        setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.ZUSATZDATEN_INNERHALB_DER_ANLAGE(true)));

        // The two columns split the width in halves. The first row is a fixed 200 pixels high and
        // the second takes its preferred height. Constraint strings are "column,row", so "1,0" is
        // the right-hand cell of the top row.
        tableLayout = new TableLayout(new double[][]{
             {0.5, 0.5},
             {200, TableLayout.PREFERRED}
        });
        setLayout(tableLayout);
        add(getInterneBemerkungZusatzdatenPanel(), "0,0");
        add(getExterneBemerkungZusatzdatenPanel(), "1,0");
        add(getGueltigkeitsPanel(), "0,1");


    }

    /**
     * All three sub-panels share one undo stack, so their edits undo through the same history.
     */
    public void setUndoStack(UndoStack undoStack) {
        getInterneBemerkungZusatzdatenPanel().setUndoStack(undoStack);
        getExterneBemerkungZusatzdatenPanel().setUndoStack(undoStack);
        getGueltigkeitsPanel().setUndoStack(undoStack);
    }

    @Override
    public void setEMPSModulAbbildId(String empsModulabbildId, ModulabbildArgs... args) {
        // The form's own id is set first, then each sub-panel gets the same id and arguments.
        super.setEMPSModulAbbildId(empsModulabbildId, args);
        getInterneBemerkungZusatzdatenPanel().setEMPSModulAbbildId(empsModulabbildId, args);
        getExterneBemerkungZusatzdatenPanel().setEMPSModulAbbildId(empsModulabbildId, args);
        getGueltigkeitsPanel().setEMPSModulAbbildId(empsModulabbildId, args);
    }

    private InterneBemerkungZusatzdatenPanel getInterneBemerkungZusatzdatenPanel(){
        if (interneBemerkungZusatzdatenPanel == null) {
            interneBemerkungZusatzdatenPanel = new InterneBemerkungZusatzdatenPanel(launcherInterface, moduleInterface);
        }
        return interneBemerkungZusatzdatenPanel;
    }

    private ExterneBemerkungZusatzdatenPanel getExterneBemerkungZusatzdatenPanel(){
        if (externeBemerkungZusatzdatenPanel == null) {
            externeBemerkungZusatzdatenPanel = new ExterneBemerkungZusatzdatenPanel(launcherInterface, moduleInterface);
        }
        return externeBemerkungZusatzdatenPanel;
    }

    private GueltigkeitsPanel getGueltigkeitsPanel(){
        if (gueltigkeitsPanel == null) {
        	gueltigkeitsPanel = new GueltigkeitsPanel(launcherInterface);
        }
        return gueltigkeitsPanel;
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject persistentEMPSObject) {
        // Other object types are ignored, and the sub-panels keep showing the previous object.
        if(!(persistentEMPSObject instanceof PaamBaumelement)){
            return;
        }

        PaamBaumelement paamBaumelement = (PaamBaumelement)persistentEMPSObject;

        getInterneBemerkungZusatzdatenPanel().setObject(paamBaumelement);
        getExterneBemerkungZusatzdatenPanel().setObject(paamBaumelement);
        getGueltigkeitsPanel().setObject(paamBaumelement);
        // The validity panel is removed on every call and re-added to cell 0,1 only when the
        // condition holds. This avoids adding it twice and hides it for other elements, although
        // it still received the new object above.
        remove(getGueltigkeitsPanel());
        if(paamBaumelement.isSystemCopy() && paamBaumelement.getIsAnlagenPaamBaumelement()){
            add(getGueltigkeitsPanel(), "0,1");
        }
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // The validity panel's listeners are removed even while it is hidden.
        getInterneBemerkungZusatzdatenPanel().removeAllEMPSObjectListener();
        getExterneBemerkungZusatzdatenPanel().removeAllEMPSObjectListener();
        getGueltigkeitsPanel().removeAllEMPSObjectListener();
    }

}
