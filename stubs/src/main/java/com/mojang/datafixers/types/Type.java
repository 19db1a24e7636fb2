// Stand-in for DataFixerUpper: a data type (block entity types are built with none).
package com.mojang.datafixers.types;

/**
 * Empty here, unlike DataFixerUpper's Type, which declares many abstract members.
 */
public abstract class Type<A> {
}
