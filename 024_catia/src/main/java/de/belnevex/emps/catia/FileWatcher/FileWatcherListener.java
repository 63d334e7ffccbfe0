/*
 * Reacts to JNotify modification events. After a short random pause it checks whether the modified
 * file ends in ".xml" and still exists, and if so passes its full path to a CheckIn that is
 * created once in the constructor. Rename, delete and create events are ignored.
 */
package de.belnevex.emps.catia.FileWatcher;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.catia.CheckIn;

import java.awt.Window;
import java.io.File;

import net.contentobjects.jnotify.JNotifyListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileWatcherListener
 implements JNotifyListener
{
	private static final Logger	log	= LoggerFactory.getLogger(FileWatcherListener.class);
	private final CheckIn	checkIn;

	public FileWatcherListener(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface)
	{
		this.checkIn = new CheckIn(parent, moduleInterface, launcherInterface);
	}

	@Override
	public void fileRenamed(final int wd, final String rootPath, final String oldName, final String newName)
	{}

	@Override
	public void fileModified(final int wd, final String rootPath, final String name)
	{// neue änderungen, also neues xml, also einchecken
		// The pause is 50 to 199 ms: Math.random() lies in [0,1), so the product lies in [0,150)
		// and the cast gives 0 to 149.
		final int zufallszahl = 50 + (int) (Math.random() * 150);

		try {
			// An interruption is only logged, and the event is still processed afterwards.
			Thread.sleep(zufallszahl);
		}
		catch (final InterruptedException e) {
			log.error("Caught Exception", e);
		}

		// The extension runs from the last dot to the end and is compared case-sensitively, so
		// "a.b.xml" gives ".xml" while "part.XML" is skipped. A name without a dot gives "" and is
		// also skipped.
		final String endung = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
		if (endung.equals(".xml")) {
			final File file = new File(rootPath + File.separator + name);
			// A file that disappeared during the pause is not checked in.
			if(file.exists()){
				this.checkIn.checkin(rootPath + File.separator + name);
			}
		}
	}

	@Override
	public void fileDeleted(final int wd, final String rootPath, final String name)
	{}

	@Override
	public void fileCreated(final int wd, final String rootPath, final String name)
	{}
}
