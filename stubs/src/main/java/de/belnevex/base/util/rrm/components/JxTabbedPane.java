// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JxTabbedPane (not available): a tabbed pane whose visibility and use follow the rights of its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import java.awt.*;
import java.util.Vector;
import javax.swing.*;
import javax.swing.table.*;
import javax.swing.text.StyledDocument;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

public class JxTabbedPane extends JTabbedPane implements MabInterface {
	private final RRMHandler rrmHandler;
	private String empsModulAbbildId;
	private ModulabbildArgs[] empsModulAbbildArgs;
	// no initializers: the Swing constructors may already call the overridden setters
	private ReadWriteState readWriteState;
	private boolean hiddenWanted;

	public JxTabbedPane(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public JxTabbedPane(RRMHandler rrmHandler, int tabPlacement) {
		super(tabPlacement);
		this.rrmHandler = rrmHandler;
	}

	public JxTabbedPane(RRMHandler rrmHandler, int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
		this.rrmHandler = rrmHandler;
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		this.empsModulAbbildId = id;
		this.empsModulAbbildArgs = args;
		if (rrmHandler != null) {
			rrmHandler.handleVisibility(this, id, args);
		}
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return empsModulAbbildArgs;
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return readWriteState == null ? ReadWriteState.WRITEABLE : readWriteState;
	}

	@Override
	public void setReadWriteState(ReadWriteState readWriteState) {
		this.readWriteState = readWriteState;
		super.setVisible(!hiddenWanted && isShown(getReadWriteState()));
	}

	/** Whether the component shows at all with the given right. */
	protected boolean isShown(ReadWriteState state) {
		return state.isReadable();
	}

	@Override
	public void setVisible(boolean visible) {
		hiddenWanted = !visible;
		super.setVisible(visible && isShown(getReadWriteState()));
	}

	// tabs stay in place when hidden, so the indexes of the callers keep their meaning
	private final java.util.Set<Component> hiddenTabs = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
	private final java.util.Map<Component, String> plainTitles = new java.util.IdentityHashMap<>();

	/** hasContent: the title is shown bold. */
	public void addTab(String title, Icon icon, Component component, boolean hasContent) {
		addTab(title, icon, component);
		setHasContentAt(indexOfComponent(component), hasContent);
	}

	public void addTab(String title, Component component, boolean hasContent) {
		addTab(title, null, component, hasContent);
	}

	/** Shows the title of the tab bold if it has content. */
	public void setHasContentAt(int index, boolean hasContent) {
		Component component = getComponentAt(index);
		String title = plainTitles.computeIfAbsent(component, c -> getTitleAt(index));
		setTitleAt(index, hasContent ? "<html><b>" + title + "</b></html>" : title);
	}

	/** A hidden tab keeps its index but shows no title and cannot be chosen; an index without a tab (yet) is left alone. */
	public void setVisibleAt(int index, boolean visible) {
		if (index >= getTabCount()) {
			return;
		}
		Component component = getComponentAt(index);
		if (visible ? hiddenTabs.remove(component) : hiddenTabs.add(component)) {
			JLabel empty = new JLabel();
			empty.setPreferredSize(new Dimension(0, 0));
			setTabComponentAt(index, visible ? null : empty);
			setEnabledAt(index, visible);
			if (!visible && getSelectedIndex() == index && getFirstVisibleTab() >= 0) {
				setSelectedIndex(getFirstVisibleTab());
			}
		}
	}

	public boolean isVisibleAt(int index) {
		return index >= 0 && index < getTabCount() && !hiddenTabs.contains(getComponentAt(index));
	}

	public int getVisibleTabCount() {
		int count = 0;
		for (int i = 0; i < getTabCount(); i++) {
			if (isVisibleAt(i)) {
				count++;
			}
		}
		return count;
	}

	/** -1 if all are hidden */
	public int getFirstVisibleTab() {
		for (int i = 0; i < getTabCount(); i++) {
			if (isVisibleAt(i)) {
				return i;
			}
		}
		return -1;
	}

	public void removeTab(int index) {
		Component component = getComponentAt(index);
		hiddenTabs.remove(component);
		plainTitles.remove(component);
		removeTabAt(index);
	}

	public void removeAllTabs() {
		hiddenTabs.clear();
		plainTitles.clear();
		removeAll();
	}

}
