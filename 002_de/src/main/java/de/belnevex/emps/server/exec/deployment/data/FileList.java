package de.belnevex.emps.server.exec.deployment.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The file list of a deployment bundle, as written by the FileListSynchronizerThread: the path,
 * size and time of change of each file of the bundle.
 */
@XmlRootElement(name = "filelist")
@XmlAccessorType(XmlAccessType.FIELD)
public class FileList {

	/**
	 * A list without file elements leaves this list empty, not null.
	 */
	@XmlElement(name = "file")
	private List<FileListFile> files = new ArrayList<>();

	public static FileList createFromFile(File file) throws JAXBException {
		// Throws JAXBException when the file is missing or is not a valid file list.
		return (FileList) JAXBContext.newInstance(FileList.class).createUnmarshaller().unmarshal(file);
	}

	public List<FileListFile> getFiles() {
		return files;
	}
}
