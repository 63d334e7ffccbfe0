package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel;

import com.google.common.base.Preconditions;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmObject;

/**
 * Common contract for web-model elements: a raw string key and the AdmileoKey derived from it by
 * kind.
 */
public interface RbmModelElement extends RbmObject {
    /**
     * Raw key as stored or delivered; createAdmileoKey turns it into the typed key used for
     * comparisons.
     */
    String getKey();

    AdmileoKey createAdmileoKey();

    /**
     * Prüft, ob der Key des Objekts den gegebenen AdmileoKey ergibt.
     *
     * @param admileoKey Der Key, mit dem dieses Objekt verglichen wird.
     * @return Ob die Parameter gleich sind.
     */
    default boolean isKeyEqualsAdmileoKey(final AdmileoKey admileoKey) {
        // A null argument fails fast with this message instead of returning false.
        Preconditions.checkNotNull(admileoKey, "AdmileoKey is null");
        // Compares typed keys, so two elements of different kinds sharing the same raw string do
        // not match.
        return admileoKey.equals(this.createAdmileoKey());
    }
}
