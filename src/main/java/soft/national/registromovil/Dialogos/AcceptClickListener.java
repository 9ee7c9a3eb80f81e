/*
 * Passes the module, version, email and factory serial stored in a DialogoSeleccionaModulo to the
 * confirmation dialog, then closes the selection dialog.
 */
package soft.national.registromovil.Dialogos;

import android.view.View;

/**
 * Confirma la descarga del módulo elegido y cierra la selección.
 */
public class AcceptClickListener implements View.OnClickListener {
    public DialogoSeleccionaModulo dialogo;

    public AcceptClickListener(DialogoSeleccionaModulo dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public void onClick(View v) {
        // The fields are read at click time, so the module last chosen through SrmClickListener or
        // MenuClickListener is the one sent.
        InicializaDialogos.getInstance(dialogo.getFragmentManager())
                .showDialogoConfirmar(dialogo.moduleId, dialogo.version, dialogo.email, dialogo.serieFabrica);
        dialogo.dismiss();
    }
}
