/*
 * Builds, configures and opens a properties dialog for one root object each time the action fires.
 * Size, the immerVererben flag, renderers and editors per column class, and close callbacks are
 * collected through setters and only read in actionPerformed, so changes take effect in the next
 * dialog opened. Each firing creates a new PropertiesDialog and hands it these settings. It then
 * passes the root object to the dialog in the done step of an AscSwingWorker, shows the dialog and
 * runs the callbacks.
 */
package de.belnevex.emps.base.ui.vererbung.view;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.table.PmSimpleTreeNodeTableCellRenderer;
import de.belnevex.emps.base.ui.vererbung.helper.APropertiesTableCellEditor;
import de.belnevex.emps.base.ui.vererbung.helper.APropertiesTableCellRenderer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.handler.IPropertiesHandler;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertiesDialogAction extends AbstractMabAction {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	private final Object rootObject;
	private final IPropertiesHandler handler;
	private final boolean isEditable;
	private final String dialogTitle;
	private boolean immerVererben;
	private int width;
	private int height;
	/**
	 * Renderer and editor instances are kept and reused by every dialog this action opens; each
	 * firing rewires them to the newest dialog.
	 */
	private final Map<Class<?>, APropertiesTableCellRenderer> rendererMap;
	private final Map<Class<?>, APropertiesTableCellEditor> editorMap;
	/**
	 * Run in insertion order, right after the dialog's setVisible(true) call returns.
	 */
	private final List<Runnable> closeOperations;

	public PropertiesDialogAction(LauncherInterface launcher, ModuleInterface module, Window window, Object rootObject,
			IPropertiesHandler handler, boolean isEditable, String dialogTitle) {
		super(launcher, dialogTitle);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		this.rootObject = rootObject;
		this.handler = handler;
		this.isEditable = isEditable;
		this.dialogTitle = dialogTitle;
		rendererMap = new HashMap<>();
		editorMap = new HashMap<>();
		closeOperations = new ArrayList<>();
		this.immerVererben = false;
		// Defaults of 1400 x 900 pixels apply unless setDialogWidth or setDialogHeight is called
		// before the action fires.
		this.width = 1400;
		this.height = 900;

		// Editable dialogs get the edit icon and read-only ones the info icon; the choice is fixed
		// at construction.
		if (isEditable) {
			putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getEdit());
		} else {
			putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getInfoKasten());
		}
	}

	public void setDialogWidth(int width) {
		this.width = width;
	}

	public void setDialogHeight(int height) {
		this.height = height;
	}

	public void setDefaultRenderer(Class<?> columnClass, APropertiesTableCellRenderer valueRenderer) {
		rendererMap.put(columnClass, valueRenderer);
	}

	public void setDefaultEditor(Class<?> columnClass, APropertiesTableCellEditor valueEditor) {
		editorMap.put(columnClass, valueEditor);
	}

	public void setImmerVererben(boolean immerVererben) {
		this.immerVererben = immerVererben;
	}

	public void addDialogCloseOperation(Runnable runnable) {
		this.closeOperations.add(runnable);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PropertiesDialog dialog = new PropertiesDialog(launcher, module, window, handler, dialogTitle, isEditable);
		dialog.setPreferredSize(new Dimension(width, height));
		dialog.setImmerVererben(immerVererben);
		// Root objects that are ProjektSettingsHolder get a tree-node renderer for
		// PropertiesTreeNode columns. It is registered before the map entries, so a map entry for
		// the same class reaches the dialog after it.
		if (rootObject instanceof ProjektSettingsHolder) {
			dialog.setDefaultRenderer(PropertiesTreeNode.class, new PmSimpleTreeNodeTableCellRenderer(launcher));
		}
		// Each firing gives the same stored renderer the launcher, the module and this new dialog
		// as its window, so a renderer used by an earlier dialog now points at the new one.
		rendererMap.entrySet().stream().forEach(entry -> {
			entry.getValue().setLauncher(launcher);
			entry.getValue().setModule(module);
			entry.getValue().setWindow(dialog);
			dialog.setDefaultRenderer(entry.getKey(), entry.getValue());
		});
		editorMap.entrySet().stream().forEach(entry -> {
			entry.getValue().setLauncher(launcher);
			entry.getValue().setModule(module);
			entry.getValue().setWindow(dialog);
			dialog.setDefaultEditor(entry.getKey(), entry.getValue());
		});

		new AscSwingWorker<Void, Void>(window, launcher.getTranslator(),
				launcher.getTranslator().translate("Daten werden geladen"), null) {

			@Override
			protected Void doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				// The root object is set before super.done() and before the dialog is shown, so it
				// is in place when the dialog becomes visible.
				dialog.setRootObject(rootObject);
				super.done();
				dialog.setVisible(true);
				closeOperations.stream().forEach(runnable -> runnable.run());
			}
		}.start();
	}

	public boolean hasEllipsis() {
		return false;
	}
}
