/*
 * Holds the cost tab and the cost diagram tab, and keeps both tabs and the shared tree in step
 * with the current tree selection. update shows the diagram tab only when the selected object
 * grants read rights on the cost element, refreshes just the panel of the selected tab, and sets
 * the tree's stripes and row height for that tab. Switching tabs triggers update as well.
 */
package de.belnevex.emps.mpc;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public
class MpcTabbedPane extends JxTabbedPane {
	private final MpcKostenPanel kostenPanel;
	private final MpcGui mpcGui;
	private final MpcKostenDiagrammPanel kostenDiagrammPanel;
	private final LauncherInterface launcher;
	
	/**
	 * Ordinals must match the order of the addTab calls, since they are used as tab indexes.
	 */
	public static enum TAB {
		KOSTEN,
		KOSTENDIAGRAMM
	}
	
	public MpcTabbedPane(final LauncherInterface launcher, final MpcGui mpcGui){
		super(launcher);
		this.launcher = launcher;
		this.mpcGui = mpcGui;
		kostenPanel = new MpcKostenPanel(launcher, mpcGui);
        addTab(launcher.getTranslator().translate("Kosten"), launcher.getGraphic().getIconsForAnything().getEuro(), kostenPanel, true);
		kostenDiagrammPanel = new MpcKostenDiagrammPanel(launcher, mpcGui);
        addTab(launcher.getTranslator().translate("Kostendiagramme"), launcher.getGraphic().getIconsForAnything().getEuro(), kostenDiagrammPanel, true);
        addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				update(false);
			}
		});
	}
	
	public void update(final boolean treeSelectionChanged) {
		PersistentEMPSObject selectedObject = mpcGui.getCurrentTree().getSelectedObject();
		// Visibility of the diagram tab follows the read right on "m_pjm.l_projekt.l_kosten" for
		// the selected tree object.
		setVisibleAt(TAB.KOSTENDIAGRAMM.ordinal(), launcher.getRechtForOberflaechenElement("m_pjm.l_projekt.l_kosten", null, selectedObject).isReadable());
		if (getSelectedIndex() == TAB.KOSTENDIAGRAMM.ordinal()) {
			kostenDiagrammPanel.update(selectedObject);
		}
		if (getSelectedIndex() == TAB.KOSTEN.ordinal()) {
			kostenPanel.update();
		}
		
		mpcGui.getCurrentTree().setDrawZebraStripes((getSelectedIndex() == TAB.KOSTEN.ordinal()));
		// The Kosten tab uses 60-pixel tree rows with zebra stripes; the diagram tab uses 22-pixel
		// rows without them.
		mpcGui.getCurrentTree().setRowHeight((getSelectedIndex() == TAB.KOSTEN.ordinal() ?  60 : 22));
		mpcGui.getCurrentTree().repaint();
		// The object captured at the start is selected again after the tree has been changed.
		mpcGui.getCurrentTree().selectObject(selectedObject);
	}
}
