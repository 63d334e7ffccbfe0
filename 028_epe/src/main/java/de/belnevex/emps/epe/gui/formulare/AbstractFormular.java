/*
 * Common base for form panels: keeps the launcher interface and registers each new form as a
 * FormularListener on the model passed to its constructor, so that model's updates reach
 * updateFormular. Subclasses supply their model and their focus handling when forms switch.
 */
package de.belnevex.emps.epe.gui.formulare;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.data.formularModel.AbstractFormularModel;
import de.belnevex.emps.epe.utils.FormularListener;

public abstract class AbstractFormular extends JMABPanel implements FormularListener {
    private LauncherInterface launcherInterface;

    public  AbstractFormular(LauncherInterface launcherInterface, AbstractFormularModel formularModel) {
        super(launcherInterface);
        this.launcherInterface = launcherInterface;
        formularModel.addFormularListener(this);
    }

    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public void setLauncherInterface(LauncherInterface launcherInterface) {
        this.launcherInterface = launcherInterface;
    }

    /**
     * The constructor does not keep the model it registers with, so each subclass stores and
     * returns its own.
     */
    public abstract AbstractFormularModel getFormularModel();

    /**
     * Setzt bei Formularwechsel den Fokus an die richtige Stelle.
     */
    public abstract void requestFocusBeiFormularwechsel();
}
