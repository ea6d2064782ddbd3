/* Stand-in for the WSMO API (org.wsmo.service.WebService): a web service with one capability. */
package org.wsmo.service;

import org.wsmo.common.TopEntity;

public interface WebService extends TopEntity {
	Capability getCapability();

	void setCapability(Capability capability);
}
