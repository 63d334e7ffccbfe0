/*
 * Opens a creation dialog for a new PaamAufgabenart. The action is enabled only when the selection
 * is a virtual configuration-tree node whose type is PaamAufgabenart. setObject resets to disabled
 * with a tooltip asking for the root element. It then either stores a selected PaamAufgabenart,
 * which keeps the action disabled, or enables the action for the matching tree node.
 * actionPerformed does not read the stored object. It builds a DefaultCreationDialog from the
 * parent window, a new PaamAufgabenartCategory and the module interface, and shows it.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.avm.object.PaamAufgabenartCategory;
import de.belnevex.emps.avm.tree.VirtualKonfigurationsTreeObject;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.dialog.DefaultCreationDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;

import java.awt.event.ActionEvent;

/**
 * Der Action {@link OpenCreatePaamAufgabenartAction} öffnet den {@link DefaultCreationDialog} für das {@link PaamAufgabenart}.
 */
public class OpenCreatePaamAufgabenartAction extends AbstractAvmAction {

    private static final long serialVersionUID = 1L;

    private PaamAufgabenart paamAufgabenart;

    public OpenCreatePaamAufgabenartAction(AvmController controller, final LauncherInterface launcherInterface) {
        super(controller, launcherInterface);
        putValue("SmallIcon", super.getGraphic().getIconsForPaam().getAufgabenart().getIconAdd());
        putValue("Name", TranslatorTexteAsm.XXX_ANLEGEN(true, TranslatorTexteAsm.AUFGABENART(true)));
        putValue("ShortDescription", TranslatorTexteAsm.XXX_ANLEGEN(true, TranslatorTexteAsm.AUFGABENART(true)));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each click builds a fresh category from the launcher interface rather than reusing one.
        final DefaultCreationDialog creationDialog = new DefaultCreationDialog(
                super.getParentWindow(),
                new PaamAufgabenartCategory(super.getLauncherInterface()),
                super.getModuleInterface());
        creationDialog.setVisible(true);
    }

    @Override
    public PaamAufgabenart getObject() {
        return paamAufgabenart;
    }

    @Override
    public void setObject(final Object object) {
        this.putValue("ShortDescription",
                MultiLineToolTipUI.getToolTipText(
                		TranslatorTexteAsm.XXX_ANLEGEN(true, TranslatorTexteAsm.AUFGABENART(true)),
                		TranslatorTexteAsm.BITTE_SELEKTIEREN_SIE_DAS_WURZELELEMENT(true)));
        setEnabled(false);
        paamAufgabenart = null;
        // An existing PaamAufgabenart is remembered for getObject but does not enable creation;
        // the root-element hint stays.
        if (object instanceof PaamAufgabenart) {
            paamAufgabenart = ((PaamAufgabenart) object);
        } else if (object instanceof VirtualKonfigurationsTreeObject<?> && ((VirtualKonfigurationsTreeObject<?>) object).getType().equals(PaamAufgabenart.class)) {
            // A virtual node of another type, for example one typed PaamAufgabenvorlage, fails the
            // equals check and leaves the action disabled.
            this.putValue("ShortDescription", TranslatorTexteAsm.XXX_ANLEGEN(true, TranslatorTexteAsm.AUFGABENART(true)));
            setEnabled(true);
        }
    }

}
