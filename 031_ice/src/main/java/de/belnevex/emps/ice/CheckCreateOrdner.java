/*
 * Keeps an icon folder tree below a root directory in step with a list of icon groups.
 * checkCreateOrdner either loads matching image files from the tree as new icons, or creates the
 * image/icons folder set with an info.dat stamp when the tree holds no files at all. writeIcons
 * then saves each icon's new image as PNG into its group folder, or deletes that file when no new
 * image is set. createJAR packs the whole tree into a jar. The dir_* fields are shared: folder
 * creation sets them, and writeIcons fills any still-null ones from the root path before writing.
 */
package de.belnevex.emps.ice;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Prüft, ob die Ordner in den Ordnern mit den Icons existieren und erstellt im Fehlerfall
 * die entsprechenden Ordner und wirkt auch beim aktualisieren mit !
 */
public class CheckCreateOrdner  {
	
	private static final Logger log = LoggerFactory.getLogger(CheckCreateOrdner.class);
	
	/**
	 * Group folders below image/icons; set when checkCreateOrdner creates the tree, otherwise null
	 * until checkAndSetPaths derives them from the root.
	 */
	private File dir_anything;
	private File dir_editor;
	private File dir_flags;
	private File dir_location;
	private File dir_navigation;
	private File dir_persons;
	private File dir_projects;
	private File dir_skm;
	private File dir_workFlow;
	
	private final File theDir;
	/**
	 * Groups whose icons receive their new image from matching files on disk.
	 */
	private final List<IconenGruppe> iconenGruppe;
	
	
	public CheckCreateOrdner (File dir, List<IconenGruppe> ig ){
		theDir = dir;	
		iconenGruppe = ig;
	}
	
