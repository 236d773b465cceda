/*
 * Background thread that keeps drawing onto the Coordinator's calc bitmap and handing it back
 * through putCalc. putCalc moves the bitmap into the ready slot and asks for a repaint. The
 * Drawing is chosen from MainHub.drawingType and is rebuilt only when that string changes, so one
 * Drawing object is reused across frames. Pausing and stopping go through the inherited isRunning
 * and mayPause.
 */
package eu.syvonix.randomlines.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.syvonix.common.ControlledThread;
import eu.syvonix.randomlines.com.MainHub;
import eu.syvonix.randomlines.drawings.Circles;
import eu.syvonix.randomlines.drawings.Drawing;
import eu.syvonix.randomlines.drawings.Lines;
import eu.syvonix.randomlines.drawings.Rectangles;
import eu.syvonix.randomlines.drawings.Smileys;

/**
 * The calculator thread.
 * Calculates the next picture in the background.
 */
public final class Calculator extends ControlledThread {
    private final MainHub mainHub;
    /**
     * Current drawing. While it is null, a pass draws nothing but still hands the bitmap over.
     */
    private Drawing drawing;
    /**
     * Type string the current drawing was built for. It starts null, so the first non-null type
     * builds a drawing.
     */
    private String currentDrawingType;

    public Calculator(final MainHub mainHub) {
        this.mainHub = mainHub;
    }


    @Override
    public void run() {
        final Coordinator coordinator = mainHub.getCoordinator();
        while (isRunning()) {
            mayPause();
            // The thread may have been stopped while it was paused
            if (isRunning()) {
                // Read anew on each pass, because putCalc replaces calc with a different bitmap.
                final Bitmap calc = coordinator.calc;
                if (calc != null) {
                    final Canvas canvas = new Canvas(calc);
                    try {
                        final String drawingType = mainHub.drawingType;
                        if (!drawingType.equals(currentDrawingType)) {
                            // The type changed
                            switch (drawingType) {
                                case "filled_circles":
                                    drawing = new Circles(mainHub, true);
                                    break;
                                case "circles":
                                    drawing = new Circles(mainHub, false);
                                    break;
                                case "filled_rectangles":
                                    drawing = new Rectangles(mainHub, true);
                                    break;
                                case "rectangles":
                                    drawing = new Rectangles(mainHub, false);
                                    break;
                                case "smileys":
                                    drawing = new Smileys(mainHub);
                                    break;
                                case "lines":
                                    drawing = new Lines(mainHub);
                                    break;
                                default:
                                    // Unknown type, keep the current drawing
                                    break;
                            }
                            // Recorded even for an unknown type, so the switch is not repeated on
                            // every pass and the previous drawing stays in use.
                            currentDrawingType = drawingType;
                        }
                    } catch (NullPointerException ex) {
                        // A null drawingType makes equals throw here. The drawing is dropped, and
                        // this pass draws nothing.
                        drawing = null;
                    }
                    if (drawing != null) {
                        drawing.draw(canvas);
                    }
                }
                // Called even when calc is null. On the first pass putCalc then allocates a calc
                // bitmap at view size, so drawing starts on the next pass.
                coordinator.putCalc();
            }
        }
    }
}
