/*
 * Base class for the report wizard steps. It holds the launcher and module interfaces and offers
 * accessors that return null, or the input text, when the launcher or translator is missing. Next
 * is enabled by default, and its state is recomputed each time a step is activated. Subclasses
 * supply setObject and may override checkNextButtonEnabled with their own rule.
 */
package de.belnevex.emps.bwe.gui.aufrufoptionenWizard;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Window;

public abstract class BweWizardPanel extends AscWizardPanel {

    private static final long serialVersionUID = 1L;

    private Window parentWindow;
    private final LauncherInterface launcherInterface;
    private final ModuleInterface moduleInterface;

    public BweWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, String name) {
        super(launcherInterface, name);
        this.parentWindow = parentWindow;
        this.launcherInterface = launcherInterface;
        this.moduleInterface = moduleInterface;
    }

    /**
     * If the constructor got no parent, the module's frame is used instead and cached, so later
     * calls return that same window.
     */
    public Window getParentWindow() {
        if (parentWindow == null) {
            parentWindow = getModuleInterface().getFrame();
        }
        return parentWindow;
    }

    public void setParentWindow(Window parentWindow) {
        this.parentWindow = parentWindow;
    }

    public ModuleInterface getModuleInterface(){
        return moduleInterface;
    }

    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    /**
     * Returns null when no launcher is set, so callers must check for null before use.
     */
    public DataServer getDataServer() {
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

    /**
     * Without a translator the key is returned unchanged, so the UI shows raw keys rather than
     * failing.
     */
    public String translate(final String toTranslate) {
        if (getTranslator() != null) {
            return getTranslator().translate(toTranslate);
        }
        return toTranslate;
    }

    public abstract void setObject(Object object);

    @Override
    protected void checkNextButtonEnabled() {
        setNextButtonEnabled(true);
    }

    @Override
    public void onActivate() {
    	checkNextButtonEnabled();
    }
}
