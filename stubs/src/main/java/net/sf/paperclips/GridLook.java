// Replacement for the PaperClips printing library type net.sf.paperclips.GridLook (not served by a registry): how a grid is drawn.
package net.sf.paperclips;

public interface GridLook {
}
