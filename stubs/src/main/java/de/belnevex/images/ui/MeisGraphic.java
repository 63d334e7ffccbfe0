// Replacement for the maker's image library type de.belnevex.images.ui.MeisGraphic (not available): the graphic set of the client as this older package names it; de.belnevex.base.ui.MeisGraphic implements it and does the work.
package de.belnevex.images.ui;

import java.io.File;
import java.util.Map;

import javax.swing.Icon;

import de.belnevex.base.ui.GraphicsDialog;
import de.belnevex.base.ui.IconsAnything;
import de.belnevex.base.ui.IconsBerichtswesen;
import de.belnevex.base.ui.IconsDokumentenmanagement;
import de.belnevex.base.ui.IconsEditor;
import de.belnevex.base.ui.IconsFlag;
import de.belnevex.base.ui.IconsFormeleditor;
import de.belnevex.base.ui.IconsLocation;
import de.belnevex.base.ui.IconsProject;
import de.belnevex.base.ui.IconsSKM;
import de.belnevex.base.ui.IconsWerkzeugbau;
import de.belnevex.base.ui.Pictures;

public interface MeisGraphic {

	/** The graphic set; its images come from the given icons jar, else from the class path. */
	static MeisGraphic createGraphic(File iconsJar) {
		return (MeisGraphic) de.belnevex.base.ui.MeisGraphic.createGraphic(iconsJar);
	}

	/** The icons of the graphic set by lower case name. */
	@SuppressWarnings("unchecked")
	static Map<String, ? extends JxImageIcon> getIcons() {
		return (Map<String, ? extends JxImageIcon>) (Map<String, ?>) de.belnevex.base.ui.MeisGraphic.getIcons();
	}

	de.belnevex.base.ui.IconsNavigation getIconsForNavigation();

	de.belnevex.base.ui.IconsPerson getIconsForPerson();

	de.belnevex.base.ui.IconsPaam getIconsForPaam();

	de.belnevex.base.ui.IconsWorkFlow getGraphicsWorkFlow();

	IconsAnything getIconsForAnything();

	IconsProject getIconsForProject();

	IconsLocation getIconsForLocation();

	IconsDokumentenmanagement getIconsForDokumentenmanagement();

	IconsSKM getIconsForSKM();

	IconsEditor getIconsForEditor();

	IconsWerkzeugbau getIconsForWerkzeugbau();

	IconsBerichtswesen getIconsForBerichtswesen();

	IconsFlag getIconsForFlag();

	IconsFormeleditor getIconsForFormeleditor();

	Pictures getPictures();

	GraphicsDialog getGraphicsDialog();

	de.belnevex.base.ui.JxImageIcon getIconByName(String name);

	de.belnevex.base.ui.JxImageIcon getLogo();

	Icon getSystemIcon(String dateiEndung);

	default de.belnevex.base.ui.JxImageIcon getModulADM() {
		return getIconByName("modul_adm");
	}

	default IconsQueryChange getGraphicsQueryChange() {
		return new IconsQueryChange(this);
	}
}
