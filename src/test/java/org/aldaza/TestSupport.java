package org.aldaza;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.aldaza.axiom.plugin.AxiomEditorPlugin;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Shared helpers of the tests: the display (the tests run under Xvfb), the sample ontologies and
 * the message dialogs that the program opens.
 */
public final class TestSupport {

	/** The folder of the sample WSML files; the build points the IO manager's workspace at it. */
	public static final File ONTOLOGIES = new File("src/test/resources/ontologies");

	private TestSupport() {
	}

	public static Display display() {
		// The first call creates the display, and the calling thread becomes the UI thread.
		return Display.getDefault();
	}

	public static String path(String sampleFile) {
		// Relative to the working directory, so the tests must run from the project folder.
		return new File(ONTOLOGIES, sampleFile).getAbsolutePath();
	}

	/**
	 * Loads the service ontology and the sample ontologies into the program's shared store, as the
	 * plug-in's start and the ontology view's Open do.
	 */
	public static void loadOntologies() {
		AxiomEditorPlugin.ontoLoader.loadOntologiesFromFile(new File("src/main/resources/service/service.wsml").getAbsolutePath(), true);
		AxiomEditorPlugin.ontoLoader.loadOntologiesFromFile(path("locations.wsml"), true);
		AxiomEditorPlugin.ontoLoader.loadOntologiesFromFile(path("travel.wsml"), true);
	}

	/** Answers a dialog that a task opens; return false to let it be closed unanswered. */
	public interface DialogAnswer {
		boolean answer(Shell dialogShell);
	}

	/**
	 * Runs the task on this (the UI) thread. Every dialog it opens is handed to the answer, if one
	 * is given, else closed; returns "title: message" of each message dialog that was opened.
	 */
	public static List<String> runClosingDialogs(Runnable task, final DialogAnswer answer) {
		final Display display = display();
		final List<String> seen = new ArrayList<String>();
		// A one-element array, so the flag changed after the task can still be read inside the
		// watcher.
		final boolean[] running = { true };
		Runnable watcher = new Runnable() {
			public void run() {
				// Once the task has ended, the watcher stops rescheduling itself.
				if (!running[0]) return;
				for (Shell shell : display.getShells()) {
					// A JFace window keeps itself as its shell's data; other shells are left
					// alone.
					if (!shell.isDisposed() && shell.isVisible() && shell.getData() instanceof org.eclipse.jface.window.Window) {
						Object dialog = shell.getData();
						if (dialog instanceof IconAndMessageDialog) {
							seen.add(shell.getText() + ": " + messageOf((IconAndMessageDialog) dialog));
						}
						// An answer that returns true keeps the dialog open and must close it
						// itself.
						if (answer == null || !answer.answer(shell)) {
							((org.eclipse.jface.window.Window) dialog).close();
						}
					}
				}
				// Timers fire only while something runs the event loop, such as the loop of a
				// modal dialog's open().
				display.timerExec(50, this);
			}
		};
		display.timerExec(50, watcher);
		try {
			task.run();
		} finally {
			// In finally, so an exception from the task still stops the watcher.
			running[0] = false;
		}
		return seen;
	}

	public static List<String> runClosingDialogs(Runnable task) {
		return runClosingDialogs(task, null);
	}

	private static String messageOf(IconAndMessageDialog dialog) {
		try {
			// The message is read from the private field; if that fails, the message is reported
			// as an empty string.
			Field field = IconAndMessageDialog.class.getDeclaredField("message");
			field.setAccessible(true);
			return String.valueOf(field.get(dialog));
		} catch (Exception e) {
			return "";
		}
	}
}
