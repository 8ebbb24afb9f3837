/*
 * Dialog click listener that dismisses the dialog whatever button was pressed and whatever `kind`
 * holds.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * Picks a switch branch in onClick; every value, including ones outside 0 to 2, leads to the
     * same dismiss call.
     */
    public final int kind;

    public DismissClickListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }

    }
}
