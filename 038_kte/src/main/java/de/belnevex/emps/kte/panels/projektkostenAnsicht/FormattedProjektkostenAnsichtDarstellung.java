/*
 * Built like FormattedProjektkostenAnsichtBezeichnung: a FormattedString showing a
 * ProjektkostenAnsicht's name while keeping the object itself. Because it is a separate type,
 * instanceof checks can tell the two kinds of cell apart. The name is read once in each
 * constructor, so later renames do not show until a new instance is made.
 */
package de.belnevex.emps.kte.panels.projektkostenAnsicht;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;

import java.awt.Color;

/**
 * Formatierte Darstellung einer Projektkostenansicht in der Darstellung
 */
public class FormattedProjektkostenAnsichtDarstellung extends FormattedString {

	/**
	 * The source object; every constructor calls getName() on it, so null is not accepted.
	 */
	private final ProjektkostenAnsicht projektkostenAnsicht;

	public FormattedProjektkostenAnsichtDarstellung(final ProjektkostenAnsicht projektkostenAnsicht, final Color foreGround, final Color backGround) {
		super(projektkostenAnsicht.getName(), foreGround, backGround);
		this.projektkostenAnsicht = projektkostenAnsicht;
	}

	public FormattedProjektkostenAnsichtDarstellung(final ProjektkostenAnsicht projektkostenAnsicht, final Integer justification, final Color foreGround, final Color backGround, final int fontStyle) {
		super(projektkostenAnsicht.getName(), justification, foreGround, backGround, fontStyle);
		this.projektkostenAnsicht = projektkostenAnsicht;
	}

	public FormattedProjektkostenAnsichtDarstellung(final ProjektkostenAnsicht projektkostenAnsicht, final Integer justification, final Color foreGround, final Color backGround) {
		super(projektkostenAnsicht.getName(), justification, foreGround, backGround);
		this.projektkostenAnsicht = projektkostenAnsicht;
	}

	public FormattedProjektkostenAnsichtDarstellung(final ProjektkostenAnsicht projektkostenAnsicht) {
		super(projektkostenAnsicht.getName());
		this.projektkostenAnsicht = projektkostenAnsicht;
	}

	public FormattedProjektkostenAnsichtDarstellung(final ProjektkostenAnsicht projektkostenAnsicht, final FormattedString value) {
		// Reuses the formatting of an existing FormattedString, but replaces its text with the
		// ProjektkostenAnsicht's name.
		super(projektkostenAnsicht.getName(), value.getJustification(), value.getForeGround(), value.getBackGround(), value.getFontStyle());
		this.projektkostenAnsicht = projektkostenAnsicht;
	}

	/**
	 * Returns the object given at construction.
	 */
	public ProjektkostenAnsicht getProjektkostenAnsicht() {
		return projektkostenAnsicht;
	}
}
