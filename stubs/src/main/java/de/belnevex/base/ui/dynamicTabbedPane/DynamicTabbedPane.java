// Replacement for the maker's Swing library class de.belnevex.base.ui.dynamicTabbedPane.DynamicTabbedPane (not available): tabs for the views of one component (e.g. filters of a table) and a last "+" tab for a new view.
package de.belnevex.base.ui.dynamicTabbedPane;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModel;
import de.belnevex.base.util.rrm.RRMHandler;

public class DynamicTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final DynamicTabbedPaneModel model;
	private boolean building;

	public DynamicTabbedPane(RRMHandler rrmHandler, Translator translator, DynamicTabbedPaneModel model) {
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.model = model;
		buildTabs(model.getSettingsCount() > 0 ? 0 : model.getSettingsCount());
		addChangeListener(e -> {
			if (!building) {
				showSelected();
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	public DynamicTabbedPaneModel getDynamicTabbedPaneModel() {
		return model;
	}

	private String tr(String text) {
		return translator == null ? text : translator.translate(text);
	}

	private void buildTabs(int selected) {
		building = true;
		try {
			removeAll();
			for (int i = 0; i < model.getSettingsCount(); i++) {
				addTab(model.getSettingsName(i), new JPanel(new BorderLayout()));
			}
			addTab("+", new JPanel(new BorderLayout()));
			setToolTipTextAt(getTabCount() - 1, tr("Neue Ansicht"));
			setSelectedIndex(Math.min(selected, getTabCount() - 1));
		} finally {
			building = false;
		}
		showSelected();
	}

	private void showSelected() {
		int index = getSelectedIndex();
		if (index < 0) {
			return;
		}
		((JPanel) getComponentAt(index)).add(model.getComponent(), BorderLayout.CENTER);
		model.applySettings(index < model.getSettingsCount() ? index : -1);
		revalidate();
		repaint();
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		final int index = indexAtLocation(e.getX(), e.getY());
		if (index < 0) {
			return;
		}
		JPopupMenu popup = new JPopupMenu();
		if (index == model.getSettingsCount()) {
			JMenuItem save = new JMenuItem(tr("Als neue Ansicht speichern"));
			save.addActionListener(event -> {
				String name = JOptionPane.showInputDialog(this, tr("Name"));
				if (name != null && !name.trim().isEmpty()) {
					model.addSettings(name.trim());
					buildTabs(model.getSettingsCount() - 1);
				}
			});
			popup.add(save);
		} else {
			JMenuItem rename = new JMenuItem(tr("Umbenennen"));
			rename.addActionListener(event -> {
				String name = JOptionPane.showInputDialog(this, tr("Name"), model.getSettingsName(index));
				if (name != null && !name.trim().isEmpty()) {
					model.renameSettings(index, name.trim());
					setTitleAt(index, name.trim());
				}
			});
			JMenuItem remove = new JMenuItem(tr("Löschen"));
			remove.addActionListener(event -> {
				model.removeSettings(index);
				buildTabs(Math.max(0, index - 1));
			});
			popup.add(rename);
			popup.add(remove);
		}
		popup.show(this, e.getX(), e.getY());
	}
}
