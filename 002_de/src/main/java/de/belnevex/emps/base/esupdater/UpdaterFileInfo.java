package de.belnevex.emps.base.esupdater;

import java.io.File;

/**
 * One file operation of an update, carried out by the generated update script: move the downloaded source file
 * onto the target file, or delete the target file.
 */
public class UpdaterFileInfo {

	/**
	 * MOVE needs a source file; DELETE uses only the target.
	 */
	public enum Operation {
		MOVE,
		DELETE
	}

	private final Operation operation;
	private final File targetFile;
	private final File sourceFile;

	/**
	 * @param sourceFile the file to move onto the target; null for DELETE
	 */
	public UpdaterFileInfo(Operation operation, File targetFile, File sourceFile) {
		this.operation = operation;
		this.targetFile = targetFile;
		this.sourceFile = sourceFile;
	}

	public Operation getOperation() {
		return operation;
	}

	public File getTargetFile() {
		return targetFile;
	}

	public File getSourceFile() {
		return sourceFile;
	}

	@Override
	public String toString() {
		// For example, "MOVE /a/x <- /tmp/x". DELETE prints only the target.
		return operation + " " + targetFile + (sourceFile != null ? " <- " + sourceFile : "");
	}
}
