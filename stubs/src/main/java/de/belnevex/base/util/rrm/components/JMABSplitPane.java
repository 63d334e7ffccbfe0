// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JMABSplitPane (not available): a split pane whose visibility and use follow the rights of its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import java.awt.*;
import java.util.Vector;
import javax.swing.*;
import javax.swing.table.*;
import javax.swing.text.StyledDocument;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

public class JMABSplitPane extends JSplitPane implements MabInterface {
	private final RRMHandler rrmHandler;
	private String empsModulAbbildId;
	private ModulabbildArgs[] empsModulAbbildArgs;
	// no initializers: the Swing constructors may already call the overridden setters
	private ReadWriteState readWriteState;
	private boolean hiddenWanted;

	public JMABSplitPane(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public JMABSplitPane(RRMHandler rrmHandler, int newOrientation) {
		super(newOrientation);
		this.rrmHandler = rrmHandler;
	}

	public JMABSplitPane(RRMHandler rrmHandler, int newOrientation, boolean newContinuousLayout) {
		super(newOrientation, newContinuousLayout);
		this.rrmHandler = rrmHandler;
	}

	public JMABSplitPane(RRMHandler rrmHandler, int newOrientation, Component newLeftComponent, Component newRightComponent) {
		super(newOrientation, newLeftComponent, newRightComponent);
		this.rrmHandler = rrmHandler;
	}

	public JMABSplitPane(RRMHandler rrmHandler, int newOrientation, boolean newContinuousLayout, Component newLeftComponent, Component newRightComponent) {
		super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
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

	private double fraction = -1;
	private boolean observeDividerSlide = true;
	private boolean applyingFraction;

	{
		addComponentListener(new java.awt.event.ComponentAdapter() {
			@Override
			public void componentResized(java.awt.event.ComponentEvent e) {
				applyFraction();
			}
		});
		addPropertyChangeListener(DIVIDER_LOCATION_PROPERTY, e -> {
			int size = (getOrientation() == VERTICAL_SPLIT ? getHeight() : getWidth()) - getDividerSize();
			if (!applyingFraction && observeDividerSlide && fraction >= 0 && size > 0) {
				fraction = Math.max(0, Math.min(1, getDividerLocation() / (double) size));
			}
		});
	}

	/** Puts the divider at this share (0..1) of the size, also after resizing. */
	public void setFraction(double fraction) {
		this.fraction = fraction;
		setResizeWeight(fraction);
		applyFraction();
	}

	/** Whether a divider moved by the user changes the kept share. */
	public void observeDividerSlide(boolean observe) {
		this.observeDividerSlide = observe;
	}

	private void applyFraction() {
		if (fraction >= 0 && (getOrientation() == VERTICAL_SPLIT ? getHeight() : getWidth()) > 0) {
			applyingFraction = true;
			try {
				setDividerLocation(fraction);
			} finally {
				applyingFraction = false;
			}
		}
	}

}
