// Stand-in for Brigadier (com.mojang.brigadier): built-in error kinds, worded as Minecraft shows them in English.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * Messages are fixed English text; Brigadier's own provider words the bool and unknown-command
 * errors differently, and Minecraft's builds translatable components instead.
 */
public class BuiltInExceptions implements BuiltInExceptionProvider {
    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    private static DynamicCommandExceptionType dynamic(String format) {
        return new DynamicCommandExceptionType(a -> new LiteralMessage(String.format(format, a)));
    }

    // Bounds errors are created with (found, bound), as Brigadier's callers pass them.
    private static Dynamic2CommandExceptionType bound(String kind, String side) {
        return new Dynamic2CommandExceptionType((found, bound) ->
                new LiteralMessage(kind + " must not be " + side + " than " + bound + ", found " + found));
    }

    private final Dynamic2CommandExceptionType floatTooLow = bound("Float", "less"), floatTooHigh = bound("Float", "more"),
            integerTooLow = bound("Integer", "less"), integerTooHigh = bound("Integer", "more");
    private final SimpleCommandExceptionType expectedStartOfQuote = simple("Expected quote to start a string"),
            expectedEndOfQuote = simple("Unclosed quoted string"), expectedBool = simple("Expected boolean"),
            expectedInt = simple("Expected integer"), expectedFloat = simple("Expected float"),
            unknownCommand = simple("Unknown or incomplete command, see below for error"),
            unknownArgument = simple("Incorrect argument for command"),
            expectedSeparator = simple("Expected whitespace to end one argument, but found trailing data");
    private final DynamicCommandExceptionType literalIncorrect = dynamic("Expected literal %s"),
            invalidEscape = dynamic("Invalid escape sequence '%s' in quoted string"),
            invalidBool = dynamic("Invalid boolean, expected 'true' or 'false' but found '%s'"),
            invalidInt = dynamic("Invalid integer '%s'"), invalidFloat = dynamic("Invalid float '%s'"),
            parseException = dynamic("Could not parse command: %s");

    public Dynamic2CommandExceptionType floatTooLow() { return floatTooLow; }
    public Dynamic2CommandExceptionType floatTooHigh() { return floatTooHigh; }
    public Dynamic2CommandExceptionType integerTooLow() { return integerTooLow; }
    public Dynamic2CommandExceptionType integerTooHigh() { return integerTooHigh; }
    public DynamicCommandExceptionType literalIncorrect() { return literalIncorrect; }
    public SimpleCommandExceptionType readerExpectedStartOfQuote() { return expectedStartOfQuote; }
    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return expectedEndOfQuote; }
    public DynamicCommandExceptionType readerInvalidEscape() { return invalidEscape; }
    public DynamicCommandExceptionType readerInvalidBool() { return invalidBool; }
    public SimpleCommandExceptionType readerExpectedBool() { return expectedBool; }
    public DynamicCommandExceptionType readerInvalidInt() { return invalidInt; }
    public SimpleCommandExceptionType readerExpectedInt() { return expectedInt; }
    public DynamicCommandExceptionType readerInvalidFloat() { return invalidFloat; }
    public SimpleCommandExceptionType readerExpectedFloat() { return expectedFloat; }
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return unknownCommand; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return unknownArgument; }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return expectedSeparator; }
    public DynamicCommandExceptionType dispatcherParseException() { return parseException; }
}
