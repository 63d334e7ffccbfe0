/*
 * Handles drag and drop of skills inside a tree, offering only move. Dropping a skill onto another
 * skill makes the target its new parent. The drop is refused when the target is already the parent
 * or lies inside the dragged skill's own subtree.
 */
package de.belnevex.emps.qfe;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dragAndDrop.JxTransferHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Skills;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SkillTransferHandler extends JxTransferHandler {

	private static final Logger log = LoggerFactory.getLogger(SkillTransferHandler.class);

	private static final long serialVersionUID = 5013544753156272021L;

	public SkillTransferHandler(LauncherInterface launcher) {
		super(launcher);
	}

	/**
	 * The flavor is read once per handler instance and reused for every check and for extraction.
	 */
	DataFlavor skillFlavor = Skills.getDataFlavor();

	@Override
	public int getSourceActions(JComponent c) {
		return MOVE;
	}

	public boolean importData(JComponent c, Transferable t) {

		if (canImport(c, t.getTransferDataFlavors())) {
			try {
				// The transfer data is fetched twice, once for the type test and once for the
				// cast.
				if (!(t.getTransferData(skillFlavor) instanceof Skills)) {
					return false;
				} else {
					Skills object = (Skills) t.getTransferData(skillFlavor);

					PersistentEMPSObject ziel = this.getZiel();

					if (ziel != null && ziel instanceof Skills) {
						// Skipping the move onto the dragged skill itself or one of its
						// descendants keeps the parent chain free of cycles.
						if (object.getParent() != ziel && !isSelfOrDescendant(object, (Skills)ziel)) {
							object.setParent((Skills)ziel);
							return true;
						}
					}
				}
			} catch (UnsupportedFlavorException ufe) {
				// Failures are only logged, and the method falls through to return false.
				log.info("importData: unsupported data flavor");
			} catch (IOException ioe) {
				log.info("importData: I/O exception");
			}
		}
		return false;
	}

	private boolean isSelfOrDescendant(Skills object, Skills ziel) {
		// Walks from the target up to the top. For example, dragging A onto its grandchild C
		// visits C, B and then A, so the drop is refused.
		for (Skills s = ziel; s != null; s = s.getParent()) {
			if (s.equals(object)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean actionSupported(int action) {
		return ((action == MOVE) || (action == NONE));
	}


	@Override
	public List<DataFlavor> getAllowedDataFlavors() {
		List<DataFlavor> list = new LinkedList<DataFlavor>();
		list.add(skillFlavor);
		return list;
	}

	@Override
	public boolean isAllowedTarget(Transferable source, PersistentEMPSObject target) {
		if(source.isDataFlavorSupported(skillFlavor) && target instanceof Skills) {
			return true;
		}
		return false;
	}
}
