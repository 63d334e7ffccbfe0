package de.belnevex.emps.server.exec.deployment;

import java.io.File;
import java.util.List;

/**
 * Names the servers the deployment bundles are copied to and keeps the state of each bundle.
 */
public interface DeploymentServerProvider {

	/**
	 * The addresses of the target servers, as FileTransferConnectionFactory takes them.
	 */
	List<String> getDeploymentServerURLs();

	/**
	 * The bundle has been copied to the servers; its file list is its new state.
	 */
	void resetBundleChecksum(String bundleName, File fileListFile);
}
