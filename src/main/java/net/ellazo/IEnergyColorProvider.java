/*
 * Lets an implementer report its cursed energy colour as one of these ids.
 */
package net.ellazo;

public interface IEnergyColorProvider {
    double DEFAULT = -1.0;
    double NONE = 0.0;
    double BLUE = 1.0;
    double ORANGE = 2.0;
    double RED = 3.0;
    double GREEN = 4.0;
    double PURPLE = 5.0;

    double getCursedEnergyColorId();
}
