/*
 * Immutable holder of a string payload and an integer code, both fixed by the constructor.
 */
package ru.quavavel.gamecasino.model;

public class LinkResponse
{
    private final String data;
    private final int code;

    public LinkResponse(String data, int code) {
        this.data = data;
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
