/*
 * Dismisses the dialog on click; does nothing when dialog is null.
 */
package my.fav.sort.view

import android.content.DialogInterface

class PositiveDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
