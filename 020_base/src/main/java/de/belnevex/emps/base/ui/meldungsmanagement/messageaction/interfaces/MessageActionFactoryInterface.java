/*
 * Contract for a message action: create opens the action's user interface for a Meldung, while
 * getAktionsErgebnis and getDatumErledigt report its result text and its completion date.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.util.Map;

public interface MessageActionFactoryInterface {

    public final static Integer CONTROLER_OBJECT_PERSON = 1;

    public void create(LauncherInterface lau, Meldung meldung, ModuleInterface m, @SuppressWarnings("rawtypes") Map attribs);

    /**
     * Implementations may use the Meldung's status and source to choose the text; the translator
     * localises it.
     */
    public String getAktionsErgebnis(Meldung m, Translator translator, DataServer server);

    public DateUtil getDatumErledigt(Meldung m);
}
