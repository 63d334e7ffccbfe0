/*
 * Placeholder create action with the generic question-mark add icon and a "create element" name.
 * It starts disabled, stays disabled after every setObject call, and does nothing when fired.
 * setObject ignores its argument and clears the field, so getObject returns null.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;

import java.awt.event.ActionEvent;

/**
 * Platzhalter-Action zum Anlegen; sie bleibt stets deaktiviert und führt nichts aus.
 */
public class OpenCreateDummyAction extends AbstractAvmAction {

    private static final long serialVersionUID = 1L;

    private Object object;

    public OpenCreateDummyAction(AvmController controller, final LauncherInterface launcherInterface) {
        super(controller, launcherInterface);
        putValue("SmallIcon", super.getGraphic().getIconsForAnything().getQuestion().getIconAdd());
        putValue("Name", TranslatorTexteAsm.XXX_ANLEGEN(true, TranslatorTexteAsm.ELEMENT(true)));

        // No code in this class ever enables the action.
        setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void setObject(Object object) {
        setEnabled(false);
        this.object = null;
    }
}
