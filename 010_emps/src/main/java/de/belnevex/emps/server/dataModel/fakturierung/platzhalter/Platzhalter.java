package de.belnevex.emps.server.dataModel.fakturierung.platzhalter;

/**
 * Base of all placeholders; the id is the key within a PlatzhalterList and also forms the token in
 * the text.
 */
public abstract class Platzhalter {
	/**
	 * These are mutable statics, so changing them alters every wrapped id already stored in
	 * templates.
	 */
	public static String PREFIX = "%";
	public static String SUFFIX = "%";

	private final PlatzhalterId id;
	private final String displayName;
	private final String description;
	
	public Platzhalter(PlatzhalterId id, String displayName) {
		this.id = id;
		this.displayName = displayName;
		this.description = null;
	}

	public Platzhalter(PlatzhalterId id, String displayName, String description) {
		this.id = id;
		this.displayName = displayName;
		this.description = description;
	}
	
	public PlatzhalterId getId() {
		return id;
	}
	
	/**
	 * Wird zum Anlegen eines Platzhalters verwendet.
	 * Der Platzhalter muss von der Standard-Textvorlage unterschieden werden, daher wird dieser um ein Präfix und ein Suffix ergänzt.
	 * Dies ist wichtig, damit zum Beispiel ein String wie 'anschrift' nicht im gleichen String wie 'postanschrift' gefunden wird!
	 * @return
	 */
	public String getWrappedId() {
		// Example: POST_ORT becomes "%post_ort%"; the closing suffix keeps "%anschrift%" from
		// matching inside "%postanschrift%".
		return PREFIX + getId().name().toLowerCase() + SUFFIX;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	@Override
	public String toString() {
		// The display name is what lists and selection boxes show.
		return getDisplayName();
	}
}
