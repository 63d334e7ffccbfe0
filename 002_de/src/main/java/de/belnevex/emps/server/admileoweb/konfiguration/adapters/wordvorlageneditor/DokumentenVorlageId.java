/*
 * Enumerates the fixed ids of the template tree's transient nodes. Each constant pairs a display
 * name with the content type model class that DokumentenVorlagenRootContentAdapter looks up by
 * constant name.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.wordvorlageneditor;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.types.DokumentenVorlagePersonNodeTyp;
import de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.types.DokumentenVorlageRootTyp;

public enum DokumentenVorlageId {

	/**
	 * The constant names themselves are the String ids that valueOf accepts, so renaming a
	 * constant changes which ids resolve.
	 */
	WORDVORLAGEN("Dokumenten-Vorlagen", DokumentenVorlageRootTyp.class),
	PERSON("Person-Vorlagen", DokumentenVorlagePersonNodeTyp.class);

	private final String name;
	private Class<? extends ContentTypeModel> contentTypeModelClass;

	DokumentenVorlageId(String name, Class<? extends ContentTypeModel> contentTypeModel) {
		this.name = name;
		this.contentTypeModelClass = contentTypeModel;
	}

	public String getDefaultName() {
		return name;
	}

	public Class<? extends ContentTypeModel> getContentTypeModelClass() {
		return contentTypeModelClass;
	}
}
