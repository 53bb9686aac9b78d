/*
 * Callback reporting whether a dialog is visible, as a Boolean.
 */
package com.zalmefen.getaways.interfaces

interface DialogVisibleListener {
    fun isDialogVisible(isVisible: Boolean)
}
