/*
 * Two callbacks, one per button: OK clicked or Cancel clicked.
 */
package com.zalmefen.getaways.interfaces

interface OnOkClickedListener {
    fun onOkClicked()
    fun onCancelClicked()
}
