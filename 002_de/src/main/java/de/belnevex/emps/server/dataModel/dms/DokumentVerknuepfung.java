/*
 * Models a link that places an existing Dokument into a category and onto a reference object or
 * folder, using the same two-column scheme as Dokument: either referenzId or the folder is set.
 * The name, number, suffix, date, size and person all come from the linked document and its latest
 * version. Moving only rewrites the category and reference columns and touches no versions,
 * servers or jobs. Deleting the linked document is blocked by an error entry while the link
 * exists.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.DokumentVerknuepfungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DokumentVerknuepfung extends DokumentVerknuepfungBean implements IDokument {
    @Override
    public Dokumentenkategorie getDokumentenkategorie() {
        return (Dokumentenkategorie) super.getDokumentenkategorieId();
    }

    @Override
    public void setDokumentenkategorie(Dokumentenkategorie dokumentenkategorie) {
        super.setDokumentenkategorieId(dokumentenkategorie);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry parent) {
        //Eine Dokumentenkategorie darf nicht gelöscht werden, solange sie irgendwo noch verwendet wird
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public void setReferenzobjekt(PersistentEMPSObject object) {
        // Folders go into the folder column and any other object into referenzId by id, and the
        // other column is cleared so only one is set.
        if (object instanceof DokumentenOrdner) {
            super.setDokumentenOrdnerId(object);
            super.setReferenzId(null);
        } else {
            super.setReferenzId(object.getId());
            super.setDokumentenOrdnerId(null);
        }
    }

    @Override
    public PersistentEMPSObject getReferenzobjekt() {
        // When referenzId is null the folder must be set, and the folder's own reference object is
        // returned.
        Long referenzobjektId = super.getReferenzId();
        if (referenzobjektId == null) {
            DokumentenOrdner ordner = (DokumentenOrdner) super.getDokumentenOrdnerId();
            return ordner.getReferenzobjekt();
        } else {
            return getObject(referenzobjektId);
        }
    }

    @Override
    public PersistentEMPSObject getParentObject() {
        // A link held by a folder reports the folder itself as its parent.
        Long referenzobjektId = super.getReferenzId();
        if (referenzobjektId == null) {
            return super.getDokumentenOrdnerId();
        } else {
            return getObject(referenzobjektId);
        }
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getParentObject(), getDokumentenkategorie());
    }

    @Override
    public String getName() {
        // The link has no name of its own and shows the linked document's name.
        return getDokument().getName();
    }

    @Override
    public boolean verschieben(Dokumentenkategorie zielkategorie, PersistentEMPSObject zielreferenzobjekt) {
        // Only fields are rewritten, with no server hand-off and no version or server handling;
        // the category changes only when a target category is given.
        if(zielkategorie == null && zielreferenzobjekt == null) {
            return true;
        }
        if(zielkategorie != null){
            setDokumentenkategorie(zielkategorie);
        }
        if (zielreferenzobjekt != null) {
            setReferenzobjekt(zielreferenzobjekt);
        }
        return true;
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnDokumentenOrdnerId(final DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this,
                new TranslatableString("Die Verknüpfung verfügt über Kindelemente."));
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnDokumentId(DeletionCheckResultEntry parent) {
        // The linked document cannot be deleted while this link points to it.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    public Dokument getDokument() {
        return (Dokument) getDokumentId();
    }

    public String getDokumentnummer() {
        // Matches Dokument.getDokumentnummer, so a link shows the id of the linked document.
        return "" + getDokument().getId();
    }

    public String getSuffix() {
        // Without any version of the linked document the suffix is null.
        DokumentVersion dokumentVersion = getDokument().getLetzteVersion();
        if (dokumentVersion == null) {
            return null;
        }
        return dokumentVersion.getSuffix();
    }

    public DateUtil getDatum() {
        // This and the next two getters read the latest version directly, so they assume the
        // linked document has at least one version.
        return getDokument().getLetzteVersion().getDatum();
    }

    public long getSize() {
        // The version's size is returned as a primitive long.
        return getDokument().getLetzteVersion().getSize();
    }

    public PersistentEMPSObject getPerson() {
        return getDokument().getLetzteVersion().getPerson_2();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // An empty list, so no objects receive logging entries for this link.
        return Arrays.asList();
    }
}
