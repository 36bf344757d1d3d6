/*
 * Runs ZPDFViewerTest.main on typed commands fed through System.in, with its output captured, and
 * then checks the printed messages. The standard streams are swapped for the run and restored
 * afterwards.
 */
package com.garrevex.cms.viewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The console program, through its main with typed commands.
 */
public class ZPDFViewerConsoleTest {

	@Test
	public void answersTypedCommands() throws Exception {
		// the name that the program reads, which on Linux is a file in the working directory
		File pdf = new File("C:\\hehe.pdf");
		// Writes a two-page PDF there.
		Files.write(pdf.toPath(), TestDocuments.pdf(2));
		InputStream in = System.in;
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream("m\nhello\ns abc\ns 1\nx\n".getBytes()));
			// The print streams flush automatically, so all output is in the buffers when main
			// returns.
			System.setOut(new PrintStream(printed, true));
			System.setErr(new PrintStream(errors, true));
			ZPDFViewerTest.main(new String[0]);
		} finally {
			// The streams are restored and the file deleted in finally, so a failing run leaves
			// neither behind.
			System.setIn(in);
			System.setOut(out);
			System.setErr(err);
			pdf.delete();
		}
		String output = printed.toString();
		// Each check passes the whole output as its message, so a failure shows it.
		assertTrue(output, output.contains("memory usage: "));
		assertTrue(output, output.contains("Invalid command: hello\n\n\nCOMMAND"));
		// The text in parentheses is NumberFormatException's message for the typed abc.
		assertTrue(output, output.contains("Not a valid number (For input string: \"abc\")"));
		assertTrue(output, output.contains("Opening 1 document viewers"));
		assertTrue(output, output.contains("Closing all documents"));
		assertTrue(output, output.contains("difference"));
		assertTrue(output, output.contains("Test finished"));
		// the file was found and opened
		assertFalse(errors.toString(), errors.toString().contains("Exception"));
	}
}
