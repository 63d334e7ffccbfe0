package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import java.util.Optional;

/**
 * Gibt an ob eine Vererbung direkt, voll oder gar nicht stattfindet.
 */
public enum RbmRekursionTyp
{
    /** Keine automatische Vererbung, bei Existenzabfragen wird nur das Element geprüft, falls dem User keine direkte Rollenzuordnung zugewiesen wurde. */
    NICHT_REKURSIV,
    /** Vererbung um eine Ebene nach unten, bei Existenzabfragen werden die direkten Kinder des Elements geprüft, falls dem User keine direkte Rollenzuordnung zugewiesen wurde. */
    REKURSIV_DIREKT,
    /** Volle Vererbung beliebig nach unten, bei Existenzabfragen werden alle Kinder des Elements geprüft, falls dem User keine direkte Rollenzuordnung zugewiesen wurde. */
    REKURSIV_VOLL;

    /**
     * Prüft ob dieser Typ Nicht_Rekursiv ist
     *
     * @return liefert true genau dann wenn dieser RbmRekursionTyp NICHT_REKURSIV ist, ansonsten wird false returned.
     */
    public boolean isNichtRekursiv() {
        // The constant is on the left of equals, so the call cannot fail on null.
        return NICHT_REKURSIV.equals(this);
    }

    /**
     * Prüft ob dieser Typ rekursiv ist
     *
     * @return liefert true genau dann wenn dieser RbmRekursionTyp REKURSIV_DIREKT oder REKURSIV_VOLL ist, ansonsten wird false returned.
     */
    public boolean isRekursiv() {
        return !isNichtRekursiv();
    }

    /**
     * Prüft ob dieser Typ Rekursiv_Direkt ist
     *
     * @return liefert true genau dann wenn dieser RbmRekursionTyp REKURSIV_DIREKT ist, ansonsten wird false returned.
     */
    public boolean isRekursivDirekt(){
        return REKURSIV_DIREKT.equals(this);
    }

    /**
     * Prüft ob dieser Typ Rekursiv_Voll ist
     *
     * @return liefert true genau dann wenn dieser RbmRekursionTyp REKURSIV_VOLL ist, ansonsten wird false returned.
     */
    public boolean isRekursivVoll() {
        return REKURSIV_VOLL.equals(this);
    }

    /**
     * Gibt einen {@link Optional} zurück, welcher den gefundenen RbmRekursionTyp enthält, sofern der String Namen dem Namen einer RbmRekursionTyp-Instanz entspricht.<br>
     * Ansonsten wird ein {@link Optional#empty()} zurückgegeben.
     *
     * @param typ der Name der gesuchten RbmRekursionTyp
     * @return ein {@link Optional} mit der gefundenen RbmRekursionTyp Instanz oder ein {@link Optional#empty()}
     */
    public static Optional<RbmRekursionTyp> get(String typ){
        try{
            // valueOf matches the exact constant name, including case, so "rekursiv_voll" gives an
            // empty Optional.
            return Optional.ofNullable(valueOf(typ));
        }catch (Exception e) {
            return Optional.empty();
        }

    }
}
