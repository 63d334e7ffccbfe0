/*
 * Base class for one cell of the calculation table. Subclasses supply the value, editability,
 * context handling and read/write state. This class holds the shared display settings: visibility,
 * tooltip, justification and the non-editable background colour. Setting a module-image id hands
 * the entry to the launcher's visibility handling before the id and arguments are stored.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Color;

import javax.swing.JComponent;

public abstract class KalkulationsTableEntry implements MabInterface {
	private boolean visible = true;
	private final JComponent rootComponent;
	private String empsModulAbbildId;
	private String toolTipText;
	private Integer justify;
	private Color nonEditableBackGroundColor;
	private ModulabbildArgs[] args;
	protected final LauncherInterface launcher;
	
	public abstract Object getValue();

	public abstract void setValue(Object value);

	public abstract boolean isStatic();

	public abstract void setContext(Object context);

	public abstract boolean isEditable();

	public abstract Object getContext();

	public KalkulationsTableEntry(LauncherInterface launcher, JComponent rootComponent) {
		this.launcher = launcher;
		this.rootComponent = rootComponent;
		this.empsModulAbbildId = null;
	}

	/**
	 * The default of null means the entry provides no custom rendering component.
	 */
	public JComponent getRenderingComponent() {
		return null;
	}

	public JComponent getJComponent() {
		return rootComponent;
	}

	@Override
	public void setEMPSModulAbbildId(String s, ModulabbildArgs... args) {
		launcher.handleVisibility(this, s, args);
		empsModulAbbildId = s;
		this.args = args;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Defaults to false; delta cells built by the table model override it to true.
	 */
	public boolean showNegativeValues() {
		return false;
	}

	public String getToolTipText() {
		return toolTipText;
	}

	public void setToolTipText(String toolTipText) {
		this.toolTipText = toolTipText;
	}

	public Integer getJustify() {
		return justify;
	}

	public void setJustify(Integer justify) {
		this.justify = justify;
	}
	
	public abstract ReadWriteState getReadWriteState();

	public Color getNonEditableBackGroundColor() {
		return nonEditableBackGroundColor;
	}

	public void setNonEditableBackGroundColor(Color nonEditableBackGroundColor) {
		this.nonEditableBackGroundColor = nonEditableBackGroundColor;
	}
	
	/**
	 * Gibt an ob dieser Eintrag leer sein soll.
	 */
	public boolean isEmpty() {
		return false;
	}
}
