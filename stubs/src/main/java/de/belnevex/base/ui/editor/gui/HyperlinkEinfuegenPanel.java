// Replacement for the maker's Swing library class de.belnevex.base.ui.editor.gui.HyperlinkEinfuegenPanel (not available): the input of a hyperlink: kind, shown name and address (a file can be chosen).
package de.belnevex.base.ui.editor.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.gui.AscHyperlinkEinfuegenDialog.HyperlinkType;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

public class HyperlinkEinfuegenPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final JComboBox<HyperlinkType> typ = new JComboBox<HyperlinkType>(HyperlinkType.values());
	private final JTextField name = new JTextField(30);
	private final JTextField path = new JTextField(30);
	private final JButton choose = new JButton("...");
	private final MeisGraphic graphic;
	private ChangeListener changeListener;

	public HyperlinkEinfuegenPanel(RRMHandler rrmHandler, Translator translator, de.belnevex.images.ui.MeisGraphic graphic) {
		super(rrmHandler, new GridBagLayout());
		this.graphic = (MeisGraphic) graphic;
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		add(new JLabel(tr(translator, "Typ")), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		add(typ, c);
		c.gridy = 1;
		c.weightx = 0;
		add(new JLabel(tr(translator, "Name")), c);
		c.weightx = 1;
		add(name, c);
		c.gridy = 2;
		c.weightx = 0;
		add(new JLabel(tr(translator, "Adresse")), c);
		c.weightx = 1;
		add(path, c);
		c.weightx = 0;
		add(choose, c);
		choose.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				path.setText(chooser.getSelectedFile().getAbsolutePath());
				typ.setSelectedItem(HyperlinkType.FILE_LINK);
			}
		});
		typ.addActionListener(e -> {
			choose.setEnabled(getHyperlinkType() == HyperlinkType.FILE_LINK);
			fireChanged();
		});
		DocumentListener documentListener = new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				fireChanged();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				fireChanged();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				fireChanged();
			}
		};
		name.getDocument().addDocumentListener(documentListener);
		path.getDocument().addDocumentListener(documentListener);
		typ.setSelectedItem(HyperlinkType.WEB_LINK);
	}

	private static String tr(Translator translator, String text) {
		return translator == null ? text : translator.translate(text);
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	private void fireChanged() {
		if (changeListener != null) {
			changeListener.stateChanged(new ChangeEvent(this));
		}
	}

	public void setChangeListener(ChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public String getNameOfLink() {
		return name.getText().trim();
	}

	public void setNameOfLink(String nameOfLink) {
		name.setText(nameOfLink == null ? "" : nameOfLink);
	}

	public String getDocumentPath() {
		return path.getText().trim();
	}

	public void setDocumentPath(String documentPath) {
		path.setText(documentPath == null ? "" : documentPath);
	}

	public HyperlinkType getHyperlinkType() {
		return (HyperlinkType) typ.getSelectedItem();
	}

	public void setHyperlinkType(HyperlinkType hyperlinkType) {
		typ.setSelectedItem(hyperlinkType == null ? HyperlinkType.WEB_LINK : hyperlinkType);
	}
}
