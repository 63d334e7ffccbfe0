// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.AbstractMabAction (not available): an AbstractAction that is enabled only with write right on its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.ChangeEvent;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

public abstract class AbstractMabAction extends AbstractAction implements MabAction {
	private final RRMHandler rrmHandler;
	private final List<MabIdChangedListener> mabIdChangedListeners = new CopyOnWriteArrayList<>();
	private String empsModulAbbildId;
	private ModulabbildArgs[] empsModulAbbildArgs;
	private ReadWriteState readWriteState;
	private boolean disabledWanted;

	public AbstractMabAction(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public AbstractMabAction(RRMHandler rrmHandler, String name) {
		super(name);
		this.rrmHandler = rrmHandler;
	}

	public AbstractMabAction(RRMHandler rrmHandler, String name, Icon icon) {
		super(name, icon);
		this.rrmHandler = rrmHandler;
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		boolean changed = id == null ? empsModulAbbildId != null : !id.equals(empsModulAbbildId);
		this.empsModulAbbildId = id;
		this.empsModulAbbildArgs = args;
		if (rrmHandler != null) {
			rrmHandler.handleVisibility(this, id, args);
		}
		if (changed) {
			ChangeEvent event = new ChangeEvent(this);
			for (MabIdChangedListener listener : mabIdChangedListeners) {
				listener.stateChanged(event);
			}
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
		super.setEnabled(!disabledWanted && getReadWriteState().isWriteable());
	}

	@Override
	public void setEnabled(boolean enabled) {
		disabledWanted = !enabled;
		super.setEnabled(enabled && getReadWriteState().isWriteable());
	}

	@Override
	public void addMabIdChangedListener(MabIdChangedListener listener) {
		mabIdChangedListeners.add(listener);
	}

	@Override
	public void removeMabIdChangedListener(MabIdChangedListener listener) {
		mabIdChangedListeners.remove(listener);
	}

	/** Tooltip of the action: the title in bold, then the description and the conditions for its use. */
	public void putValueShortDescription(String title, String description, String conditions) {
		String text = description;
		if (conditions != null && !conditions.isEmpty()) {
			text = text == null || text.isEmpty() ? conditions : text + "<br>" + conditions;
		}
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(title, text));
	}

	@Override
	public void setToolTipText(String title, String text) {
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(title, text));
	}

	/** Whether the action opens a further dialog; then its label ends with an ellipsis. */
	public boolean hasEllipsis() {
		return false;
	}

	@Override
	public Object getValue(String key) {
		Object value = super.getValue(key);
		if (NAME.equals(key) && value instanceof String && hasEllipsis()) {
			String name = (String) value;
			if (!name.isEmpty() && !name.endsWith("...") && !name.endsWith("\u2026")) {
				return name + "\u2026";
			}
		}
		return value;
	}

	/** Hook for subclasses whose tooltip follows their state; they call it after each change. */
	protected void changeToolTipText() {
	}
}
