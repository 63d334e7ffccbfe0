package de.belnevex.emps.ice;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the icons of one named group, loaded once at construction from a plain directory and, when
 * the path points inside a jar, from that jar's entries.
 */
public class IconenGruppe {
	private final static Logger log = LoggerFactory.getLogger(IconenGruppe.class);
	private String name;
	private String path;
	private Vector<IconElement> vector = null;
	
	public IconenGruppe(String name, String path) {
		this.name = name;
		this.path = path;
	
		initVector();
	}
	
	private void initVector() {
		vector = new Vector<IconElement>();
		File dir = new File(path);
		File[] files = dir.listFiles();
		if(files != null) {
			for(int x=0; x<files.length; x++) {
				log.info(x + ".:" + files[x]);
				if(files[x].isDirectory()==false) {
					ImageIcon iconAktuell = new ImageIcon(files[x].getAbsolutePath());
					IconElement element = new IconElement(files[x].getPath(), iconAktuell);
					vector.add(element);
				}
			}
		}
		
		
		
		//	wenn Pfad auf einem jar liegt!
		try {
			// A path such as "file:/C:/x/icons.jar!/img/" is split at ".jar!/": the part up to
			// ".jar" is the jar file and the rest is the entry prefix. A path without this marker
			// reads no jar.
			if(path.toLowerCase().contains(".jar!/")) {
				// Removing "file:" (and on Windows also the slash before the drive letter) leaves a
				// path FileInputStream can open. Note that path itself is overwritten, so getPath()
				// returns the shortened form afterwards.
				if(path.startsWith("file:/"))
					path = path.substring(File.separatorChar == '\\' ? 6 : 5);
				
				String jarFile = path.substring(0, path.toLowerCase().indexOf(".jar!/")+4);
				String subString = path.substring(path.toLowerCase().indexOf(".jar!/")+6);
						
				JarEntry entry;
				int goodBytes;
				byte[] allBytes;
				JarInputStream jarInput = new JarInputStream(new FileInputStream(jarFile));
				while(true) {
					entry = jarInput.getNextJarEntry();
					if(entry == null) {
						break; // End of JAR File
					}
					// Prefix matching ignores case and also takes entries in deeper sub-folders
					// under the prefix.
					if(entry.isDirectory()==false && entry.getName().toLowerCase().startsWith(subString.toLowerCase()) == true) {
						int nextByte;
						goodBytes = 0;
						// The buffer size comes from the entry header. When the size is unknown,
						// getSize() returns -1 and the entry is read up to its end instead.
						if(entry.getSize() < 0) {
							allBytes = jarInput.readAllBytes();
							goodBytes = allBytes.length;
						} else {
							allBytes = new byte[(int)entry.getSize()];
						}
						// A single read may return fewer bytes than requested, so reading repeats
						// until the buffer is full. A negative result before that means the entry
						// ended early.
						while(goodBytes < allBytes.length) {
							nextByte = jarInput.read(allBytes, goodBytes, allBytes.length -goodBytes);
							if(nextByte < 0) {
								throw new EOFException( "JAR File corrupt" );
							}
							goodBytes += nextByte;
						}

						ImageIcon iconAktuell = new ImageIcon(allBytes);
						IconElement element = new IconElement(entry.getName(), iconAktuell);
						vector.add(element);
					}
					
				}
			}
		}catch(Exception e) {
			log.error("Caught Exception", e);
		}
		
		
	}
	
	/**
	 * Returns the live vector, not a copy, so changes made by callers show up here.
	 */
	public Vector<IconElement> getIcons() {
		return this.vector;
	}
	
	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String toString() {
		return name;
	}
}
