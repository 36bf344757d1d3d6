/*
 * Interactive console loop that reads commands from standard input and, on request, opens a chosen
 * number of PDF viewer dialogs to measure heap use before, during and after they exist. main sends
 * each line either to startTest or to a direct memory reading. startTest loads the same file into
 * every ZPDFViewer, tiles the dialogs across the screen, sleeps, requests collection and prints
 * the difference from the starting figure, then closes and disposes everything and measures again.
 * Memory is always computed as total minus free heap of the current runtime.
 */
package com.garrevex.cms.viewer;

import com.lowagie.text.DocumentException;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JDialog;

/**
 * Console program that opens several PDF viewers and reports the memory usage
 *
 */
public class ZPDFViewerTest {


    /**
     * Groups digits in thousands with no decimals, so 12345678 bytes prints as 12,345,678.
     */
    static final NumberFormat format = new DecimalFormat("###,###");

    public static void main(String[] args) throws FileNotFoundException, IOException, DocumentException, InterruptedException {
        String input;
        Scanner in = new Scanner(System.in);
        System.gc();

        System.out.println("Java version: " + System.getProperty("java.version"));
        help();
        System.out.println("\ntype your command:");
        // Input is lower-cased first, so commands match in any case; the loop also ends when
        // standard input reaches end of stream.
        while (in.hasNextLine() && (input = in.nextLine().toLowerCase()) != null) {
            if (input.equals("exit") || input.equals("x")) {
                return;
            } else if (input.equals("start") || input.equals("s")) {
                startTest(5);
            } else if (input.startsWith("start ") || input.startsWith("s ")) {
                try {
                    // Splits on a single space; input such as "s  5" yields an empty token, which
                    // fails to parse and is reported below, as is a negative count, which the
                    // waits in startTest refuse.
                    startTest(Integer.parseInt(input.split(" ")[1]));
                } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                    System.out.println("Not a valid number (" + e.getMessage() + ")");
                }
            } else if (input.equals("memory") || input.equals("m")) {
                // Heap in use is the heap currently reserved minus its free part, not the maximum
                // the runtime may grow to.
                long memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                System.out.println("memory usage: " + format.format(memory));
            } else {
                System.out.println("Invalid command: " + input);
                System.out.println("\n");
                help();
                System.out.println("\n");
            }
        }
    }

    private static void startTest(int viewersToOpen) throws InterruptedException {
        // Baseline taken before any viewer exists; both later differences are measured against it.
        long totalMemoryUsedAtStart = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        System.out.println("Memory used before test: " + format.format(totalMemoryUsedAtStart));

        //open X PDF documents
        ArrayList<ZPDFViewer> openDocuments = new ArrayList<ZPDFViewer>();
        ArrayList<JDialog> viewerWindows = new ArrayList<JDialog>();
        // Number of 320-pixel dialogs that fit across the screen, e.g. a 1920-pixel-wide screen
        // gives 6 columns.
        int columns = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 320;
        int currentColumn = 0;
        int currentRow = 0;
        System.out.println("Opening " + viewersToOpen + " document viewers");
        for (int i = 0; i < viewersToOpen; i++) {
            ZPDFViewer viewer = new ZPDFViewer();
            FileInputStream stream = null;
            try {
                // Every viewer loads the same fixed file, so memory growth scales with the viewer
                // count rather than with document size differences.
                stream = new FileInputStream("C:\\hehe.pdf");
                viewer.openDocument(stream);
            } catch (IOException e) {
                // A failed load is only printed; the viewer is still added and shown below, so the
                // count of windows stays as requested.
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            openDocuments.add(viewer);
            //display all the document viewers
            JDialog dialog = new JDialog();
            dialog.getContentPane().add(viewer);
            dialog.setMinimumSize(new Dimension(320, 220));
            dialog.setMaximumSize(new Dimension(320, 220));
            dialog.setPreferredSize(new Dimension(320, 220));
            // Clicking a dialog's close button does nothing, which keeps every window alive until
            // the explicit dispose loop after the measurement.
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            dialog.pack();
            dialog.setVisible(true);
            dialog.requestFocusInWindow();
            dialog.requestFocus();
            // Wrap happens before placement: with 6 columns the seventh dialog gets column 0, row
            // 1, and lands at (0, 220).
            if (currentColumn >= columns) {
                currentColumn = 0;
                currentRow++;
            }
            dialog.setLocation(currentColumn * 320, currentRow * 220);
            currentColumn++;
            viewerWindows.add(dialog);
        }

        //wait a bit
        System.out.println("\nwaiting " + (viewersToOpen * 2) + " seconds");
        // Sleeps two seconds per viewer, e.g. 10 seconds for the default of 5, giving the dialogs
        // time to render before measuring.
        Thread.sleep(viewersToOpen * 2 * 1000);

        //clear the garbage
        System.out.println("\nCalling garabage collection and waiting " + (viewersToOpen / 2) + " more seconds");
        System.gc();
        // Waits half a second per viewer between two collection requests; 5 viewers wait 2.5
        // seconds.
        Thread.sleep(viewersToOpen * 500);
        System.gc();
        long totalMemoryUsedNow = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        System.out.println("\nmemory used now: " + format.format(totalMemoryUsedNow));
        System.out.println("difference     : " + format.format(totalMemoryUsedNow - totalMemoryUsedAtStart));

        //close all the viewers
        System.out.println("\nClosing all documents");
        for (ZPDFViewer v : openDocuments) {
            // Each viewer's document is closed before its window is disposed.
            v.closeDocument();
        }
        for (JDialog d : viewerWindows) {
            d.dispose();
        }
        // Clearing both lists drops the last references held here, so the following collection can
        // reclaim the viewers and dialogs before the final reading.
        openDocuments.clear();
        viewerWindows.clear();

        //clear the garbage
        System.out.println("\nCalling garabage collection and waiting " + (viewersToOpen / 2) + " seconds\n");
        System.gc();
        Thread.sleep(viewersToOpen * 500);
        System.gc();
        totalMemoryUsedNow = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        System.out.println("memory used now: " + format.format(totalMemoryUsedNow));
        // A difference near zero after closing means the viewers released what they held; a
        // positive value is memory still retained.
        System.out.println("difference     : " + format.format(totalMemoryUsedNow - totalMemoryUsedAtStart));

        System.out.println("\n\nTest finished\n\n\n");
        help();
    }

    /**
     * Prints the command table shown at start-up, after an unknown command and after each test.
     */
    private static void help() {
        System.out.println("COMMAND      : DESCRIPTION");
        System.out.println("exit(x)      : exit the program");
        System.out.println("start(s)     : start the program with default iterations");
        System.out.println("start x(s x) : start the program with x iterations");
        System.out.println("memory(m)    : show the current memory usage");
    }
}
