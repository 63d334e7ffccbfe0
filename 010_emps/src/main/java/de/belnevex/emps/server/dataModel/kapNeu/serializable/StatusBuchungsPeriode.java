/*
 * Lists the possible states of a booking period, whether it is still being edited or closed, and
 * whether the closed plan costs matched the actual costs. Each state has a translatable
 * description and an icon key for display.
 */
package de.belnevex.emps.server.dataModel.kapNeu.serializable;

import de.belnevex.base.multilingual.TranslatableString;

public enum StatusBuchungsPeriode {
    IN_BEARBEITUNG(
            new TranslatableString("Die Buchungs-Periode ist noch nicht abgeschlossen."),
            "icon_status_yellow"
    ),

    ABGESCHLOSSEN_OK(
            new TranslatableString("Die Buchungs-Periode ist abgeschlossen. Die verteilten Plankosten entsprechen den letztendlichen Istkosten"),
            "icon_status_green"
    ),

    ABGESCHLOSSEN_WARNUNG(
            new TranslatableString("Die Buchungs-Periode ist abgeschlossen. Die verteilten Plankosten entsprechen nicht den letztendlichen Istkosten"),
            "navi_achtung_gruen"
    ),

    ;

    /**
     * Set only by the constructor, so each constant keeps the description and icon key it is
     * declared with.
     */
    private TranslatableString beschreibung;
    private String iconKey;

    private StatusBuchungsPeriode(final TranslatableString beschreibung, final String iconKey) {
        this.beschreibung = beschreibung;
        this.iconKey = iconKey;
    }

    public TranslatableString getBeschreibung() {
        return this.beschreibung;
    }

    public String getIconKey() {
        return this.iconKey;
    }
}
