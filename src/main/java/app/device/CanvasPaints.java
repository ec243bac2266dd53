package app.device;

/** The name under which the dialog views reach {@link TextPaints}. */
public class CanvasPaints extends TextPaints {
}
