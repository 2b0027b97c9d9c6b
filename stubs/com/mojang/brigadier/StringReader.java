// Stand-in for Brigadier's StringReader, written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A command line with a cursor; words are separated by single spaces. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public StringReader(StringReader other) {
        this(other.string);
        cursor = other.cursor;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    public boolean canRead() {
        return canRead(1);
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    /** The text up to the next space or the end; the cursor moves past it. */
    public String readUnquotedString() {
        // Any character but a space is read here, unlike Brigadier, which stops at the first
        // character outside letters, digits and _ - . +.
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        return (int) readNumber("integer", true);
    }

    public double readDouble() throws CommandSyntaxException {
        return readNumber("double", false);
    }

    private double readNumber(String kind, boolean whole) throws CommandSyntaxException {
        int start = cursor;
        String s = readUnquotedString();
        if (s.isEmpty()) throw error("Expected " + kind);
        try {
            return whole ? Integer.parseInt(s) : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid " + kind + " '" + s + "'");
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        // Quoted text is not handled here, unlike Brigadier, which reads a quoted string too.
        String s = readUnquotedString();
        if (s.isEmpty()) throw error("Expected bool");
        if (s.equals("true") || s.equals("false")) return s.equals("true");
        cursor = start;
        throw error("Invalid bool, expected true or false but found '" + s + "'");
    }

    /** A syntax error at the cursor. */
    public CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message, string, cursor);
    }
}
