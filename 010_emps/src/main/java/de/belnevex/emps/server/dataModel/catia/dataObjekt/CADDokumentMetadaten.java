/*
 * Holds the metadata of one CAD document: ids, a type code, file name, path, part numbers, a
 * write-protection flag and an attribute list. The class is abstract, so subclasses add
 * format-specific fields. Only setPfad has logic: it also re-derives the write-protection flag
 * from the file system at that moment.
 */
package de.belnevex.emps.server.dataModel.catia.dataObjekt;

import de.belnevex.emps.server.dataModel.catia.interfaces.ICADDokumentMetadaten;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public abstract class CADDokumentMetadaten implements Serializable, ICADDokumentMetadaten {
	private int id;
    private int parentId;
	private int dateityp;
	private String dateiname;
	private String pfad;

    private String teilenr;
    private String parentTeilenr;
    private boolean schreibgeschuetzt;

    /**
     * Starts as null and stays null until setParamList is called.
     */
    private ArrayList<CADDokumentMetadatenAttribut> paramList;
	
	
	/* Getter Methoden */
    public int getId() {
		return id;
	}

    public void setId(int id) {
		this.id = id;
	}

    public int getParentId() {
        return this.parentId ;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getDateityp() {
		return dateityp;
	}

	public void setDateityp(int dateityp) {
		this.dateityp = dateityp;
	}

	public String getDateiname() {
		return dateiname;
	}

	public void setDateiname(String dateiname) {
		this.dateiname = dateiname;
	}
	
	public String getPfad() {
		return pfad;
	}

	/**
	 * Call order matters: a setSchreibgeschuetzt call made before this one is overwritten. The
	 * path must not be null, because new File(null) throws NullPointerException.
	 */
	public void setPfad(String pfad) {
		this.pfad = pfad;
        checkSchreibschutz();
	}

    public String getTeilenr() {
        return this.teilenr;
    }

    public void setTeilenr(String teilenr) {
        this.teilenr = teilenr;
    }

    public String getParentTeilenr() {
        return this.parentTeilenr;
    }

    public void setParentTeilenr(String parentTeilenr) {
        this.parentTeilenr = parentTeilenr;
    }

    public boolean isSchreibgeschuetzt() {
        return schreibgeschuetzt;
    }

    public void setSchreibgeschuetzt(boolean schreibgeschuetzt) {
        this.schreibgeschuetzt = schreibgeschuetzt;
    }

    public ArrayList<CADDokumentMetadatenAttribut> getParamList() {
        return paramList;
    }

    public void setParamList(ArrayList<CADDokumentMetadatenAttribut> paramList) {
        this.paramList = paramList;
    }

    /**
     * File.canWrite also returns false for a path that does not exist, so a missing file counts as
     * write-protected too.
     */
    private void checkSchreibschutz() {
        File f = new File(pfad);

        // nicht beschreibbare Dateien gelten als schreibgeschuetzt
        if (!f.canWrite()) {
            schreibgeschuetzt = true;
        }
        else {
            schreibgeschuetzt = false;
        }
    }

}
