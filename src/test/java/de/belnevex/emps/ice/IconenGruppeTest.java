/*
 * Checks that IconenGruppe finds icons from a folder path in two cases: a plain folder on the
 * class path, and a folder inside a jar.
 */
package de.belnevex.emps.ice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;

import de.belnevex.base.ui.MeisGraphic;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ICE lists each icon group from its folder below the graphic set's package on the class path
 * (image/icons/&lt;group&gt;/), as Ice.getIconenGruppen names them.
 */
class IconenGruppeTest {

	@Test
	void everyGroupFolderListsItsIcons() {
		// Each of the eight groups needs a folder holding at least one icon. The group name is the
		// assertion message, so a failure names the folder.
		for (String gruppe : new String[] { "location", "navigation", "persons", "projects", "anything", "skm", "editor", "workFlow" }) {
			// A resource path without a leading slash resolves relative to MeisGraphic's package.
			URL ordner = MeisGraphic.class.getResource("image/icons/" + gruppe + "/");
			assertNotNull(ordner, gruppe);
			assertFalse(new IconenGruppe(gruppe, ordner.getPath()).getIcons().isEmpty(), gruppe);
		}
	}

	@Test
	void aGroupInsideAJarListsItsIcons(@TempDir Path ordner) throws Exception {
		// As when the client runs from its jar: the group's path is the jar URL's path, and the
		// entries are compressed, so their size is not known before they are read.
		File jar = ordner.resolve("icons.jar").toFile();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("image/icons/flags/de.png"));
			// Writing a 16x16 image gives the entry real PNG content, and closeEntry finishes the
			// entry before the jar stream is closed.
			ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", out);
			out.closeEntry();
		}
		// getPath of this jar URL is the file URL of the jar, followed by !/ and the entry folder.
		URL gruppe = new URL("jar:" + jar.toURI().toURL() + "!/image/icons/flags/");

		// Exactly one icon is expected: the single entry de.png.
		assertEquals(1, new IconenGruppe("flags", gruppe.getPath()).getIcons().size());
	}
}
