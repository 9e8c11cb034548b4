/*
 * Stands in for rubikstudio.library.model.LuckyItem of the LuckyWheel library, which no registry
 * serves. Written from its one caller (SpinnerGameActivity): a wheel sector's label and colour.
 */
package rubikstudio.library.model;

public class LuckyItem {
    /** The sector's label. */
    public String topText;
    /** The sector's colour as "#RRGGBB". */
    public String color;
}
