/*
 * A FormattedString whose text is the name of a ProjektkostenAnsicht. It keeps a reference to that
 * object, so code reading the cell can get back the ProjektkostenAnsicht itself. The constructors
 * mirror FormattedString's formatting options. The name is read once at construction, so a later
 * rename does not change the cell text until a new instance is made.
 */
package de.belnevex.emps.kte.panels.projektkostenAnsicht;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;

import java.awt.Color;

/**
 * Formatierte Darstellung einer Projektkostenansicht in der Bezeichnung
 */
public class FormattedProjektkostenAnsichtBezeichnung extends FormattedString {

	/**
	 * The source object; getName() is called on it in every constructor, so it must not be null.
	 */
	private final ProjektkostenAnsicht projektkostenAnsicht;

	public FormattedProjektkostenAnsichtBezeichnung(final ProjektkostenAnsicht projektkostenAnsicht, final Color foreGround, final Color backGround) {
		super(projektkostenAnsicht.getName(), foreGround, backGround);
		this.projektkostenAnsicht = projektkostenAnsicht;
	}

	public FormattedProjektkostenAnsichtBezeichnung(final ProjektkostenAnsicht projektkostenAnsicht, final Integer justification, final Color foreGround, final Color backGround, final int fontStyle) {
		super(projektkostenAnsicht.getName(), justification, foreGround, backGround, fontStyle);
		this.projektkostenAnsicht = projektkostenAnsicht;
	}

	public FormattedProjektkostenAnsichtBezeichnung(final ProjektkostenAnsicht projektkostenAnsicht, final Integer justification, final Color foreGround, final Color backGround) {
		super(projektkostenAnsicht.getName(), justification, foreGround, backGround);
		this.projektkostenAnsicht = projektkostenAnsicht;
	}

	public FormattedProjektkostenAnsichtBezeichnung(final ProjektkostenAnsicht projektkostenAnsicht) {
		super(projektkostenAnsicht.getName());
		this.projektkostenAnsicht = projektkostenAnsicht;
	}

	public FormattedProjektkostenAnsichtBezeichnung(final ProjektkostenAnsicht projektkostenAnsicht, final FormattedString value) {
		// Copies justification, colours and font style from an existing FormattedString, but takes
		// the text from the ProjektkostenAnsicht rather than from that value.
		super(projektkostenAnsicht.getName(), value.getJustification(), value.getForeGround(), value.getBackGround(), value.getFontStyle());
		this.projektkostenAnsicht = projektkostenAnsicht;
	}

	/**
	 * Returns the object given at construction, not a copy.
	 */
	public ProjektkostenAnsicht getProjektkostenAnsicht() {
		return projektkostenAnsicht;
	}
}
