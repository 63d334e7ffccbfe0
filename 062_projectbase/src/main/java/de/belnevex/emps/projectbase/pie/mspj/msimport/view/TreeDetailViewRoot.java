package de.belnevex.emps.projectbase.pie.mspj.msimport.view;

import de.belnevex.base.multilingual.Translator;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Detail-Panel für den Wurzelknoten, das Projekt, in das importiert wird; es hat nichts
 * auszuwählen.
 */
public class TreeDetailViewRoot extends JPanel {

	public TreeDetailViewRoot(Translator translator) {
		super(new BorderLayout());
		// The html tags let the label wrap; the whole string, tags included, is the translation
		// key.
		add(new JLabel(translator.translate("<html>Informationen zum Projekt</html>")), BorderLayout.NORTH);
	}
}
