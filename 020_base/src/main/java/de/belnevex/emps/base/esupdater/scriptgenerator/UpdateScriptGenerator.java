/*
 * Turns a list of file differences into one platform-specific update script inside the temporary
 * update directory. The factory picks the Windows or Linux subclass, and that subclass's
 * constructor writes the script at once. Subclasses only supply text fragments, while writeScript
 * fixes their order: header, optional wrapper uninstall, one delete or move block per difference,
 * optional wrapper install, then footer. The wrapper steps are added only when some difference
 * targets a file under the base path's wrapper directory.
 */
package de.belnevex.emps.base.esupdater.scriptgenerator;

import de.belnevex.emps.base.esupdater.ExternalServiceUpdater;
import de.belnevex.emps.base.esupdater.UpdaterFileInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public abstract class UpdateScriptGenerator {

	protected static final String WRAPPER_DIR = "yajsw";

	private final Path updateTempDir;
	private final List<UpdaterFileInfo> diffFiles;
	private final Path basePath;
	private final String updateScriptName;

	/**
	 * Calls writeScript before returning, so subclass overrides run before any subclass
	 * constructor body and must not depend on subclass fields. An I/O failure while writing leaves
	 * the constructor as an IOException.
	 */
	protected UpdateScriptGenerator(final Path basePath, final Path updateTempDir, final String updateScriptName, final List<UpdaterFileInfo> diffFiles) throws IOException {
		this.basePath = basePath;
		this.updateTempDir = updateTempDir;
		this.updateScriptName = updateScriptName;


		this.diffFiles = diffFiles;

		writeScript();
	}

	/**
	 * Returns null for any OS type other than WINDOWS and LINUX, so callers must check the result.
	 */
	public static UpdateScriptGenerator getSystemType(final Path basePath, final Path updateDir, final List<UpdaterFileInfo> diffFiles) throws IOException {
		switch(ExternalServiceUpdater.getOSType()){
		case WINDOWS:
			return new WindowsUpdateScriptGenerator(basePath, updateDir, diffFiles);
		case LINUX:
			return new LinuxUpdateScriptGenerator(basePath, updateDir, diffFiles);
		default:
			return null;
		}
	}

	private void writeScript() throws IOException {
		final File updateScriptFile = updateTempDir.resolve(updateScriptName).toFile();
		FileWriter fileWriter = new FileWriter(updateScriptFile);
		fileWriter.write(header());

		boolean reinstallWrapper = false;

		// wrapper Verzeichnis nach aenderungen durchsuchen, und ggf. Wrapper erneut installieren
		Path wrapperPath = basePath.resolve(WRAPPER_DIR);
		wrapperPath = wrapperPath.toAbsolutePath();
		for (final UpdaterFileInfo fileDiff: diffFiles) {
			// Path.startsWith compares whole name elements against the absolute wrapper path. With
			// base /opt/app, a target /opt/app/yajsw/bin/x.sh sets the flag, while
			// /opt/app/yajswx/a does not.
			if (fileDiff.getTargetFile().toPath().startsWith(wrapperPath)) {
				reinstallWrapper = true;
				break;
			}
		}

		if (reinstallWrapper) {
			fileWriter.write(uninstallWrapper());
		}

		for (final UpdaterFileInfo fileDiff: diffFiles) {
			switch(fileDiff.getOperation()){
			case DELETE:
				fileWriter.append(delete(fileDiff.getTargetFile()));
				break;
			case MOVE:
				fileWriter.append(move(fileDiff.getTargetFile(), fileDiff.getSourceFile()));
				break;
			// Operations other than DELETE and MOVE add no lines to the script.
			default:
				break;
			}
		}

		if (reinstallWrapper) {
			fileWriter.write(installWrapper());
		}

		fileWriter.write(footer());

		fileWriter.close();
		// The file is closed before it is marked executable, so all fragments are already on disk
		// by that point.
		updateScriptFile.setExecutable(true);
	}

	protected abstract String header();

	protected abstract String delete(final File targetFile);
	protected abstract String move(final File targetFile, final File sourceFile);

	protected abstract String footer();

	protected abstract String uninstallWrapper();
	protected abstract String installWrapper();

}
