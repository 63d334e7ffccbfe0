/*
 * Wraps an SXLeistungsartKostenstelle as a FormattedString, so a table cell shows its toString
 * text, or an empty string for null, while still holding the object itself. The four constructors
 * follow the FormattedString overloads and differ only in which layout and font arguments they
 * pass on.
 */
package de.belnevex.emps.projectbase.kosten.editPlankosten.model;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SXLeistungsartKostenstelle;

import java.awt.Color;
import java.io.Serializable;

public class FormattedXLeistungsartKostenstelle extends FormattedString implements Serializable{
	private static final long serialVersionUID = -4518080249442034354L;
	
	/**
	 * Kept so that code reading the cell value can get back the object behind the shown text; it
	 * may be null.
	 */
	final private SXLeistungsartKostenstelle xLeistungsartKostenstelle;

	public FormattedXLeistungsartKostenstelle(
			SXLeistungsartKostenstelle sXLeistungsartKostenstelle,
			Color foreGround, Color backGround) {
		// A null object is shown as an empty string rather than causing a NullPointerException.
		super(sXLeistungsartKostenstelle==null?"":sXLeistungsartKostenstelle.toString(), foreGround,
				backGround);
		this.xLeistungsartKostenstelle = sXLeistungsartKostenstelle;
	}

	public FormattedXLeistungsartKostenstelle(
			SXLeistungsartKostenstelle sXLeistungsartKostenstelle,
			Integer justification, Color foreGround, Color backGround,
			int fontStyle) {
		super(sXLeistungsartKostenstelle==null?"":sXLeistungsartKostenstelle.toString(), justification, foreGround, backGround, fontStyle);
		this.xLeistungsartKostenstelle = sXLeistungsartKostenstelle;
	}

	public FormattedXLeistungsartKostenstelle(
			SXLeistungsartKostenstelle sXLeistungsartKostenstelle,
			Integer justification, Color foreGround, Color backGround) {
		super(sXLeistungsartKostenstelle==null?"":sXLeistungsartKostenstelle.toString(), justification, foreGround, backGround);
		this.xLeistungsartKostenstelle = sXLeistungsartKostenstelle;
	}

	public FormattedXLeistungsartKostenstelle(
			SXLeistungsartKostenstelle sXLeistungsartKostenstelle,
			Integer justification, Color foreGround, Color backGround,
			int fontStyle, float fontSize) {
		super(sXLeistungsartKostenstelle==null?"":sXLeistungsartKostenstelle.toString(), justification, foreGround, backGround, fontStyle, fontSize);
		this.xLeistungsartKostenstelle = sXLeistungsartKostenstelle;	
	}

	/**
	 * Returns the wrapped object exactly as it was passed in, including null.
	 */
	public SXLeistungsartKostenstelle getSXLeistungsartKostenstelle() {
		return xLeistungsartKostenstelle;
	}
}
