/*
 * Modal dialog that lists the entries of a collection, either as the elements blocking a deletion
 * (LOESCHEN) or as the places an element is used (any other type). The constructors store their
 * inputs and call initialize, which defaults the "used in" text, sizes the window and installs the
 * content pane. The content pane is built lazily by the getters: a header picture whose headline
 * depends on the type, a center with a formatted message above a single-selection list, and a
 * south bar whose OK button hides and disposes the dialog.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class JxDialogCheckDependants extends JDialog {

	/**
	 * Values for the type argument; only LOESCHEN is compared against, so every other value
	 * produces the view texts.
	 */
	public static final int LOESCHEN = 0;
	public static final int ANSICHT = 1;
	private final Collection collection;
	private final String deleteElement;
	private final Translator dict;
	private MeisGraphic graphic = null;
	private JButton jBOk = null;
	private JPanel jContentPane = null;
	private JPanel jPSouth = null;
	private JScrollPane jscroll;

	private JList myJList;

	private JPanel myJPanel;

	private JDialog parent = null;
	private final int type;
	private String verwendetIn;

	public JxDialogCheckDependants(String title, String deleteElement, String verwendetIn, Collection collection, LauncherInterface lau,
			JDialog dialog, int type) {
		super(dialog, title, true);
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		this.collection = collection;
		this.deleteElement = deleteElement;
		this.verwendetIn = verwendetIn;
		this.type = type;

		initialize();
	}

	public JxDialogCheckDependants(String title, String deleteElement, String verwendetIn, Collection collection, LauncherInterface lau,
			JFrame jframe, int type) {
		super(jframe, title, true);
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		this.collection = collection;
		this.deleteElement = deleteElement;
		this.verwendetIn = verwendetIn;
		this.type = type;

		initialize();
	}

	private JButton getJBOK() {
		if (jBOk == null) {
			jBOk = new JButton();
			jBOk.setPreferredSize(new java.awt.Dimension(100, 23));
			jBOk.setText(dict.translate("Ok"));
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					setVisible(false);
					dispose();
					return;
				}
			});
		}
		return jBOk;
	}

	/**
	 * Built once and cached in jContentPane; the headline is chosen by type before the header
	 * picture is requested.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			String headline = null;
			if (type == LOESCHEN) {
				headline = dict.translate("Löschen");
			} else {
				headline = dict.translate("Ansicht");
			}
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForAnything().getZuordnung().scaleIcon(16, 16), new java.awt.Dimension(426, 70), headline,
					JxHintergrundPanel.PICTURE_GREY);
			jContentPane = new JPanel();
			jContentPane.setLayout(new java.awt.BorderLayout());

			jContentPane.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
			jContentPane.add(jpanel, java.awt.BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), java.awt.BorderLayout.CENTER);

		}
		return jContentPane;
	}

	private JPanel getJPCenter() {
		if (myJPanel == null) {
			myJPanel = new JPanel();
			// The collection is copied in iteration order, because JList takes an array here.
			List vector = new ArrayList();

			Iterator iter = collection.iterator();
			while (iter.hasNext()) {
				vector.add(iter.next());
			}

			myJList = new JList(vector.toArray());
			myJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			myJList.setCellRenderer(new JListRenderer(graphic, dict));

			jscroll = new JScrollPane();
			jscroll.setViewportView(myJList);
			jscroll.setPreferredSize(new java.awt.Dimension(200, 200));

			double[][] size = {
					{ TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.FILL } };

			myJPanel.setLayout(new TableLayout(size));
			String text = null;
			if (type == LOESCHEN) {
				text = dict.translate("<html><b>%1$s</b> kann nicht gelöscht werden. Alle Referenzen müssen in den folgenden Elementen entfernt werden</html>");
			} else {
				text = dict.translate("<html><b>%1$s</b> wird in den folgenden %2$s verwendet</html>");
			}
			// %1$s is the element and %2$s the usage text. Example with the untranslated view
			// text, element "A" and usage "Elementen": "<b>A</b> wird in den folgenden Elementen
			// verwendet".
			myJPanel.add(new JLabel(String.format(text, deleteElement, verwendetIn)), "0,0");
			myJPanel.add(jscroll, "0,1");
		}
		return myJPanel;
	}

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new java.awt.FlowLayout());
			jPSouth.setPreferredSize(new java.awt.Dimension(100, 40));

			jPSouth.add(getJBOK(), null);
		}
		return jPSouth;
	}

	private void initialize() {
		// This must run before getJContentPane, because getJPCenter formats verwendetIn into the
		// message.
		if (verwendetIn == null) {
			verwendetIn = dict.translate("Elementen");
		}
		// Fixed, non-resizable window of 270 by 300 pixels.
		int h = 300;
		int w = 270;
		this.setSize(w, h);
		this.setResizable(false);

		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				e.getWindow().dispose();
			}
		});

		// The parent field is still null at this point, so the dialog is centered on the screen
		// rather than on its owner.
		this.setLocationRelativeTo(parent);
		this.setContentPane(getJContentPane());

	}

}
