package de.belnevex.emps.base.ui.diagramm.zeitlinien;

import de.belnevex.base.util.DateUtil;

import java.awt.Color;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NullZeitlinienPanelModel implements ZeitlinienPanelModel {

    @Override
    public DateUtil getLaufzeitStart() {
        return null;
    }

    @Override
    public DateUtil getLaufzeitEnde() {
        return null;
    }

    @Override
    public int getZeitlinienCount() {
        // With zero time lines there is no valid index to pass to the per-line methods below, so
        // they give the same answer for any index.
        return 0;
    }

    @Override
    public int getMarkenCount(int zeitlinie) {
        return 0;
    }

    @Override
    public boolean isSichtbar(int zeitlinie) {
        return false;
    }

    @Override
    public Color getFarbe(int zeitlinie) {
        return null;
    }

    @Override
    public String getForm(int zeitlinie) {
        return null;
    }

    @Override
    public void editMarke(int zeitlinie, int marke) {
        // do nothing, is NULL
    }

    @Override
    public void addMarke(int zeitlinie, Date datum) {
        // do nothing, is NULL
    }

    @Override
    public Date getDatum(int zeitlinie, int marke) {
        return null;
    }

    @Override
    public Date getDatumMin(int zeitlinie, int marke) {
        return null;
    }

    @Override
    public Date getDatumMax(int zeitlinie, int marke) {
        return null;
    }

    @Override
    public String getTooltipText(int zeitlinie, int marke) {
       return null;
    }

    @Override
    public void deleteMarke(int zeitlinie, int marke) {
        // do nothing, is NULL
    }

    @Override
    public void setMarke(int zeitlinie, int marke, Date newDate) {
        // do nothing, is NULL
    }

    @Override
    public boolean isMeilensteinLine(int zeitlinie) {
        return false;
    }

    @Override
    public List<Date> getZahlungstermine() {
        // An empty, immutable list rather than null lets callers loop over the payment dates
        // without a null check.
        return Collections.emptyList();
    }

    @Override
    public String getTooltipTextZahlungsTermin(int marke) {
        return null;
    }

    @Override
    public boolean isModificationEnabled() {
        // False marks the model as not modifiable, which fits the ignored add, set, edit and
        // delete calls.
        return false;
    }

    @Override
    public Integer getPufferzeit() {
        return null;
    }

    /**
     * Listeners are not stored, because this model never changes and so has nothing to report to
     * them.
     */
    @Override
    public void addZeitlinienPanelModelListener(ZeitlinienPanelModelListener listener) {
    // nothing to do
    }

    @Override
    public void removeZeitlinienPanelModelListener(ZeitlinienPanelModelListener listener) {
    // nothing to do
    }

    @Override
    public void openInPJC(int zeitlinie) {
    // nothing to do

    }

}
