// Replacement for the maker's library class de.belnevex.base.multilingual.OutputTranslator (not available): writes a translator's word list to a file the user picks.
package de.belnevex.base.multilingual;

import java.awt.Component;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class OutputTranslator {

	private final Component parent;
	private final Map<String, String> words;

	public OutputTranslator(Component parent, Map<String, String> words) {
		this.parent = parent;
		this.words = words;
	}

	/** one "key=text" line per word, sorted by key */
	public void printInFile() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try (PrintWriter out = new PrintWriter(chooser.getSelectedFile(), StandardCharsets.UTF_8)) {
			for (Map.Entry<String, String> e : new TreeMap<>(words).entrySet()) {
				out.println(e.getKey() + "=" + e.getValue());
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(parent, e.getMessage());
		}
	}
}
