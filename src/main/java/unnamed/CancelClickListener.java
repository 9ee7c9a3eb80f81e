package unnamed;

import android.view.View;

import soft.national.registromovil.Dialogos.DialogoSeleccionaModulo;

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
