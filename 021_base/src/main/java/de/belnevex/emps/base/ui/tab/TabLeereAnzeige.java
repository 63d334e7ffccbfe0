/*
 * Scroll pane showing a titled information panel with three centered labels for title, subtitle
 * and description, used when nothing else is displayed. The constructor builds the panel through
 * getJPMain before any setter can run, because every setter writes into labels created there.
 * Non-null texts are wrapped in centered HTML with font sizes 6, 5 and 4, and a null text leaves
 * its label empty.
 */
package de.belnevex.emps.base.ui.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * ScrollPane für eine leere Anzeige in der Oberfläche:
 * Zeigt die Information, dass noch nichts angezeigt wird
 */
public class TabLeereAnzeige extends JMABScrollPane {

	private JPanel jPMain = null;

	private final Translator dict;
    private JLabel jLHeader;
    private JLabel jLBeschreibung;
	private JLabel jLSubHeader;

	public TabLeereAnzeige(ModuleInterface moduleInterface, LauncherInterface launcher) {
        super(launcher);
		this.dict = launcher.getTranslator();
        this.setPreferredSize(new Dimension(500, 400));
		setViewportView(getJPMain());
	}

	private JPanel getJPMain() {
		if (jPMain == null) {
			jPMain = new JPanel();
			jPMain.setBorder(BorderFactory.createTitledBorder(dict.translate("Information")));
			jLHeader = new JLabel();
			jLSubHeader = new JLabel();
			jLBeschreibung = new JLabel();
			// Columns are a 3-pixel margin, the filling content column and another margin; the
			// three label rows sit between two filling rows, so the text block stays vertically
			// centered.
			final double[][] size = {{3, TableLayout.FILL, 3}, {TableLayout.FILL,
					TableLayout.PREFERRED, TableLayout.PREFERRED,
					TableLayout.PREFERRED, TableLayout.FILL}};
			jPMain.setLayout(new TableLayout(size));
			jPMain.add(jLHeader, "1,1, c,c");
			jPMain.add(jLSubHeader, "1,2, c,c");
			jPMain.add(jLBeschreibung, "1,3, c,c");
		}
		return jPMain;
	}

	private final String fontFace = "face=\"Arial, Helvetica, Geneva, Swiss, SunSans-Regular, sans-serif\"";

	public void setTitel(String titel) {
		// Clearing all three labels here means the subtitle and description must be set after the
		// title, as setList does.
		clearFields();
		if(titel!= null)
		titel = "<html><div align =\"center\"><font size=\"6\"" + fontFace + ">" + titel
				+ "</font></div></html>";
		jLHeader.setText(titel);
	}

	private void clearFields() {
		jLHeader.setText(null);
		jLSubHeader.setText(null);
		jLBeschreibung.setText(null);
	}

	public void setSubTitel(String subtitel) {
		if(subtitel!= null)
		subtitel = "<html><div align =\"center\"><font size=\"5\"" + fontFace + ">" + subtitel
				+ "</font></div></html>";
		jLSubHeader.setText(subtitel);
	}

	private void setBeschreibung(String beschreibung) {
		if(beschreibung!= null)
		beschreibung = "<html><div align =\"center\"><font size=\"4\"" + fontFace + ">" + beschreibung
				+ "</font></div></html>";
		jLBeschreibung.setText(beschreibung);
	}

	/**
	 * Reads title, subtitle and description from positions 0, 1 and 2, so the list needs at least
	 * three entries or List.get throws; null entries leave their labels empty.
	 */
	public void setList(List<String> titel) {
		setTitel(titel.get(0));
		setSubTitel(titel.get(1));
		setBeschreibung(titel.get(2));
	}

}
