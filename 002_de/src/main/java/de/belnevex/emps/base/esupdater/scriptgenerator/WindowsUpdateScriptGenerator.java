/*
 * Supplies the Windows batch-file fragments for an update script named "update.bat". The header
 * waits for the service wrapper to stop and loads environment variables. Per-file move and delete
 * lines apply the differences, wrapper install and uninstall lines re-register the service, and
 * the footer starts it again. Each fragment ends with the platform line separator, so fragments
 * can be joined directly.
 */
package de.belnevex.emps.base.esupdater.scriptgenerator;

import de.belnevex.emps.base.esupdater.UpdaterFileInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public class WindowsUpdateScriptGenerator extends UpdateScriptGenerator {

	public WindowsUpdateScriptGenerator(Path basePath, Path updateTempDir, List<UpdaterFileInfo> diffFiles) throws IOException {
		super(basePath, updateTempDir, "update.bat", diffFiles);
	}

	@Override
	protected String delete(File targetFile) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("echo Deleting " + targetFile.getPath() + System.lineSeparator());
		// /F also forces deletion of read-only files, and the quotes keep paths with spaces
		// intact.
		buffer.append("del /F \"" + targetFile.getPath() + "\"" + System.lineSeparator());
		return buffer.toString();
	}

	@Override
	protected String move(File targetFile, File sourceFile) {
		StringBuffer buffer = new StringBuffer();
		File parentDir = targetFile.getParentFile();
		// The target's parent directory is created first, since move does not create missing
		// directories.
		buffer.append("if not exist \"" + parentDir.getPath() + "\" mkdir \"" + parentDir.getPath() + "\"" + System.lineSeparator());
		buffer.append("echo Moving " + sourceFile.getPath() + " to " + targetFile.getPath() + System.lineSeparator());
		// /Y overwrites an existing target without prompting, which keeps the script from stopping
		// for input.
		buffer.append("move /Y \"" + sourceFile.getPath() + "\" \"" + targetFile.getPath() + "\"" + System.lineSeparator());
		return buffer.toString();
	}

	@Override
	protected String header() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("@echo off" + System.lineSeparator());
		// %TIME:~0,5% takes the first five characters of the time, so only hours and minutes are
		// printed.
		buffer.append("echo Update started %DATE% %TIME:~0,5%" + System.lineSeparator());
		buffer.append("echo -------------------------------" + System.lineSeparator());
		buffer.append("echo Waiting on Wrapper Shutdown ..." + System.lineSeparator());
		// Used as a delay: ten echo requests to the local host, about one second apart, give a
		// pause of roughly nine seconds.
		buffer.append("ping 127.0.0.1 -n 10 -w 1 >nul" + System.lineSeparator());
		buffer.append("echo Loading Environment" + System.lineSeparator());
		// Run with call so that variables it sets, such as wrapper_bat and conf_file used by later
		// fragments, stay in this script's environment.
		buffer.append("call bat\\setenv.bat" + System.lineSeparator());
		return buffer.toString();
	}

	@Override
	protected String footer() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("echo Launching Service" + System.lineSeparator());
		buffer.append("call %wrapper_bat% -t %conf_file%" + System.lineSeparator());
		return buffer.toString();
	}

	@Override
	protected String uninstallWrapper() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("echo Uninstalling Service" + System.lineSeparator());
		buffer.append("call %wrapper_bat% -r %conf_file%" + System.lineSeparator());
		return buffer.toString();
	}

	@Override
	protected String installWrapper() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("echo Installing Service" + System.lineSeparator());
		buffer.append("call %wrapper_bat% -i %conf_file%" + System.lineSeparator());
		return buffer.toString();
	}
}
