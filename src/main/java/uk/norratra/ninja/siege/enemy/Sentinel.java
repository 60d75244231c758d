/*
 * Places a type 6 unit at fixed coordinates 400, 440, 100 and reports a scale of 0.
 */
package uk.norratra.ninja.siege.enemy;

public class Sentinel extends Unit2 {
    public Sentinel() {
        this.type = 6;
        this.x = 400.0f;
        this.y = 440.0f;
        this.z = 100.0f;
    }

    @Override
    public double getScale() {
        return 0.0d;
    }
}
