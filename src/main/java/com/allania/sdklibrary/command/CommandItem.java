/*
 * Immutable holder for one program part: the four final fields are stored exactly as given, with
 * no validation, so a part cannot change while it awaits acknowledgement.
 */
package com.allania.sdklibrary.command;

/**
 * A pending program part, kept in BluetoothToyManager.listeners until the toy acknowledges it.
 */
public class CommandItem implements ProgramPart {
    private final int index;
    private final int total;
    private final String params;
    private final String data;

    public CommandItem(int index, int total, String params, String data) {
        this.index = index;
        this.total = total;
        this.params = params;
        this.data = data;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public String getParams() {
        return params;
    }

    @Override
    public String getData() {
        return data;
    }
}
