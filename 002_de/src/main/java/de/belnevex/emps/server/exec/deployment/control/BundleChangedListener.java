package de.belnevex.emps.server.exec.deployment.control;

import java.io.File;

/**
 * Told when a bundle below the root folder of the deployment has changed.
 */
public interface BundleChangedListener {

	/**
	 * Gets the root folder, not the bundle that changed.
	 */
	void bundleChanged(File bundleRoot);
}
