/*
 * Prints the directory from which compiled class files are to be removed. A helper walks a
 * directory tree depth-first and deletes every .class file except this class's own.
 */
package de.belnevex.emps.server.dataModel.test;

import java.io.File;

public class RecursivesDateienLoeschen {

	public static void main(String[] args) {
		String property = System.getProperties().getProperty("user.dir");
		property = "/home/user/eclipse-workspace_trunk";
		System.out.println(".class-Dateien aus folgendem Verzeichnis und unterverzeichnissen werden gelöscht: " + property);
	}

	private static void recursiveDelete(File dirPath) {
		String[] fileNameArray = dirPath.list();

		if ((fileNameArray == null) || (fileNameArray.length <= 0)) {
			return;
		}

		for (int index = 0; index < fileNameArray.length; index++) {
			File file = new File(dirPath, fileNameArray[index]);

			if (file.isDirectory()) {
				recursiveDelete(file);
			}

			// Directories also reach this check after their contents are handled; this class's own
			// file is spared by exact name.
			if (file.getName().endsWith(".class") && !file.getName().equals("RecursivesDateienLoeschen.class")) {
				System.out.println(file.getName());
				file.delete();
			}
		}
	}

}
