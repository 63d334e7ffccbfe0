/*
 * Persistent template object that links an Excel template to a packaging tree element and a group
 * node, and reads its byte content from the database on demand instead of from the bean. Both
 * references are stored through the bean's id setters and read back with casts. Both referenced
 * objects are reported for notification when an instance is created. Deletion checks for either
 * reference column report OK unconditionally.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.PaamParameterExcelVorlageBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PaamParameterExcelVorlage extends PaamParameterExcelVorlageBean {

    private static final TranslatableString KLASSENNAME = new TranslatableString("Excel-Vorlage (Parameter)");

    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Fixed-size list with exactly two entries, the packaging element first and then the group
        // node; adding to it throws UnsupportedOperationException.
        return Arrays.asList(new PersistentAdmileoObject[]{getParameterPaketierung(), getPaamGruppenknoten()});
    }

    @Override
    public boolean hasFreieTexte() {
        return true;
    }

    @Override
    public String getBeschreibung() {
        return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    }

    public PaamBaumelement getParameterPaketierung() {
        // The cast assumes the stored reference is a PaamBaumelement; any other type throws
        // ClassCastException.
        return (PaamBaumelement) super.getParameterPaketierungsknotenId();
    }

    public void setParameterPaketierung(PaamBaumelement paamBaumelement) {
        super.setParameterPaketierungsknotenId(paamBaumelement);
    }

    public PaamGruppenknoten getPaamGruppenknoten() {
        return (PaamGruppenknoten) super.getPaamGruppenknotenId();
    }

    public void setPaamGruppenknoten(PaamGruppenknoten paamGruppenknoten) {
        super.setPaamGruppenknotenId(paamGruppenknoten);
    }

    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        super.fireObjectChange(attribute, newValue);
    }

    /**
     * Reads the template bytes directly from the database, returning the first match or null.
     */
    @Override
    public byte[] getExcelVorlage() {
        // Queries a single column of the table, filtered by this object's id concatenated into the
        // condition string, e.g. id=42.
        List<Map> eval = getObjectStore()
            .evaluate(Collections.singletonList("excel_vorlage"),
                Collections.singletonList("paam_parameter_excel_vorlage"),
                "id=" + getId());

        // The return inside the loop exits on the first row, so any further rows are ignored, and
        // an empty result falls through to null.
        for (Map map : eval) {
            return (byte[]) map.get("excel_vorlage");
        }
        return null;
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
        // Returns OK for this column whatever the parent entry holds.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsknotenId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }
}
