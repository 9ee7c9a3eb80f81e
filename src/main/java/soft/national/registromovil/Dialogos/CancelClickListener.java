/*
 * Closes the module-selection dialog without opening the download confirmation, unlike
 * AcceptClickListener.
 */
package soft.national.registromovil.Dialogos;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public DialogoSeleccionaModulo dialogo;

    public CancelClickListener(DialogoSeleccionaModulo dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public void onClick(View v) {
        dialogo.dismiss();
    }
}
