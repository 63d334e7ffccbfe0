/*
 * A breadcrumb bar for a document table: a category button followed by one button for each folder,
 * from the top-level folder down to the current one, each switching the table's parent object. The
 * bar registers as a listener on every folder in that chain. When a chain folder's documents
 * change or a chain folder is deleted, checkFolders walks the chain and moves the table up to the
 * last level that still fits. When the table shows no folder, the bar is hidden and reports a zero
 * size.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class OrdnerBreadcrumb extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = -3825067447857726696L;

	private final DokumentTableScrollPane scrollPane;
	private final LauncherInterface launcher;
	private PersistentEMPSObject referenzobjekt;
	/**
	 * Root-to-current chain built by setReferenzobjekt. This bar stays registered on each entry
	 * until removeListenerAndFolders runs.
	 */
	private final List<DokumentenOrdner> folders = new ArrayList<DokumentenOrdner>();
	private JMABButton buttonKategorie;

	public OrdnerBreadcrumb(LauncherInterface launcher, DokumentTableScrollPane scrollPane) {
		super(launcher);
		this.launcher = launcher;
		this.scrollPane = scrollPane;
		setLayout(new FlowLayout(FlowLayout.LEFT));
	}

	public void setReferenzobjekt(PersistentEMPSObject object) {

		if (object instanceof DokumentenOrdner) {
			// Unregisters from the old chain first, so its folders stop notifying this bar.
			removeListenerAndFolders();
			DokumentenOrdner ordner = (DokumentenOrdner) object;
			ordner.addEMPSObjectListener(this);
			// Collects folders from the current one up to the top-level folder, registering on
			// each, then reverses the list. Example: C inside B inside top-level A gives C, B, A,
			// then A, B, C, and the buttons read category, ▶ A, ▶ B, ▶ C.
			while (!ordner.isTopLevelFolder()) {
				folders.add(ordner);
				ordner = ordner.getParentFolder();
				ordner.addEMPSObjectListener(this);
			}
			folders.add(ordner);

			// The reference object comes from the top panel; the category button and checkFolders
			// return the table to it.
			referenzobjekt = scrollPane.getRegisterkarteDokumente().getTopPanel().getReferenzobjekt();
			Collections.reverse(folders);

			setVisible(true);
			removeAll();
			add(getButtonKategorie());
			for (DokumentenOrdner folder : folders) {
				add(getButtonOrdner(folder));
			}
		} else {
			removeListenerAndFolders();
			removeAll();
			setVisible(false);
		}
		// Layout and repaint are queued on the event thread after the children have changed.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				revalidate();
				repaint();
			}
		});
	}

	private void removeListenerAndFolders() {
		for (DokumentenOrdner folder : folders) {
			folder.removeEMPSObjectListener(this);
		}
		folders.clear();
	}

	@Override
	public Dimension getPreferredSize() {
		// A hidden bar reports 0x0, so the layout gives it no space.
		if (!isVisible()) {
			return new Dimension(0, 0);
		} else {
			return super.getPreferredSize();
		}
	}

	/**
	 * Created once and reused; its label stays the name of the pane's category at creation time.
	 */
	private JMABButton getButtonKategorie() {
		if (buttonKategorie == null) {
			buttonKategorie = new JMABButton(launcher, scrollPane.getDokumentenkategorie().getName());
			buttonKategorie.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					scrollPane.setParentObject(referenzobjekt, false);
				}
			});
		}
		return buttonKategorie;
	}

	private JMABButton getButtonOrdner(final DokumentenOrdner ordner) {
		JMABButton button = new JMABButton(launcher, "\u25b6 " + ordner.getName());
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				scrollPane.setParentObject(ordner);
			}
		});
		return button;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// A document change in any chain folder triggers a full chain check.
		if ("DOCUMENTS_CHANGED_ATTRIBUTE".equals(attribute) && folders.contains(theObject)) {
			checkFolders(null);
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof DokumentenOrdner && folders.contains(theObject)) {
			checkFolders((DokumentenOrdner)theObject);
		}
	}

	/**
	 * Walks the chain root first, with changeTo holding the last level that still fits (starting
	 * at the reference object). For a deletion, the table moves to the level just above the
	 * deleted folder; for example, deleting B in A, B, C shows A. Otherwise, the first folder
	 * whose reference object, category or parent no longer matches sends the table to the level
	 * above it. If every folder still fits, nothing changes.
	 */
	private void checkFolders(DokumentenOrdner deletedFolder) {
		PersistentEMPSObject changeTo = referenzobjekt;
		for (Iterator<DokumentenOrdner> iterator = folders.iterator(); iterator.hasNext();) {
			DokumentenOrdner folder = iterator.next();
			if (deletedFolder != null) {
				if (deletedFolder.equals(folder)) {
					scrollPane.setParentObject(changeTo);
					return;
				}
			} else {
				if (!folder.getReferenzobjekt().equals(referenzobjekt) || !folder.getDokumentenkategorie().equals(scrollPane.getDokumentenkategorie()) || !folder.getParentObject().equals(changeTo)) {
					scrollPane.setParentObject(changeTo);
					return;
				}
			}
			changeTo = folder;
		}
	}
}
