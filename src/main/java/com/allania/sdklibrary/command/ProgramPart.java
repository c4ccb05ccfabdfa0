/*
 * Read-only contract for a program part; CommandItem implements it, and its four getters fill the
 * slots of the Pl0 message.
 */
package com.allania.sdklibrary.command;

/**
 * One part of a program written to a toy in pieces: ToyCommandRouter sends the next pending part
 * as "Pl0:index/total:params,data;" once the toy acknowledges the previous one.
 */
public interface ProgramPart {
    int getIndex();

    int getTotal();

    String getParams();

    /**
     * The part's payload; the toy's acknowledgement contains it.
     */
    String getData();
}
