/*
 * A float that eases toward a target. start sets both values, target moves only the goal, and each
 * tick closes a fraction of the remaining gap.
 */
package net.calnovan;

public class SmoothChasingValue {
    private float current, target;
    private float speed = 0.1f;

    public SmoothChasingValue start(float value) { this.current = value; this.target = value; return this; }
    public SmoothChasingValue target(float value) { this.target = value; return this; }
    public SmoothChasingValue withSpeed(float speed) { this.speed = speed; return this; }
    public float get() { return current; }

    public float getTarget() {
        return target;
    }

    public void tick(float partialTicks) {
        // The fraction is speed*partialTicks*50. With speed 0.1 and partialTicks 0.2 it is 1.0,
        // reaching the target at once.
        current += (target - current) * speed * partialTicks * 50;
        // Snapping within 0.001 lets the value end exactly on target.
        if (Math.abs(target - current) < 0.001f) current = target;
    }
}
