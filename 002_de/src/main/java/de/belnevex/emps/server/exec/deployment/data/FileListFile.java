package de.belnevex.emps.server.exec.deployment.data;

import java.io.File;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One entry of a FileList: the path of the file relative to the bundle (with '/'), its size and
 * its time of change.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FileListFile {

	@XmlAttribute(name = "path")
	private String path;

	@XmlAttribute(name = "size")
	private long size;

	@XmlAttribute(name = "modified")
	private long modified;

	public String getPath() {
		return path;
	}

	/** The path with the separator of this system. */
	public String getSystemDependentPath() {
		// Backslashes become '/' first, so either separator works, e.g. a\b/c gives a/b/c on Unix.
		return path.replace('\\', '/').replace('/', File.separatorChar);
	}

	public long getSize() {
		return size;
	}

	public Date getTimestamp() {
		return new Date(modified);
	}

	/** True if the local file exists with the size and time of change of this entry. */
	public boolean equalsFile(File file) {
		// Times are compared to the millisecond, so a copy that does not keep the time of change
		// never matches.
		return file.isFile() && file.length() == size && file.lastModified() == modified;
	}
}
