/*
 * Wraps a KontoElement as a FormattedString whose text is the element's number and name, or an
 * empty string for null, while keeping the element so that an editor can read it back.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.view.dialog;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Color;

public class FormattedKontoElement extends FormattedString {

	private final KontoElement kontoElement;

	public FormattedKontoElement(KontoElement kontoElement, Color foreGround, Color backGround) {
		super(kontoElement == null ? "" : kontoElement.getNummerUndName(), foreGround, backGround);
		this.kontoElement = kontoElement;
	}

	public KontoElement getKontoElement() {
		return kontoElement;
	}
}
