/*
 * Forwards a colour picked in the dialog to its controller, which stores it and redraws the
 * palette.
 */
package colorpicker;

public class ColorSelectedCallback {
    private final ColorPickerController controller;

    public ColorSelectedCallback(ColorPickerController controller) {
        this.controller = controller;
    }

    public void onColorSelected(int color) {
        controller.setSelectedColor(color);
    }
}
