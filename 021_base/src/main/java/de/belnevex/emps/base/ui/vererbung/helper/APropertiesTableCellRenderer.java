package de.belnevex.emps.base.ui.vererbung.helper;

import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Window;

import javax.swing.table.TableCellRenderer;

/**
 * Base table cell renderer that holds a launcher, module and window supplied through setters. It
 * also holds a DefaultRenderer that is created on the first request and returned on every later
 * call.
 */
public abstract class APropertiesTableCellRenderer implements TableCellRenderer {

	/**
	 * All three context fields stay null until their setters run.
	 */
	private LauncherInterface launcher;
	private ModuleInterface module;
	private Window window;
	private DefaultRenderer defaultRenderer;

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public void setLauncher(final LauncherInterface launcher) {
		this.launcher = launcher;
	}

	public ModuleInterface getModule() {
		return module;
	}

	public void setModule(final ModuleInterface module) {
		this.module = module;
	}

	public Window getWindow() {
		return window;
	}

	public void setWindow(final Window window) {
		this.window = window;
	}

	public DefaultRenderer getDefaultRenderer() {
		if (defaultRenderer == null) {
			defaultRenderer = new DefaultRenderer();
		}
		return defaultRenderer;
	}

}
