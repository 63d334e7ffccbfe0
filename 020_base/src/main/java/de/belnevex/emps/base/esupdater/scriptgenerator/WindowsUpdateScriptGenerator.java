/*
 * Supplies the Windows batch fragments that the shared generator joins into update.bat: a header
 * that waits and loads the environment, a delete or move block per file, and wrapper uninstall,
 * install and start calls. The wrapper calls use %wrapper_bat% and %conf_file%, which only exist
 * if the bat\setenv.bat called in the header defines them, so the header has to come first.
 */
package de.belnevex.emps.base.esupdater.scriptgenerator;

import de.belnevex.emps.base.esupdater.UpdaterFileInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public class WindowsUpdateScriptGenerator extends UpdateScriptGenerator {



	public WindowsUpdateScriptGenerator(final Path basePath, final Path updateTempDir, final List<UpdaterFileInfo> diffFiles) throws IOException {
		super(basePath, updateTempDir, "update.bat", diffFiles);
	}

	@Override
	protected String delete(final File targetFile) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("echo Deleting " + targetFile.getPath() + System.lineSeparator());
		// /F also deletes read-only files; the quotes keep paths with spaces as one argument.
		buffer.append("del /F \"" + targetFile.getPath() + "\"" + System.lineSeparator());
		return buffer.toString();
	}

	@Override
	protected String move(final File targetFile, final File sourceFile) {
		StringBuffer buffer = new StringBuffer();
		final File parentDir = targetFile.getParentFile();
		// The existence check keeps mkdir from failing when the folder is already there.
		buffer.append("if not exist \"" + parentDir.getPath() + "\" mkdir \"" + parentDir.getPath() + "\"" + System.lineSeparator());
		buffer.append("echo Moving " + sourceFile.getPath() + " to " + targetFile.getPath() + System.lineSeparator());
		// /Y overwrites an existing target without asking, which matches mv --force in the shell
		// variant. No executable flag is set here, unlike in the Linux move.
		buffer.append("move /Y \"" + sourceFile.getPath() + "\" \"" + targetFile.getPath() + "\"" + System.lineSeparator());
		return buffer.toString();
	}




	@Override
	protected String header() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("@echo off" + System.lineSeparator());
		// %TIME:~0,5% keeps the first five characters of the time, that is hours and minutes such
		// as 14:05.
		buffer.append("echo Update started %DATE% %TIME:~0,5%" + System.lineSeparator());
		buffer.append("echo -------------------------------" + System.lineSeparator());
		buffer.append("echo Waiting on Wrapper Shutdown ..." + System.lineSeparator());
		// The ping output is thrown away; this line is the script's only wait before files are
		// changed.
		buffer.append("ping 1.1.1.1 -n 1 -w 30000 >nul" + System.lineSeparator());
		buffer.append("echo Loading Environment" + System.lineSeparator());
		// The relative path means the script must start in the installation base directory.
		buffer.append("call bat\\setenv.bat" + System.lineSeparator());
		return buffer.toString();
	}

	@Override
	protected String footer() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("echo Launching Service" + System.lineSeparator());
		// -t starts the wrapper, while the -r and -i calls below remove and install it as a
		// service, all with the configuration file named by setenv.bat.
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
