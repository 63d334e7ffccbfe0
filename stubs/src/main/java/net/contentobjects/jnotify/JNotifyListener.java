// Replacement for the JNotify library type net.contentobjects.jnotify.JNotifyListener (not served by a registry): receives the changes of a watched folder.
package net.contentobjects.jnotify;

public interface JNotifyListener {
	void fileCreated(int wd, String rootPath, String name);

	void fileDeleted(int wd, String rootPath, String name);

	void fileModified(int wd, String rootPath, String name);

	void fileRenamed(int wd, String rootPath, String oldName, String newName);
}
