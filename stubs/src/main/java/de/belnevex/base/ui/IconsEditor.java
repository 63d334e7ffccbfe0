// Replacement for the maker's UI library class de.belnevex.base.ui.IconsEditor (not available): the Editor icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsEditor extends IconSet {

	IconsEditor(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getEditorButton() {
		return icon("editorButton");
	}

	public JxImageIcon getIEditorBildEinfuegen() {
		return icon("iEditorBildEinfuegen");
	}

	public JxImageIcon getIEditorCopy() {
		return icon("iEditorCopy");
	}

	public JxImageIcon getIEditorCut() {
		return icon("iEditorCut");
	}

	public JxImageIcon getIEditorFarbe() {
		return icon("iEditorFarbe");
	}

	public JxImageIcon getIEditorPaste() {
		return icon("iEditorPaste");
	}

	public JxImageIcon getIEditorRueckgaengig() {
		return icon("iEditorRueckgaengig");
	}

	public JxImageIcon getIEditorWiederherstellen() {
		return icon("iEditorWiederherstellen");
	}
}
