// Replacement for the PaperClips printing library type net.sf.paperclips.Print (not served by a registry): something printable, laid out piece by piece on the pages of a device.
package net.sf.paperclips;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;

public interface Print {
	/** A fresh layout of this print for the device. */
	PrintIterator iterator(Device device, GC gc);
}
