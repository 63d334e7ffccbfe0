/*
 * Entry point for exchanging projects with Microsoft Project. Each call creates a new
 * MSProjectImport or MSProjectExport and returns its result; nothing is kept between calls.
 */
package de.belnevex.emps.projectbase.pie.base;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.pie.mspj.msexport.MSProjectExport;
import de.belnevex.emps.projectbase.pie.mspj.msimport.MSProjectImport;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Window;
import java.util.Properties;

/**
 * Einstieg fuer den Austausch von Projekten mit Microsoft Project: Import in ein leeres Projekt, Export eines Projekts.
 */
public class ProjektImportExport {

	public boolean starteImport(final Window parent, final ModuleInterface moduleInterface, final ProjektElement projektWurzel,
			final DataServer dataServer, final LauncherInterface launcher, final Properties properties) {
		// The boolean from importieren is returned unchanged; projektWurzel is the element the
		// import goes into.
		return new MSProjectImport(parent, moduleInterface, projektWurzel, dataServer, launcher, properties).importieren();
	}

	public boolean starteExport(final Window parent, final ProjektElement projektElement, final LauncherInterface launcher,
			final Properties properties) {
		// The boolean from exportieren is returned unchanged.
		return new MSProjectExport(parent, projektElement, launcher, properties).exportieren();
	}

}
