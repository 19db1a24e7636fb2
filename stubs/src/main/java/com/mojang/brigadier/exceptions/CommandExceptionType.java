// Stand-in for Brigadier (com.mojang.brigadier): marker for kinds of command syntax errors.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
