/* Stand-in for the WSMO API (org.wsmo.mediator.Mediator): a mediator top entity. */
package org.wsmo.mediator;

import org.wsmo.common.TopEntity;

public interface Mediator extends TopEntity {
}
