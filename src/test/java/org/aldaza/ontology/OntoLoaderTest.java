package org.aldaza.ontology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.aldaza.TestSupport;
import org.aldaza.ontology.shells.OntologyShell;
import org.junit.jupiter.api.Test;
import org.omwg.ontology.Concept;
import org.omwg.ontology.OntologyElement;
import org.wsmo.common.IRI;
import org.wsmostudio.runtime.WSMORuntime;

/**
 * Loading ontologies from WSML files into a store, as the ontology view's Open does, and finding
 * an imported ontology in the workspace folder.
 */
public class OntoLoaderTest {

	/**
	 * JUnit Jupiter makes a new test instance for every test method, so each test starts with an
	 * empty store and its own loader.
	 */
	private final OntoStore store = new OntoStore();
	private final OntoLoader loader = new OntoLoader(store);

	private static IRI iri(String text) {
		return WSMORuntime.getRuntime().getWsmoFactory().createIRI(text);
	}

	/** Loads as the Open action does (not silent), collecting the messages shown. */
	private List<String> open(final String fileName, final boolean[] result) {
		return TestSupport.runClosingDialogs(new Runnable() {
			public void run() {
				result[0] = loader.loadOntologiesFromFile(fileName, false);
			}
		});
	}

	@Test
	public void loadsTheOntologiesOfAFileIntoTheStore() {
		// A one-element array carries the result out of the anonymous Runnable, which can only
		// capture final locals.
		boolean[] result = new boolean[1];
		List<String> messages = open(TestSupport.path("travel.wsml"), result);

		assertTrue(result[0]);
		// The collected messages are the failure text, so an unexpected dialog shows what it said.
		assertEquals(0, messages.size(), messages.toString());
		OntologyShell travel = store.getOntology(iri("http://example.org/travel"));
		assertNotNull(travel);
		assertEquals("travel", travel.getPrefix());
		assertNotNull(store.findDefinition(iri("http://example.org/travel#Person"), Concept.class));
		// the import is not loaded with it
		assertEquals(1, store.listOntologies().length);

		// opening it again keeps the loaded one and says so
		messages = open(TestSupport.path("travel.wsml"), result);
		assertTrue(result[0]);
		assertSame(travel, store.getOntology(iri("http://example.org/travel")));
		// Exactly one message, an information, and the same shell object: a second open neither
		// replaces the loaded ontology nor fails.
		assertEquals(1, messages.size(), messages.toString());
		assertTrue(messages.get(0).startsWith("Information: "), messages.get(0));
	}

	@Test
	public void refusesAFileWithASyntaxErrorOrWithoutOntologies() {
		// Starting at true makes assertFalse prove that the loader itself returned false.
		boolean[] result = { true };
		// A relative path resolves against the working directory, so these files are found only
		// when the tests run from the project root.
		List<String> messages = open(new File("src/test/resources/ontoloader/broken.wsml").getAbsolutePath(), result);
		assertFalse(result[0]);
		assertEquals(1, messages.size(), messages.toString());
		assertTrue(messages.get(0).startsWith("Error: Error loading ontologies from file"), messages.get(0));
		// not even the well-formed first ontology of the file is added
		assertEquals(0, store.listOntologies().length);

		// Reset to true for the same reason before the second file.
		result[0] = true;
		messages = open(new File("src/test/resources/ontoloader/service-only.wsml").getAbsolutePath(), result);
		assertFalse(result[0]);
		assertEquals(1, messages.size(), messages.toString());
		assertTrue(messages.get(0).startsWith("Warning: File does not contain ontologies"), messages.get(0));
		assertEquals(0, store.listOntologies().length);
	}

	@Test
	public void findsAnImportedOntologyInTheWorkspaceFolder() {
		// True, unlike open's false, is the silent load, so it runs outside the dialog runner.
		assertTrue(loader.loadOntologiesFromFile(TestSupport.path("travel.wsml"), true));
		final Concept city = WSMORuntime.getRuntime().getWsmoFactory().createConcept(iri("http://example.org/locations#City"));
		// Before the jump the store holds only travel, so a concept of locations has no definition
		// yet.
		assertNull(store.findDefinition(city));

		// as the factory does for a concept of an ontology that is not loaded
		final OntologyElement[] found = new OntologyElement[1];
		List<String> messages = TestSupport.runClosingDialogs(new Runnable() {
			public void run() {
				found[0] = loader.jumpToDefinition(city);
			}
		});
		assertEquals(0, messages.size(), messages.toString());
		assertTrue(found[0] instanceof Concept);
		assertEquals(iri("http://example.org/locations#City"), found[0].getIdentifier());
		OntologyShell locations = store.getOntology(iri("http://example.org/locations"));
		assertNotNull(locations);
		// The jump read the whole locations ontology into the store, not only City, so berlin is
		// found too.
		assertEquals(2, store.listOntologies().length);
		assertNotNull(store.findDefinition(iri("http://example.org/locations#berlin"), org.omwg.ontology.Instance.class));

		// an element that no workspace file defines: a warning, and nothing is added
		messages = TestSupport.runClosingDialogs(new Runnable() {
			public void run() {
				found[0] = loader.jumpToDefinition(WSMORuntime.getRuntime().getWsmoFactory().createConcept(iri("http://example.org/nowhere#Thing")));
			}
		});
		assertNull(found[0]);
		assertEquals(1, messages.size(), messages.toString());
		assertTrue(messages.get(0).contains("was not found in the workspace"), messages.get(0));
		// Still two: a failed search leaves the store as it was.
		assertEquals(2, store.listOntologies().length);
	}
}
