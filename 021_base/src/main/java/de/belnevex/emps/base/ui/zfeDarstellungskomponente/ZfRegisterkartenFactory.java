/*
 * Creates the tab provider for additional fields: the one static method builds a ZfRegisterkarten
 * from module, ZfeManager and translator and returns it typed as ZfRegisterkartenInterface, so
 * callers see only that interface.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.interfaces.ZfRegisterkartenInterface;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;

public class ZfRegisterkartenFactory {

    public static ZfRegisterkartenInterface createRegisterkarten(
            ModuleInterface moduleInterface, ZfeManager zfeManager,
            Translator translator) {
        return new ZfRegisterkarten(moduleInterface, zfeManager, translator);
    }
}
