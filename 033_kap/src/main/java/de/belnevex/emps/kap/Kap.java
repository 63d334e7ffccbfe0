/*
 * Provides the KAP module to the launcher as a single shared instance whose window and behaviour
 * come from a lazily built KapController. Callers obtain it through create, which builds the
 * instance and the module's static translator on the first call and, on any call, can pass a
 * project element to select. Closing asks the controller first; only if it agrees are the
 * instance, controller and launcher released, so the next create builds a fresh module. Most of
 * the remaining interface methods are empty or return null.
 */
package de.belnevex.emps.kap;

import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.kap.controller.KapController;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class Kap implements ModuleInterface {
    /**
     * Shared across all create calls until a successful close clears it on the event thread.
     */
    private static Kap instance;
    /**
     * Set once, when the first instance is built, from the launcher's translator and the external
     * system name read from the launcher's data server.
     */
    private static TranslatorTexteKap translator;
    private LauncherInterface launcher;
    private KapController controller;

    private Kap(LauncherInterface launcher, Map<Integer, Object> parameterMap) {
        this.launcher = launcher;
    }

    /**
     * Returns the existing instance if there is one, so a second call with a different launcher
     * still gets the first instance and its launcher.
     */
    public static Kap create(LauncherInterface launcher, Map<Integer, Object> parameterMap) {
        if (instance == null) {
            instance = new Kap(launcher, parameterMap);
            translator = TranslatorTexteKap.getInstance(launcher.getTranslator(), ProjektUtils.getFremdSystemNamePM(launcher.getDataserver()));
        }
        if (parameterMap != null) {
            // the OBJECT key carries the project element to select
            Object projektelement = parameterMap.get(ModuleInterface.OBJECT);
            // Any other value under that key, including null, leaves the current selection
            // untouched.
            if (projektelement instanceof ProjektElement) {
                instance.getController().setCurrentProjektElement((ProjektElement)projektelement);
            }
        }
        return instance;
    }

    /**
     * Builds the controller on first use, handing it this module's launcher and the module itself;
     * the frame and close logic all go through it.
     */
    private KapController getController() {
        if (controller == null) {
            controller = new KapController(launcher, this);
        }
        return controller;
    }

    /**
     * The controller decides whether closing may proceed; a false result leaves every field and
     * the static instance intact.
     */
    public boolean close() {
        final boolean canClose = getController().close();
        if (canClose) {
            // The clearing is queued with invokeLater, so it runs on the event thread after the
            // work already waiting there, and only after this method has returned true.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    controller = null;
                    instance = null;
                    launcher = null;
                }
            });
        }
        return canClose;
    }

    /**
     * The component handed to the launcher is the controller's frame, which triggers controller
     * creation if it does not exist yet.
     */
    public Component getComponent() {
        return getFrame();
    }

    @Override
    public String getModuleName() {
        return "KAP";
    }

    public void setModulJToolBar(JMABMenuBar toolbar) {
    }

    public JMABMenuBar getModulJToolBar() {
        return null;
    }

    public void historySelect(IAbstractPersistentEMPSObject o) {
    }

    public void setFortschrittsanzeige(String fortschrittsAnzeige, int value) {
    }

    @Override
    public JFrame getFrame() {
        return getController().getFrame();
    }

    public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
        return null;
    }

    public Component getSKMConfigurationPanel() {
        return null;
    }

    public void setTextInfo(String eString) {
    }

    public void setTextError(String eString) {
    }

    public void setTextOk(String eString) {
    }

}
