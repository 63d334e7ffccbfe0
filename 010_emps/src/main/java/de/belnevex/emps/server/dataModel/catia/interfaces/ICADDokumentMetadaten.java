/*
 * Accessor contract for CAD document metadata: ids, type code, file name, path, part numbers,
 * write-protection flag and attribute list. CADDokumentMetadaten implements it.
 */
package de.belnevex.emps.server.dataModel.catia.interfaces;

import de.belnevex.emps.server.dataModel.catia.dataObjekt.CADDokumentMetadatenAttribut;

import java.util.ArrayList;

public interface ICADDokumentMetadaten {

    public int getId();

    public void setId(int id);

    public int getParentId();
    public void setParentId(int parentId);

    public int getDateityp();
    public void setDateityp(int dateityp);

    public String getDateiname();
    public void setDateiname(String dateiname);

    public String getPfad();
    /**
     * In CADDokumentMetadaten, this setter also recomputes the write-protection flag from the file
     * at the new path.
     */
    public void setPfad(String pfad);

    public String getTeilenr();
    public void setTeilenr(String teilenr);

    public String getParentTeilenr();
    public void setParentTeilenr(String parentTeilenr);

    public boolean isSchreibgeschuetzt();
    public void setSchreibgeschuetzt(boolean schreibgeschuetzt);

    public ArrayList<CADDokumentMetadatenAttribut> getParamList();
    public void setParamList(ArrayList<CADDokumentMetadatenAttribut> paramList);

}
