// Replacement for the maker's UI library class de.belnevex.base.ui.Pictures (not available): the pictures icons of the graphic set, by name.
package de.belnevex.base.ui;

public class Pictures extends IconSet {

	Pictures(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getSilhouetteMan() {
		return icon("silhouetteMan");
	}

	public JxImageIcon getSilhouetteWoman() {
		return icon("silhouetteWoman");
	}

	public JxImageIcon getTemplateImportTree() {
		return icon("templateImportTree");
	}
}
