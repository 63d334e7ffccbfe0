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

import de.belnevex.base.util.rrm.components.JMABPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModel;
import de.belnevex.base.util.rrm.RRMHandler;

public class DynamicTabbedPane extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final JTabbedPane tabs = new JTabbedPane();
	private final Translator translator;
	private final DynamicTabbedPaneModel model;
	private boolean building;

	public DynamicTabbedPane(RRMHandler rrmHandler, Translator translator, DynamicTabbedPaneModel model) {
		super(rrmHandler, new BorderLayout());
		this.translator = translator;
		this.model = model;
		add(tabs, BorderLayout.CENTER);
		buildTabs(model.getSettingsCount() > 0 ? 0 : model.getSettingsCount());
		tabs.addChangeListener(e -> {
			if (!building) {
				showSelected();
			}
		});
		tabs.addMouseListener(new MouseAdapter() {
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

	public DynamicTabbedPaneModel getModel() {
		return model;
	}

	public void setTabLayoutPolicy(int tabLayoutPolicy) {
		tabs.setTabLayoutPolicy(tabLayoutPolicy);
	}

	public int getSelectedIndex() {
		return tabs.getSelectedIndex();
	}

	public void setSelectedIndex(int index) {
		tabs.setSelectedIndex(index);
	}

	private String tr(String text) {
		return translator == null ? text : translator.translate(text);
	}

	private void buildTabs(int selected) {
		building = true;
		try {
			tabs.removeAll();
			for (int i = 0; i < model.getSettingsCount(); i++) {
				tabs.addTab(model.getSettingsName(i), new JPanel(new BorderLayout()));
			}
			tabs.addTab("+", new JPanel(new BorderLayout()));
			tabs.setToolTipTextAt(tabs.getTabCount() - 1, tr("Neue Ansicht"));
			tabs.setSelectedIndex(Math.min(selected, tabs.getTabCount() - 1));
		} finally {
			building = false;
		}
		showSelected();
	}

	private void showSelected() {
		int index = tabs.getSelectedIndex();
		if (index < 0) {
			return;
		}
		((JPanel) tabs.getComponentAt(index)).add(model.getComponent(), BorderLayout.CENTER);
		model.applySettings(index < model.getSettingsCount() ? index : -1);
		revalidate();
		repaint();
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		final int index = tabs.indexAtLocation(e.getX(), e.getY());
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
					tabs.setTitleAt(index, name.trim());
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
		popup.show(tabs, e.getX(), e.getY());
	}
}
