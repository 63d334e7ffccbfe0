// Replacement for the maker's UI library interface de.belnevex.base.ui.frameworkBasics.frame.FrameInterface (not available): what owns a module frame.
package de.belnevex.base.ui.frameworkBasics.frame;

import javax.swing.JFrame;

public interface FrameInterface {

	JFrame getFrame();
}
