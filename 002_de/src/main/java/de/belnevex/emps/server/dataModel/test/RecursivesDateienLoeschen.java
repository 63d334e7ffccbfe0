/*
 * Prints the workspace directory named for removing .class files. recursiveDelete walks a
 * directory tree depth-first and deletes each file ending in .class except
 * RecursivesDateienLoeschen.class.
 */
package de.belnevex.emps.server.dataModel.test;

import java.io.File;

public class RecursivesDateienLoeschen {
	public static void main(String[] args) {
		String property = System.getProperties().getProperty("user.dir");
		property = "/home/devuser/workspace_trunk";
		System.out.println(".class-Dateien aus folgendem Verzeichnis und unterverzeichnissen werden gelöscht: "+property);
		
	}
	
	private static void recursiveDelete(File dirPath) {
		String[] fileNameArray = dirPath.list();

		// A plain file, an unreadable path or an empty directory gives null or an empty list and
		// ends that branch.
		if (fileNameArray == null || fileNameArray.length <= 0) {
			return;
		}

		for (int index = 0; index < fileNameArray.length; index++) {
			File file = new File(dirPath, fileNameArray[index]);

			if (file.isDirectory()) {
				recursiveDelete(file);
			}
			if (file.getName().endsWith(".class")
					&& !file.getName().equals("RecursivesDateienLoeschen.class")) {
				System.out.println(file.getName());
				file.delete();
			}
		}
	}
}
