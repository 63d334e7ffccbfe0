package de.belnevex.emps.base.ui.diagramm.statistik.model;

// Enum fuer das Kennzeichnen des Wertebereichs
public enum WerteTyp {
    /**
     * Each constant is named after the pair class that Serie.add maps to it.
     */
    TYPaar,
    XYPaar,
    StringYPaar,
    ZXYPaar;
}
