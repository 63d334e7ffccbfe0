/*
 * Watches a directory tree for file modifications on its own thread and passes each change event
 * to a FileWatcherListener, which checks in changed XML files. The constructor builds that
 * listener and deletes any leftover CheckIn.TEMP_FILE in the launcher's temp folder; run() then
 * registers the JNotify watch and keeps the thread alive.
 */
package de.belnevex.emps.catia.FileWatcher;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.catia.CheckIn;

import java.awt.Window;
import java.io.File;

import net.contentobjects.jnotify.JNotify;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileWatcher
 implements Runnable
{
	private static final Logger	log	= LoggerFactory.getLogger(FileWatcher.class);
	private final FileWatcherListener	fileWatcherListener;
	private final String pfad;

	public FileWatcher(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final String pfad)
	{
		this.fileWatcherListener = new FileWatcherListener(parent, moduleInterface, launcherInterface);
		this.pfad = pfad;

		final File file = new File(launcherInterface.getTempOrdnerPfad() + File.separator + CheckIn.TEMP_FILE);
		if(file.exists()) {
			file.delete();
		}
	}

	public void beobachte() throws Exception
	{
		final int mask = JNotify.FILE_MODIFIED;
		final boolean watchSubtree = true;

		// JNotify calls the listener for modifications only, and because the subtree flag is true,
		// nested folders of the path are watched as well.
		JNotify.addWatch(this.pfad, mask, watchSubtree, this.fileWatcherListener);
		log.info("Der FileWatcher überwacht den Pfad: {}", this.pfad);

		// The loop has no exit condition, so beobachte() returns only through an exception, which
		// run() then logs.
		while (true){
			Thread.sleep(100);
		}
	}

	@Override
	public void run()
	{
		try {
			// With a null path the thread logs a warning and ends without registering any watch.
			if(pfad != null){
				beobachte();
			}
			else{
				log.warn("Der FileWatcher konnte nicht gestartet werden, da der angegebene Pfad = null ist.");
			}
		}
		catch (final Exception e) {
			log.error("Caught Exception", e);
		}
	}
}
