// Stand-in for Mojang brigadier (com.mojang.brigadier.StringReader): plain host for running the mod here.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead(int n) { return cursor + n <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) skip();
    }

    /**
     * The exception gets a null type here, while brigadier passes one of its built-in exception
     * types.
     */
    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(null, new LiteralMessage(message), string, cursor);
    }

    private String readNumber() {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-' || peek() == '.')) skip();
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String number = readNumber();
        if (number.isEmpty()) throw error("Expected integer");
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid integer '" + number + "'");
        }
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        String number = readNumber();
        if (number.isEmpty()) throw error("Expected double");
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid double '" + number + "'");
        }
    }

    private static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return string.substring(start, cursor);
    }

    /** A double-quoted string (backslash escapes the next character), else an unquoted one. */
    public String readString() throws CommandSyntaxException {
        // Only a double quote opens a quoted string in this stub, while brigadier also takes a
        // single quote. A backslash here escapes any character; brigadier allows only the quote or
        // a backslash and throws on others.
        if (!canRead() || peek() != '"') return readUnquotedString();
        skip();
        StringBuilder text = new StringBuilder();
        while (canRead()) {
            char c = read();
            if (c == '"') return text.toString();
            if (c == '\\' && canRead()) c = read();
            text.append(c);
        }
        throw error("Unclosed quoted string");
    }
}
