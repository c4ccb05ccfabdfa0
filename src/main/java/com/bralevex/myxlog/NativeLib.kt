package com.bralevex.myxlog

class NativeLib {

    /**
     * A native method that is implemented by the 'myxlog' native library.
     */
    external fun stringFromJNI(): String

    companion object {
        // Loads the 'myxlog' native library when the class is initialized.
        init {
            // Runs on first use of NativeLib, so stringFromJNI always finds the library loaded.
            System.loadLibrary("myxlog")
        }
    }
}
