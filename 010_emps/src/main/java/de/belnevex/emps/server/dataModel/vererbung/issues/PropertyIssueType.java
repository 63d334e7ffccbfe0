/*
 * Severity levels for a PropertyIssue, each carrying a TranslatableString name built from a German
 * label; toString delegates to that name, which is what PropertyIssue.toString prints before the
 * colon.
 */
package de.belnevex.emps.server.dataModel.vererbung.issues;

import de.belnevex.base.multilingual.TranslatableString;

public enum PropertyIssueType {

	ERROR(new TranslatableString("Fehler")),
	WARNING(new TranslatableString("Warnung")),
	INFORMATION(new TranslatableString("Information")),
	;

	private TranslatableString name;

	private PropertyIssueType(TranslatableString name) {
		this.name = name;
	}

	public TranslatableString getName() {
		return this.name;
	}

	public String toString() {
		return this.getName().toString();
	}

}
