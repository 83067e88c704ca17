/*
 * Click handler that only dismisses its dialog, ignoring a null dialog.
 */
package my.fav.sort.view

import android.content.DialogInterface

class NegativeDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
