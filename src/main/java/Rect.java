/**
 * A mutable rectangle given by its four edges.
 */
public class Rect {
    int left;
    int top;
    int right;
    int bottom;

    public Rect() {
    }

    public Rect(int left, int top, int right, int bottom) {
        set(this, left, top, right, bottom);
    }

    public Rect(Rect other) {
        set(this, other.left, other.top, other.right, other.bottom);
    }

    /**
     * Both filling constructors go through this; it stores four int values, so the copy
     * constructor keeps its own edges and later changes to other never reach it.
     */
    public static void set(Rect rect, int left, int top, int right, int bottom) {
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
    }
}
