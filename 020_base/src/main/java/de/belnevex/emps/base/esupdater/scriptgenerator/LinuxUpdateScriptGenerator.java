/*
 * Builds the POSIX shell text for an update script, and the shared generator joins these fragments
 * into update.sh. Each fragment ends its lines with the platform line separator. Paths are written
 * exactly as File.getPath returns them, so any relative path in the script resolves against the
 * directory the script is started in.
 */
package de.belnevex.emps.base.esupdater.scriptgenerator;

import de.belnevex.emps.base.esupdater.UpdaterFileInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public class LinuxUpdateScriptGenerator extends UpdateScriptGenerator{
	
	public LinuxUpdateScriptGenerator(final Path basePath, final Path updateTempDir, final List<UpdaterFileInfo> diffFiles) throws IOException {
		super(basePath, updateTempDir, "update.sh", diffFiles);
	}

	@Override
	protected String delete(final File targetFile) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("echo Deleting " + targetFile.getPath() + System.lineSeparator());
		// The path is quoted so a name with spaces stays one argument. No -f is passed, so a
		// missing file makes rm report an error into the log, and the script goes on to the next
		// command.
		buffer.append("rm \"" + targetFile.getPath() + "\"" + System.lineSeparator());
		return buffer.toString();
	}

	@Override
	protected String move(final File targetFile, final File sourceFile) {
		StringBuffer buffer = new StringBuffer();
		final File parentDir = targetFile.getParentFile();
		// Creates the parent directory together with any missing ancestors, since -p is
		// passed.
		buffer.append("[ -d \"" + parentDir.getPath() + "\" ] || mkdir -p \"" + parentDir.getPath() + "\"" + System.lineSeparator());
		buffer.append("echo Moving " + sourceFile.getPath() + " to " + targetFile.getPath() + System.lineSeparator());
		buffer.append("mv --force \"" + sourceFile.getPath() + "\" \"" + targetFile.getPath() + "\"" + System.lineSeparator());
		
		// && binds tighter than ||, so chmod runs for a .sh file whose parent ends in yajsw/bin,
		// or for any file whose parent ends in java_vm/bin. For example, .../yajsw/bin/wrapper.sh
		// and .../java_vm/bin/java both match, but .../yajsw/bin/wrapper.jar does not.
		if (parentDir.getPath().endsWith("yajsw" + File.separator + "bin") && targetFile.getPath().endsWith(".sh") || parentDir.getPath().endsWith("java_vm/bin")) {
			buffer.append("chmod u+x \"" + targetFile.getPath() + "\"" + System.lineSeparator());
		}
		
		return buffer.toString();
	}

	@Override
	protected String header() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("#/bin/sh" + System.lineSeparator());
		// From this line on, stdout and stderr of every later command go to update.log in the log
		// directory next to the working directory, so the echo lines below show up only in that
		// file.
		buffer.append("exec > ../log/update.log 2>&1" + System.lineSeparator());
		buffer.append("echo Update started $(date)" + System.lineSeparator());
		buffer.append("echo -------------------------------" + System.lineSeparator());
		buffer.append("echo Waiting on Wrapper Shutdown ..." + System.lineSeparator());
		// Pauses for thirty seconds before any file is touched, giving the running wrapper time to
		// stop, as the echoed message announces.
		buffer.append("sleep 30" + System.lineSeparator());
		return buffer.toString();
	}

	@Override
	protected String footer() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("echo Launching Service" + System.lineSeparator());
		// The path is relative, so the script must run with the installation base as its working
		// directory; the daemon install and uninstall calls below rely on the same thing.
		buffer.append("bin/startDaemon.sh" + System.lineSeparator());
		buffer.append("echo Update done" + System.lineSeparator());
		return buffer.toString();
	}

	@Override
	protected String uninstallWrapper() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("echo Uninstalling Service" + System.lineSeparator());
		buffer.append("bin/uninstallDaemon.sh" + System.lineSeparator());
		return buffer.toString();
	}

	@Override
	protected String installWrapper() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("echo Installing Service" + System.lineSeparator());
		buffer.append("bin/installDaemon.sh" + System.lineSeparator());
		return buffer.toString();
	}



}
