/*
 * Holds one file transfer job's settings as a serializable bean: source and destination, mirror or
 * copy mode, a filter regex, and the recursive, only-new, timestamp, temp-file, age-limit and
 * wait-for-delete options. The no-argument constructor keeps the field defaults. The full
 * constructor sets every field except the filter regex, which stays empty until setFilterRegex is
 * called.
 */
package de.belnevex.emps.server.jobs.fileTransfer;

import java.io.Serializable;

public class FileTransferSettings implements Serializable {
	
	/**
	 * Fixed version id; changing it makes instances serialized earlier fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7553688837751665804L;

	/**
	 * Package-private, so only code in this package can name MIRROR or COPY.
	 */
	enum TransferType {
		MIRROR,
		COPY;
	}
	
	/**
	 * Defaults the no-argument constructor relies on: empty URLs and filter, mirror mode,
	 * recursion and timestamp preservation on, and the other flags off.
	 */
	private String sourceURL = "";
	private String destinationURL = "";
	private boolean onlyNew = false;
	private boolean preserveTimestamp = true;
	private String filterRegex = "";
	private boolean recursive = true;
	private TransferType transferType = TransferType.MIRROR;
	private boolean useTMPFiles = false;
	/**
	 * An Integer rather than an int, so it can hold null; null is the default and means no hour
	 * limit has been set.
	 */
	private Integer maxAlterStunden = null;
	private boolean waitForTargetDelete = false;
	
	/**
	 * Assigns each argument as given, without checks, so null URLs, a null type or a null hour
	 * limit are stored as they are.
	 */
	public  FileTransferSettings(TransferType transferType,
			String sourceURL, String destinationURL, boolean onlyNew,
			boolean preserveTimestamp, boolean recursive, boolean useTMPFiles,
			Integer maxAlterStunden, boolean waitForTargetDelete) {
		this.transferType = transferType;
		this.sourceURL = sourceURL;
		this.destinationURL = destinationURL;
		this.onlyNew = onlyNew;
		this.preserveTimestamp = preserveTimestamp;
		this.recursive = recursive;
		this.useTMPFiles = useTMPFiles;
		this.maxAlterStunden = maxAlterStunden;
		this.waitForTargetDelete = waitForTargetDelete;
	}
	
	public FileTransferSettings() {
		
	}
	
	public void setFilterRegex(String filterRegex) {
		this.filterRegex = filterRegex;
	}

	public TransferType getTransferType() {
		return transferType;
	}

	public void setTransferType(TransferType transferType) {
		this.transferType = transferType;
	}

	public String getSourceURL() {
		return sourceURL;
	}

	public void setSourceURL(String sourceURL) {
		this.sourceURL = sourceURL;
	}

	public String getDestinationURL() {
		return destinationURL;
	}

	public void setDestinationURL(String destinationURL) {
		this.destinationURL = destinationURL;
	}

	public boolean isOnlyNew() {
		return onlyNew;
	}

	public void setOnlyNew(boolean onlyNew) {
		this.onlyNew = onlyNew;
	}

	public boolean isPreserveTimestamp() {
		return preserveTimestamp;
	}

	public void setPreserveTimestamp(boolean preserveTimestamp) {
		this.preserveTimestamp = preserveTimestamp;
	}

	public boolean isRecursive() {
		return recursive;
	}

	public void setRecursive(boolean recursive) {
		this.recursive = recursive;
	}

	public String getFilterRegex() {
		return filterRegex;
	}
	
	public void setUseTMPFiles(boolean useTMPFiles) {
		this.useTMPFiles = useTMPFiles;
	}
	
	public boolean isUseTMPFiles() {
		return useTMPFiles;
	}
	
	public Integer getMaxAlterStunden() {
		return maxAlterStunden;
	}
	
	public void setMaxAlterStunden(Integer maxAlterStunden) {
		this.maxAlterStunden = maxAlterStunden;
	}
	
	public boolean isWaitForTargetDelete() {
		return waitForTargetDelete;
	}
	
	public void setWaitForTargetDelete(boolean waitForTargetDelete) {
		this.waitForTargetDelete = waitForTargetDelete;
	}
	
}
