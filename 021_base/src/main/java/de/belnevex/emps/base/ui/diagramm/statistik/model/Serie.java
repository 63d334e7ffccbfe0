/*
 * Holds one chart data series as a list of value pairs, along with its label, axis captions,
 * units, colour, regression flag and the indices of the x and y axes it belongs to. Every
 * constructor chains down to the seven-argument one. Omitted captions and units become empty
 * strings and omitted axis indices become 0. Adding a pair through add(WertePaar) tags the series
 * with that pair's WerteTyp, so getWerteTyp reports the kind of the last pair added this way and
 * is null until then.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.model;

import java.awt.Color;
import java.util.ArrayList;

public class Serie extends ArrayList<WertePaar> {

    /**
     * Axis indices default to 0, the first axis, unless a constructor or setter is given another
     * value.
     */
    private int idXAchseZugehoerig = 0;
    private int idYAchseZugehoerig = 0;

    /**
     * Off unless setZeichneRegression is called; no constructor sets it.
     */
    private boolean zeichneRegression = false;

    private String beschreibung;
    private String xAchsenBeschriftung;
    private String yAchsenBeschriftung;
    private String xAchsenEinheit;
    private String yAchsenEinheit;
    /**
     * Set only by add(WertePaar); inherited insertion methods such as addAll or add(int,
     * WertePaar) go straight to ArrayList and leave it unchanged.
     */
    private WerteTyp werteTyp;
    /**
     * No constructor sets the colour, so getColor returns null until setColor is called.
     */
    private Color color;

    public Serie(String beschreibung) {
        this(beschreibung, "", "", 0, 0);
    }

    public Serie(String beschreibung, String xAchsenBeschriftung, String yAchsenBeschriftung) {
        this(beschreibung, xAchsenBeschriftung, yAchsenBeschriftung, 0, 0);
    }


    public Serie(String beschreibung, int idXAchseZugehoerig, int idYAchseZugehoerig) {
        this(beschreibung, "", "", idXAchseZugehoerig, idYAchseZugehoerig);
    }

    public Serie(String beschreibung, String xAchsenBeschriftung, String yAchsenBeschriftung, int idXAchseZugehoerig, int idYAchseZugehoerig) {
        this(beschreibung, xAchsenBeschriftung, yAchsenBeschriftung, "", "", idXAchseZugehoerig, idYAchseZugehoerig);
    }

    /**
     * All other constructors end here; strings are stored as given, so a null caption or unit
     * passed in stays null.
     */
    public Serie(String beschreibung, String xAchsenBeschriftung, String yAchsenBeschriftung, String xAchsenEinheit, String yAchsenEinheit, int idXAchseZugehoerig, int idYAchseZugehoerig) {
        this.beschreibung = beschreibung;
        this.xAchsenBeschriftung = xAchsenBeschriftung;
        this.yAchsenBeschriftung = yAchsenBeschriftung;
        this.xAchsenEinheit = xAchsenEinheit;
        this.yAchsenEinheit = yAchsenEinheit;
        this.idXAchseZugehoerig = idXAchseZugehoerig;
        this.idYAchseZugehoerig = idYAchseZugehoerig;
    }

    /**
     * Tags the series before storing the pair, testing TYPaar, then StringYPaar, ZXYPaar and
     * XYPaar in that order, so a pair that passes both the ZXYPaar and XYPaar checks is tagged
     * ZXYPaar. A pair of any other WertePaar subclass is still stored but leaves werteTyp as it
     * was; after an XYPaar, for example, it stays XYPaar.
     */
    @Override
    public boolean add(WertePaar e) {
        boolean retVal = false;
        if (e instanceof TYPaar) {
            this.setWerteTyp(WerteTyp.TYPaar);
            super.add(e);
        } else {
            if (e instanceof StringYPaar) {
                this.setWerteTyp(WerteTyp.StringYPaar);
            } else if (e instanceof ZXYPaar) {
                this.setWerteTyp(WerteTyp.ZXYPaar);
            } else if (e instanceof XYPaar) {
                this.setWerteTyp(WerteTyp.XYPaar);
            }
            super.add(e);
        }

        return retVal;
    }

    public int getIdXAchseZugehoerig() {
        return idXAchseZugehoerig;
    }

    public void setIdXAchseZugehoerig(int idXAchseZugehoerig) {
        this.idXAchseZugehoerig = idXAchseZugehoerig;
    }

    public String getBeschreibung() {
        return beschreibung;
    }

    public int getIdYAchseZugehoerig() {
        return idYAchseZugehoerig;
    }

    public void setIdYAchseZugehoerig(int idYAchseZugehoerig) {
        this.idYAchseZugehoerig = idYAchseZugehoerig;
    }


    public String getXAchsenBeschriftung() {
        return xAchsenBeschriftung;
    }

    public String getYAchsenBeschriftung() {
        return yAchsenBeschriftung;
    }

    public void setAchsenBeschriftung(String xAchsenBeschriftung, String yAchsenBeschriftung) {
        this.xAchsenBeschriftung = xAchsenBeschriftung;
        this.yAchsenBeschriftung = yAchsenBeschriftung;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }


    public boolean isZeichneRegression() {
        return zeichneRegression;
    }

    public void setZeichneRegression(boolean regression) {
        zeichneRegression = regression;
    }


    public WerteTyp getWerteTyp() {
        return werteTyp;
    }

    /**
     * Private, so only add can change the tag.
     */
    private void setWerteTyp(WerteTyp werteTyp) {
        this.werteTyp = werteTyp;
    }

    public String getXAchsenEinheit() {
        return xAchsenEinheit;
    }

    public void setXAchsenEinheit(String achsenEinheit) {
        this.xAchsenEinheit = achsenEinheit;
    }

    public String getYAchsenEinheit() {
        return yAchsenEinheit;
    }

    public void setYAchsenEinheit(String achsenEinheit) {
        this.yAchsenEinheit = achsenEinheit;
    }



    public void setXAchsenBeschriftung(String achsenBeschriftung) {
        xAchsenBeschriftung = achsenBeschriftung;
    }

    public void setYAchsenBeschriftung(String achsenBeschriftung) {
        yAchsenBeschriftung = achsenBeschriftung;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }


    /**
     * Appends the description directly after the list text with no separator, e.g. a series named
     * Umsatz holding one StringYPaar A with y 2.0 prints [[A,2.0]]Umsatz.
     */
    @Override
    public String toString() {
        String s = super.toString();
        s = s + this.getBeschreibung();
        return s;
    }

}
