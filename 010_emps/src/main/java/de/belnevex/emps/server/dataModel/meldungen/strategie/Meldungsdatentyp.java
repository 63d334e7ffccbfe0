/*
 * Defines the fixed set of message data types, each paired with a display label that is computed
 * by passing a German text through translate once, when the enum class is initialised. toString
 * returns that label, so converting a constant to a string yields the label rather than its
 * constant identifier.
 */
package de.belnevex.emps.server.dataModel.meldungen.strategie;

import static de.belnevex.base.util.StringUtils.translate;

    /**
     * Constants keep their declared order; ordinal() and values() follow it, so inserting a
     * constant in the middle shifts the ordinal of every constant after it.
     */
    public enum Meldungsdatentyp {

        SAMMELMELDUNG(
                translate("Sammelmeldung")),
        PROJEKT_STRUKTURELEMENT(
                translate("Strukturelement")),
        ARBEITSPAKET(
                translate("Arbeitspaket")),
        ARBEITSPAKET_RESSOURCEN_ZUORDNUNG(
                translate("Ressource")),
        ERSTE_BUCHUNGSERINNERUNG(
                translate("1. Buchungserinnerung")),
        ZWEITE_BUCHUNGSERINNERUNG(
                translate("2. Buchungserinnerung")),
        DRITTE_BUCHUNGSERINNERUNG(
                translate("3. Buchungserinnerung")),
        ANGELEGT(
                translate("Angelegt")),
        GELOESCHT(
                translate("Gelöscht")),
        LAUFZEITAENDERUNG(
                translate("Laufzeitänderung")),
        STATUSAENDERUNG(
                translate("Statusänderungen")),
        ORDNUNGSKNOTENWECHSEL(
                translate("Ordnungsknotenwechsel")),
        PROJEKTROLLE_PERSON_GEAENDERT(
                translate("Person einer Projektrolle geändert")),
        PROJEKTROLLE_FIRMENROLLE_GEAENDERT(
                translate("Firmenrolle einer Projektrolle geändert")),
        KUNDE_EINES_AUFTRAGS_GEAENDERT(
                translate("Kunde eines Auftrags geändert")),
        AUFTRAGSWERT_GEAENDERT(
                translate("Auftragswert geändert")),
        UMBUCHUNGSERINNERUNG(
                translate("Umbuchungserinnerung")),
        ARBEITSZEITUEBERSCHREITUNG(
                translate("Arbeitszeitüberschreitung")),
        ARBEITSZEITUNTERSCHREITUNG(
                translate("Arbeitszeitunterschreitung")),
        KERNZEITVERLETZUNG_KOMMEN(
                translate("Kernzeitverletzung (Kommen)")),
        KERNZEITVERLETZUNG_GEHEN(
                translate("Kernzeitverletzung (Gehen)")),
        ZEITDATENFEHLER(
                translate("Zeitdatenfehler")),
        ADRESS_UND_TELEFONDATEN_GEAENDERT(
                translate("Adress- und Telefondaten geändert")),
        ARBEITSZEITUEBERSCHREITUNG_WOCHE(
                translate("Arbeitszeitüberschreitung (wöchentlich)")),
        ARBEITSZEITSYNCHRONISIERUNG(
                translate("Arbeitszeitsynchronisierung")),
        SOLLZEITAUSNAHME(
                translate("Sollzeitausnahme")),
        FAELLIGKEITSDATUM(
                translate("Fälligkeitsdatum")),
        ERGAENZENDE_ANGABEN_PRUEFEN(
                translate("Ergänzende Angaben prüfen"));

        /**
         * Holds the translated label; it is distinct from the inherited name(), which still
         * returns the constant identifier such as SAMMELMELDUNG.
         */
        private final String name;

        /**
         * @param name
         *            übersetzter Anzeigename
         */
        private Meldungsdatentyp(String name) {
            this.name = name;
        }

        /**
         * Returning the label means string concatenation shows the translated text of, for
         * example, "Statusänderungen" for STATUSAENDERUNG instead of the identifier.
         */
        @Override
        public String toString() {
            return getName();
        }

        public String getName() {
            return name;
        }
    }
