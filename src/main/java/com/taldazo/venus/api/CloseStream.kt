/*
 * Closes the given in-memory output stream; its buffered bytes stay readable.
 */
package com.taldazo.venus.api

import java.io.ByteArrayOutputStream

fun closeStream(os: ByteArrayOutputStream){
    os.close()
}
