/* Stand-in for the host IDE's API (org.wsmostudio.runtime.WSMORuntime): hands on to the WSMO
 * stand-in's factories, WSML reader and writer, and to the workspace IO manager. Plain Java: it
 * works without a running OSGi platform (static initialisers call it). */
package org.wsmostudio.runtime;

import org.deri.wsmo4j.io.parser.wsml.WsmlParser;
import org.deri.wsmo4j.io.serializer.wsml.WsmlSerializer;
import org.wsmo.factory.DataFactory;
import org.wsmo.factory.LogicalExpressionFactory;
import org.wsmo.factory.WsmoFactory;
import org.wsmo.wsml.Parser;
import org.wsmo.wsml.Serializer;

public class WSMORuntime {
	private static WSMORuntime runtime = null;
	private static IOManager ioManager = null;

	private final WsmoFactory wsmoFactory = new WsmoFactory();
	private final DataFactory dataFactory = new DataFactory();
	private final LogicalExpressionFactory leFactory = new LogicalExpressionFactory();

	private WSMORuntime() {
	}

	/**
	 * The one runtime, made on first use.
	 */
	public static synchronized WSMORuntime getRuntime() {
		if (runtime == null) {
			runtime = new WSMORuntime();
		}
		return runtime;
	}

	/**
	 * Finds ontologies in the .wsml files of the workspace folder.
	 */
	public static synchronized IOManager getIOManager() {
		if (ioManager == null) {
			ioManager = new IOManager(getRuntime());
		}
		return ioManager;
	}

	public WsmoFactory getWsmoFactory() {
		return wsmoFactory;
	}

	public DataFactory getDataFactory() {
		return dataFactory;
	}

	public LogicalExpressionFactory getLogExprFactory() {
		return leFactory;
	}

	/**
	 * A WSML reader that builds its entities with this runtime's factories.
	 */
	public Parser getWsmlParser() {
		return new WsmlParser(wsmoFactory, dataFactory, leFactory);
	}

	public Serializer getWsmlSerializer() {
		return new WsmlSerializer();
	}
}
