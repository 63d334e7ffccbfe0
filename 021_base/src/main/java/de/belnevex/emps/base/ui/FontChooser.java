/*
 * Modal dialog that lets the user pick a font family, style, size and colour, with a live preview
 * of each change. The constructors build the UI through initialize(), preselect the passed font
 * and colour, and then block in setVisible(true) until Ok, Cancel or closing the window disposes
 * the dialog. Every list selection and colour change calls makeVorschau(). That method rebuilds
 * the shared font field from the three lists and passes font and colour to the preview panel.
 * After the constructor returns, callers read isCancel(), getFont() and getColor().
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.ui.diagramm.statistik.view.JxColorChooserButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FontChooser extends JDialog {

	private JPanel jContentPane = null;
	private JButton jBOk = null;
	private JButton jBCancel = null;
	private final Translator dict;
	private JPanel jPSouth = null;
	private JPanel jPCenter = null;
	private JxList jLFamily = null;
	private JxList jLStyle = null;
	private JxList jLSize = null;
	/**
	 * Set only by the Cancel button and the window-close handler, so it stays false when the
	 * dialog ends through Ok.
	 */
	private boolean cancel = false;

	private FontChooserJPanelVorschau jPV;
	private JxColorChooserButton jBColor;

	/**
	 * color and font start as the constructor arguments and are replaced as the user changes the
	 * controls.
	 */
	private Color color;
	private Font font;

	private final RRMHandler rrmHandler;

	public FontChooser(JFrame gui, Translator dict, Font font, Color color, RRMHandler rrmHandler) {
		super(gui, dict.translate("Schrift ändern"), true);
		this.dict = dict;
		this.font = font;
		this.color = color;
		this.rrmHandler = rrmHandler;

		// initialize() must run before the selections below, because the lists and the colour
		// button are created lazily inside getJPCenter().
		initialize();

		String family = font.getFamily();
		int style = font.getStyle();
		int size = font.getSize();

		// Each selection fires that list's listener and rebuilds font from the lists as they are
		// at that moment. For example, after the family is set the size list is still at index 0,
		// so font is briefly that family at size 6 and is complete only after the size is
		// selected.
		jLFamily.setSelectedItem(family);
		// The style is used as a list index, which works because Font.PLAIN 0, BOLD 1, ITALIC 2
		// and BOLD|ITALIC 3 match the order of getSchriftschnitt().
		jLStyle.setSelectedIndex(style);
		// size is boxed to Integer to match the Integer items of the size list, which covers 6 to
		// 71.
		jLSize.setSelectedItem(size);
		jBColor.setColorSelection(color);

		setLocationRelativeTo(gui);
		// The dialog is modal, so this call blocks until the dialog is hidden, and the constructor
		// returns only after the user has finished.
		setVisible(true);
	}

	/**
	 * Performs the same steps as the JFrame constructor but with a dialog as owner, so a change to
	 * one should be mirrored in the other.
	 */
	public FontChooser(JDialog gui, Translator dict, Font font, Color color, RRMHandler rrmHandler) {
		super(gui, dict.translate("Schrift ändern"), true);
		this.dict = dict;
		this.font = font;
		this.color = color;
		this.rrmHandler = rrmHandler;

		initialize();

		String family = font.getFamily();
		int style = font.getStyle();
		int size = font.getSize();

		jLFamily.setSelectedItem(family);
		jLStyle.setSelectedIndex(style);
		jLSize.setSelectedItem(size);
		jBColor.setColorSelection(color);

		setLocationRelativeTo(gui);
		setVisible(true);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
        this.setContentPane(getJContentPane());
		// Closing the window sets cancel, so isCancel() returns true as for the Cancel button,
		// even though getFont() keeps the value of the last preview.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel = true;
				e.getWindow().dispose();
			}
		});
		pack();
        this.setResizable(false);
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
			jContentPane.add(getJPCenter(), BorderLayout.CENTER);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
		return jContentPane;
	}

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			// A height of 33 fits the 23-pixel buttons plus the default 5-pixel vertical gaps of
			// FlowLayout above and below.
			jPSouth.setPreferredSize(new Dimension(100, 33));
			jPSouth.add(getJBOK(), null);
			jPSouth.add(getJBAbbruch(), null);
		}
		return jPSouth;
	}

	@Override
	public Font getFont() {
		return font;
	}

	/**
	 * This method initializes jBOK
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJBOK() {
		if (jBOk == null) {
			jBOk = new JButton();
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.setText(dict.translate("Ok"));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {

					// Rebuilds font from the current selections before closing, so getFont()
					// matches what the lists show.
					makeVorschau();
					setVisible(false);
					dispose();
				}
			});
		}
		return jBOk;
	}

	/**
	 * This method initializes jBAbbruch
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJBAbbruch() {
		if (jBCancel == null) {
			jBCancel = new JButton();
			jBCancel.setPreferredSize(new Dimension(100, 23));
			jBCancel.setText(dict.translate("Abbrechen"));
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// This button and closing the window set cancel. font and color may already
					// hold values from the preview, so callers must check isCancel().
					cancel = true;
					setVisible(false);
					dispose();
				}
			});
		}
		return jBCancel;
	}

	private JPanel getJPCenter() {
		if(jPCenter == null) {
			jPCenter = new JPanel();

			jLFamily = new JxList(rrmHandler, "Schriftart", dict, getSchriftarten(), true);
			jLFamily.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Index 0 is selected before the listener is attached, so this preselection builds no
			// preview while jPV does not yet exist.
			jLFamily.setSelectedIndex(0);
			jLFamily.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					makeVorschau();
				}
			});

			jLStyle = new JxList(rrmHandler, "Schriftschnitt", dict, getSchriftschnitt(), true);
			jLStyle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jLStyle.setSelectedIndex(0);
			jLStyle.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					makeVorschau();
				}
			});

			jLSize = new JxList(rrmHandler, "Schriftgrad", dict, getSchriftgroesse(), true);
			jLSize.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jLSize.setSelectedIndex(0);
			jLSize.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					makeVorschau();
				}
			});

			// Starts with black, and the constructor later sets the passed colour.
			jBColor = new JxColorChooserButton("Farbe wählen...", dict, Color.BLACK, this, rrmHandler);
			jBColor.setHorizontalAlignment(SwingConstants.CENTER);
			jBColor.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					// color is the only state set outside makeVorschau, and makeVorschau reads
					// this field rather than the button.
					color = jBColor.getColorSelection();
					makeVorschau();
				}
			});

			JPanel jPVorschau = new JPanel();
			jPVorschau.setLayout(new BorderLayout());
			jPV = new FontChooserJPanelVorschau();
			jPVorschau.add(jPV, BorderLayout.CENTER);
			jPVorschau.setBorder(BorderFactory.createTitledBorder(dict.translate("Vorschau")));

			// Columns are 190, 5, 80, 5 and 70 pixels wide and rows are 120, 5, 23 and 72 pixels
			// high, with the 5-pixel entries serving as gaps. In the cell strings, the family list
			// spans rows 0 to 2 of column 0, the colour button spans columns 2 to 4 of row 2, and
			// the preview fills all columns of row 3.
			double[][] size =
			{	{ 190, 5, 80, 5, 70 },
				{ 120, 5, 23, 72 }};

			jPCenter.setLayout(new TableLayout(size));
			jPCenter.add(jLFamily, "0,0, 0,2");
			jPCenter.add(jLStyle, "2,0");
			jPCenter.add(jLSize, "4,0");
			jPCenter.add(jBColor, "2,2, 4,2");
			jPCenter.add(jPVorschau, "0,3, 4,3");
		}

		return jPCenter;
	}

	private void makeVorschau() {

		// Relies on each list having a selection, which the index-0 preselection provides, and
		// replaces font on every call with the family, style index and size now selected.
		String schrift = (String)jLFamily.getSelectedValue();
		int typ = jLStyle.getSelectedIndex();
		int groesse = (Integer)jLSize.getSelectedValue();

		font = new Font(schrift, typ, groesse);

		jPV.setColor(color);
		jPV.setFont(font) ;
	}

	private Collection getSchriftgroesse() {
		Vector<Integer> vector = new Vector<Integer>();
		// Produces sizes 6 through 71, because the strict bound excludes 72.
		for (int i = 6; i < 72; i++) {
			vector.add(i);
		}

		return vector;
	}

	private Collection getSchriftschnitt() {
		Vector<String> vector = new Vector<String>();
		// The order matters, because the index of each entry is used as the Font style constant.
		vector.add(dict.translate("Standard"));
		vector.add(dict.translate("Fett"));
		vector.add(dict.translate("Kursiv"));
		vector.add(dict.translate("Fett Kursiv"));
		return vector;
	}

	private Collection getSchriftarten() {
		Vector<String> vector = new Vector<String>();
		// getAllFonts() returns one Font per face, so the HashSet collapses the faces of one
		// family; for example, a plain and a bold face of the same family give one entry.
		HashSet<String> set = new HashSet<String>();

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Font[] fonts = ge.getAllFonts();

		for (int i = 0; i < fonts.length; i++) {
			set.add(fonts[i].getFamily());
		}

		vector.addAll(set);
		// HashSet order is undefined, so the families are sorted by natural String order, which is
		// case-sensitive.
		Collections.sort(vector);
		return vector;
	}

	/**
	 * Meant to be read after the constructor returns, and false means the dialog ended through Ok.
	 */
	public boolean isCancel() {
		return cancel;
	}

	public Color getColor() {
		return color;
	}

}
