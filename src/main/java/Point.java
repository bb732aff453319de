/**
 * A mutable pair of integer coordinates, used for positions and velocities.
 */
public class Point {
    int x;
    int y;

    /**
     * Starts at (0, 0), as Java zeroes int fields.
     */
    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
