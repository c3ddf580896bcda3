/*
 * Click handler that dismisses the dialog it was built with; BaseDialog attaches it to its close
 * icon.
 */
package app.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final BaseDialog owner;

    DismissClickListener(BaseDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
