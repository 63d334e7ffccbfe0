/*
 * Base for forms that need a parent window and the services of a launcher. The module and the
 * launcher are fixed at construction, while the parent window is looked up on first need and then
 * kept. Each service getter returns null when there is no launcher, and translate then gives back
 * the untranslated token.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.form;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

/**
 * Basisklasse für Formulare mit Zugriff auf Elternfenster,
 * Modul und Launcher.
 */
public abstract class AbstractDefaultForm extends AbstractForm {
    private final static long serialVersionUID = 4370286768256201472L;
    /**
     * Not final, because getParentWindow fills it in when the constructor received null.
     */
    private Window parentWindow;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;

    public AbstractDefaultForm(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(launcherInterface);
        this.parentWindow = parentWindow;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
    }

    /**
     * Gibt das aktuelle Elternfenster zurueck.
     *
     * @return Fenster-Objekt oder {@code null}
     */
    public Window getParentWindow() {
        // The window found here is cached; if neither the active window nor the module frame
        // exists, it stays null and the lookup runs again on the next call.
        if (parentWindow == null) {
            parentWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            if (parentWindow == null) {
                parentWindow = getModuleInterface().getFrame();
            }
        }
        return parentWindow;
    }

    public ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public DataServer getDataServer() {
        // Without a launcher there is no data server, so null is returned.
        if (getLauncherInterface() != null) {
            return getLauncherInterface().getDataserver();
        }
        return null;
    }

    public Translator getTranslator() {
        if (getLauncherInterface() != null) {
            return getLauncherInterface().getTranslator();
        }
        return null;
    }

    public MeisGraphic getGraphic() {
        if (getLauncherInterface() != null) {
            return getLauncherInterface().getGraphic();
        }
        return null;
    }

    public String translate(final String untranslatedToken) {
        // Without a translator the token comes back unchanged, so "x" stays "x".
        if (getTranslator() != null) {
            return getTranslator().translate(untranslatedToken);
        }
        return untranslatedToken;
    }
}
