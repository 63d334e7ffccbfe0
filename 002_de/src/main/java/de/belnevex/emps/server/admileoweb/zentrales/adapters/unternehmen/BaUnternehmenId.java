/*
 * Lists the fixed nodes of the company tree in five groups: customers, potential customers,
 * material suppliers, external-service suppliers and résumé suppliers. Each group has a root entry
 * followed by an Aktiv and an Archiv entry. Each constant pairs a default display name with the
 * content type model class used for that node. BaUnternehmenRootContentAdapter treats a node id as
 * the constant's name and resolves it with valueOf, so renaming a constant changes the id it
 * answers to.
 */
package de.belnevex.emps.server.admileoweb.zentrales.adapters.unternehmen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.fremdleistungslieferanten.FremdleistungsLieferantenAktivTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.fremdleistungslieferanten.FremdleistungsLieferantenArchivTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.fremdleistungslieferanten.FremdleistungsLieferantenRootTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.kunden.KundenAktivTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.kunden.KundenArchivTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.kunden.KundenRootTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.materiallieferanten.MaterialLieferantenAktivTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.materiallieferanten.MaterialLieferantenArchivTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.materiallieferanten.MaterialLieferantenRootTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.potentiellekunden.PotentielleKundenAktivTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.potentiellekunden.PotentielleKundenArchivTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.potentiellekunden.PotentielleKundenRootTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.resumeelieferanten.ResumeeLieferantenAktivTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.resumeelieferanten.ResumeeLieferantenArchivTyp;
import de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.resumeelieferanten.ResumeeLieferantenRootTyp;

public enum BaUnternehmenId {
    /**
     * Within each group the order is root, then Aktiv, then Archiv. The sub entries share the same
     * labels across groups and are told apart only by their content type class.
     */
    KUNDEN(new TranslatableString("Kunden"), KundenRootTyp.class),
    KUNDEN_AKTIV(new TranslatableString("Aktiv"), KundenAktivTyp.class),
    KUNDEN_ARCHIV(new TranslatableString("Archiv"), KundenArchivTyp.class),
    POTENTIELLE_KUNDEN(new TranslatableString("Potentielle Kunden"), PotentielleKundenRootTyp.class),
    POTENTIELLE_KUNDEN_AKTIV(new TranslatableString("Aktiv"), PotentielleKundenAktivTyp.class),
    POTENTIELLE_KUNDEN_ARCHIV(new TranslatableString("Archiv"), PotentielleKundenArchivTyp.class),
    MATERIAL_LIEFERANTEN(new TranslatableString("Material-Lieferanten"), MaterialLieferantenRootTyp.class),
    MATERIAL_LIEFERANTEN_AKTIV(new TranslatableString("Aktiv"), MaterialLieferantenAktivTyp.class),
    MATERIAL_LIEFERANTEN_ARCHIV(new TranslatableString("Archiv"), MaterialLieferantenArchivTyp.class),
    FREMDLEISTUNGS_LIEFERANTEN(new TranslatableString("Fremdleistungs-Liefertanten"),
            FremdleistungsLieferantenRootTyp.class),
    FREMDLEISTUNGS_LIEFERANTEN_AKTIV(new TranslatableString("Aktiv"), FremdleistungsLieferantenAktivTyp.class),
    FREMDLEISTUNGS_LIEFERANTEN_ARCHIV(new TranslatableString("Archiv"), FremdleistungsLieferantenArchivTyp.class),
    RESUMEE_LIEFERANTEN(new TranslatableString("Res\u00fcmee-Lieferanten"), ResumeeLieferantenRootTyp.class),
    RESUMEE_LIEFERANTEN_AKTIV(new TranslatableString("Aktiv"), ResumeeLieferantenAktivTyp.class),
    RESUMEE_LIEFERANTEN_ARCHIV(new TranslatableString("Archiv"), ResumeeLieferantenArchivTyp.class);

    /**
     * Display name in its translatable form; the same object backs both getDefaultName and
     * getTranslatableString.
     */
    private final TranslatableString name;
    /**
     * Assigned only in the constructor and never changed afterwards, since no setter exists.
     */
    private Class<? extends ContentTypeModel> contentTypeModelClass;

    BaUnternehmenId(TranslatableString name, Class<? extends ContentTypeModel> contentTypeModel) {
        this.name = name;
        this.contentTypeModelClass = contentTypeModel;
    }

    /**
     * Converts the name through TranslatableString.toString; no locale is passed here.
     */
    public String getDefaultName() {
        return name.toString();
    }

    /**
     * Gives the single content type that BaUnternehmenRootContentAdapter reports for this node.
     */
    public Class<? extends ContentTypeModel> getContentTypeModelClass() {
        return contentTypeModelClass;
    }

    /**
     * Exposes the name unconverted, for callers that need the translatable form instead of the
     * default string.
     */
    public TranslatableString getTranslatableString() {
        return name;
    }
}
