/*
 * Placeholder delete action that shows the generic question-mark delete icon and a generic "delete
 * element" name, but never becomes enabled and does nothing when fired. setObject keeps the passed
 * object so getObject returns it, yet it forces the action disabled again each time.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;

import java.awt.event.ActionEvent;

/**
 * Platzhalter-Action zum Löschen; sie bleibt stets deaktiviert und führt nichts aus.
 */
public class DeleteDummyAction extends AbstractAvmAction {

    private static final long serialVersionUID = 1L;

    private Object object;

    public DeleteDummyAction(AvmController controller, final LauncherInterface launcherInterface) {
        super(controller, launcherInterface);
        putValue("SmallIcon", super.getGraphic().getIconsForAnything().getQuestion().getIconDelete());
        putValue("Name", TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.ELEMENT(true)));

        // The action is disabled from construction on, and no code in this class ever calls
        // setEnabled(true).
        setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
    }

    public boolean hasEllipsis() {
        return false;
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void setObject(Object object) {
        // Each call disables the action again, whatever object is passed, including null.
        setEnabled(false);
        this.object = object;
    }
}
