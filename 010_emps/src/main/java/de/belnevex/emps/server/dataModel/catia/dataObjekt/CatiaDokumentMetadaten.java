/*
 * Adds five free-text string fields to the CAD metadata base class. It also adds a toString that
 * prints the inherited values together with these fields.
 */
package de.belnevex.emps.server.dataModel.catia.dataObjekt;

public class CatiaDokumentMetadaten extends CADDokumentMetadaten {
    private String ueberarbeitung;
    private String definition;
    private String nomenklatur;
    private String quelle;
    private String beschreibung;

    public String getUeberarbeitung() {
        return this.ueberarbeitung;
    }

    public void setUeberarbeitung(String ueberarbeitung) {
        this.ueberarbeitung = ueberarbeitung;
    }

    public String getDefinition() {
        return this.definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getNomenklatur() {
        return this.nomenklatur;
    }

    public void setNomenklatur(String nomenklatur) {
        this.nomenklatur = nomenklatur;
    }

    public String getQuelle() {
        return this.quelle;
    }

    public void setQuelle(String quelle) {
        this.quelle = quelle;
    }

    public String getBeschreibung() {
        return this.beschreibung;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }

    /**
     * The base fields are private, so this reads them through their getters. Unset fields print as
     * "null", and paramList is printed by ArrayList's toString, which calls each attribute's own
     * toString. The label "ProElement" is printed as it stands.
     */
    @Override
    public String toString() {
        return "ProElement [id=" + getId() + ", parentId=" + getParentId() + ", dateityp=" + getDateityp() + ", dateiname="
                + getDateiname() + ", pfad=" + getPfad() + ", teilenr=" + getTeilenr() + ", parentTeilenr="
                + getParentTeilenr() + ", ueberarbeitung=" + ueberarbeitung + ", definition=" + definition + ", nomenklatur=" + nomenklatur + ", quelle="
                + quelle + ", beschreibung=" + beschreibung + ", paramList=" + getParamList() + ", schreibgeschuetzt=" + isSchreibgeschuetzt() + "]";
    }




}
