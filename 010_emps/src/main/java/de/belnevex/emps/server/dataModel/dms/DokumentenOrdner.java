/*
 * Models a persistent document folder filed under a reference object and a document category, with
 * folders nested by pointing referenzobjekt_id at another folder. getParentObject returns the
 * direct holder, while getReferenzobjekt climbs through enclosing folders to the first non-folder
 * owner. Creation, listing, moving and removal walk the subfolder tree recursively. On the server,
 * fireObjectChange additionally fires a virtual DOCUMENTS_CHANGED_ATTRIBUTE on the affected owners
 * so their listeners learn that the set of documents under them changed.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.DokumentenOrdnerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DokumentenOrdner extends DokumentenOrdnerBean implements IDokument {

	/**
	 * Both the direct holder and the category are notified when a folder is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
	    return Arrays.asList(getParentObject(), getDokumentenkategorie());
	}

    @Override
    public PersistentEMPSObject getReferenzobjekt() {

        Long referenzobjektId = super.getReferenzobjektId();

        // A folder without a reference id counts as unattached, and both this getter and
        // getParentObject return null for it.
        if (referenzobjektId == null) {
            return null;
        }

        PersistentEMPSObject object = getObject(referenzobjektId);

        // Nested folders: follow the chain up to the actual reference object
        if (object instanceof DokumentenOrdner) {
            // Recursion through nesting: folder A inside folder B, which hangs on project P,
            // resolves A to B to P.
            return ((DokumentenOrdner)object).getReferenzobjekt();
        }

        return object;

    }

    @Override
    public PersistentEMPSObject getParentObject() {
        Long referenzobjektId = super.getReferenzobjektId();

        if (referenzobjektId == null) {
            return null;
        }

        // Unlike getReferenzobjekt, this stops at the direct holder, which may itself be a folder.
        return getObject(referenzobjektId);
    }

    @Override
    public Dokumentenkategorie getDokumentenkategorie() {
        return (Dokumentenkategorie)super.getDokumentenkategorieId();
    }

    @Override
    public List<Dokument> getAllDokumente() {
        // Only documents filed directly in this folder; documents in subfolders are not included.
        String selectionExpression = "referenzobjekt_id=" + getId();
        return getAll(Dokument.class, selectionExpression, null);
    }

    /**
     * Depth-first: this folder's own documents come first, then each subfolder's full contents in
     * turn.
     */
    public List<Dokument> getAllDokumenteRekursiv() {
        List<Dokument> ret = new ArrayList<Dokument>();
        ret.addAll(getAllDokumente());

        for (DokumentenOrdner ordner : getSubfolders()) {
            ret.addAll(ordner.getAllDokumenteRekursiv());
        }

        return ret;
    }

    public List<DokumentenOrdner> getSubfolders() {
        // Subfolders are the folders whose referenzobjekt_id points at this folder.
        return getLazyList(DokumentenOrdner.class, getDependants(DokumentenOrdner.class, "referenzobjekt_id"));
    }

    public DokumentenOrdner createSubfolder(String name) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", name);
        // Storing this folder as the reference nests the new folder here, and it takes this
        // folder's category.
        map.put("referenzobjekt_id", this);
        map.put("dokumentenkategorie_id", getDokumentenkategorie());
        map.put("erstellungsdatum", new DateUtil());
        return (DokumentenOrdner)getDataServer().getObject(createObject(DokumentenOrdner.class, map));
    }

    public static DokumentenOrdner createTopLevelFolder(DataServer dataServer, PersistentEMPSObject referenzobjekt,
            Dokumentenkategorie kategorie, String name) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", name);
        // Any persistent object can be passed as the owner; the new folder is only top-level if it
        // is not itself a folder.
        map.put("referenzobjekt_id", referenzobjekt);
        map.put("dokumentenkategorie_id", kategorie);
        map.put("erstellungsdatum", new DateUtil());
        return (DokumentenOrdner)dataServer.getObject(dataServer.createObject(DokumentenOrdner.class, map));
    }

    public DokumentenOrdner getParentFolder() {
        // Returns null both when the holder is a non-folder and when the folder is unattached.
        if (getParentObject() instanceof DokumentenOrdner) {
            return (DokumentenOrdner)getParentObject();
        }
        else {
            return null;
        }
    }

    public boolean isTopLevelFolder() {
        return getParentFolder() == null;
    }

    public boolean isEmpty() {
        return getAllDokumente().isEmpty() && getSubfolders().isEmpty();
    }

    @Override
    public void setReferenzobjekt(PersistentEMPSObject object) {
        // The object must be non-null, since its id is read directly.
        super.setReferenzobjektId(object.getId());
    }

    @Override
    public void setDokumentenkategorie(Dokumentenkategorie dokumentenkategorie) {
        super.setDokumentenkategorieId(dokumentenkategorie);
    }

    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        if (isServer()) {
            if ("referenzobjekt_id".equals(attribute)) {
                // The old holder is captured before the change is applied and the new one after
                // it, so both receive a notification.
                PersistentEMPSObject oldParent = getParentObject();
                super.fireObjectChange(attribute, newValue);
                PersistentEMPSObject newReferenzObjekt = getParentObject();
                if (oldParent != null) {
                    getObjectStore().fireVirtualObjectChange(oldParent.getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
                }

                if (newReferenzObjekt != null) {
                    getObjectStore().fireVirtualObjectChange(newReferenzObjekt.getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
                }

                // A folder holder is also resolved to its top reference object, so owners see
                // changes made deep inside a folder tree.
                if (oldParent instanceof DokumentenOrdner) {
                    getObjectStore().fireVirtualObjectChange(((DokumentenOrdner)oldParent).getReferenzobjekt().getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
                }

                if (newReferenzObjekt instanceof DokumentenOrdner) {
                    getObjectStore().fireVirtualObjectChange(((DokumentenOrdner)newReferenzObjekt).getReferenzobjekt().getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
                }

            }
            else {
                super.fireObjectChange(attribute, newValue);
                // A category change, or a documents-changed event arriving at this folder, is
                // forwarded up to the top reference object.
                if ("dokumentenkategorie_id".equals(attribute)) {
                    PersistentEMPSObject referenzObjekt = getReferenzobjekt();
                    if (referenzObjekt != null) {
                        getObjectStore().fireVirtualObjectChange(referenzObjekt.getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
                    }
                }
                else if ("DOCUMENTS_CHANGED_ATTRIBUTE".equals(attribute)) {
                    PersistentEMPSObject referenzObjekt = getReferenzobjekt();
                    if (referenzObjekt != null) {
                        getObjectStore().fireVirtualObjectChange(referenzObjekt.getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
                    }
                }
            }
        }
        else {
            // Clients apply the change without the extra notifications.
            super.fireObjectChange(attribute, newValue);
        }
    }


    @Override
    public void removeFromSystem() {
        // Subfolders are removed depth-first before this folder itself.
        for (DokumentenOrdner dokumentenOrdner : getSubfolders()) {
            dokumentenOrdner.removeFromSystem();
        }

        super.removeFromSystem();
    }


    @Override
    public boolean verschieben(
    		de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie zielkategorie,
    		PersistentEMPSObject zielreferenzobjekt)
    {
        // With no target category or owner there is nothing to move, which counts as success.
        if ((zielkategorie == null) && (zielreferenzobjekt == null)) {
            return true;
    	}

        if (zielkategorie != null) {
            setDokumentenkategorie(zielkategorie);

            // Documents in this folder take the new category but stay in this folder, because the
            // owner argument is null.
            for (Dokument dokument : getAllDokumente()) {
                dokument.verschieben(zielkategorie, null);
            }
        }

        if (zielreferenzobjekt != null) {
        	setReferenzobjekt( zielreferenzobjekt );
        }

        // Subfolders stay nested here and only follow a category change; a move that only changes
        // the owner passes (null, null), which returns immediately.
        for (DokumentenOrdner subfolder : getSubfolders()) {
            subfolder.verschieben(zielkategorie, null);
        }

        return true;
    }





    @Override
    public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry parent) {
        // A folder that references a category being deleted produces a warning entry rather than
        // blocking the deletion.
        return new DeletionCheckResultEntryWarning(this, new TranslatableString("enthalten"));
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Ordner");
    }

}
