/* Stand-in for the WSMO API (org.deri.wsmo4j.service.WebServiceImpl): a web service with its capability. */
package org.deri.wsmo4j.service;

import org.deri.wsmo4j.common.TopEntityImpl;
import org.wsmo.common.Identifier;
import org.wsmo.service.Capability;
import org.wsmo.service.WebService;

public class WebServiceImpl extends TopEntityImpl implements WebService {
	private Capability capability = null;

	public WebServiceImpl(Identifier id) {
		super(id);
	}

	public Capability getCapability() {
		return capability;
	}

	public void setCapability(Capability capability) {
		this.capability = capability;
	}
}
