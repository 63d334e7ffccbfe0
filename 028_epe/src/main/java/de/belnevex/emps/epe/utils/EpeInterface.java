/*
 * Shared constants for the EPE GUI: a bold font for border titles and two tree identifier strings.
 */
package de.belnevex.emps.epe.utils;

import java.awt.Font;

import javax.swing.JLabel;

public interface EpeInterface {
	 /**
	  * Name and size are taken from a default JLabel font; only the style is bold.
	  */
	 public static final Font TITLED_BORDER_FONT = new Font(new JLabel().getFont().getFontName(), Font.BOLD, new JLabel().getFont().getSize());

	 public static final String TREE_EXPORTEN = "tree exporten";
	 public static final String TREE_OBJEKTMELDUNGSTEXTE = "tree objektmeldungstexte";
}
