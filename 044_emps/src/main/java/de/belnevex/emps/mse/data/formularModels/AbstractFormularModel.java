/*
 * Holds the state shared by every form model of the strategy editor: the launcher, the data server
 * taken from it, the language resolved once from the translator's ISO-2 code, a list of form
 * listeners, and a flag for whether the form may be switched. Subclasses bind one persistent
 * object as the form object, register as its object listener and forward changes to the form
 * listeners. Before a switch, callers ask isFormularWechselnErlaubt, which polls every listener
 * first, then call formularWillChange, which warns the listeners and lets the subclass release its
 * object.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractFormularModel implements EMPSObjectListener {
    private final LauncherInterface launcherInterface;
    private final DataServer server;
    private final Sprachen sprache;
    private boolean isFormularWechselnErlaubt;

    private final List<FormularListener> formularListenerList = new LinkedList<>();

    /**
     * Server and language are derived from the launcher here and never change afterwards, so the
     * launcher must already provide a data server and a translator. Switching starts out allowed.
     */
    public AbstractFormularModel(LauncherInterface launcherInterface) {
        this.launcherInterface = launcherInterface;
        this.server = launcherInterface.getDataserver();
        sprache = server.getSpracheByIso2((getLauncherInterface().getTranslator().getSprache()));
        isFormularWechselnErlaubt = true;
    }

    /**
     * Subclasses iterate this live list to send updateFormular calls, so additions and removals
     * take effect on the next event.
     */
    protected List<FormularListener> getFormularListenerList() {
        return this.formularListenerList;
    }

    public void addFormularListener(FormularListener formularListener) {
        formularListenerList.add(formularListener);
    }

    public void removeFormularListener(FormularListener formularListener) {
        formularListenerList.remove(formularListener);
    }



    /**
     * Listeners are told first, while the old form object is still bound, and only then does
     * resetFormularModel detach and clear it.
     */
    public void formularWillChange() {
        for(FormularListener formularListener : getFormularListenerList()) {
            formularListener.formularWillChange();
        }

        resetFormularModel();
    }

    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public DataServer getDataServer() {
        return server;
    }

    public Sprachen getSprache() {
        return sprache;
    }

    /**
     * Each listener is asked to check before the flag is read, so a listener that calls
     * setFormularWechselnErlaubt during its check changes the value returned here.
     */
    public boolean isFormularWechselnErlaubt() {
        for(FormularListener formularListener : getFormularListenerList()) {
            formularListener.checkIsFormularWechselnErlaubt();
        }

        return isFormularWechselnErlaubt;
    }

    public void setFormularWechselnErlaubt(boolean isFormularWechselnErlaubt) {
        this.isFormularWechselnErlaubt = isFormularWechselnErlaubt;
    }



    public abstract void resetFormularModel();

    public abstract PersistentEMPSObject getFormularObject();

    public abstract void setFormularObject(PersistentEMPSObject formularObject);



    public abstract String getFormularObjectName();

    public abstract void setFormularObjectName(String name);



    public abstract String getFormularObjectBeschreibung();

    public abstract void setFormularObjectBeschreibung(String beschreibung);



    /**
     * Both defaults deny the action; a subclass must override them to allow it.
     */
    public boolean isStrategieAnlegenErlaubt() { return false; }

    public boolean isReferenzenAnzeigenErlaubt() { return false; }

    public abstract boolean isStrategieLoeschenErlaubt();

    public abstract boolean isStrategieDuplizierenErlaubt();

    public abstract boolean isMeldetypInStrategieNachpflegenErlaubt();

    public abstract boolean isRemoveTreeElementErlaubt();



    public abstract String getStatusbarInfo();
}