	protected void  checkCreateOrdner(){
		    // Any file anywhere below the root counts as an existing tree, so even a single stray
		    // file skips folder creation.
		    getAllfiles(theDir);
		    if (allFiles.size() > 0)
		    {
				for (int i=0; i<iconenGruppe.size(); i++){
					IconenGruppe ig = iconenGruppe.get(i);
					for (int j=0;j<ig.getIcons().size(); j++){
						IconElement ie = ig.getIcons().elementAt(j);
						// The icon's description holds its source path; only the tail from the
						// last "image" on is compared, e.g. /data/app/image/icons/flags/a.png
						// gives image/icons/flags/a.png.
						String pathSystem = ie.getIconAktuell().getDescription();
						int trenner = pathSystem.lastIndexOf("image");
						pathSystem = pathSystem.substring(trenner);
						for (int k=0; k<allFiles.size();k++){
							String pathEigene = allFiles.get(k).getAbsolutePath();
							int trenner2 = pathEigene.lastIndexOf("image");
							// A file whose path lacks "image" cannot match and is skipped.
							if (trenner2 < 0) continue;
							pathEigene = pathEigene.substring(trenner2);	
							// Case is ignored, and the first matching file wins, so a later
							// duplicate is never used.
							if (pathSystem.equalsIgnoreCase(pathEigene)){
								ImageIcon icon = new ImageIcon(allFiles.get(k).getAbsolutePath());
								ie.setIconNeu(icon);
								break;
							}
						}			
					}
				}
			} else {
		//Ordnerstruktur erstellen
			File directory = new File(theDir.getAbsolutePath()+"/image");
			// The results of mkdir are ignored; an already present folder simply stays as it is.
			directory.mkdir();
			directory = new File (directory.getAbsolutePath()+"/icons");
			directory.mkdir();
			dir_anything = new File(directory.getAbsolutePath()+"/anything");
			dir_anything.mkdir();
			dir_editor = new File(directory.getAbsolutePath()+"/editor");
			dir_editor.mkdir();
			dir_flags = new File(directory.getAbsolutePath()+"/flags");
			dir_flags.mkdir();
			dir_location = new File(directory.getAbsolutePath()+"/location");
			dir_location.mkdir();
			dir_navigation = new File(directory.getAbsolutePath()+"/navigation");
			dir_navigation.mkdir();
			dir_persons = new File(directory.getAbsolutePath()+"/persons");
			dir_persons.mkdir();
			dir_projects = new File(directory.getAbsolutePath()+"/projects");
			dir_projects.mkdir();
			dir_skm = new File(directory.getAbsolutePath()+"/skm");
			dir_skm.mkdir();
			dir_workFlow = new File(directory.getAbsolutePath()+"/workFlow");
			dir_workFlow.mkdir();
			// info.dat records the creation time in Date's default text form.
			File f = new File(directory.getAbsolutePath()+"/info.dat");
			try {
				f.createNewFile();
				FileWriter fw = new FileWriter(f);
				fw.write("Erstellt am "+ new Date());
				fw.close();
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}  
	}
	
	
	/**
	 * Filled by getAllfiles and never cleared here, so each call to checkCreateOrdner appends to
	 * it.
	 */
	private final List<File> allFiles = new ArrayList<File>() ;
	
	private void getAllfiles(File file){
		
		// Recurses depth-first; the argument must be a readable directory, since listFiles returns
		// null otherwise.
		File[] listFiles = file.listFiles() ;
	    for (File aFile : listFiles)
	      if (aFile.isDirectory())
	        getAllfiles (aFile); 
	      else 
	        allFiles.add (aFile);
	}
	
	
	private void writeInFolder(IconElement ie, File dir){
		// With a new image, the file is written as PNG under the current icon's file name; without
		// one, that same file is deleted, and a missing file is silently ignored.
		if (ie.getIconNeu() != null) {
			File newFile = new File(dir+"/"+ie.getFilenameIconAktuell());
			try {

				BufferedImage image = makeBufferedImage(ie);

				ImageIO.write(image, "png", newFile);	

			} catch (IOException e) {
				log.error("Caught Exception", e);
			} 
		} else {
			File deleteFile = new File (dir+"/"+ie.getFilenameIconAktuell());			
			deleteFile.delete();
		}
	}

	
	private BufferedImage makeBufferedImage(IconElement ie){
		
		// The buffer takes the icon's own size with an alpha channel; a width or height of zero
		// makes the BufferedImage constructor throw.
		BufferedImage bufferedImage = new BufferedImage(ie.getIconNeu().getIconWidth() , ie.getIconNeu().getIconHeight(), BufferedImage.TYPE_INT_ARGB);

		java.awt.Graphics2D g2d2 = bufferedImage.createGraphics();
		g2d2.drawImage(ie.getIconNeu().getImage(), 0, 0, null);
				
		return bufferedImage;
	}
	
	
	
	/**
	 * Expects at least nine groups at indexes 0 to 8, with each index tied to one fixed folder;
	 * fewer groups end in an IndexOutOfBoundsException partway through writing.
	 */
	public void writeIcons(List<IconenGruppe> iconenGruppen){	
		
			IconenGruppe anything = iconenGruppen.get(0);
			// Must run before any write, because the dir fields are still null when
			// checkCreateOrdner found an existing tree instead of creating one.
			checkAndSetPaths();
			for (int i=0;i<anything.getIcons().size(); i++){
					IconElement ie = anything.getIcons().elementAt(i);
					writeInFolder(ie, dir_flags);
			}		
		
			IconenGruppe editor = iconenGruppen.get(1);
			for (int i=0;i<editor.getIcons().size(); i++){
					IconElement ie = editor.getIcons().elementAt(i);
					writeInFolder(ie, dir_navigation);		
			}		
			IconenGruppe flags = iconenGruppen.get(2);
			for (int i=0;i<flags.getIcons().size(); i++){
					IconElement ie = flags.getIcons().elementAt(i);
					writeInFolder(ie, dir_persons);
			}		
			IconenGruppe location = iconenGruppen.get(3);
			for (int i=0;i<location.getIcons().size(); i++){
					IconElement ie = location.getIcons().elementAt(i);
					writeInFolder(ie, dir_projects);
			}		
			IconenGruppe navigation = iconenGruppen.get(4);
			for (int i=0;i<navigation.getIcons().size(); i++){
					IconElement ie = navigation.getIcons().elementAt(i);
					writeInFolder(ie, dir_anything);
			}		
			IconenGruppe persons = iconenGruppen.get(5);
			for (int i=0;i<persons.getIcons().size(); i++){
					IconElement ie = persons.getIcons().elementAt(i);
					writeInFolder(ie, dir_location);
			}		
			IconenGruppe projects = iconenGruppen.get(6);
			for (int i=0;i<projects.getIcons().size(); i++){
					IconElement ie = projects.getIcons().elementAt(i);
					writeInFolder(ie, dir_skm);	
			}
			IconenGruppe skm = iconenGruppen.get(7);
			for (int i=0;i<skm.getIcons().size(); i++){
					IconElement ie = skm.getIcons().elementAt(i);
					writeInFolder(ie, dir_editor);
				}		
				IconenGruppe workFlow = iconenGruppen.get(8);
			for (int i=0;i<workFlow.getIcons().size(); i++){
					IconElement ie = workFlow.getIcons().elementAt(i);
					writeInFolder(ie, dir_workFlow);
			}
	}
	
	
	
	private void checkAndSetPaths(){
		
		String path = theDir.getAbsolutePath() +"/image/icons/";
		if (dir_anything == null) {
			dir_anything = new File (path + "anything");
		} 
		if (dir_editor==null){
			dir_editor = new File (path + "editor");
		} 
		if (dir_flags==null){
			dir_flags = new File (path + "flags");
		} 
		if (dir_location==null){
			dir_location = new File (path + "location");
		} 
		if (dir_navigation==null){
			dir_navigation = new File (path + "navigation");
		} 
		if (dir_persons==null){
			dir_persons = new File (path + "persons");
		} 
		if (dir_projects==null){
			dir_projects = new File (path + "projects");
		} 
		if (dir_skm==null){
			dir_skm = new File (path + "skm");
		} 
		if (dir_workFlow==null){
			dir_workFlow = new File (path + "workFlow");
		} 
	}
	
	
	
	/**
	 * The jar gets an empty manifest; failures are only logged, and the returned File names the
	 * target path whether or not writing succeeded.
	 */
	public File createJAR(String jarName) {
		
		JarOutputStream jar = null;
		try {
			jar = new JarOutputStream(new FileOutputStream(jarName),new Manifest());
			// Every regular file below the root becomes an entry; folders themselves get no
			// entries of their own.
			packDir (theDir, jar);
			jar.close();
			log.info("JAR wrote!");
		} catch (FileNotFoundException e) {
			log.error("Caught Exception", e);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}

		return new File(jarName);
	}
	
	private void packDir(File theDir, JarOutputStream jar) throws FileNotFoundException {
		File[] allFiles = theDir.listFiles();
		for (File aFile : allFiles)
			if (aFile.isDirectory())
				packDir(aFile, jar);
			else packFile(aFile, jar);
	}

	private void packFile(File aFile, JarOutputStream jar)  throws FileNotFoundException{
		FileInputStream file = new FileInputStream(aFile);
		byte[] buffer = new byte[1024];
		
		// Any exception while naming or copying is logged, and packing goes on with the next file,
		// so one bad file does not stop the jar.
		try {
			int bytesRead;
			String fileName = aFile.getAbsolutePath();
			// Entry names start at the last "image" in the path and use '/' separators, so a file
			// at C:\x\image\icons\a.png becomes image/icons/a.png.
			int trenner = fileName.lastIndexOf("image");
			fileName = fileName.substring(trenner);
			fileName = fileName.replace(File.separatorChar, '/');
			
			JarEntry entry = new JarEntry(fileName);
			
			jar.putNextEntry(entry);
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((bytesRead = file.read(buffer)) != -1) {
				jar.write(buffer, 0, bytesRead);
			}
			file.close();
			
		} catch (Exception ex) {
			log.error("Caught Exception", ex);
		}
	}
		
	
	
	
}
