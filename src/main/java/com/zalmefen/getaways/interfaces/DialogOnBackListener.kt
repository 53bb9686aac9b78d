/*
 * Callback told of a dialog back press, with a visibility flag.
 */
package com.zalmefen.getaways.interfaces

interface DialogOnBackListener {
    fun onDialogOnBackPressed(isVisible: Boolean)
}
