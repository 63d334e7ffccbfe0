package de.belnevex.emps.ice;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.net.URL;

import de.belnevex.base.ui.MeisGraphic;

import org.junit.jupiter.api.Test;

/**
 * ICE lists each icon group from its folder below the graphic set's package on the class path
 * (image/icons/&lt;group&gt;/), as Ice.getIconenGruppen names them.
 */
class IconenGruppeTest {

	@Test
	void everyGroupFolderListsItsIcons() {
		for (String gruppe : new String[] { "location", "navigation", "persons", "projects", "anything", "skm", "editor", "workFlow" }) {
			// The path is relative to MeisGraphic's package, so each group folder must sit under
			// image/icons/ beside that class on the class path; a null URL means the folder is
			// missing.
			URL ordner = MeisGraphic.class.getResource("image/icons/" + gruppe + "/");
			assertNotNull(ordner, gruppe);
			assertFalse(new IconenGruppe(gruppe, ordner.getPath()).getIcons().isEmpty(), gruppe);
		}
	}
}
